/*
 * Launches mall details for mall 1001 with a route node and checks the panel under the map. One
 * test waits for the server's mall data to fill the panel and set the target location. The other
 * stops the server and forces the sheet open. It restarts the server in finally, so later tests
 * still have a server.
 */
package cn.fenvonix.westore.ui.mine.store.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.design.widget.BottomSheetBehavior;
import android.view.View;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ShopServerTest;

import com.baidu.navisdk.adapter.BNRoutePlanNode;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A mall's details, opened from the mall chooser with its id, fill the panel under the map from the server. */
@RunWith(RobolectricTestRunner.class)
public class MallDetailsActivityTest extends ShopServerTest {

    @Test
    public void showsTheMallFromTheServer() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Neither of the node's coordinates equals the 31.23 latitude checked below, so that value
        // must come from the server's answer.
        MallDetailsActivity.launch(from, "1001", new BNRoutePlanNode(121.4, 31.2, null, null));
        MallDetailsActivity details = (MallDetailsActivity) follow(from);
        View panel = details.findViewById(R.id.map_bottom_store);
        assertTrue(waitFor(() -> visibleTexts(panel).contains("示例广场"), 10000));
        assertTrue(visibleTexts(panel).containsAll(Arrays.asList("上海市黄浦区示例路100号", "021-60000000", "10:00-22:00")));
        assertEquals(31.23, details.mTargetLocation.latitude, 1e-6);
        // Once the data has arrived, the sheet must still be collapsed.
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, details.mBottomSheetBehavior.getState());
    }

    /** With the network down the mall's place never comes; the panel still opens. */
    @Test
    public void thePanelOpensBeforeTheMallIsKnown() throws Exception {
        // With the server stopped, the mall request cannot succeed, so the panel never receives
        // mall data.
        server.stop();
        try {
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            MallDetailsActivity.launch(from, "1001", new BNRoutePlanNode(121.4, 31.2, null, null));
            MallDetailsActivity details = (MallDetailsActivity) follow(from);
            details.mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            // The wait shows that setting the state holds even though no data ever comes.
            assertTrue(waitFor(() -> details.mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED, 5000));
        } finally {
            // Restarting in finally keeps the shared server up for later tests, even when an
            // assertion above fails.
            startServer();
        }
    }
}
