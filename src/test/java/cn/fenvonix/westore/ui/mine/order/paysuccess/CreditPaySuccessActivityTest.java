/*
 * Sets every freight row on the shop server to zero, opens the points order check through its own
 * test's helper, and waits for the postage to read zero before paying. The pay click must finish
 * the check screen, and the screen it started must be the exchange success page. That page's order
 * button must open the order list with status 2 in its extra.
 */
package cn.fenvonix.westore.ui.mine.order.paysuccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;
import cn.fenvonix.westore.ui.home.credit.AOrderCreditCheck;
import cn.fenvonix.westore.ui.home.credit.AOrderCreditCheckTest;
import cn.fenvonix.westore.ui.mine.order.list.OrderListActivityNew;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Points goods sent free of freight: the exchange needs no payment and ends on the exchange's success page. */
@RunWith(RobolectricTestRunner.class)
public class CreditPaySuccessActivityTest extends SignedInShopTest {

    @After
    public void restoreServer() throws Exception {
        // Restarts the server after each test, since this test edits its freights table in place.
        server.stop();
        startServer();
    }

    @Test
    public void aFreeExchangeEndsOnTheSuccessPage() throws Exception {
        server.table("freights").forEach(f -> f.getAsJsonObject().addProperty("freight", 0));   // free delivery
        AOrderCreditCheck check = AOrderCreditCheckTest.open();
        assertTrue("the freight", waitFor(() -> "￥0.00".equals(check.postageText.getText().toString()), 15000));

        check.findViewById(R.id.order_check_pay_bu).performClick();
        assertTrue("exchanged", waitFor(check::isFinishing, 15000));
        Activity success = follow(check);
        assertEquals(CreditPaySuccessActivity.class, success.getClass());
        assertTrue(visibleTexts(success.getWindow().getDecorView()).contains("兑换成功"));

        success.findViewById(R.id.btn_order_check_order).performClick();
        Intent next = shadowOf(success).getNextStartedActivity();
        assertEquals(OrderListActivityNew.class.getName(), next.getComponent().getClassName());
        // -1 is the default returned when the extra is missing, so a missing status fails here
        // instead of reading as 2.
        assertEquals(2, next.getIntExtra(OrderListActivityNew.orderStatusKey, -1));
    }
}
