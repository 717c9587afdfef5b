/*
 * Opens the exchange records screen as a signed-in user, from a bare host activity. It checks that
 * the screen shows a server record's title, its exchange-date line and the credit that exchange
 * cost.
 */
package cn.fenvonix.westore.ui.credit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import cn.fenvonix.westore.SignedInShopTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The signed-in user's credit exchanges come from the server with the credit each cost. */
@RunWith(RobolectricTestRunner.class)
public class CreditRecordActivityTest extends SignedInShopTest {

    @Test
    public void listsTheUsersExchangesFromTheServer() throws Exception {
        signIn();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CreditRecordActivity.start(from);
        Activity records = follow(from);
        assertEquals(CreditRecordActivity.class, records.getClass());

        final View root = records.getWindow().getDecorView();
        // The wait covers the server's reply; the date and the cost are then checked right after
        // it, without another wait.
        assertTrue(waitFor(() -> visibleTexts(root).contains("积分换的咖啡券"), 10000));
        assertTrue(visibleTexts(root).contains("兑换日期：2026-12-01"));
        assertTrue(visibleTexts(root).contains("500"));
    }
}
