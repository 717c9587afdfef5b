package cn.fenvonix.westore.ui.home.casher.trolley;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.ui.home.casher.ScanActivity;
import cn.fenvonix.westore.ui.home.casher.order.ACasherSubmitOrder;
import cn.fenvonix.westore.ui.home.casher.trolley.fragment.CasherShopCartFragment;
import cn.fenvonix.westore.ui.home.casher.trolley.fragment.SelectBagDialogFragment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Self-checkout: a code typed on the scanner puts the goods into the member's cart of the mall; in the cart counts
 * change, a bag is chosen and the cart goes to the order screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CasherShopCartActivityTest extends SignedInShopTest {

    @Before
    public void signedInAtTheMall() {
        signIn();
        UserPreference preference = new UserPreference(RuntimeEnvironment.getApplication());
        preference.putString(UserPreference.HOME_MALL_ID_KEY, "1001");
        preference.putString(UserPreference.HOME_MALL_NAME_KEY, "示例广场");
        preference.commit();
        for (String table : new String[]{"casher_units", "casher_lines"}) {
            while (server.table(table).size() > 0) {
                server.table(table).remove(0);
            }
        }
    }

    private static ScanActivity openScanner() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CasherShopCartActivity.start(from, "1001", "示例广场");
        Activity cart = follow(from);
        assertTrue(waitFor(() -> server.calls().contains("/cart/list"), 10000));
        cart.findViewById(R.id.vg_scan).performClick();
        ScanActivity scan = (ScanActivity) follow(cart);
        scan.onWindowFocusChanged(true);   // as Android tells a screen whose window got the focus
        return scan;
    }

    @Test
    public void aTypedCodePutsTheGoodsIntoTheCart() throws Exception {
        final ScanActivity scan = openScanner();
        ((EditText) scan.findViewById(R.id.et_barcode)).setText("6901001");
        scan.findViewById(R.id.bt_find_goods).performClick();
        assertTrue("the goods found", waitFor(() -> scan.scanResultDialog != null && scan.scanResultDialog.isShowing(), 10000));
        scan.scanResultDialog.findViewById(R.id.bt_done).performClick();

        assertTrue("the goods reach the cart", waitFor(() -> server.table("casher_units").size() == 1, 10000));
        JsonObject unit = server.table("casher_units").get(0).getAsJsonObject();
        assertEquals("6901001", unit.get("barcode").getAsString());
        assertEquals("1001", unit.get("member_id").getAsString());
        assertTrue(waitFor(() -> "1".equals(((TextView) scan.findViewById(R.id.tv_cart_badge)).getText().toString()), 5000));
    }

    @Test
    public void aCodeTheMallDoesNotSellAddsNothing() throws Exception {
        final ScanActivity scan = openScanner();
        ((EditText) scan.findViewById(R.id.et_barcode)).setText("123");
        scan.findViewById(R.id.bt_find_goods).performClick();
        assertTrue(waitFor(() -> ShadowToast.getTextOfLatestToast() != null || ShadowToast.getLatestToast() != null, 10000));
        idle(300);
        assertTrue(scan.scanResultDialog == null);
        assertEquals(0, server.table("casher_units").size());
    }

    /** Puts goods of the mall's catalogue into the member's cart, as a scan does. */
    private static void inCart(String barcode, int num) {
        for (JsonElement goods : server.table("casher_goods")) {
            JsonObject row = goods.getAsJsonObject();
            if (barcode.equals(row.get("barcode").getAsString())) {
                JsonObject line = row.deepCopy();
                line.addProperty("member_id", 1001);
                server.table("casher_lines").add(line);
                JsonObject unit = new JsonObject();
                unit.addProperty("member_id", 1001);
                unit.addProperty("mall_id", "1001");
                unit.addProperty("barcode", barcode);
                unit.addProperty("num", num);
                unit.add("amount", row.get("sale_price"));
                unit.add("market_amount", row.get("market_price"));
                unit.add("discount", row.get("subdiscount"));
                server.table("casher_units").add(unit);
            }
        }
    }

    private static long unitsOf(String barcode) {
        long num = 0;
        for (JsonElement unit : server.table("casher_units")) {
            if (barcode.equals(unit.getAsJsonObject().get("barcode").getAsString())) {
                num += unit.getAsJsonObject().get("num").getAsLong();
            }
        }
        return num;
    }

    @Test
    public void theCartCountsChangesTakesABagAndGoesToTheOrder() throws Exception {
        inCart("6901001", 1);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CasherShopCartActivity.start(from, "1001", "示例广场");
        final Activity cart = follow(from);
        final View root = cart.getWindow().getDecorView();
        assertTrue(visibleTexts(root).toString(), waitFor(() -> visibleTexts(root).contains("鲜榨橙汁"), 10000));

        cart.findViewById(R.id.trolley_goods_num_add).performClick();
        assertTrue("one more", waitFor(() -> unitsOf("6901001") == 2, 10000));
        assertTrue(waitFor(() -> visibleTexts(root).contains("2"), 5000));

        cart.findViewById(R.id.trolley_buy_bu).performClick();   // no bag yet: the bag picker
        idle(300);
        SelectBagDialogFragment bags = (SelectBagDialogFragment) ((FragmentActivity) cart).getSupportFragmentManager()
                .findFragmentByTag("mSelectBagDialogFragment");
        assertEquals(3, bags.adapter.getItemCount());
        bags.confirmView.performClick();
        assertTrue("the bag is taken", waitFor(() -> unitsOf("BAG-S") == 1, 10000));
        CasherShopCartFragment shop = null;
        for (Fragment fragment : ((FragmentActivity) cart).getSupportFragmentManager().getFragments()) {
            shop = fragment instanceof CasherShopCartFragment ? (CasherShopCartFragment) fragment : shop;
        }
        final CasherShopCartFragment shown = shop;
        assertTrue("the cart shows the bag", waitFor(() -> shown.bagItems.stream().anyMatch(bag -> bag.getNum() > 0), 10000));

        cart.findViewById(R.id.trolley_buy_bu).performClick();
        Activity submit = follow(cart);
        assertEquals(ACasherSubmitOrder.class, submit.getClass());
        final View order = submit.getWindow().getDecorView();
        assertTrue(visibleTexts(order).toString(), waitFor(() -> visibleTexts(order).contains("鲜榨橙汁"), 5000));
    }
}
