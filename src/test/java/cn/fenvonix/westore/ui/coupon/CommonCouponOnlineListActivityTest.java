/*
 * Reaches the online coupon list the way a member does: startOnline opens the member's online
 * coupons with the "valid" state, and that screen's coupon button leads on to
 * CommonCouponOnlineListActivity. Once the server's list shows, the first row's button takes a
 * coupon, and the test looks for its template_id in member_coupons. Asking the presenter again for
 * the same coupon must then bring up the server's already-taken toast.
 */
package cn.fenvonix.westore.ui.coupon;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import cn.fenvonix.westore.TestSupport;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;
import cn.fenvonix.westore.ui.coupon.mine.CouponMyListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The online mall's coupons, opened from the member's online coupons: listed from the server, one taken once. */
@RunWith(RobolectricTestRunner.class)
public class CommonCouponOnlineListActivityTest extends SignedInShopTest {

    @Test
    public void listsTheOnlineCouponsAndTakesOne() throws Exception {
        signIn();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CouponMyListActivity.startOnline(from, "valid");
        // couponButton is reached as a field of the screen and clicked directly, with no lookup by
        // view id.
        Activity mine = follow(from);
        ((CouponMyListActivity) mine).couponButton.performClick();
        CommonCouponOnlineListActivity online = (CommonCouponOnlineListActivity) follow(mine);
        View root = online.getWindow().getDecorView();
        assertTrue(waitFor(() -> visibleTexts(root).contains("线上满199减30"), 10000));
        assertTrue(visibleTexts(root).contains("线上全场9折"));

        View take = online.rcv.getChildAt(0).findViewById(R.id.btn);
        take.performClick();
        assertTrue(waitFor(() -> server.table("member_coupons").toString().contains("\"template_id\":\"T201\""), 10000));

        // Calls the presenter directly with the first item's selected coupon, which is the one
        // just taken, so the repeat request reaches the server without going through the row's
        // button.
        online.listPresenter.receiveCoupon(online.couponAdapter.mList.get(0).getSelectedCoupon());
        assertTrue(waitFor(() -> "您已领取过该优惠券".equals(TestSupport.toastText()), 10000));
    }
}
