package cn.fenvonix.westore.ui.home.park;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;
import cn.fenvonix.westore.ui.mine.order.casher.OrderPayActivity;
import cn.fenvonix.westore.ui.mine.order.casher.OrderPayParkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The parking home (opened from the member page) shows the signed-in member's parked cars with their fee; paying
 * asks the server for a parking order and opens the cashier with it. A member with no plate bound sees the
 * server's hint instead.
 */
@RunWith(RobolectricTestRunner.class)
public class AparkHomeNewTest extends SignedInShopTest {

    private static AparkHomeNew open() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AparkHomeNew.start(from);
        return (AparkHomeNew) follow(from);
    }

    @Test
    public void showsTheParkedCarAndPaysItsFee() throws Exception {
        signIn();
        final AparkHomeNew home = open();
        final TextView money = (TextView) home.findViewById(R.id.tvParkMoney);
        assertTrue("the fee shows", waitFor(() -> "15.00".equals(money.getText().toString()), 15000));
        assertTrue(visibleTexts(home.getWindow().getDecorView()).contains("沪A12345"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.btnPayMoney).getVisibility());

        home.findViewById(R.id.btnPayMoney).performClick();
        assertTrue("the cashier opens", waitFor(() -> shadowOf(home).peekNextStartedActivity() != null, 15000));
        Intent cashier = shadowOf(home).getNextStartedActivity();
        assertEquals(OrderPayParkActivity.class.getName(), cashier.getComponent().getClassName());
        assertEquals(15.0, cashier.getDoubleExtra(OrderPayActivity.EXTRA_MONEY, 0), 0.001);
        String orderNo = cashier.getStringExtra(OrderPayActivity.EXTRA_MAIN_ORDER_NO);
        assertTrue("the order is the server's", server.table("park_pay_orders").toString().contains("\"order_no\":" + orderNo));
    }

    @Test
    public void aMemberWithoutPlatesSeesTheBindHint() throws Exception {
        signIn();
        server.table("park_cars").remove(0);   // member 1001 unbinds its only plate
        try {
            final AparkHomeNew home = open();
            final TextView hint = (TextView) home.findViewById(R.id.tvNoBindHint);
            assertTrue("the hint shows", waitFor(() -> "绑定车牌后，可在这里查看停车时长并缴纳停车费".equals(hint.getText().toString()), 15000));
            assertEquals(View.VISIBLE, home.findViewById(R.id.rltNoBind).getVisibility());
            assertEquals(View.GONE, home.findViewById(R.id.rltTopParkInfo).getVisibility());
        } finally {
            server.stop();
            startServer();
        }
    }
}
