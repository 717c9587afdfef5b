/*
 * Starts the noodles game's result screen for a signed-in member with a time passed as a String
 * extra, then waits for the percentage line the screen shows later and counts the rows in its
 * coupon list: a time of 35 expects the 80% line and two coupons, and a time of 5 expects the 10%
 * line and one coupon.
 */
package cn.fenvonix.westore.ui.game.noodles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import cn.fenvonix.westore.SignedInShopTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The noodles game's result: how long the noodles were eaten, whom that beat, and the coupons it earned. */
@RunWith(RobolectricTestRunner.class)
public class NoodlesGameResultActivityTest extends SignedInShopTest {

    @Test
    public void showsTheCouponsTheTimeEarned() throws Exception {
        // The sign-in comes before the activity is built, so the screen starts with a member
        // already kept.
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoodlesGameResultActivity.class);
        intent.putExtra(NoodlesGameResultActivity.EXTRA_TIME_LEN, "35");
        NoodlesGameResultActivity result = Robolectric.buildActivity(NoodlesGameResultActivity.class, intent).setup().get();
        View root = result.getWindow().getDecorView();
        // The line appears only some time after setup, so the check waits up to 10 000 ms for it
        // before the other assertions read the screen.
        assertTrue(waitFor(() -> visibleTexts(root).contains("打败了虹领巾80%的对手，获得以下优惠券"), 10000));
        assertTrue(visibleTexts(root).contains("35"));
        // The count comes from the adapter behind couponsList, not from the visible rows.
        assertEquals(2, result.couponsList.getAdapter().getItemCount());
    }

    @Test
    public void aShortTimeEarnsLess() throws Exception {
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoodlesGameResultActivity.class);
        intent.putExtra(NoodlesGameResultActivity.EXTRA_TIME_LEN, "5");
        NoodlesGameResultActivity result = Robolectric.buildActivity(NoodlesGameResultActivity.class, intent).setup().get();
        View root = result.getWindow().getDecorView();
        assertTrue(waitFor(() -> visibleTexts(root).contains("打败了虹领巾10%的对手，获得以下优惠券"), 10000));
        assertEquals(1, result.couponsList.getAdapter().getItemCount());
        // The single coupon must not be the one named here.
        assertFalse(visibleTexts(root).contains("吃面大奖 20元券"));
    }
}
