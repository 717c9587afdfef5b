/*
 * Starts the pick-up pay result screen with an order number, a second id and a pay time given as a
 * string of seconds. It then checks the success text, the number row and the time row, and that
 * the title bar's back finishes the screen.
 */
package cn.fenvonix.westore.ui.mine.order.paysuccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The pick-up pay result as the cashier opens it (order type 7): the order number and the pay time in seconds. */
@RunWith(RobolectricTestRunner.class)
public class HtztPaySuccessActivityTest extends SignedInShopTest {

    @Test
    public void showsTheOrderNumberAndPayTime() throws Exception {
        signIn();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        HtztPaySuccessActivity.start(from, "HT9001", "9001", "1765000000");
        Activity result = follow(from);
        assertTrue(visibleTexts(result.getWindow().getDecorView()).contains("支付成功"));
        assertEquals("HT9001", ((TextView) result.findViewById(R.id.tv_order_number)).getText().toString());
        // The expected text turns the seconds into milliseconds for Date and formats them in the
        // JVM's default time zone, down to the second.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(1765000000000L)),
                ((TextView) result.findViewById(R.id.tv_pay_time)).getText().toString());
        result.findViewById(R.id.titlebar_back).performClick();
        assertTrue(result.isFinishing());
    }
}
