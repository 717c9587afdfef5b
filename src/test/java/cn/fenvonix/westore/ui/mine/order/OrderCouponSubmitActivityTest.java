/*
 * Opens the coupon purchase screen with coupon 7005's server row, passed as the detail page passes
 * it, and waits for the coupon detail call and the stock text. One test raises the count to two
 * and checks the shown sum, the new order row and the cashier intent. The other caps every
 * coupon's stock at one and checks that the increase is refused. Because both tests change the
 * server's tables, the server is restarted after each test.
 */
package cn.fenvonix.westore.ui.mine.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;
import cn.fenvonix.westore.models.entity.coupon.CouponEntity;
import cn.fenvonix.westore.ui.mine.order.casher.OrderPayActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Buying a coupon, opened as the coupon detail page opens it: the server's price and stock, the count changes the
 * sum, the order goes to the cashier; more than the stock is refused with the code's message.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderCouponSubmitActivityTest extends SignedInShopTest {

    /**
     * noMoreThanTheStock writes cp_totals into every coupon row, and ordering adds an order row.
     * Stopping and restarting the server after each test keeps those edits out of the next test.
     */
    @After
    public void restoreServer() throws Exception {
        server.stop();
        startServer();
    }

    /**
     * Keeps the last store_coupons row whose cp_id is "7005", converts it with Gson to a
     * CouponEntity and sends it under "order" with isFromDetail true.
     */
    private static OrderCouponSubmitActivity open() throws Exception {
        signIn();
        JsonObject row = null;
        for (int i = 0; i < server.table("store_coupons").size(); i++) {
            if ("7005".equals(server.table("store_coupons").get(i).getAsJsonObject().get("cp_id").getAsString())) {
                row = server.table("store_coupons").get(i).getAsJsonObject();
            }
        }
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = new Intent(from, OrderCouponSubmitActivity.class);
        intent.putExtra("order", new Gson().fromJson(row, CouponEntity.class));
        intent.putExtra("isFromDetail", true);
        from.startActivity(intent);
        final OrderCouponSubmitActivity submit = (OrderCouponSubmitActivity) follow(from);
        // Both conditions must hold: the detail call has been made and the stock text has been
        // filled. idle(200) then lets the remaining updates reach the views before the test reads
        // them.
        assertTrue(waitFor(() -> server.calls().contains("/coupon/detail")
                && submit.stockText.getText().toString().startsWith("剩余"), 10000));
        idle(200);
        return submit;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void ordersTwoCouponsForTheCashier() throws Exception {
        OrderCouponSubmitActivity submit = open();
        assertEquals("咖啡9.9元购", text(submit, R.id.tv_goods_title));
        assertEquals("剩余100张", text(submit, R.id.tv_stock));
        submit.findViewById(R.id.ib_increase).performClick();
        // One increase takes the count from 1 to 2, and the sum becomes 2 × 9.90 = 19.80, shown
        // with two decimals.
        assertEquals("x2", text(submit, R.id.tv_price_two));
        assertEquals("￥19.80", text(submit, R.id.tv_price_six));

        submit.findViewById(R.id.btn_submit).performClick();
        assertTrue(waitFor(submit::isFinishing, 10000));
        // The order just placed is the last row of the orders table, so its amount and quantity
        // must match the screen's 19.80 and 2.
        JsonObject order = server.table("orders").get(server.table("orders").size() - 1).getAsJsonObject();
        assertEquals("19.80", order.get("total_pay_amount").getAsString());
        assertEquals("2", order.get("quantity").getAsString());
        Intent next = shadowOf(submit).getNextStartedActivity();
        assertEquals(OrderPayActivity.class.getName(), next.getComponent().getClassName());
        // The cashier gets the amount as a double, compared within 0.001 because 19.8 has no exact
        // binary form.
        assertEquals(19.8, next.getDoubleExtra("money", 0), 0.001);
    }

    @Test
    public void noMoreThanTheStock() throws Exception {
        for (int i = 0; i < server.table("store_coupons").size(); i++) {
            // Every coupon row gets a stock of 1 before the screen opens, so the first increase
            // goes past the stock and the count stays at 1.
            server.table("store_coupons").get(i).getAsJsonObject().addProperty("cp_totals", 1);
        }
        OrderCouponSubmitActivity submit = open();
        submit.findViewById(R.id.ib_increase).performClick();
        assertEquals("库存不足", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_msg)).getText().toString());
        assertEquals("1", text(submit, R.id.tv_goods_num));
    }
}
