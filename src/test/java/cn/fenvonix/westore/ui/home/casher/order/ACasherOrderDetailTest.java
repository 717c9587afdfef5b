package cn.fenvonix.westore.ui.home.casher.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import cn.fenvonix.thbase.ui.LoadingDialog;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ShopServerTest;
import cn.fenvonix.westore.common.prefs.UserPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A self-checkout order's detail shows its number, the goods the server gives for that order, and the state named by its status code (6: 交易成功). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")   // the whole order fits on the screen
public class ACasherOrderDetailTest extends ShopServerTest {

    @Test
    public void showsTheOrderFromTheServer() throws Exception {
        new UserPreference(RuntimeEnvironment.getApplication()).saveUserInfo("token-1001", "phone", 1001L, "13800000000");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ACasherOrderDetail.start(from, 42L);
        Activity detail = follow(from);
        assertEquals(ACasherOrderDetail.class, detail.getClass());

        final View root = detail.getWindow().getDecorView();
        boolean ok = waitFor(() -> visibleTexts(root).contains("交易成功"), 15000);
        assertTrue("the state named by the status code is shown", ok);
        assertTrue(visibleTexts(root).toString(), visibleTexts(root).contains("鲜榨橙汁"));
        assertTrue(server.calls().contains("/quickshop/order_detail"));
        String number = detail.getString(R.string.order_detail_num) + "  Q20261216001";
        assertTrue(visibleTexts(root).toString(), visibleTexts(root).contains(number));   // the order's number
    }

    /** A detail the server cannot be reached for does not leave its loading in front of the page. */
    @Test
    public void aDetailThatFailsLeavesNoLoading() throws Exception {
        new UserPreference(RuntimeEnvironment.getApplication()).saveUserInfo("token-1001", "phone", 1001L, "13800000000");
        server.stop();
        try {
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            ACasherOrderDetail.start(from, 42L);
            Activity detail = follow(from);
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(loading instanceof LoadingDialog);
            assertTrue("the loading goes", waitFor(() -> !loading.isShowing(), 15000));
            assertFalse(detail.isFinishing());
        } finally {
            startServer();
        }
    }
}
