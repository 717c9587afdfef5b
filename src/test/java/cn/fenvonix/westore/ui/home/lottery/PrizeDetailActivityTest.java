/*
 * Signs a member in through UserPreference, opens PrizeDetailActivity with prize id 5 as its
 * intent extra, and waits for the prize loaded from the server to appear among the window's
 * visible texts. Once the goods name shows, the draw time, the collection code and the
 * not-collected status string must also be shown, and the prize_get_lin view must be gone.
 */
package cn.fenvonix.westore.ui.home.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ShopServerTest;
import cn.fenvonix.westore.common.prefs.UserPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A prize not yet collected shows its goods, draw time and collection code (not the collection place). */
@RunWith(RobolectricTestRunner.class)
public class PrizeDetailActivityTest extends ShopServerTest {

    @Test
    public void showsAnUncollectedPrizeWithItsCode() throws Exception {
        // The user info is saved before the activity is built, so it is already stored when
        // setup() creates the activity.
        new UserPreference(RuntimeEnvironment.getApplication()).saveUserInfo("token-1001", "phone", 1001L, "13800000000");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrizeDetailActivity.class)
                .putExtra(PrizeDetailActivity.prizeIdExtra, 5);   // as the prize list opens it
        Activity prize = Robolectric.buildActivity(PrizeDetailActivity.class, intent).setup().get();

        final View root = prize.getWindow().getDecorView();
        // Only this check waits, for up to 15000 ms. The later checks run at once, so they pass
        // only if the rest of the prize is shown by the time the goods name appears.
        assertTrue("the server's prize is shown", waitFor(() -> visibleTexts(root).contains("智能电饭煲"), 15000));
        assertTrue(visibleTexts(root).contains("2026-12-10 12:00:00"));
        assertTrue(visibleTexts(root).contains("LC8899"));
        assertTrue(visibleTexts(root).contains(prize.getString(R.string.lottery_stadus_not_get)));
        // The assertion requires GONE, not merely INVISIBLE.
        assertEquals(View.GONE, prize.findViewById(R.id.prize_get_lin).getVisibility());
    }
}
