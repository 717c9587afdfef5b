/*
 * Feeds a position fix through LocationClient's test property, starts BaiduLocation and idles the
 * main looper. It then checks that the last broadcast with the location action carries the city
 * and address, and that the address and latitude were saved in UserPreference.
 */
package cn.fenvonix.thbase.thirdparty.location.baidu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import cn.fenvonix.thbase.thirdparty.location.LocationInfo;
import cn.fenvonix.westore.ShopServerTest;
import cn.fenvonix.westore.common.prefs.UserPreference;

import com.baidu.location.LocationClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A position fix is broadcast to the app's screens with its city and address and kept as the last known place. */
@RunWith(RobolectricTestRunner.class)
public class BaiduLocationTest extends ShopServerTest {

    @After
    public void clearFix() {
        // The property is JVM-wide: if it were not cleared, a later test in the same run would
        // receive this fix.
        System.clearProperty(LocationClient.TEST_LOCATION_PROPERTY);
    }

    @Test
    public void fixIsBroadcastAndKept() {
        // Comma-separated latitude, longitude, city and address; the first field comes back as the
        // saved latitude and the last as the saved address.
        System.setProperty(LocationClient.TEST_LOCATION_PROPERTY, "31.2304,121.4737,上海市,上海市黄浦区南京东路1号");
        Application app = RuntimeEnvironment.getApplication();
        BaiduLocation location = new BaiduLocation();
        location.isRunning();   // registers the listener
        assertTrue(location.start());
        // Two 50 ms steps of simulated time on the main looper, so the fix can be delivered and
        // broadcast.
        idle(100);

        Intent fix = null;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if (LocationInfo.ACTION_LOCATION.equals(sent.getAction())) {
                fix = sent;
            }
        }
        assertNotNull("the fix is broadcast", fix);
        assertEquals("上海市", fix.getStringExtra(LocationInfo.EXTRA_CITY));
        assertEquals("上海市黄浦区南京东路1号", fix.getStringExtra(LocationInfo.EXTRA_ADDRESS));
        UserPreference prefs = new UserPreference(app);
        assertEquals("上海市黄浦区南京东路1号", prefs.getString("address", null));
        assertEquals("31.2304", prefs.getString("latitude", null));
    }
}
