/*
 * Covers the queue's edge cases one screen at a time, building each activity directly instead of
 * walking from the list. The cases are the party-size check, a shop without phone numbers, an
 * unknown shop id, an unreachable server, the search screen, a keyword search in the result
 * fragment and the city picker's result. Every test but the last signs in first. The last shows
 * that a signed-out user tapping the numbers tab is sent to the login screen instead.
 */
package cn.fenvonix.westore.life.queue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.fenvonix.westore.TestSupport;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;
import cn.fenvonix.westore.life.queue.fragment.QueueResultFragment;
import cn.fenvonix.westore.life.queue.ui.QueueActivity;
import cn.fenvonix.westore.life.queue.ui.QueueDetailActivity;
import cn.fenvonix.westore.life.queue.ui.QueueResultActivity;
import cn.fenvonix.westore.life.queue.ui.QueueSelectCityActivity;
import cn.fenvonix.westore.ui.mine.UserLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The queue's rules: taking a number needs a party size and a shop that takes numbers by phone; an unknown shop; the search. */
@RunWith(RobolectricTestRunner.class)
public class QueueRulesTest extends SignedInShopTest {

    /**
     * Builds a QueueDetailActivity straight from an intent carrying the shop id under SID_KEY,
     * skipping the list. setup runs it through create, start and resume and makes it visible.
     */
    private QueueDetailActivity detail(String sid) throws Exception {
        Intent intent = new Intent(Robolectric.buildActivity(Activity.class).get(), QueueDetailActivity.class);
        intent.putExtra(QueueDetailActivity.SID_KEY, sid);
        return Robolectric.buildActivity(QueueDetailActivity.class, intent).setup().get();
    }

    @Test
    public void aNumberWithoutAPartySizeIsRefused() throws Exception {
        signIn();
        QueueDetailActivity detail = detail("3101");
        // Waits until the shop detail has loaded before the button is tapped.
        assertTrue(waitFor(() -> detail.detailEntity != null, 10000));
        detail.findViewById(R.id.bt_get).performClick();
        idle(200);
        detail.numberDialog.positiveButton.performClick();
        assertTrue(waitFor(() -> "请输入就餐人数".equals(TestSupport.toastText()), 10000));
        // After a refusal the take-number button stays visible.
        assertEquals(View.VISIBLE, detail.getNumberButton.getVisibility());
        // The table still holds only its one seeded row, so the refused number never reached the
        // server.
        assertEquals(1, server.table("queue_orders").size());
        detail.finish();
    }

    @Test
    public void aShopThatTakesNoNumbersByPhoneSaysSo() throws Exception {
        signIn();
        QueueDetailActivity detail = detail("3102");
        View root = detail.getWindow().getDecorView();
        assertTrue(waitFor(() -> visibleTexts(root).contains("到店取号"), 10000));
        // For this shop the order area is hidden, and the take-number button answers only with a
        // toast.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_order).getVisibility());
        detail.getNumberButton.performClick();
        assertEquals("不支持手机取号", TestSupport.toastText());
        detail.finish();
    }

    @Test
    public void anUnknownShopShowsTheErrorView() throws Exception {
        signIn();
        QueueDetailActivity detail = detail("9999");
        // An id the server does not know leads to the error view instead of a detail.
        assertTrue(waitFor(() -> detail.findViewById(R.id.load_err_re).getVisibility() == View.VISIBLE, 10000));
        detail.finish();
    }

    @Test
    public void aShopDetailThatDoesNotArriveShowsTheErrorView() throws Exception {
        signIn();
        // With the server stopped, the detail request fails. The finally block restarts the server
        // whatever the outcome, so the class's later tests still have one.
        server.stop();
        try {
            QueueDetailActivity detail = detail("3101");
            assertTrue(waitFor(() -> detail.findViewById(R.id.load_err_re).getVisibility() == View.VISIBLE, 10000));
            detail.finish();
        } finally {
            startServer();
        }
    }

