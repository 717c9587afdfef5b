package cn.fenvonix.westore.ui.mine.order.paysuccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;
import cn.fenvonix.westore.models.entity.order.SplitOrderEntity;
import cn.fenvonix.westore.ui.home.credit.AOrderCreditCheck;
import cn.fenvonix.westore.ui.mine.order.list.OrderListActivityNew;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Points goods sent free of freight: the exchange needs no payment and ends on the exchange's success page. */
@RunWith(RobolectricTestRunner.class)
public class CreditPaySuccessActivityTest extends SignedInShopTest {

    private static final String SPLIT = "{\"code\":200,\"result\":[{\"merchant_id\":\"3001\",\"merchant_code\":\"M3001\","
            + "\"merchant_name\":\"积分商城\",\"goods_total\":\"1200\",\"shipping_tpye\":[\"51\"],\"goods\":[{\"goods_id\":\"501\","
            + "\"selected_sku_code\":\"J501\",\"quantity\":1,\"product_name\":\"积分兑换保温杯\",\"sale_integral\":\"1200\"}]}]}";

    @After
    public void restoreServer() throws Exception {
        server.stop();
        startServer();
    }

    @Test
    public void aFreeExchangeEndsOnTheSuccessPage() throws Exception {
        server.table("freights").forEach(f -> f.getAsJsonObject().addProperty("freight", 0));   // free delivery
        signIn();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AOrderCreditCheck.start(from, new Gson().fromJson(SPLIT, SplitOrderEntity.class));
        AOrderCreditCheck check = (AOrderCreditCheck) follow(from);
        assertTrue("the freight", waitFor(() -> "￥0.00".equals(check.postageText.getText().toString()), 15000));

        check.findViewById(R.id.order_check_pay_bu).performClick();
        assertTrue("exchanged", waitFor(check::isFinishing, 15000));
        Activity success = follow(check);
        assertEquals(CreditPaySuccessActivity.class, success.getClass());
        assertTrue(visibleTexts(success.getWindow().getDecorView()).contains("兑换成功"));

        success.findViewById(R.id.btn_order_check_order).performClick();
        Intent next = shadowOf(success).getNextStartedActivity();
        assertEquals(OrderListActivityNew.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra(OrderListActivityNew.orderStatusKey, -1));
    }
}
