/*
 * Starts the credit pay result through its own launch method, with a bare activity as the caller,
 * and reads the screen reached from it. It checks that the screen shows the success text, then
 * clicks each button in turn.
 */
package cn.fenvonix.westore.ui.mine.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ShopServerTest;
import cn.fenvonix.westore.ui.home.MainActivityNew;
import cn.fenvonix.westore.ui.mine.order.list.OrderListActivityNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The credit pay result, opened by its launcher: its buttons open the order list, or the shop and close it. */
@RunWith(RobolectricTestRunner.class)
public class OrderPaySuccessCreditActivityTest extends ShopServerTest {

    @Test
    public void opensTheOrdersOrTheShop() throws Exception {
        // A plain activity set up by Robolectric serves only as the caller that launch needs.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        OrderPaySuccessCreditActivity.launch(from);
        Activity result = follow(from);
        assertTrue(visibleTexts(result.getWindow().getDecorView()).contains("支付成功"));

        // getNextStartedActivity takes the oldest recorded start, so reading it right after each
        // click pairs each button with the screen it started.
        result.findViewById(R.id.btn_order_check_order).performClick();
        assertEquals(OrderListActivityNew.class.getName(),
                shadowOf(result).getNextStartedActivity().getComponent().getClassName());
        result.findViewById(R.id.btn_order_go_shopping).performClick();
        assertEquals(MainActivityNew.class.getName(),
                shadowOf(result).getNextStartedActivity().getComponent().getClassName());
        // Checked after both clicks, so it holds once the shopping button has run.
        assertTrue(result.isFinishing());
    }
}
