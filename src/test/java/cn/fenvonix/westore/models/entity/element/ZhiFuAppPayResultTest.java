/*
 * Checks that ZhiFuAppPayResult splits the pay SDK's answer string into its status, memo and
 * result parts. It does this once for a hand-written paid answer and once for the answer PayTask
 * itself returns.
 */
package cn.fenvonix.westore.models.entity.element;

import static org.junit.Assert.assertEquals;

import cn.fenvonix.westore.ShopServerTest;

import com.alipay.sdk.app.PayTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The pay screen reads the pay SDK's answer through ZhiFuAppPayResult: 9000 paid, 8000 pending, else not paid. */
@RunWith(RobolectricTestRunner.class)
public class ZhiFuAppPayResultTest extends ShopServerTest {

    @Test
    public void readsStatusMemoAndResultOfThePayAnswer() {
        ZhiFuAppPayResult paid = new ZhiFuAppPayResult("resultStatus={9000};memo={};result={out_trade_no=\"A1\"&success=\"true\"}");
        assertEquals("9000", paid.getResultStatus());
        assertEquals("", paid.getMemo());
        assertEquals("out_trade_no=\"A1\"&success=\"true\"", paid.getResult());

        // PayTask built with a null activity still gives an answer here. The test expects status
        // 4000, and a toString equal to PayTask.NOT_PAID.
        ZhiFuAppPayResult unpaid = new ZhiFuAppPayResult(new PayTask(null).pay("order", true));
        assertEquals("4000", unpaid.getResultStatus());
        assertEquals("订单支付失败", unpaid.getMemo());
        assertEquals(PayTask.NOT_PAID, unpaid.toString());
    }
}
