/*
 * Tests the two password screens against the test server. The change screen is started from a
 * blank host activity. The recovery flow runs through the forgot screen and then the set-new
 * screen. Both tests read the stored password back from the server's members table by phone, to
 * prove the server itself changed it. The recovery test also feeds the set-new screen's result
 * back to the forgot screen, which must then close.
 */
package cn.fenvonix.westore.ui.mine.settings;

import static cn.fenvonix.westore.TestSupport.toastText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;

import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Passwords, as the profile opens them: the change checks the old password on the server; the recovery sends a code
 * to the phone and sets the new password with it.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordScreensTest extends SignedInShopTest {

    /**
     * Scans the members table in order and returns the first member whose phone matches. It
     * returns null when no member matches, and that null fails the equality checks that call it.
     */
    private static String password(String phone) {
        for (JsonElement member : server.table("members")) {
            if (phone.equals(member.getAsJsonObject().get("phone").getAsString())) {
                return member.getAsJsonObject().get("password").getAsString();
            }
        }
        return null;
    }

    @Test
    public void changesThePasswordWithTheOldOne() throws Exception {
        signIn();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        from.startActivity(new Intent(from, ChangePasswordActivity.class));
        Activity change = follow(from);
        EditText old = change.findViewById(R.id.old_pwd);
        ((EditText) change.findViewById(R.id.new_password)).setText("secret2024");
        old.setText("wrong-old");
        change.findViewById(R.id.commit).performClick();
        // The rejection comes back from the server, so the toast is waited for. The screen must
        // still be open afterwards.
        assertTrue(waitFor(() -> "原密码不正确".equals(toastText()), 10000));
        assertFalse(change.isFinishing());

        // secret0 is the stored password of member 13800000000, the same value the members table
        // shows in the chooser test.
        old.setText("secret0");
        change.findViewById(R.id.commit).performClick();
        assertTrue(waitFor(change::isFinishing, 10000));
        assertEquals("secret2024", password("13800000000"));
    }

    @Test
    public void recoversThePasswordWithTheSmsCode() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // This test does not sign in. The phone comes only from the extra, which must prefill the
        // field.
        from.startActivity(new Intent(from, ForgetPasswordActivity.class).putExtra("phone", "13800007701"));
        ForgetPasswordActivity forget = (ForgetPasswordActivity) follow(from);
        assertEquals("13800007701", forget.phoneEdit.getText().toString());

        forget.countDownView.performClick();
        assertTrue(waitFor(() -> server.table("sms_sent").toString().contains("13800007701"), 10000));
        // A five-digit code still enables submit, but it is refused at once: the toast is checked
        // without waiting. Only the six-digit code reaches the next screen.
        forget.codeEdit.setText("13579");
        assertTrue(forget.submitButton.isEnabled());
        forget.submitButton.performClick();
        assertEquals(forget.getString(R.string.authcode_not_right), toastText());

        forget.codeEdit.setText("135790");
        forget.submitButton.performClick();
        Intent next = shadowOf(forget).getNextStartedActivity();
        // The accepted code travels to the set-new screen as an extra. That screen is then built
        // from this same intent.
        assertEquals("135790", next.getStringExtra(SetNewPasswordActivity.VALIDATE_CODE_KEY));
        Activity setNew = Robolectric.buildActivity(SetNewPasswordActivity.class, next).setup().get();
        ((EditText) setNew.findViewById(R.id.new_password)).setText("newpass77");
        setNew.findViewById(R.id.commit).performClick();
        assertTrue(waitFor(setNew::isFinishing, 10000));
        assertEquals("newpass77", password("13800007701"));
        assertEquals(Activity.RESULT_OK, shadowOf(setNew).getResultCode());
        // The forgot screen must finish on RESULT_OK from the set-new screen. A null data intent
        // is enough for this.
        shadowOf(forget).receiveResult(next, Activity.RESULT_OK, null);
        assertTrue(forget.isFinishing());
    }
}
