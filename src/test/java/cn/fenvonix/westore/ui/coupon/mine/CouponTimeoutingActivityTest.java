/*
 * Opens the expiring-coupons screen for the offline source as a signed-in member, from a bare host
 * activity. It checks that the screen shows the expiring coupon and leaves out a regular mall
 * coupon the member also holds.
 */
package cn.fenvonix.westore.ui.coupon.mine;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import cn.fenvonix.westore.SignedInShopTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The "coupons about to expire" link: the member's store coupons the server lists as expiring, and no others. */
@RunWith(RobolectricTestRunner.class)
public class CouponTimeoutingActivityTest extends SignedInShopTest {

    @Test
    public void listsTheMembersExpiringCoupons() throws Exception {
        signIn();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CouponTimeoutingActivity.start(from, "offline");   // as WillInvalidCouponHandler's link
        Activity expiring = follow(from);
        View root = expiring.getWindow().getDecorView();
        // The visible texts are passed as the failure message, so a timeout reports what the
        // screen did show.
        assertTrue(visibleTexts(root).toString(), waitFor(() -> visibleTexts(root).contains("满50减5即将过期券"), 10000));
        assertFalse(visibleTexts(root).contains("满100减10商场券"));
        expiring.finish();
    }
}
