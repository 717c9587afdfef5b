/*
 * Walks one signed-in user through the queue feature against the test server. The steps are the
 * restaurant list filtered to the current city, a restaurant's detail, taking a number for a party
 * of two, the user's own numbers tab, and a cancel. Each screen is reached by a click, then the
 * activity that click started is built with follow, and each load is awaited through the visible
 * texts.
 */
package cn.fenvonix.westore.life.queue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import cn.fenvonix.thbase.ui.CommonDialog;
import cn.fenvonix.westore.TestSupport;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;
import cn.fenvonix.westore.life.queue.fragment.QueueFragmentDialog;
import cn.fenvonix.westore.life.queue.ui.QueueActivity;
import cn.fenvonix.westore.life.queue.ui.QueueDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The queue: the city's restaurants from the server, a number taken at one, listed among the user's, then cancelled. */
@RunWith(RobolectricTestRunner.class)
public class QueueActivityTest extends SignedInShopTest {

    @Test
    public void takesANumberSeesItListedAndCancelsIt() throws Exception {
        signIn();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        QueueActivity.start(from, "排队");
        QueueActivity queue = (QueueActivity) follow(from);
        final View root = queue.getWindow().getDecorView();
        assertTrue(waitFor(() -> visibleTexts(root).contains("示例面馆"), 10000));
        assertTrue(visibleTexts(root).contains("示例茶餐厅"));
        assertFalse(visibleTexts(root).contains("示例烤鸭店"));   // a restaurant of another city

        ListView shops = queue.findViewById(R.id.frag_queue_list).findViewById(R.id.lv_queue);
        // Taps the first row of the loaded list; the detail that opens is that of 示例面馆.
        shops.performItemClick(shops.getChildAt(0), 0, 0);
        QueueDetailActivity detail = (QueueDetailActivity) follow(queue);
        final View detailRoot = detail.getWindow().getDecorView();
        assertTrue(waitFor(() -> visibleTexts(detailRoot).contains("营业时间:10:00-22:00"), 10000));
        assertTrue(visibleTexts(detailRoot).containsAll(java.util.Arrays.asList("示例面馆", "￥45/人", "800m", "小桌", "大桌")));

        detail.findViewById(R.id.bt_get).performClick();
        // Runs pending main-looper work so the number dialog is showing before its field is
        // filled.
        idle(200);
        QueueFragmentDialog dialog = detail.numberDialog;
        ((EditText) dialog.findViewById(R.id.et_content)).setText("2");
        dialog.positiveButton.performClick();
        // After a number is taken, the take-number button becomes INVISIBLE, not GONE, so it keeps
        // its place in the layout.
        assertTrue(waitFor(() -> detail.getNumberButton.getVisibility() == View.INVISIBLE, 10000));
        assertEquals("取号成功", TestSupport.toastText());
        detail.finish();

        queue.findViewById(R.id.ll_mine).performClick();
        final View mine = queue.findViewById(R.id.frag_queue_mine);
        // Opening the mine tab loads the user's numbers; the new number is listed as waiting.
        assertTrue(waitFor(() -> visibleTexts(mine).contains("示例面馆"), 10000));
        assertTrue(visibleTexts(mine).contains(queue.getString(R.string.queue_state_waiting)));
        assertTrue(visibleTexts(mine).contains("示例烤鸭店"));   // an earlier number of the user's, passed

        mine.findViewById(R.id.tv_queue_cancel).performClick();
        CommonDialog confirm = (CommonDialog) ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.dialog_btn_ok).performClick();
        // The cancel only takes effect after the confirm dialog's OK; the row's state text then
        // reads cancelled.
        assertTrue(waitFor(() -> visibleTexts(mine).contains(queue.getString(R.string.queue_state_cancelled)), 10000));
        assertEquals("取消成功", TestSupport.toastText());
        // Row 1 of queue_orders is the new number, appended after the single seeded row. Its
        // stored state becomes 7 on cancel.
        assertEquals(7, server.table("queue_orders").get(1).getAsJsonObject().get("state").getAsInt());
        queue.finish();
    }
}
