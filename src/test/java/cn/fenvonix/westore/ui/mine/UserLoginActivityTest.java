/*
 * Tests UserLoginActivity against the test server. The local signIn builds the screen, types a
 * fixed phone and the given password, and presses login, leaving the outcome to each test. A right
 * password must finish the screen with the member id and a session token stored in UserPreference;
 * a wrong one must show the server's message in a toast and store nothing.
 */
package cn.fenvonix.westore.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ShopServerTest;
import cn.fenvonix.westore.common.prefs.UserPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Phone + password sign-in on the account tab: the answer of /member/login stores the user and closes the screen;
 * a refused answer keeps the user signed out and shows the server's message.
 */
@RunWith(RobolectricTestRunner.class)
public class UserLoginActivityTest extends ShopServerTest {

    private UserLoginActivity signIn(String password) throws Exception {
        UserLoginActivity activity = Robolectric.buildActivity(UserLoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserLoginActivity.class)).setup().get();
        // Lets the screen settle before the fields are filled.
        idle(200);
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13800007701");
        ((EditText) activity.findViewById(R.id.et_pwd)).setText(password);
        activity.findViewById(R.id.button_login).performClick();
        return activity;
    }

    @Test
    public void phoneAndPasswordSignInStoresUserAndFinishes() throws Exception {
        UserLoginActivity activity = signIn("secret1");
        // Finishing is the sign that the login answer came and was handled.
        assertTrue("login answered", waitFor(activity::isFinishing, 10000));
        UserPreference prefs = new UserPreference(activity);
        assertEquals(7701L, prefs.getUserId());
        assertNotNull("the server's new session", prefs.getAccessToken());
        // The stored token must be one the server recorded in its sessions table, not a locally
        // made value.
        assertTrue(server.table("sessions").toString().contains(prefs.getAccessToken()));
    }

    @Test
    public void refusedPasswordKeepsUserOutAndShowsServerMessage() throws Exception {
        UserLoginActivity activity = signIn("wrong");
        assertTrue("error shown", waitFor(() -> ShadowToast.getLatestToast() != null, 10000));
        // The toast uses a custom view, so its text is read from toast_msg.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_msg);
        assertEquals("手机号或密码错误", toast.getText().toString());
        assertFalse(activity.isFinishing());
        // 0 and null are what UserPreference returns when no user is stored.
        assertEquals(0L, new UserPreference(activity).getUserId());
        assertNull(new UserPreference(activity).getAccessToken());
    }
}
