/*
 * Signs a member in through UserPreference, launches LinePaySuccessesActivity through
 * startWithReceipts from a bare host activity, and checks that the receipt button text and the
 * line order number are on screen. It then waits for the screen to finish itself, which the
 * assertion message ties to polling the order state. The next activity started must be
 * StoreReceiptsDetailActivity.
 */
package cn.fenvonix.westore.ui.home.casher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cn.fenvonix.westore.ShopServerTest;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.ui.mine.receipts.StoreReceiptsDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A checkout-line payment started from the receipts offers the receipt and opens it once the server reports the order complete. */
@RunWith(RobolectricTestRunner.class)
public class LinePaySuccessesActivityTest extends ShopServerTest {

    @Test
    public void opensTheReceiptWhenStartedFromTheReceipts() throws Exception {
        new UserPreference(RuntimeEnvironment.getApplication()).saveUserInfo("token-1001", "phone", 1001L, "13800000000");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Starting through startWithReceipts, rather than start, is what leads to the receipt
        // detail checked at the end.
        LinePaySuccessesActivity.startWithReceipts(from, "L20261216002", 43L, "1500000000", true, 20);
        final Activity paid = follow(from);
        assertTrue(visibleTexts(paid.getWindow().getDecorView()).contains("查看小票"));
        assertTrue(visibleTexts(paid.getWindow().getDecorView()).contains("L20261216002"));

        // Fifteen seconds leaves room for the polling; if the server never reports the order
        // complete, the screen stays open and this assertion fails.
        assertTrue("the order state is polled until complete", waitFor(paid::isFinishing, 15000));
        // getNextStartedActivity removes the recorded intent as it reads it, so it is read once,
        // after the screen has finished.
        Intent receipt = shadowOf(paid).getNextStartedActivity();
        assertEquals(StoreReceiptsDetailActivity.class.getName(), receipt.getComponent().getClassName());
    }
}
