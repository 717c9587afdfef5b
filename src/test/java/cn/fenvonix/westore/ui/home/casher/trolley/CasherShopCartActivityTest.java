/*
 * Drives the self-checkout cart end to end on the test server: a code typed into ScanActivity,
 * count changes, choosing a bag, clearing the cart, switching mall after a location broadcast, and
 * submitting through ACasherSubmitOrder. Server state lives in the casher_lines and casher_units
 * tables, which are emptied before each test and filled by inCart as a scan would fill them. The
 * setup and lookup helpers are public static, so other tests can build and inspect the same cart.
 * Several steps wait on CartPresenter.isRequest, because the cart drops a change asked while
 * another is still unanswered.
 */
package cn.fenvonix.westore.ui.home.casher.trolley;

import cn.fenvonix.westore.ui.home.casher.trolley.presenter.CartPresenter;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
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
import cn.fenvonix.westore.ui.home.casher.trolley.fragment.GoodsNumberEditDialogFragment;
import cn.fenvonix.westore.ui.home.casher.trolley.fragment.SelectBagDialogFragment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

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
        // Runs before each test, so every test starts signed in at mall 1001 with an empty server
        // cart.
        atTheMall();
    }

    /** The member signed in, at mall 1001, with an empty self-checkout cart. */
    public static void atTheMall() {
        signIn();
        UserPreference preference = new UserPreference(RuntimeEnvironment.getApplication());
        // Mall 1001 and its name are stored as the home mall, matching the mall passed to
        // CasherShopCartActivity.start.
        preference.putString(UserPreference.HOME_MALL_ID_KEY, "1001");
        preference.putString(UserPreference.HOME_MALL_NAME_KEY, "示例广场");
        preference.commit();
        // Units are cleared before lines, each by removing index 0 until none remain.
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
        // Waiting for /cart/list means the cart has asked for its contents before the scanner is
        // opened.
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
        // A code the mall sells opens scanResultDialog; its done button confirms the add.
        assertTrue("the goods found", waitFor(() -> scan.scanResultDialog != null && scan.scanResultDialog.isShowing(), 10000));
        scan.scanResultDialog.findViewById(R.id.bt_done).performClick();

        // A single unit row for the member and barcode is the server-side sign that the add went
        // through.
        assertTrue("the goods reach the cart", waitFor(() -> server.table("casher_units").size() == 1, 10000));
        JsonObject unit = server.table("casher_units").get(0).getAsJsonObject();
        assertEquals("6901001", unit.get("barcode").getAsString());
        assertEquals("1001", unit.get("member_id").getAsString());
        // The badge shows the cart's count, which is 1 after one piece.
        assertTrue(waitFor(() -> "1".equals(((TextView) scan.findViewById(R.id.tv_cart_badge)).getText().toString()), 5000));
    }

    @Test
    public void aCodeTheMallDoesNotSellAddsNothing() throws Exception {
        final ScanActivity scan = openScanner();
        ((EditText) scan.findViewById(R.id.et_barcode)).setText("123");
        scan.findViewById(R.id.bt_find_goods).performClick();
        // Either a toast text or a toast object counts as the answer.
        assertTrue(waitFor(() -> ShadowToast.getTextOfLatestToast() != null || ShadowToast.getLatestToast() != null, 10000));
        // The idle gives any late dialog time to appear before the check that none did.
        idle(300);
        assertTrue(scan.scanResultDialog == null);
        assertEquals(0, server.table("casher_units").size());
    }

    /** Puts goods of the mall's catalogue into the member's cart, as a scan does. */
    public static void inCart(String barcode, int num) {
        // Each catalogue row with the barcode is copied into casher_lines for member 1001, with a
        // unit row holding the count and the row's sale price, market price and discount. amount
        // is the sale_price as it is, not multiplied by num, and a barcode missing from
        // casher_goods adds nothing.
        for (JsonElement goods : server.table("casher_goods")) {
            JsonObject row = goods.getAsJsonObject();
            if (barcode.equals(row.get("barcode").getAsString())) {
                // A copy, so adding member_id leaves the catalogue row unchanged.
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

    public static long unitsOf(String barcode) {
        // Sums num over every unit row of the barcode, so two rows of 1 read as 2; the result is
        // zero when there are none.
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
        final Activity cart = openCart("鲜榨橙汁");
        final View root = cart.getWindow().getDecorView();
        final CasherShopCartFragment shown = cartOf(cart);
        final CartPresenter presenter = (CartPresenter) shown.cartPresenter;

        // The plus button of the only row adds one piece, so the server count must reach 2.
        cart.findViewById(R.id.trolley_goods_num_add).performClick();
        assertTrue("one more", waitFor(() -> unitsOf("6901001") == 2, 10000));
        assertTrue(waitFor(() -> visibleTexts(root).contains("2"), 5000));
        // the cart drops a change asked while another one is on its way: the next one waits for its answer
        assertTrue("the change is answered", waitFor(() -> !presenter.isRequest, 10000));

        cart.findViewById(R.id.trolley_buy_bu).performClick();   // no bag yet: the bag picker
        idle(300);
        // The bag picker is found by its fragment tag, and its adapter must list three bags.
        SelectBagDialogFragment bags = (SelectBagDialogFragment) ((FragmentActivity) cart).getSupportFragmentManager()
                .findFragmentByTag("mSelectBagDialogFragment");
        assertEquals(3, bags.adapter.getItemCount());
        // Confirming straight away must leave one unit of BAG-S on the server and a bag with a
        // positive count in bagItems.
        bags.confirmView.performClick();
        assertTrue("the bag is taken", waitFor(() -> unitsOf("BAG-S") == 1, 10000));
        assertTrue("the cart shows the bag", waitFor(() -> shown.bagItems.stream().anyMatch(bag -> bag.getNum() > 0), 10000));

        // With a bag chosen, the buy button goes on to the order. The start comes only after
        // coupons and points are known, so it is polled with peekNextStartedActivity, which leaves
        // the intent in place for follow.
        cart.findViewById(R.id.trolley_buy_bu).performClick();
        assertTrue("the order opens once the coupons and points are known",
                waitFor(() -> shadowOf(cart).peekNextStartedActivity() != null, 10000));
        Activity submit = follow(cart);
        assertEquals(ACasherSubmitOrder.class, submit.getClass());
        final View order = submit.getWindow().getDecorView();
        assertTrue(visibleTexts(order).toString(), waitFor(() -> visibleTexts(order).contains("鲜榨橙汁"), 5000));
    }

    /** Opens the cart of mall 1001 as the home screen does, once it shows the given goods. */
    public static Activity openCart(String shows) throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CasherShopCartActivity.start(from, "1001", "示例广场");
        Activity cart = follow(from);
        final View root = cart.getWindow().getDecorView();
        assertTrue(visibleTexts(root).toString(), waitFor(() -> visibleTexts(root).contains(shows), 10000));
        // Waits out that refresh as well.
        idle(700);   // the filled list pulls itself fresh once, half a second on; a tap meanwhile is dropped
        // Waits for that refresh's request to be answered too, so the caller's first tap is not
        // dropped.
        assertTrue(waitFor(() -> !((CartPresenter) cartOf(cart).cartPresenter).isRequest, 10000));
        return cart;
    }

    public static CasherShopCartFragment cartOf(Activity cart) {
        // Keeps the last CasherShopCartFragment among the support fragments, or null when there is
        // none.
        CasherShopCartFragment shop = null;
        for (Fragment fragment : ((FragmentActivity) cart).getSupportFragmentManager().getFragments()) {
            shop = fragment instanceof CasherShopCartFragment ? (CasherShopCartFragment) fragment : shop;
        }
        return shop;
    }

    /** The cart row that shows the goods of this name. */
    public static View rowOf(Activity cart, String name) {
        View row = find(cart.getWindow().getDecorView(), name);
        // Climbs from the view showing the name to the first ancestor that holds the minus button,
        // which is the row; the climb expects the name to sit inside a row.
        while (row.findViewById(R.id.trolley_goods_num_de) == null) {
            row = (View) row.getParent();
        }
        return row;
    }

    @Test
    public void theAmountsFollowTheCountInTheCartAndTheOrder() throws Exception {
        inCart("6901001", 1);
        inCart("6901002", 1);
        final Activity cart = openCart("鲜榨橙汁");
        final CasherShopCartFragment shown = cartOf(cart);
        assertTrue(shown.buyButton.getText().toString().endsWith("(2)"));   // the count of the cart on the pay button

        final CartPresenter presenter = (CartPresenter) shown.cartPresenter;
        rowOf(cart, "鲜榨橙汁").findViewById(R.id.trolley_goods_num_edit).performClick();   // the count typed: 2
        idle(100);
        // The count editor is the fragment tagged goodsNumberEdit; its plus and then ok raise the
        // count from 1 to 2.
        GoodsNumberEditDialogFragment editor = (GoodsNumberEditDialogFragment) ((FragmentActivity) cart)
                .getSupportFragmentManager().findFragmentByTag("goodsNumberEdit");
        editor.addButton.performClick();
        editor.okButton.performClick();
        assertTrue("two in the cart", waitFor(() -> unitsOf("6901001") == 2, 10000));
        // The expected total is 2 × 18.25 + 1.5 = 38.0, formatted with trolley_price; the 1.5 is
        // the second goods line.
        String total = String.format(cart.getString(R.string.trolley_price), 2 * 18.25 + 1.5);
        assertTrue(shown.totalView.getText().toString(), waitFor(() -> total.equals(shown.totalView.getText().toString()), 5000));
        // Three pieces in all now: two plus one.
        assertTrue(shown.buyButton.getText().toString().endsWith("(3)"));
        assertTrue(waitFor(() -> !presenter.isRequest, 10000));   // the answered change lets the next one through

        // quick_orders is counted first, so the new order can be read at that index.
        int orders = server.table("quick_orders").size();
        cart.findViewById(R.id.trolley_buy_bu).performClick();   // a bag, then the order
        idle(300);
        ((SelectBagDialogFragment) ((FragmentActivity) cart).getSupportFragmentManager()
                .findFragmentByTag("mSelectBagDialogFragment")).confirmView.performClick();
        assertTrue(waitFor(() -> shown.bagItems.stream().anyMatch(bag -> bag.getNum() > 0), 10000));
        cart.findViewById(R.id.trolley_buy_bu).performClick();
        assertTrue(waitFor(() -> shadowOf(cart).peekNextStartedActivity() != null, 10000));
        Activity submit = follow(cart);
        // The idle lets the order screen load before its submit is tapped.
        idle(500);
        submit.findViewById(R.id.ll_casher_submit).performClick();
        assertTrue("the order is made", waitFor(() -> server.table("quick_orders").size() == orders + 1, 10000));
        JsonObject order = server.table("quick_orders").get(orders).getAsJsonObject();
        assertEquals(2 * 18.25 + 1.5 + 0.2, order.get("total_pay_amount").getAsDouble(), 0.001);   // with the small bag
    }

    @Test
    public void clearEmptiesTheCart() throws Exception {
        inCart("6901001", 1);
        inCart("6901002", 1);
        final Activity cart = openCart("天然矿泉水");
        final View root = cart.getWindow().getDecorView();
        final CasherShopCartFragment shown = cartOf(cart);

        // The clear button asks first through mThDialog, whose text must be casher_clear_tip.
        shown.clearView.performClick();
        idle(100);
        assertTrue(shown.mThDialog.isShowing());
        assertEquals(cart.getString(R.string.casher_clear_tip),
                ((TextView) shown.mThDialog.findViewById(R.id.dialog_common_content)).getText().toString());
        // Confirming must call /cart/clear and empty both server tables; the rows then leave the
        // screen and the dialog closes.
        shown.mThDialog.findViewById(R.id.dialog_btn_ok).performClick();
        assertTrue("the cart is cleared", waitFor(() -> server.calls().contains("/cart/clear")
                && server.table("casher_units").size() == 0 && server.table("casher_lines").size() == 0, 10000));
        assertTrue(visibleTexts(root).toString(), waitFor(() -> !visibleTexts(root).contains("天然矿泉水")
                && !visibleTexts(root).contains("鲜榨橙汁"), 5000));
        assertTrue(!shown.mThDialog.isShowing());
    }

    /** The position found is at another mall: "switch" takes that mall and shows its cart. */
    @Test
    public void switchingToTheLocatedMallShowsItsCart() throws Exception {
        inCart("6901001", 1);
        final Activity cart = openCart("鲜榨橙汁");
        final View root = cart.getWindow().getDecorView();
        final CasherShopCartFragment shown = cartOf(cart);
        final CartPresenter presenter = (CartPresenter) shown.cartPresenter;
        // A position box for mall 2002, spanning longitude 120.1 to 120.3 and latitude 30.2 to
        // 30.4, at distance 300.
        server.table("mall_positions").add(JsonParser.parseString("{\"mall_id\":\"2002\",\"distance\":300,"
                + "\"lng_min\":120.1,\"lng_max\":120.3,\"lat_min\":30.2,\"lat_max\":30.4}"));

        // Calls are counted here so that only requests made after the broadcast are checked.
        int calls = server.calls().size();
        // The point 120.2, 30.3 lies inside that box, which is what makes the cart offer mall
        // 2002.
        cart.sendBroadcast(new Intent("action_location").putExtra("longitude", "120.2").putExtra("latitude", "30.3"));
        assertTrue("the switch is asked", waitFor(() -> shown.switchMallDialog != null
                && shown.switchMallDialog.switchButton != null, 10000));
        shown.switchMallDialog.switchButton.performClick();

        // The switch must reload through /cart/list, and the wait also needs the presenter to be
        // idle.
        assertTrue("the located mall's cart is loaded", waitFor(() -> callsSince(calls).contains("/cart/list")
                && !presenter.isRequest, 10000));
        // The fragment's mall, its title and the stored home mall must all move to 2002; the name
        // shown is not set by this test.
        assertEquals("2002", shown.mallId);
        assertEquals("滨江广场", shown.titlebar_title.getText().toString());
        assertEquals("2002", new UserPreference(cart).getString(UserPreference.HOME_MALL_ID_KEY, ""));
        // Mall 2002's cart does not hold the goods added to mall 1001's cart.
        assertTrue(visibleTexts(root).toString(), waitFor(() -> !visibleTexts(root).contains("鲜榨橙汁"), 5000));
    }
}
