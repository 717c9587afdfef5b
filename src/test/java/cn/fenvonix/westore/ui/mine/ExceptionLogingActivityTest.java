/*
 * launch() opens the screen through its static launch with a phone, then follow(). The first test
 * covers the empty-phone guard, the masking, the code request, and a wrong then a right code. The
 * next two stop once the login fills userInfo and start ActivityFastSetPwd themselves. They copy
 * the code into userInfo.captcha, use the login's request code, and deliver the result to the
 * login with receiveResult.
 */
package cn.fenvonix.westore.ui.mine;

import static cn.fenvonix.westore.TestSupport.toastText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cn.fenvonix.westore.ShopServerTest;
import cn.fenvonix.westore.common.prefs.UserPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The login by SMS code for an account in trouble, opened by its launch with the phone: the phone shows masked, a
 * wrong code gets the server's message, the right one signs in; a member led on to set a password sets it with the
 * code sent along, or skips it.
 */
@RunWith(RobolectricTestRunner.class)
public class ExceptionLogingActivityTest extends ShopServerTest {

    private static ExceptionLogingActivity launch(String phone) throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ExceptionLogingActivity.launch(from, phone, 9);
        return (ExceptionLogingActivity) follow(from);
    }

    @Test
    public void signsInWithTheSmsCode() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // An empty phone gets a toast, and no screen is started.
        ExceptionLogingActivity.launch(from, "", 9);
        assertEquals("手机号码不能为空", toastText());
        assertNull(shadowOf(from).getNextStartedActivity());

        ExceptionLogingActivity login = launch("13800007701");
        // An 11-digit number keeps its first three and last two digits, with six asterisks between
        // them.
        assertEquals("手机号：138******01", login.phoneDetailView.getText().toString());
        login.authCodeEditText.setText("");
        // The validate button stays disabled while the code field is empty.
        assertFalse(login.validateButton.isEnabled());
        login.authCodeButton.performClick();
        // The code request is recorded in the server's sms_sent table with the phone.
        assertTrue(waitFor(() -> server.table("sms_sent").toString().contains("13800007701"), 10000));

        login.authCodeEditText.setText("000000");
        assertTrue(login.validateButton.isEnabled());
        login.validateButton.performClick();
        // A wrong code gets the server's message as a toast, and the screen stays open.
        assertTrue(waitFor(() -> "验证码错误".equals(toastText()), 10000));
        assertFalse(login.isFinishing());

        login.authCodeEditText.setText("135790");
        login.validateButton.performClick();
        // The right code signs in: UserPreference then holds the member id of that phone.
        assertTrue(waitFor(() -> new UserPreference(login).getUserId() == 7701L, 10000));
    }

    @Test
    public void setsThePasswordWithTheCodeSent() throws Exception {
        ExceptionLogingActivity login = launch("13800007701");
        login.authCodeEditText.setText("135790");
        login.validateButton.performClick();
        assertTrue(waitFor(() -> login.userInfo != null, 10000));

        // a member without a password is led on as the login does for isSetPwd 1
        login.userInfo.captcha = login.authCodeEditText.getText().toString();
        Intent intent = new Intent(login, ActivityFastSetPwd.class).putExtra("member", login.userInfo);
        // The login's own request code routes the result back to its handling, which the
        // receiveResult below relies on.
        login.startActivityForResult(intent, login.fastSetPwdRequestCode);
        ActivityFastSetPwd setPwd = (ActivityFastSetPwd) follow(login);

        setPwd.pwdEdit.setText("newpass1");
        setPwd.pwdAgainEdit.setText("newpass2");
        setPwd.sureButton.performClick();
        // The mismatch is caught on the screen itself, with no wait for a server answer.
        assertEquals("两次输入的密码不一致", toastText());

        setPwd.pwdAgainEdit.setText("newpass1");
        setPwd.sureButton.performClick();
        assertTrue(waitFor(setPwd::isFinishing, 10000));
        assertTrue(server.table("members").toString().contains("\"password\":\"newpass1\""));
        assertEquals(Activity.RESULT_OK, shadowOf(setPwd).getResultCode());   // the member has a store

        // Passing RESULT_OK on to the login finishes it with RESULT_OK and leaves the member
        // signed in.
        shadowOf(login).receiveResult(intent, Activity.RESULT_OK, null);
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals(7701L, new UserPreference(login).getUserId());
    }

    @Test
    public void aMemberWithoutAStoreChoosesOneFirst() throws Exception {
        // A fixture member without a store.
        ExceptionLogingActivity login = launch("13800000000");
        login.authCodeEditText.setText("202612");
        login.validateButton.performClick();
        assertTrue(waitFor(() -> login.userInfo != null, 10000));
        login.userInfo.captcha = "202612";
        Intent intent = new Intent(login, ActivityFastSetPwd.class).putExtra("member", login.userInfo);
        login.startActivityForResult(intent, login.fastSetPwdRequestCode);
        ActivityFastSetPwd setPwd = (ActivityFastSetPwd) follow(login);

        // Skipping the password with no store starts the store chooser, and the set-password
        // screen stays open.
        setPwd.skipView.performClick();
        Intent choose = shadowOf(setPwd).getNextStartedActivity();
        assertEquals(cn.fenvonix.westore.ui.mine.store.ChooseActivity.class.getName(), choose.getComponent().getClassName());
        assertFalse(setPwd.isFinishing());
    }
}
