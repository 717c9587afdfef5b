package cn.fenvonix.westore.ui.home.park.nav;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import cn.fenvonix.westore.ShopServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The navigation guide screen (opened once the route is planned) closes when the guide ends. */
@RunWith(RobolectricTestRunner.class)
public class ParkNavActivityTest extends ShopServerTest {

    @Test
    public void closesWhenTheGuideEnds() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ParkNavActivity.start(from);
        ParkNavActivity guide = (ParkNavActivity) follow(from);
        guide.onNaviGuideEnd();
        assertTrue(guide.isFinishing());
    }
}
