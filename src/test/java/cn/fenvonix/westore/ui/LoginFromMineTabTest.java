/*
 * Opens UserLoginActivity as the mine tab would and drives its quick-login and third-party buttons
 * against the test server. The quick-login test reads the codes the server recorded through
 * smsCode. It asks for a second code so the first becomes stale, then checks that the stale one is
 * refused and the fresh one signs in member 7701. The third-party test checks which buttons are
 * hidden and the toast each click produces.
 */
package cn.fenvonix.westore.ui;

import static cn.fenvonix.westore.TestSupport.smsCode;
import static cn.fenvonix.westore.TestSupport.toastText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ShopServerTest;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.ui.mine.QuickLoginFragment;
import cn.fenvonix.westore.ui.mine.UserLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The login the mine tab opens: quick login with the SMS code the server sent (a short phone and an old code get
 * their messages), and third-party sign-in, which the WeChat, QQ and Weibo stand-ins answer as not available.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFromMineTabTest extends ShopServerTest {

    private static UserLoginActivity openLogin() {
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserLoginActivity.class)).setup().get();
        // Lets the screen's start-up work settle before a test touches its views.
        idle(200);
        return login;
    }

    @Test
    public void quickLoginWithTheSmsCode() throws Exception {
        UserLoginActivity login = openLogin();
        // Tab 1 hosts QuickLoginFragment; switching and idling attach it, so findFragmentByTag can
        // find it under its class name.
        login.tabHost.setCurrentTab(1);
        idle(100);
        Fragment quick = login.getSupportFragmentManager().findFragmentByTag(QuickLoginFragment.class.getName());
        View root = quick.getView();
        EditText phone = root.findViewById(R.id.et_phone);
        phone.setText("1380000");
        root.findViewById(R.id.get_auth_code).performClick();
        assertEquals("手机号格式不正确", toastText());

        phone.setText("13800007701");
        root.findViewById(R.id.get_auth_code).performClick();
        // The send is asynchronous, so poll the server's record for template 1002 on this phone.
        assertTrue(waitFor(() -> smsCode(server, "13800007701", "1002") != null, 10000));
        String first = smsCode(server, "13800007701", "1002");
        // Asking again replaces the stored code, so waiting until smsCode differs from first
        // proves the resend happened.
        root.findViewById(R.id.get_auth_code).performClick();   // sent again: the first code is old
        assertTrue(waitFor(() -> !first.equals(smsCode(server, "13800007701", "1002")), 10000));

        EditText captcha = root.findViewById(R.id.et_captcha);
        captcha.setText(first);
        root.findViewById(R.id.button_login).performClick();
        assertTrue(waitFor(() -> "验证码错误".equals(toastText()), 10000));
        assertFalse(login.isFinishing());

        captcha.setText(smsCode(server, "13800007701", "1002"));
        root.findViewById(R.id.button_login).performClick();
        assertTrue(waitFor(login::isFinishing, 10000));
        // UserPreference holds the signed-in member id after the login; 7701 is the member the
        // server has for this phone.
        assertEquals(7701L, new UserPreference(login).getUserId());
    }

    @Test
    public void thirdPartySignInIsNotAvailable() {
        UserLoginActivity login = openLogin();
        View weixin = login.findViewById(R.id.weixin_login);
        assertEquals(View.GONE, weixin.getVisibility());   // WeChat counts as not installed
        weixin.performClick();
        assertEquals("请先安装微信", toastText());

        assertEquals(View.GONE, login.findViewById(R.id.qq_login).getVisibility());   // QQ offers no sign-in

        // Idle so the Weibo authorisation's error toast is posted before it is read.
        login.findViewById(R.id.weibo_login).performClick();
        idle(50);
        assertEquals("授权异常", toastText());
        assertFalse(login.isFinishing());
    }
}
