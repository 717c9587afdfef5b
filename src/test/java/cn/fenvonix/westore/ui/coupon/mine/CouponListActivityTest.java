package cn.fenvonix.westore.ui.coupon.mine;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The member's coupon list a link opens: its online page lists the member's online coupons that are still valid, from the server. */
@RunWith(RobolectricTestRunner.class)
public class CouponListActivityTest extends SignedInShopTest {

    @Test
    public void theOnlinePageListsTheMembersOnlineCoupons() throws Exception {
        signIn();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CouponListActivity.start(from, null);   // as CouponListHandler's link
        Activity coupons = follow(from);
        coupons.findViewById(R.id.tab_btn_online).performClick();
        View root = coupons.getWindow().getDecorView();
        assertTrue(visibleTexts(root).toString(), waitFor(() -> visibleTexts(root).contains("线上满99减20"), 10000));
        assertFalse("the valid ones only", visibleTexts(root).contains("线上9折券"));
        coupons.finish();
    }
}
