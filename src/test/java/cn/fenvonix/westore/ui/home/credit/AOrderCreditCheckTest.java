/*
 * Tests the points exchange screen against the test server. open signs in, gives the member
 * exactly the 1200 points the goods cost, and starts the screen with a split order parsed from
 * SPLIT. The first test waits for the freight and address, exchanges, and follows the order to
 * payment and into the exchange list. The second takes every address away from the member first.
 * The server is stopped and started again after each test, since both tests change its tables.
 */
package cn.fenvonix.westore.ui.home.credit;

import static cn.fenvonix.westore.ui.home.park.ParkTestSupport.lastToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;
import cn.fenvonix.westore.models.entity.order.SplitOrderEntity;
import cn.fenvonix.westore.ui.mine.order.casher.OrderPayActivity;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Exchanging goods for points (a points goods page's exchange): the order shows the member's default address, the
 * freight to it and the points due; exchanging adds the order to the member's exchanges, which the exchange list
 * shows, and the freight goes to payment. Without an address there is no freight, and exchanging shows the code's message.
 */
@RunWith(RobolectricTestRunner.class)
public class AOrderCreditCheckTest extends SignedInShopTest {

    /**
     * The order has one merchant with one goods: goods 501, sku J501, quantity 1, priced at 1200
     * points.
     */
    private static final String SPLIT = "{\"code\":200,\"result\":[{\"merchant_id\":\"3001\",\"merchant_code\":\"M3001\","
            + "\"merchant_name\":\"积分商城\",\"goods_total\":\"1\",\"shipping_tpye\":[\"51\"],\"goods\":[{\"goods_id\":\"501\","
            + "\"selected_sku_code\":\"J501\",\"quantity\":1,\"product_name\":\"积分兑换保温杯\",\"sale_integral\":\"1200\"}]}]}";

    @After
    public void restoreServer() throws Exception {
        server.stop();
        startServer();
    }

    /** The points goods' exchange, opened as its goods page opens it. */
    public static AOrderCreditCheck open() throws Exception {
        signIn();
        server.table("integral_accounts").get(0).getAsJsonObject().addProperty("integral", 1200);   // the goods' points
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The split order is handed over already parsed, as the goods page gives it; follow
        // returns the screen it started.
        AOrderCreditCheck.start(from, new Gson().fromJson(SPLIT, SplitOrderEntity.class));
        return (AOrderCreditCheck) follow(from);
    }

    @Test
    public void exchangesTheGoodsForPoints() throws Exception {
        final AOrderCreditCheck check = open();
        // The total points come straight from the goods' sale_integral.
        assertEquals("1200", ((TextView) check.findViewById(R.id.tv_total_credit)).getText().toString());
        assertTrue("the freight", waitFor(() -> "￥8.00".equals(check.postageText.getText().toString()), 15000));
        assertEquals("上海市浦东新区世纪大道100号", check.addressText.getText().toString());
        assertEquals("张小明", check.consigneeText.getText().toString());

        check.findViewById(R.id.order_check_pay_bu).performClick();
        // A successful exchange finishes the screen and starts payment for the freight.
        assertTrue("exchanged", waitFor(check::isFinishing, 15000));
        Intent next = shadowOf(check).getNextStartedActivity();
        assertEquals(OrderPayActivity.class.getName(), next.getComponent().getClassName());
        // The order's goods_code joins goods_id, sku and quantity with underscores, so 501, J501
        // and 1 give 501_J501_1.
        assertTrue(server.table("credit_orders").toString().contains("\"goods_code\":\"501_J501_1\""));

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CreditListActivity.start(from);
        final Activity list = follow(from);
        // Exactly two visible texts in the list must equal the goods' name.
        assertTrue("the new exchange is listed", waitFor(() ->
                visibleTexts(list.getWindow().getDecorView()).stream().filter("积分兑换保温杯"::equals).count() == 2, 15000));
    }

    @Test
    public void withoutAnAddressThereIsNoFreightToExchange() throws Exception {
        // Every address is moved to member 7701, leaving the signed-in member with none.
        server.table("addresses").getAsJsonArray().forEach(a -> a.getAsJsonObject().addProperty("member_id", 7701));
        final AOrderCreditCheck check = open();
        assertTrue("no address", waitFor(() -> check.addressText.getHint() != null
                && "请添加收货地址".equals(check.addressText.getHint().toString()), 15000));
        check.findViewById(R.id.order_check_pay_bu).performClick();
        // Exchanging without a freight shows this toast.
        assertEquals("获取运费失败!", lastToast());
    }
}
