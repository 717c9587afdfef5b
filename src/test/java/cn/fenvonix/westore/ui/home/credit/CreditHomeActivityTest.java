/*
 * Opens the credit home from a bare host activity and polls its decor view until the credit page's
 * goods render. The member's integral is read from the modules group adapter's score, so it is
 * compared as a double. That score is 500 for the seeded member, 0 for a guest, and 0 when the
 * account holds -5. The last test edits the integral_accounts row and restores it in a finally
 * block, so later tests start from 500 again.
 */
package cn.fenvonix.westore.ui.home.credit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import cn.fenvonix.westore.SignedInShopTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The credit home (opened from the credit payment result) shows the server's credit page (position APP_JF) and the
 * signed-in member's integral.
 */
@RunWith(RobolectricTestRunner.class)
public class CreditHomeActivityTest extends SignedInShopTest {

    @Test
    public void showsTheCreditPageAndTheMembersIntegral() throws Exception {
        signIn();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CreditHomeActivity.start(from);
        final CreditHomeActivity home = (CreditHomeActivity) follow(from);

        final View root = home.getWindow().getDecorView();
        assertTrue("the page's goods are shown", waitFor(() -> visibleTexts(root).contains("积分兑换雨伞"), 15000));
        assertTrue(visibleTexts(root).contains("积分兑换保温杯"));
        // Points prices are matched as plain numbers, 1200 and 800, taken from the goods of the
        // page.
        assertTrue("each shows its points price", visibleTexts(root).contains("1200") && visibleTexts(root).contains("800"));
        // The score comes from its own integral request, not with the page, so it is polled even
        // after the goods show.
        assertTrue("the integral is read", waitFor(() -> home.modulesGroup.getAdatper().score == 500.0, 15000));
        home.finish();
    }

    /** A guest sees the same page (asked without a token); the integral the server has none of stays 0. */
    @Test
    public void aGuestSeesTheCreditPage() throws Exception {
        // No signIn here, so the page is requested without a member token.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CreditHomeActivity.start(from);
        final CreditHomeActivity home = (CreditHomeActivity) follow(from);
        final View root = home.getWindow().getDecorView();
        assertTrue(visibleTexts(root).toString(), waitFor(() -> visibleTexts(root).contains("积分兑换雨伞"), 15000));
        assertTrue(server.calls().contains("/page/info"));
        assertTrue("its title", visibleTexts(root).contains("积分商城"));
        // With no token there is no integral to read, and the adapter's score stays at its initial
        // 0.
        assertEquals(0.0, home.modulesGroup.getAdatper().score, 0.0);
        home.finish();
    }

    @Test
    public void aNegativeIntegralShowsAsZero() throws Exception {
        signIn();
        server.table("integral_accounts").get(0).getAsJsonObject().addProperty("integral", -5);
        try {
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            CreditHomeActivity.start(from);
            final CreditHomeActivity home = (CreditHomeActivity) follow(from);
            final View root = home.getWindow().getDecorView();
            assertTrue(waitFor(() -> visibleTexts(root).contains("积分兑换雨伞"), 15000));
            assertTrue(server.calls().contains("/integral/card_integral"));
            // The integral request has been sent, but its answer may not be applied yet. Waiting
            // 500 ms lets a late update to -5 reach the adapter before the zero check.
            idle(500);
            assertEquals(0.0, home.modulesGroup.getAdatper().score, 0.0);
        } finally {
            // Restores the seeded 500 even when an assertion fails, so later tests read the usual
            // integral.
            server.table("integral_accounts").get(0).getAsJsonObject().addProperty("integral", 500);
        }
    }
}
