/*
 * Reaches UserRegisterActivity through the login screen's register link and fills its phone,
 * password and code fields through fill. One test takes a new phone through a real SMS code to a
 * member row and on to the store picker. One checks that the register button stays disabled until
 * the agreement is ticked, even with every field filled. One uses an existing member's phone and
 * waits for the server's refusal in a dialog.
 */
package cn.fenvonix.westore.ui;

import static cn.fenvonix.westore.TestSupport.smsCode;
import static cn.fenvonix.westore.TestSupport.toastText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ShopServerTest;
import cn.fenvonix.westore.ui.mine.UserLoginActivity;
import cn.fenvonix.westore.ui.mine.UserRegisterActivity;
import cn.fenvonix.westore.ui.mine.store.ChooseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Registering from the login screen's link: a short password gets the code's message, a new phone with its SMS
 * code the server sent becomes a member, who picks a store next; a phone already registered gets the server's answer.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterFromLoginTest extends ShopServerTest {

    private static UserRegisterActivity openRegister() throws Exception {
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserLoginActivity.class)).setup().get();
        idle(200);
        login.findViewById(R.id.register).performClick();
        // The cast expects the register click to have started UserRegisterActivity.
        return (UserRegisterActivity) follow(login);
    }

    /**
     * Sets all three inputs each time, so a retry replaces every value and not only the one that
     * was wrong.
     */
    private static void fill(Activity register, String phone, String password, String code) {
        ((EditText) register.findViewById(R.id.username)).setText(phone);
        ((EditText) register.findViewById(R.id.password)).setText(password);
        ((EditText) register.findViewById(R.id.auth_code_input)).setText(code);
    }

    @Test
    public void newPhoneBecomesAMemberWhoPicksAStore() throws Exception {
        UserRegisterActivity register = openRegister();
        ((EditText) register.findViewById(R.id.username)).setText("13800006666");
        register.findViewById(R.id.get_auth_code).performClick();
        // The code is polled under template 1001 for this phone. It is reused below once the
        // password is long enough.
        assertTrue(waitFor(() -> smsCode(server, "13800006666", "1001") != null, 10000));
        String code = smsCode(server, "13800006666", "1001");

        // The agreement is ticked before registering, since the register button stays disabled
        // until it is.
        register.findViewById(R.id.agree).performClick();
        fill(register, "13800006666", "abc", code);
        // The toast is read without waiting, so the three-character password is refused
        // synchronously with the length message.
        register.findViewById(R.id.register).performClick();
        assertEquals(register.getString(R.string.user_pwd_length), toastText());

        fill(register, "13800006666", "abc12345", code);
        register.findViewById(R.id.register).performClick();
        assertTrue(waitFor(() -> server.table("members").toString().contains("\"phone\":\"13800006666\""), 10000));
        // Success shows in two steps: the member row appears, then the screen starts
        // ChooseActivity. The test peeks first so that getNextStartedActivity below can consume
        // it.
        assertTrue(waitFor(() -> shadowOf(register).peekNextStartedActivity() != null, 10000));
        assertEquals(ChooseActivity.class.getName(),
                shadowOf(register).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theAgreementTickedLastLetsTheUserRegister() throws Exception {
        UserRegisterActivity register = openRegister();
        fill(register, "13800006667", "abc12345", "123456");
        // Every field is filled here, so only the unticked agreement keeps the button disabled.
        assertFalse(register.findViewById(R.id.register).isEnabled());
        register.findViewById(R.id.agree).performClick();
        assertTrue(register.findViewById(R.id.register).isEnabled());
    }

    @Test
    public void registeredPhoneGetsTheServersAnswer() throws Exception {
        UserRegisterActivity register = openRegister();
        register.findViewById(R.id.agree).performClick();
        // 13800007701 is member 7701 in the server's data, as in the login tests, so registration
        // has to be refused.
        fill(register, "13800007701", "abc12345", "135790");
        register.findViewById(R.id.register).performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null   // not the loading dialog before the answer
                && ShadowDialog.getLatestDialog().isShowing()
                && visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("该手机号已注册"), 10000));
    }
}
