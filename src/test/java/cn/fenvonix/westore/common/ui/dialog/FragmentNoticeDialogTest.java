/*
 * Runs the notification prompt twice on one host activity, with notifications turned off through
 * Robolectric's NotificationManager shadow. The first call must put the notice fragment up under
 * its class-name tag. Pressing the notice's immediate button must close it and start the system's
 * app notification settings for this package. The second call, made right away, must show nothing;
 * this is how the test covers the rule of not asking again.
 */
package cn.fenvonix.westore.common.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ShopServerTest;
import cn.fenvonix.westore.common.utils.NotificationNoticeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * With notifications off, the notice asks once to turn them on and opens the app's notification settings; it is not
 * asked again within 14 days.
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentNoticeDialogTest extends ShopServerTest {

    @Test
    public void asksOnceToTurnOnNotificationsAndOpensTheirSettings() {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        // The prompt depends on notifications being off, so the shadow is switched off before the
        // first call.
        shadowOf((NotificationManager) host.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        FragmentManager fm = host.getSupportFragmentManager();

        NotificationNoticeUtils.showNoticeIfNeeded(host);
        idle(100);
        FragmentNoticeDialog notice = (FragmentNoticeDialog) fm.findFragmentByTag(FragmentNoticeDialog.class.getName());
        assertNotNull(notice);
        notice.getView().findViewById(R.id.tvImmediate).performClick();
        idle(100);
        assertNull(fm.findFragmentByTag(FragmentNoticeDialog.class.getName()));
        // The shadow records the started settings intent; its app_package extra must name this
        // app.
        Intent settings = shadowOf(host).getNextStartedActivity();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", settings.getAction());
        assertEquals(host.getPackageName(), settings.getStringExtra("app_package"));

        // This call comes straight after the first showing, which must suppress it, so no fragment
        // appears.
        NotificationNoticeUtils.showNoticeIfNeeded(host);
        idle(100);
        assertNull("not asked again within 14 days", fm.findFragmentByTag(FragmentNoticeDialog.class.getName()));
    }
}
