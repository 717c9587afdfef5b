/*
 * Builds a server-side self-checkout cart for member 1001 from catalogue row 6901001 with two
 * pieces. It then hands a matching CasherCartGoodsEntity to ACasherSubmitOrder and walks the
 * screen from display to submission. Before submit is pressed, the screen must show the goods and
 * amount, request the valid coupons and show the points credit line. Submitting must add one
 * orders row and one quick_orders row, empty casher_units, and finish the screen after it starts
 * OrderPayActivity.
 */
package cn.fenvonix.westore.ui.home.casher.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;
import cn.fenvonix.westore.models.entity.casher.CasherCartGoodsEntity;
import cn.fenvonix.westore.ui.mine.order.casher.OrderPayActivity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The self-checkout cart handed to the order screen is submitted: the server makes the member's order from the cart. */
@RunWith(RobolectricTestRunner.class)
public class ACasherSubmitOrderTest extends SignedInShopTest {

    @Test
    public void submitsTheCartAsAnOrderToPay() throws Exception {
        signIn();
        JsonObject line = null;
        // Copies the catalogue row so that tagging it with the member leaves casher_goods
        // unchanged. The loop keeps the last match; if the barcode were missing, line would stay
        // null and the next line would fail.
        for (JsonElement goods : server.table("casher_goods")) {
            if ("6901001".equals(goods.getAsJsonObject().get("barcode").getAsString())) {
                line = goods.getAsJsonObject().deepCopy();
            }
        }
        line.addProperty("member_id", 1001);
        server.table("casher_lines").add(line);
        // The unit holds the count and amounts: 2 × 18.25 = 36.5 against a market 40, so the
        // discount is 40 − 36.5 = 3.5.
        server.table("casher_units").add(new Gson().fromJson("{\"member_id\":1001,\"mall_id\":\"1001\",\"barcode\":\"6901001\","
                + "\"num\":2,\"amount\":36.5,\"market_amount\":40,\"discount\":3.5}", JsonObject.class));
        // The entity repeats the server unit's numbers, so the screen and the server agree on
        // 36.5.
        CasherCartGoodsEntity cart = new Gson().fromJson("{\"mallid\":\"1001\",\"total_sale_price\":36.5,\"total_unit_price\":40,"
                + "\"total_sale_discount\":3.5,\"goods\":[{\"product_name\":\"鲜榨橙汁\",\"barcode\":\"6901001\",\"num\":2,"
                + "\"sale_price\":18.25,\"market_price\":20,\"subtotal\":36.5}]}", CasherCartGoodsEntity.class);
        // The orders count before submitting; the single added row is expected at this index
        // afterwards.
        int orders = server.table("orders").size();

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ACasherSubmitOrder.start(from, cart);   // as the cart's submit does
        Activity submit = follow(from);
        final View root = submit.getWindow().getDecorView();
        assertTrue(visibleTexts(root).toString(), waitFor(() -> visibleTexts(root).contains("鲜榨橙汁"), 5000));
        assertTrue(visibleTexts(root).contains("36.50"));
        assertTrue("coupons asked for", waitFor(() -> server.calls().contains("/order/valid_coupon_list"), 5000));
        // Lets queued work run after the coupon request, before the points text is checked.
        idle(200);
        // the member's 500 points at 100 a yuan cover 5.00 of the 36.50
        String credit = submit.getString(R.string.credit_desc, "500.00", "5.00");
        assertTrue(visibleTexts(root).toString(), waitFor(() -> visibleTexts(root).contains(credit), 5000));

        submit.findViewById(R.id.ll_casher_submit).performClick();
        // One appended row lands at the old size, which is where the next line reads it.
        assertTrue("the order is made", waitFor(() -> server.table("orders").size() == orders + 1, 10000));
        JsonObject order = server.table("orders").get(orders).getAsJsonObject();
        assertEquals(1001, order.get("member_id").getAsInt());
        assertEquals(1, order.get("order_status").getAsInt());
        assertEquals(36.5, order.get("total_pay_amount").getAsDouble(), 0.001);
        JsonObject quick = server.table("quick_orders").get(server.table("quick_orders").size() - 1).getAsJsonObject();
        // quantity is compared as raw JSON text, so "2" passes and 2.0 would not; order_total_num
        // is held to the same whole-number form.
        assertEquals("2", quick.getAsJsonArray("goods").get(0).getAsJsonObject().get("quantity").toString());
        assertEquals("whole pieces", "2", quick.get("order_total_num").toString());
        assertEquals(0, server.table("casher_units").size());   // the cart is done
        // The screen finishes only after the server's answer arrives; the payment screen it
        // started is then followed.
        assertTrue("the answer reaches the screen", waitFor(submit::isFinishing, 10000));
        Activity pay = follow(submit);
        assertEquals(OrderPayActivity.class, pay.getClass());
        assertTrue(submit.isFinishing());
    }
}
