package cn.fenvonix.westore.ui.coupon.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import cn.fenvonix.westore.ShopServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The links that open "my coupons" name a source: "online" (in any case) opens the online tab without a source, any
 * other source opens the offline tab and keeps it, and no source leaves the defaults. (The screen's coupon lists
 * themselves wait for AbstractFragment's native onCreate.)
 */
@RunWith(RobolectricTestRunner.class)
public class CouponMyListActivityTest extends ShopServerTest {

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
