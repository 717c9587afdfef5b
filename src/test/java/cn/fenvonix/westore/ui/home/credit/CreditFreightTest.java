/*
 * Starts the credit exchange check from a hand-built split answer and waits for the postage text
 * to read ￥0.00. That answer has one merchant and one goods. The postage is filled in after the
 * activity starts, so the test polls for up to 15 s rather than reading the text at once.
 */
package cn.fenvonix.westore.ui.home.credit;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import cn.fenvonix.westore.SignedInShopTest;
import cn.fenvonix.westore.models.entity.order.SplitOrderEntity;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The exchange of a goods whose shop charges no freight shows none, whatever other shops charge. */
@RunWith(RobolectricTestRunner.class)
public class CreditFreightTest extends SignedInShopTest {

    @Test
    public void theFreightIsThatOfTheGoodsShop() throws Exception {
        signIn();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Gson builds the SplitOrderEntity the check takes as its start argument: one merchant
        // with goods total 2390, one shipping entry, and one SKU at quantity 1.
        AOrderCreditCheck.start(from, new Gson().fromJson("{\"code\":200,\"result\":[{\"merchant_id\":\"9\","
                + "\"merchant_name\":\"示例海外小店\",\"goods_total\":\"2390\",\"shipping_tpye\":[\"51\"],\"goods\":[{\"goods_id\":\"7202\","
                + "\"selected_sku_code\":\"HW7202\",\"quantity\":1,\"product_name\":\"日本保温杯\"}]}]}", SplitOrderEntity.class));
        AOrderCreditCheck check = (AOrderCreditCheck) follow(from);
        assertTrue(waitFor(() -> "￥0.00".equals(check.postageText.getText().toString()), 15000));
    }
}
