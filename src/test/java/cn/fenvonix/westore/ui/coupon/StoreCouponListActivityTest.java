/*
 * Opens StoreCouponListActivity with "from" set to true and the mall stored under plain mall_id
 * and mall_name keys, on an 800dp-high screen so that enough rows are laid out. The first test
 * checks that both kinds of mall coupon show and that no shop coupon does. It takes the discount
 * row and sees the cash row start OrderCouponSubmitActivity. Its search panel then rejects an
 * empty keyword with a toast, lists only the matches for a keyword, and closes on a back press.
 * The second test shows that after a cancel the panel's back button finishes the screen.
 */
package cn.fenvonix.westore.ui.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import cn.fenvonix.westore.TestSupport;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.ui.mine.order.OrderCouponSubmitActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The mall's coupon list by kind (its caller in the code, the member's coupon search, is hosted nowhere; opened
 * with that caller's extra): a discount coupon is taken, a cash one goes to the order; its search panel
 * (CouponsTitleFragment) refuses an empty keyword and searches the mall's coupons.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class StoreCouponListActivityTest extends SignedInShopTest {

    @Test
    public void listsTheMallsCouponsByKindTakesOneAndSearches() throws Exception {
        UserPreference user = signIn();
        user.putString("mall_id", "1001");
        user.putString("mall_name", "示例广场");
        user.commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreCouponListActivity.class).putExtra("from", true);
        StoreCouponListActivity list = Robolectric.buildActivity(StoreCouponListActivity.class, intent).setup().get();
        View root = list.getWindow().getDecorView();
        assertTrue(visibleTexts(root).toString(), waitFor(() -> visibleTexts(root).contains("咖啡第二杯半价"), 10000));
        assertTrue(visibleTexts(root).contains("百货满200减30"));
        assertFalse("no shop coupon", visibleTexts(root).contains("洗衣8折"));

        // The pull-to-refresh wrapper holds the real ListView; the child indexes used below are
        // its laid-out views, so they follow the server's order of coupons.
        ListView rows = (ListView) ((cn.fenvonix.thbase.ui.pulltorefresh.PullToRefreshListViewEx) list.findViewById(R.id.coupon_exlistview)).getRefreshableView();
        rows.getChildAt(1).findViewById(R.id.tv_count).performClick();   // the discounts come first: 咖啡第二杯半价
        assertTrue(waitFor(() -> server.table("member_coupons").toString().contains("\"cpid\":\"7004\""), 10000));
        // A cash coupon has to be bought, so its button starts the order screen instead of sending
        // a take request; the started intent is read from the activity's Robolectric shadow.
        rows.getChildAt(2).findViewById(R.id.tv_count).performClick();   // a cash coupon is bought
        assertEquals(OrderCouponSubmitActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        list.findViewById(R.id.titlebar_search).performClick();
        View panel = list.findViewById(R.id.ll_search);
        assertTrue(panel.isShown());
        EditText keyword = panel.findViewById(R.id.title_bar_search_edit);
        // Only an ACTION_UP of the Enter key is sent; with the field empty, the panel shows a
        // toast and does not search.
        keyword.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals("请输入搜索内容", TestSupport.toastText());
        keyword.setText("超市");
        keyword.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertTrue(visibleTexts(panel).toString(), waitFor(() -> visibleTexts(panel).contains("超市满100减15"), 10000));
        // The results replace the panel's list, so a coupon that does not match the keyword is
        // absent.
        assertFalse(visibleTexts(panel).contains("百货满200减30"));
        list.onBackPressed();   // leaves the search
        assertFalse(panel.isShown());
        list.finish();
    }

    /** Once the search is cancelled, the panel's back button leaves the screen. */
    @Test
    public void thePanelsBackLeavesTheScreenAfterACancel() throws Exception {
        UserPreference user = signIn();
        user.putString("mall_id", "1001");
        user.putString("mall_name", "示例广场");
        user.commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreCouponListActivity.class).putExtra("from", true);
        StoreCouponListActivity list = Robolectric.buildActivity(StoreCouponListActivity.class, intent).setup().get();
        View root = list.getWindow().getDecorView();
        assertTrue(waitFor(() -> visibleTexts(root).contains("咖啡第二杯半价"), 10000));
        list.findViewById(R.id.titlebar_search).performClick();
        View panel = list.findViewById(R.id.ll_search);
        // Cancelling the search leaves the panel showing its own back button, and that button now
        // closes the whole screen.
        panel.findViewById(R.id.title_bar_search_cancel).performClick();
        View back = panel.findViewById(R.id.titlebar_back);
        assertTrue(back.isShown());
        back.performClick();
        // isFinishing turns true as soon as finish has been called on the activity.
        assertTrue(list.isFinishing());
    }
}
