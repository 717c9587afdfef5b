/*
 * Writes a member's token and id into the user preferences directly instead of calling signIn. It
 * then starts the credit list from a bare activity, follows it, and polls for the server's
 * exchange rows. It checks one exchanged goods name and the formatted exchange-time line shown
 * under it.
 */
package cn.fenvonix.westore.ui.home.credit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import cn.fenvonix.westore.ShopServerTest;
import cn.fenvonix.westore.common.prefs.UserPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The signed-in user's credit exchanges are listed from the server. */
@RunWith(RobolectricTestRunner.class)
public class CreditListActivityTest extends ShopServerTest {

    @Test
    public void listsTheUsersCreditExchanges() throws Exception {
        // Stores token-1001 and member id 1001, so the list's request is made for that member.
        new UserPreference(RuntimeEnvironment.getApplication()).saveUserInfo("token-1001", "phone", 1001L, "13800000000");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CreditListActivity.start(from);
        Activity list = follow(from);
        // The followed activity must be CreditListActivity itself, not some other screen the start
        // might lead to.
        assertEquals(CreditListActivity.class, list.getClass());

        final View root = list.getWindow().getDecorView();
        assertTrue("the exchanges are listed", waitFor(() -> visibleTexts(root).contains("积分兑换保温杯"), 15000));
        assertTrue(visibleTexts(root).contains("兑换时间：2026-12-01 10:00:00"));
    }
}
