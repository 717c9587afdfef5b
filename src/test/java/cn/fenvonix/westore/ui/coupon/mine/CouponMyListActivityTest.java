package cn.fenvonix.westore.ui.coupon.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;
import cn.fenvonix.westore.ui.coupon.CommonCouponOnlineListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The links that open "my coupons" name a source: "online" (in any case) opens the online tab without a source, any
 * other source opens the offline tab and keeps it, and no source leaves the defaults. The lists show the member's
 * coupons of the source and status chosen; on the online tab the screen's button opens the online coupons to take.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponMyListActivityTest extends SignedInShopTest {

    @Test
    public void listsTheMembersCouponsBySourceAndStatus() throws Exception {
        signIn();
        Activity mine = Robolectric.buildActivity(Activity.class).setup().get();
        CouponMyListActivity.start(mine);
        CouponMyListActivity coupons = (CouponMyListActivity) follow(mine);
        View root = coupons.getWindow().getDecorView();
        assertTrue(waitFor(() -> visibleTexts(root).contains("满100减10商场券"), 10000));
        assertFalse(visibleTexts(root).contains("满300减50商场券"));   // used
        assertFalse(visibleTexts(root).contains("另一位会员的券"));

        coupons.findViewById(R.id.ll_repast).performClick();
        assertTrue(waitFor(() -> visibleTexts(root).contains("咖啡买一送一"), 10000));
        assertFalse(visibleTexts(root).contains("满100减10商场券"));

        coupons.findViewById(R.id.title_tab_online).performClick();
        assertTrue(waitFor(() -> visibleTexts(root).contains("线上满99减20"), 10000));
        coupons.findViewById(R.id.tv_timeout).performClick();
        assertTrue(waitFor(() -> visibleTexts(root).contains("线上9折券"), 10000));
        assertFalse(visibleTexts(root).contains("线上满99减20"));

        View take = coupons.findViewById(R.id.vp_get_coupon);   // the screen's own; the offline page holds one of this id too
        assertTrue(take.isShown());
        take.performClick();   // to take more: the online coupons
        assertEquals(CommonCouponOnlineListActivity.class.getName(),
                shadowOf(coupons).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void routesEachSourceToItsTab() {
        Context context = RuntimeEnvironment.getApplication();

        Intent online = CouponMyListActivity.createIntent(context, "Online");
        assertTrue(online.getBooleanExtra("isOnline", false));
        assertNull(online.getStringExtra("openSource"));

        Intent park = CouponMyListActivity.createIntent(context, "park");
        assertFalse(park.getBooleanExtra("isOnline", true));
        assertEquals("park", park.getStringExtra("openSource"));

        Intent other = CouponMyListActivity.createIntent(context, "mall");
        assertFalse(other.getBooleanExtra("isOnline", true));
        assertEquals("mall", other.getStringExtra("openSource"));

        Intent none = CouponMyListActivity.createIntent(context, "");
        assertFalse(none.hasExtra("isOnline"));
        assertEquals(CouponMyListActivity.class.getName(), none.getComponent().getClassName());
    }
}
