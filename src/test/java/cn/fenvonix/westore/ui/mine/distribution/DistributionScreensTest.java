/*
 * Drives the distribution screens as a signed-in member. Each test starts a screen from a plain
 * activity, takes the activity that start opened, and checks the window's visible texts. The home
 * test reads the ranking and the goods rows, then opens a share dialog. The search test goes from
 * the home's search box to the result screen, then searches again for a word that finds nothing.
 * The earnings test reads the member's sums and opens one record's detail.
 */
package cn.fenvonix.westore.ui.mine.distribution;

import static cn.fenvonix.westore.TestSupport.toastText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;
import cn.fenvonix.westore.common.thirdparty.ShareDialog;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Sharing to earn, opened from the mine tab: the distribution home with its ranking and hot goods, the goods search,
 * the member's earnings and one earning's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class DistributionScreensTest extends SignedInShopTest {

    /**
     * Reads the texts of the whole window, so a check sees the title bar and the content alike.
     */
    private static List<String> texts(Activity activity) {
        return visibleTexts(activity.getWindow().getDecorView());
    }

    /**
     * Signs in first, so every screen these tests open belongs to the signed-in member. The plain
     * activity built here is only the one each screen is started from.
     */
    private static Activity from() {
        signIn();
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void homeShowsRankingAndHotGoods() throws Exception {
        Activity from = from();
        DistributionHomeActivity.start(from);
        Activity home = follow(from);
        // Waits for the ranking's text before the other checks. The containsAll below then reads
        // the same window without waiting again.
        assertTrue(waitFor(() -> texts(home).contains("第2名"), 10000));
        assertTrue(texts(home).containsAll(List.of("本周分享达人", "login7701", "120.00元", "分享耳机赚了5元", "热门分享商品")));
        RecyclerView rows = home.findViewById(R.id.rcv);
        // The adapter counts the head as one item, so two goods rows give three.
        assertEquals("the head and two rows of goods", 3, rows.getAdapter().getItemCount());
        // Scrolling to the last row makes the RecyclerView lay it out, so its goods name can be
        // seen before the check.
        rows.scrollToPosition(2);
        assertTrue(waitFor(() -> texts(home).contains("分享款帆布包"), 5000));
        // Back to the first goods row. It must be laid out again for
        // findViewHolderForAdapterPosition(1) below to return a holder, and it shows two goods at
        // once.
        rows.scrollToPosition(1);
        assertTrue(waitFor(() -> texts(home).containsAll(List.of("分享款蓝牙耳机", "赚￥5", "分享款真空保温杯", "赚10%")), 5000));

        // The share button of the row's first goods. The dialog it shows is read back as
        // Robolectric's latest dialog and cast to ShareDialog.
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btnShareMoney1).performClick();
        ShareDialog share = (ShareDialog) ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        // Sharing to a friend needs WeChat, so the expected outcome is the not-installed toast
        // rather than any share.
        share.findViewById(R.id.share_to_wechat_friend).performClick();
        assertEquals("请先安装微信", toastText());   // the WeChat stand-in: not installed
    }

    @Test
    public void searchFindsSharableGoodsByWord() throws Exception {
        Activity from = from();
        DistributionHomeActivity.start(from);
        Activity home = follow(from);
        EditText search = home.findViewById(R.id.et_search);
        long now = SystemClock.uptimeMillis();
        // A touch on the search box, not a click, is what shows the search mask. Equal down and
        // event times make a single press at point (1, 1).
        search.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_search_mask).getVisibility());
        search.setText("保温杯");
        // Enter on the box starts the search with the word set just above.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));

        // Robolectric records started activities instead of launching them. So the intent is taken
        // from the shadow, and the result screen is built from it, carrying the search word under
        // content.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals("保温杯", next.getStringExtra("content"));
        Activity result = Robolectric.buildActivity(DistributionSearchResult.class, next).setup().get();
        assertTrue(waitFor(() -> texts(result).contains("分享款真空保温杯"), 10000));
        // Only goods whose names hold the word are listed; the home's earphones are not.
        assertFalse(texts(result).contains("分享款蓝牙耳机"));

        EditText again = result.findViewById(R.id.et_search);
        // A word no goods hold. The result screen searches again in place, and its empty view
        // shows instead of rows.
        again.setText("没有的词");
        again.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertTrue(waitFor(() -> result.findViewById(R.id.rl_empty).getVisibility() == View.VISIBLE, 10000));
    }

    @Test
    public void earningsListTheMembersRecordsAndOpenOne() throws Exception {
        Activity from = from();
        RevenueManagement.start(from);
        Activity earnings = follow(from);
        // Waits for the total, then reads the two sums it is made of: 47.90 settled plus 8.90
        // pending gives the 56.80 waited for.
        assertTrue(waitFor(() -> texts(earnings).contains("56.80"), 10000));
        assertTrue(texts(earnings).containsAll(List.of("已到账47.90元", "待入账8.90元", "待入账", "2026-11-20 18:02")));

        RecyclerView rows = earnings.findViewById(R.id.rcv);
        // A click on the first record opens its detail, which follow(earnings) then returns.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity detail = follow(earnings);
        // The detail waits for its own order number. Its 8.90 matches the pending record in the
        // list.
        assertTrue(waitFor(() -> texts(detail).contains("订单号: SO2026112001"), 10000));
        assertTrue(texts(detail).containsAll(List.of("8.90", "分享款真空保温杯", "x1", "login7701")));
    }
}
