package cn.fenvonix.westore.ui.mine.order.casher;

import static cn.fenvonix.westore.TestSupport.toastText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import cn.fenvonix.thbase.ui.CommonDialog;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;
import cn.fenvonix.westore.ui.mine.distribution.presenter.PayWebPresenter;
import cn.fenvonix.westore.ui.mine.order.OrderScreens;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The bank's one-net pay page, chosen on the cashier of an unpaid order (as its detail's pay button opens the cashier):
 * the page posts the pay request to the bank and never reports a payment, so leaving it is the cashier's unpaid path.
 */
@RunWith(RobolectricTestRunner.class)
public class ZhywtWebViewTest extends SignedInShopTest {

    @BeforeClass
    public static void unpaidOrder() {
        OrderScreens.addUnpaidOrder(server);
    }

    @Test
    public void leavingTheBanksPageLeavesTheOrderUnpaid() throws Exception {
        signIn();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        OrderPayActivity.launchWithOrderId(from, "SO9002", "SO9002-1", "9002", 71.0, 0, 0, 2);   // as OrderDetailActivity pays
        OrderPayActivity pay = (OrderPayActivity) follow(from);
        while (shadowOf(pay).getNextStartedActivityForResult() != null) {
            // the screens started before (recorded with those started for a result)
        }
        pay.findViewById(R.id.rlZhywt).performClick();
        assertTrue(waitFor(() -> shadowOf(pay).peekNextStartedActivityForResult() != null, 10000));
        ShadowActivity.IntentForResult asked = shadowOf(pay).getNextStartedActivityForResult();
        assertEquals(ZhywtWebView.class.getName(), asked.intent.getComponent().getClassName());
        assertEquals(PayWebPresenter.PAY_REQUEST_CODE, asked.requestCode);
        ZhywtWebView page = Robolectric.buildActivity(ZhywtWebView.class, asked.intent).setup().get();
        assertEquals(server.host() + "/order/pay/notice", page.returnUrl);
        assertEquals("招商银行一网通支付", page.titleView.getText().toString());

        page.onBackPressed();   // nothing paid, no page to go back to: it asks to abandon
        assertEquals("支付尚未完成，确定要放弃吗？", ((CommonDialog) ShadowDialog.getLatestDialog()).contentView.getText().toString());
        page.findViewById(R.id.titlebar_back).performClick();
        assertTrue(page.isFinishing());
        assertNotEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        shadowOf(pay).receiveResult(asked.intent, shadowOf(page).getResultCode(), null);
        assertEquals("你取消了支付", toastText());
        assertTrue("still to pay", server.table("orders").toString().contains("\"order_no\":\"SO9002\",\"sub_order_no\":\"SO9002-1\",\"main_order_no\":\"SO9002\",\"order_type\":1,\"order_status\":1"));
    }

    /** WeChat chosen while the bank's payment is still asked for: the answer goes to WeChat (the stand-in, not installed). */
    @Test
    public void choosingWeChatWhileThePaymentIsAskedForHandsItToWeChat() throws Exception {
        signIn();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        OrderPayActivity.launchWithOrderId(from, "SO9002", "SO9002-1", "9002", 71.0, 0, 0, 2);   // as OrderDetailActivity pays
        OrderPayActivity pay = (OrderPayActivity) follow(from);
        while (shadowOf(pay).getNextStartedActivityForResult() != null) {
            // the screens started before (recorded with those started for a result)
        }
        pay.findViewById(R.id.rlZhywt).performClick();
        pay.mTHProgressDialog.cancel();   // the back key leaves the waiting
        pay.findViewById(R.id.rltWechat).performClick();
        List<Object> sent = new ArrayList<>();   // what reaches WeChat (the stand-in keeps nothing)
        pay.wxPayHelper.api = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[] {IWXAPI.class},
                (api, method, args) -> sent.add(args[0]) && false);
        assertTrue(waitFor(() -> !sent.isEmpty(), 10000));
        assertTrue(sent.get(0) instanceof PayReq);
        assertNull("no bank page", shadowOf(pay).getNextStartedActivityForResult());
        assertFalse(pay.isFinishing());
    }
}
