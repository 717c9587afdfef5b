/*
 * Each test builds an Intent carrying a command type and an error code under the extra keys the
 * WeChat SDK reads a response from, and launches the entry activity with it through Robolectric.
 * It then checks the toast through TestSupport, whether the activity is finishing, and, for
 * payments, the static result fields on OrderPayActivity and ActivityPayMoreWay. Those static
 * fields are shared by all tests in the run.
 */
package cn.fenvonix.westore.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import cn.fenvonix.westore.TestSupport;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ShopServerTest;
import cn.fenvonix.westore.ui.mine.order.ActivityPayMoreWay;
import cn.fenvonix.westore.ui.mine.order.casher.OrderPayActivity;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** WeChat's answers, as WeChat opens these screens with them: a payment is never made here, a sign-in or share ends with its message. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest extends ShopServerTest {

    /**
     * The explicit component sends the Intent to the screen under test, and the two extras are
     * what that screen turns into a response.
     */
    private static Intent answer(Class<?> screen, int command, int errCode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("_wxapi_command_type", command);
        intent.putExtra("_wxapi_baseresp_errcode", errCode);
        return intent;
    }

    @Test
    public void aPaymentIsNotMadeThroughTheStandIn() {
        // Starting at -1 means the 0 asserted below can only have been written by the activity.
        OrderPayActivity.resumeState = -1;
        WXPayEntryActivity pay = Robolectric.buildActivity(WXPayEntryActivity.class,
                answer(WXPayEntryActivity.class, ConstantsAPI.COMMAND_PAY_BY_WX, BaseResp.ErrCode.ERR_OK)).setup().get();
        assertEquals(pay.getString(R.string.wechat_pay_result_err_comm), TestSupport.toastText());
        // With ERR_OK, both payment flags end at 0, and the toast shown is the generic error text.
        assertEquals(0, OrderPayActivity.resumeState);
        assertEquals(0, ActivityPayMoreWay.payState);
        assertTrue(pay.isFinishing());
    }

    @Test
    public void aCancelledPaymentIsMarkedCancelled() {
        WXPayEntryActivity pay = Robolectric.buildActivity(WXPayEntryActivity.class,
                answer(WXPayEntryActivity.class, ConstantsAPI.COMMAND_PAY_BY_WX, BaseResp.ErrCode.ERR_USER_CANCEL)).setup().get();
        assertEquals(pay.getString(R.string.wechat_pay_result_err_cancel), TestSupport.toastText());
        // A user cancel writes 2 to resumeState.
        assertEquals(2, OrderPayActivity.resumeState);
        assertTrue(pay.isFinishing());
    }

    @Test
    public void aSignInDeniedInWeChatSaysSo() {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class,
                answer(WXEntryActivity.class, ConstantsAPI.COMMAND_SENDAUTH, BaseResp.ErrCode.ERR_AUTH_DENIED)).setup().get();
        assertEquals(entry.getString(R.string.weixin_errcode_deny), TestSupport.toastText());
        assertTrue(entry.isFinishing());
    }

    @Test
    public void anAllowedSignInHandsOnItsCode() throws Exception {
        Intent intent = answer(WXEntryActivity.class, ConstantsAPI.COMMAND_SENDAUTH, BaseResp.ErrCode.ERR_OK);
        // A sign-in response also carries the auth code and the request's state string under these
        // keys.
        intent.putExtra("_wxapi_sendauth_resp_token", "code-1");
        intent.putExtra("_wxapi_sendauth_resp_state", "login");
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
        // The code is handled off the main flow, so the test polls isFinishing for up to 5 seconds
        // instead of asserting at once.
        assertTrue(waitFor(entry::isFinishing, 5000));
        assertEquals(entry.getString(R.string.weixin_auth_success), TestSupport.toastText());
    }

    @Test
    public void anIntentNotFromWeChatIsLeftAlone() {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)).setup().get();
        // Without WeChat extras the activity stays open, so the test finishes it itself.
        assertFalse(entry.isFinishing());
        entry.finish();
    }
}
