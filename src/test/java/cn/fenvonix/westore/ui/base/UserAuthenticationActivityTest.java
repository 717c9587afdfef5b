package cn.fenvonix.westore.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cn.fenvonix.westore.ShopServerTest;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.ui.mine.UserLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A screen that needs a signed-in user sends a guest to the login screen, handing it the screen's own intent. */
@RunWith(RobolectricTestRunner.class)
public class UserAuthenticationActivityTest extends ShopServerTest {

    @Test
    public void guestIsSentToLoginWithTheScreensIntentAndSignedInUserStays() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), UserAuthenticationActivity.class).putExtra("order_id", "A1001");
        Activity guarded = Robolectric.buildActivity(UserAuthenticationActivity.class, open).setup().get();

        Intent login = shadowOf(guarded).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), login.getComponent().getClassName());
        Intent handed = login.getParcelableExtra(UserAuthenticationActivity.USER_LOGIN_INTENT);
        assertEquals("A1001", handed.getStringExtra("order_id"));
        assertTrue(guarded.isFinishing());

        new UserPreference(RuntimeEnvironment.getApplication()).saveUserInfo("token-1001", "phone", 1001L, "13800000000");   // a session the server holds
        Activity again = Robolectric.buildActivity(UserAuthenticationActivity.class, open).setup().get();
        assertNull(shadowOf(again).getNextStartedActivity());
        assertFalse(again.isFinishing());
    }
}
