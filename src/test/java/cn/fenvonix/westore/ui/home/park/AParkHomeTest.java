/*
 * Signs in, opens AParkHome through its back helper, and walks the chain of started activities.
 * The home shows the parked car and its fee. The binding entry starts BindListActivity, and the
 * payment entry leads to AParkingPaymentList, whose single row opens AParkingPayment. Its sure
 * button must start OrderPayParkActivity with the fee as a double extra.
 */
package cn.fenvonix.westore.ui.home.park;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;
import cn.fenvonix.westore.ui.home.park.bind.BindListActivity;
import cn.fenvonix.westore.ui.mine.order.casher.OrderPayActivity;
import cn.fenvonix.westore.ui.mine.order.casher.OrderPayParkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The smart-park page (a parking record's way back): the member's parked car with its fee; its entries open the
 * bound plates and the parked cars to pay, and a parked car picked there shows its fee and pays it.
 */
@RunWith(RobolectricTestRunner.class)
public class AParkHomeTest extends SignedInShopTest {

    @Test
    public void showsTheParkedCarAndLeadsToPayingIt() throws Exception {
        signIn();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AParkHome.back(from);
        final AParkHome home = (AParkHome) follow(from);
        // the single car's row shows from the layout on, before the server's answer
        assertTrue("the parked car", waitFor(() -> visibleTexts(home.getWindow().getDecorView()).contains("沪A12345"), 15000));
        assertEquals(View.VISIBLE, home.findViewById(R.id.linear_single).getVisibility());
        assertTrue(visibleTexts(home.getWindow().getDecorView()).contains("15.00"));

        home.findViewById(R.id.linear_parking_binding).performClick();
        // getNextStartedActivity removes the binding intent from the queue without following it,
        // so the payment click that comes next is the one followed on the next lines.
        assertEquals(BindListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.linear_parking_payment).performClick();
        final AParkingPaymentList cars = (AParkingPaymentList) follow(home);
        final RecyclerView rows = cars.findViewById(R.id.rcv);
        // getChildCount counts the rows laid out, so the wait ends once the RecyclerView has bound
        // the single car's row.
        assertTrue("the cars to pay", waitFor(() -> rows.getChildCount() == 1, 15000));
        rows.getChildAt(0).performClick();

        final AParkingPayment pay = (AParkingPayment) follow(cars);
        assertTrue("the fee", waitFor(() -> visibleTexts(pay.getWindow().getDecorView()).contains("示例广场停车场"), 15000));
        // The fee on the payment page must match the 15.00 shown on the home page.
        assertEquals("15.00", ((android.widget.TextView) pay.findViewById(R.id.tv_need_pay_money)).getText().toString());
        pay.findViewById(R.id.btn_sure).performClick();
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity on the next
        // line still returns it.
        assertTrue("the cashier", waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null, 15000));
        Intent cashier = shadowOf(pay).getNextStartedActivity();
        assertEquals(OrderPayParkActivity.class.getName(), cashier.getComponent().getClassName());
        // The fee travels as the double 15.0, and the 0.001 tolerance absorbs floating-point
        // rounding.
        assertEquals(15.0, cashier.getDoubleExtra(OrderPayActivity.EXTRA_MONEY, 0), 0.001);
    }
}
