/*
 * Checks the cashier cart's coupon dialog in two settings: first on a bare host activity fed a
 * coupon list parsed from JSON, then inside the real cart against the test shop server. Both tests
 * reach the rows through the list adapter's getView and view types, because a row has a get button
 * only for a coupon that can still be taken. The second test relies on the cart helpers from the
 * cart activity test: the mall is chosen and goods are put in the cart before the cart opens. The
 * claim is then checked in the server's casher_coupons table.
 */
package cn.fenvonix.westore.ui.home.casher.trolley.fragment;

import static cn.fenvonix.westore.ui.home.casher.trolley.CasherShopCartActivityTest.atTheMall;
import static cn.fenvonix.westore.ui.home.casher.trolley.CasherShopCartActivityTest.cartOf;
import static cn.fenvonix.westore.ui.home.casher.trolley.CasherShopCartActivityTest.inCart;
import static cn.fenvonix.westore.ui.home.casher.trolley.CasherShopCartActivityTest.openCart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;
import cn.fenvonix.westore.models.entity.casher.CashierCartCouponListEntity;
import cn.fenvonix.westore.ui.mine.UserLoginActivity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The cashier cart's coupon list offers "get" only on coupons that can still be got; a signed-out user who taps it is sent to login. */
@RunWith(RobolectricTestRunner.class)
public class CouponListDialogFragmentTest extends SignedInShopTest {

    @Test
    public void offersTheCouponsThatCanBeGotAndAsksASignedOutUserToLogIn() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CouponListDialogFragment coupons = new CouponListDialogFragment();
        // The JSON holds two coupons: the first has getstatus canget and use dates, the second is
        // received and has no dates, so the two rows differ by status.
        coupons.setCouponListEntity(new Gson().fromJson("{\"code\":200,\"coupon_count\":2,\"coupon_list\":["
                + "{\"cp_id\":\"77\",\"cp_title\":\"满100减10\",\"key_no\":\"10\",\"getstatus\":\"canget\","
                + "\"cp_use_start_time\":\"2026.12.01\",\"cp_use_end_time\":\"2026.12.31\"},"
                + "{\"cp_id\":\"78\",\"cp_title\":\"满200减30\",\"key_no\":\"30\",\"getstatus\":\"received\"}]}",
                CashierCartCouponListEntity.class));
        coupons.show(host.getSupportFragmentManager(), "coupons");
        idle(100);

        assertTrue(visibleTexts(coupons.getView()).contains("满100减10"));
        // The start and end dates are shown joined by a hyphen.
        assertTrue(visibleTexts(coupons.getView()).contains("2026.12.01-2026.12.31"));
        ListView list = coupons.getView().findViewById(R.id.coupon_list);
        // A null convertView makes the adapter build a fresh row for each position, so the two
        // rows can be compared side by side.
        View canGet = list.getAdapter().getView(0, null, list);
        View received = list.getAdapter().getView(1, null, list);
        assertTrue(canGet.findViewById(R.id.get) != null && received.findViewById(R.id.get) == null);

        // The user is signed out here, so tapping get starts the login screen on the host.
        canGet.findViewById(R.id.get).performClick();
        assertEquals(UserLoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    /** The cart shows the mall's coupons the server lists; one taken is the member's, and shows as taken. */
    @Test
    public void theCartListsTheMallsCouponsAndOneIsTaken() throws Exception {
        atTheMall();
        inCart("6901001", 1);
        final Activity cart = openCart("鲜榨橙汁");
        final CasherShopCartFragment shown = cartOf(cart);
        // The coupons entry becomes visible only once the cart knows the mall has coupons; waitFor
        // polls for up to 5000 ms.
        assertTrue("the mall has coupons", waitFor(() -> shown.couponsView.getVisibility() == View.VISIBLE, 5000));
        shown.couponsView.performClick();
        idle(100);
        // The cart adds the dialog under the tag Couponlist.
        CouponListDialogFragment coupons = (CouponListDialogFragment) ((FragmentActivity) cart).getSupportFragmentManager()
                .findFragmentByTag("Couponlist");
        assertTrue(visibleTexts(coupons.getView()).toString(), visibleTexts(coupons.getView()).contains("自助收银满50减5"));
        assertTrue(visibleTexts(coupons.getView()).contains("自助收银满100减15"));

        ListView list = coupons.getView().findViewById(R.id.coupon_list);
        list.getAdapter().getView(0, null, list).findViewById(R.id.get).performClick();
        // The claim is confirmed on the server first, then in the row: its view type turns to 1
        // while the second row keeps 0.
        assertTrue("the coupon is the member's", waitFor(() -> taken("6301"), 10000));
        assertTrue("shown as taken", waitFor(() -> list.getAdapter().getItemViewType(0) == 1, 5000));
        assertEquals(0, list.getAdapter().getItemViewType(1));
    }

    /**
     * Returns true when casher_coupons holds a row with this cp_id owned by member 1001, and false
     * otherwise, including when the table is empty.
     */
    private static boolean taken(String cpId) {
        for (JsonElement coupon : server.table("casher_coupons")) {
            if (cpId.equals(coupon.getAsJsonObject().get("cp_id").getAsString())
                    && coupon.getAsJsonObject().get("member_id").getAsLong() == 1001) {
                return true;
            }
        }
        return false;
    }
}