    @Test
    public void theSearchFieldOpensTheSearchScreen() throws Exception {
        signIn();
        QueueActivity queue = Robolectric.buildActivity(QueueActivity.class,
                QueueActivity.createIntent(Robolectric.buildActivity(Activity.class).get(), "排队")).setup().get();
        queue.findViewById(R.id.et_search).performClick();
        QueueResultActivity search = (QueueResultActivity) follow(queue);
        // The search screen opens with its field focused and the area label hidden; tapping cancel
        // then hides the cancel text.
        assertTrue(search.searchEdit.hasFocus());
        assertEquals(View.GONE, search.areaText.getVisibility());
        search.cancelText.performClick();
        assertEquals(View.GONE, search.cancelText.getVisibility());
        search.finish();
        queue.finish();
    }

    @Test
    public void theResultListShowsTheShopsNamedLikeTheKeyword() throws Exception {
        signIn();
        // the search screen holds no result list of its own and nothing hands a keyword to one: hosted there
        QueueResultActivity host = Robolectric.buildActivity(QueueResultActivity.class).setup().get();
        QueueResultFragment result = new QueueResultFragment();
        // commitNow adds the fragment synchronously, before the keyword is set.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, result).commitNow();
        result.setData("茶");
        View root = host.getWindow().getDecorView();
        assertTrue(waitFor(() -> visibleTexts(root).contains("示例茶餐厅"), 10000));
        // Only names containing the keyword 茶 are listed: 示例茶餐厅 shows and 示例面馆 does not.
        assertFalse(visibleTexts(root).contains("示例面馆"));
        host.finish();
    }

    @Test
    public void aCityPickedShowsThatCitysRestaurants() throws Exception {
        signIn();
        QueueActivity queue = Robolectric.buildActivity(QueueActivity.class,
                QueueActivity.createIntent(Robolectric.buildActivity(Activity.class).get(), "排队")).setup().get();
        View root = queue.getWindow().getDecorView();
        assertTrue(waitFor(() -> visibleTexts(root).contains("示例面馆"), 10000));

        queue.findViewById(R.id.ll_right).performClick();
        // Peeking leaves the started intent in place for follow to consume. The intent is kept so
        // the result can be handed back against that same request.
        Intent pick = shadowOf(queue).peekNextStartedActivity();
        QueueSelectCityActivity picker = (QueueSelectCityActivity) follow(queue);
        View pickerRoot = picker.getWindow().getDecorView();
        assertTrue(waitFor(() -> visibleTexts(pickerRoot).contains("北京"), 10000));
        View row = picker.listView.getChildAt(0);
        row.performClick();
        assertTrue(picker.isFinishing());
        // Robolectric does not pass the picker's result back by itself, so receiveResult delivers
        // RESULT_OK with no data intent to the queue screen.
        shadowOf(queue).receiveResult(pick, Activity.RESULT_OK, null);

        // The area label and the restaurant list switch to the picked city even though the result
        // carries no data.
        assertEquals("北京", queue.areaText.getText().toString());
        assertTrue(waitFor(() -> visibleTexts(root).contains("示例烤鸭店"), 10000));
        assertFalse(visibleTexts(root).contains("示例面馆"));
        queue.finish();
    }

    @Test
    public void theUsersNumbersNeedASignIn() throws Exception {
        QueueActivity queue = Robolectric.buildActivity(QueueActivity.class,
                QueueActivity.createIntent(Robolectric.buildActivity(Activity.class).get(), "排队")).setup().get();
        queue.findViewById(R.id.ll_mine).performClick();
        assertEquals(UserLoginActivity.class.getName(), shadowOf(queue).getNextStartedActivity().getComponent().getClassName());
        // The login screen opens instead of the numbers tab, and the pager stays on its first
        // page.
        assertEquals(0, queue.pager.getCurrentItem());
        queue.finish();
    }
}
