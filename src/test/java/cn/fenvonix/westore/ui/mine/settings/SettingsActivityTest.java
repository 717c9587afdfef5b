/*
 * Opens the settings from a blank host activity after signing in, and reads the version line. It
 * then signs out through the confirmation dialog. The checks cover the stored token and user id,
 * the screen's finish and the toast that follows.
 */
package cn.fenvonix.westore.ui.mine.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.SignedInShopTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The settings show the app's version; a signed-in user signs out there: after the confirmation the stored user is
 * gone and the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest extends SignedInShopTest {

    @Test
    public void signsOutAfterConfirmation() throws Exception {
        // The UserPreference returned by signIn is kept so that its token and id can be read after
        // the sign-out.
        UserPreference user = signIn();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        from.startActivity(new Intent(from, SettingsActivity.class));
        Activity settings = follow(from);
        assertEquals("当前版本3.3.0", ((TextView) settings.findViewById(R.id.current_version)).getText().toString());

        View quit = settings.findViewById(R.id.quit_current_user);
        assertEquals("a signed-in user can sign out", View.VISIBLE, quit.getVisibility());
        quit.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.dialog_btn_ok).performClick();
        // A short idle lets the work queued by the OK click run before the stored user is read.
        idle(100);

        assertNull(user.getAccessToken());
        // After sign-out, the token reads as null and the id as 0L.
        assertEquals(0L, user.getUserId());
        assertTrue(settings.isFinishing());
        // The toast uses a custom view, so its text comes from the toast_msg view inside it.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_msg);
        assertEquals("已退出当前账号", toast.getText().toString());
    }
}
