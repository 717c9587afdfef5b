/*
 * Drives CartRemoteProvider's add, update and remove calls against the test server for member 1001
 * at mall 1001. One ResultListener writes each answer's status and id into a shared two-slot
 * array. The answers arrive asynchronously, so a test resets the status slot to Long.MIN_VALUE
 * before a call, and answered waits for the listener to overwrite it. Before each test the
 * casher_lines and casher_units tables are emptied, so counts start at zero.
 */
package cn.fenvonix.westore.ui.home.casher.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.fenvonix.westore.SignedInShopTest;
import cn.fenvonix.westore.common.prefs.UserPreference;

import com.google.gson.JsonElement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The member's self-checkout cart on the server, as the scanner reaches it: a scanned goods is added, its count set,
 * and it is removed; an unknown barcode is told as a failure.
 */
@RunWith(RobolectricTestRunner.class)
public class CartRemoteProviderTest extends SignedInShopTest {

    /**
     * Slot 0 holds the last status and slot 1 the last id; Long.MIN_VALUE in slot 0 marks that no
     * answer has come yet.
     */
    private final long[] result = {Long.MIN_VALUE, 0};

    private final ResultListener listener = (status, id) -> {
        result[0] = status;
        result[1] = id;
    };

    @Before
    public void atTheMall() {
        signIn();
        UserPreference preference = new UserPreference(RuntimeEnvironment.getApplication());
        preference.putString(UserPreference.HOME_MALL_ID_KEY, "1001");
        preference.commit();
        // Removing index 0 until nothing is left empties each table in place.
        while (server.table("casher_lines").size() > 0) {
            server.table("casher_lines").remove(0);
        }
        while (server.table("casher_units").size() > 0) {
            server.table("casher_units").remove(0);
        }
    }

    private boolean answered() throws InterruptedException {
        return waitFor(() -> result[0] != Long.MIN_VALUE, 10000);
    }

    /**
     * Sums every unit row for the barcode, so rows of 1 and 2 read as 3; the result is zero when
     * there are none.
     */
    private static long units(String barcode) {
        long sum = 0;
        for (JsonElement unit : server.table("casher_units")) {
            if (barcode.equals(unit.getAsJsonObject().get("barcode").getAsString())) {
                sum += unit.getAsJsonObject().get("num").getAsLong();
            }
        }
        return sum;
    }

    private static Cart scanned(String barcode, long count) {
        // The id is the mall id followed by the barcode, so mall 1001 and barcode 6901001 give
        // "10016901001".
        Cart cart = new Cart("1001" + barcode);
        cart.setMall_id("1001");
        cart.setBarcode(barcode);
        cart.setNum(count);
        return cart;
    }

    @Test
    public void addsSetsTheCountAndRemoves() throws Exception {
        CartRemoteProvider provider = new CartRemoteProvider();
        provider.addItem("1001", "示例广场", scanned("6901001", 1), listener);
        assertTrue(answered());
        assertEquals(CasherCartManager.RESULT_OK, result[0]);
        assertEquals("the cart's count", 1, result[1]);

        // Reset before each call, so answered waits for this call's answer rather than passing on
        // the previous one.
        result[0] = Long.MIN_VALUE;
        // updateItem also returns a status at once; the listener's status arrives later and is
        // checked separately.
        assertEquals(CasherCartManager.RESULT_OK, provider.updateItem("1001", "6901001", scanned("6901001", 3), listener));
        assertTrue(answered());
        assertEquals(CasherCartManager.RESULT_OK, result[0]);
        assertEquals(3, units("6901001"));

        result[0] = Long.MIN_VALUE;
        provider.removeItem("6901001", listener);
        assertTrue(answered());
        assertEquals(CasherCartManager.RESULT_OK, result[0]);
        assertEquals(0, server.table("casher_lines").size());
        assertFalse("nothing is known without asking", provider.exists("6901001"));
    }

    @Test
    public void anUnknownBarcodeIsAFailure() throws Exception {
        // The server does not know this barcode, so the add must be reported as RESULT_ERROR and
        // must write no unit row.
        new CartRemoteProvider().addItem("1001", "示例广场", scanned("0000000", 1), listener);
        assertTrue(answered());
        assertEquals(CasherCartManager.RESULT_ERROR, result[0]);
        assertEquals(0, server.table("casher_units").size());
    }
}
