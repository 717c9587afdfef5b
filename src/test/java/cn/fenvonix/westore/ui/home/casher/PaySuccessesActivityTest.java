/*
 * Launches PaySuccessesActivity for an order number and id after saving a signed-in member, and
 * checks that the order number and the tip above the QR code are shown. It then waits for the
 * screen to finish. By then a request to /quickshop/order_check must have reached the test server,
 * and the activity started last must be ACasherOrderDetail, carrying the order id as a string
 * extra.
 */
package cn.fenvonix.westore.ui.home.casher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cn.fenvonix.westore.ShopServerTest;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.ui.home.casher.order.ACasherOrderDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** After a self-checkout payment the screen shows the order number and, once the server reports the order complete, opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class PaySuccessesActivityTest extends ShopServerTest {

    @Test
    public void opensTheOrderDetailWhenTheServerReportsTheOrderComplete() throws Exception {
        new UserPreference(RuntimeEnvironment.getApplication()).saveUserInfo("token-1001", "phone", 1001L, "13800000000");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The 42 here is the order id that must come back as the detail's "data" extra.
        PaySuccessesActivity.start(from, "Q20261216001", 42L, "1500000000");
        final Activity paid = follow(from);
        assertTrue(visibleTexts(paid.getWindow().getDecorView()).contains("Q20261216001"));
        assertTrue("the tip above the code", visibleTexts(paid.getWindow().getDecorView()).contains("出门时请向工作人员出示二维码"));

        assertTrue("the order state is polled until complete", waitFor(paid::isFinishing, 15000));
        assertTrue(server.calls().contains("/quickshop/order_check"));
        Intent detail = shadowOf(paid).getNextStartedActivity();
        assertEquals(ACasherOrderDetail.class.getName(), detail.getComponent().getClassName());
        // The id is passed on as text, so 42L must arrive as "42"; getStringExtra would give null
        // for a long extra.
        assertEquals("42", detail.getStringExtra("data"));
    }
}
