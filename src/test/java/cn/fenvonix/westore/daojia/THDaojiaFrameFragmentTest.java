/*
 * Tests the delivery cart panel through a real SendHomeActivity running against the test server.
 * open() is the shared entry point, also used by the other daojia tests together with
 * quantityOnTheServer: it signs in, saves store S001 as the member's choice and builds the page
 * from the intent SendHomeActivity.start produces. Each test waits for the cart to load, then acts
 * through clicks, key events, an activity result or the shared trolley manager. Each test tears
 * the page down with pause, stop and destroy.
 */
package cn.fenvonix.westore.daojia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;
import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.common.utils.TrolleyNumManager;
import cn.fenvonix.westore.ui.home.sendhome.SendHomeActivity;
import cn.fenvonix.westore.ui.mine.order.ordercheck.OrderCheckActivity;

import com.google.gson.JsonElement;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The delivery cart panel of the delivery page (SendHomeActivity, a THDaojiaFrameActivity): on its first open and back
 * on the page it loads the member's cart of the page's store, counts and prices what is checked and settles it.
 */
@RunWith(RobolectricTestRunner.class)
public class THDaojiaFrameFragmentTest extends SignedInShopTest {

    /**
     * Set by each test from open(); each test destroys it itself.
     */
    private ActivityController<SendHomeActivity> page;

    /** The delivery page of store S001, as the member chose it before, on its first open. */
    static ActivityController<SendHomeActivity> open() throws Exception {
        // The merchant preferences are saved before the page is built, so the page opens already
        // on store S001.
        UserPreference user = signIn();
        user.saveString("user_select_merchant_code", "S001");
        user.saveString("user_select_merchant_id", "S001");
        user.saveString("user_select_merchant", "测试门店");
        user.saveString("user_select_address", "示例路1号");
        // A throwaway activity lets SendHomeActivity.start run as it would in the app. The intent
        // it starts is taken back from the shadow and used to build the page, so any extras added
        // by start reach the page.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        SendHomeActivity.start(from);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // setup() runs create, start and resume and makes the page visible. The caller owns the
        // returned controller and must destroy it.
        return Robolectric.buildActivity(SendHomeActivity.class, intent).setup();
    }

    @Test
    public void showsTheStoresCartAndSettlesWhatIsChecked() throws Exception {
        page = open();
        SendHomeActivity home = page.get();
        View root = home.getWindow().getDecorView();
        assertTrue(visibleTexts(root).toString(), waitFor(() -> visibleTexts(root).contains("有机鲜橙"), 10000));
        // The loaded goods come checked: 2 oranges at 12.50 and one box of eggs at 15.80.
        assertTrue(visibleTexts(root).toString(), visibleTexts(root).containsAll(Arrays.asList("合计：¥40.80", "3")));
        assertEquals(3, home.daojiaFrameFragment.cartAdapter.getItemCount());

        home.findViewById(R.id.cb_daojia_select_all).performClick();
        // With nothing checked, the total is 0.00, the count is 0 and checkout is disabled.
        assertTrue(visibleTexts(root).toString(), visibleTexts(root).containsAll(Arrays.asList("合计：¥0.00", "0")));
        assertFalse(home.findViewById(R.id.btn_daojia_checkout).isEnabled());

        home.findViewById(R.id.cb_daojia_select_all).performClick();
        // One row unchecked: the oranges leave the total, the select-all box clears.
        RecyclerView rows = home.findViewById(R.id.rv_daojia_cart);
        // Lets the list lay out its rows after the select-all change.
        // findViewHolderForAdapterPosition returns null for a row that is not laid out.
        idle(200);
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rb_check).performClick();
        // Unchecking the oranges takes 2 × 12.50 = 25.00 off 40.80, leaving 15.80 and a count of
        // 1.
        assertTrue(visibleTexts(root).toString(), visibleTexts(root).containsAll(Arrays.asList("合计：¥15.80", "1")));
        assertFalse(((CompoundButton) home.findViewById(R.id.cb_daojia_select_all)).isChecked());

        home.findViewById(R.id.btn_daojia_checkout).performClick();
        // Checkout hands over only the checked rows: one entry in the Vector extra, along with the
        // page's store code S001.
        Intent order = shadowOf(home).getNextStartedActivity();
        assertEquals(OrderCheckActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("S001", order.getStringExtra(OrderCheckActivity.EXTRA_HT_STORE_CODE));
        assertEquals(2, order.getIntExtra(OrderCheckActivity.EXTRA_FROM_TYPE, 0));
        assertEquals(1, ((java.util.Vector<?>) order.getSerializableExtra(OrderCheckActivity.EXTRA_DATA)).size());
        page.pause().stop().destroy();
    }

    @Test
    public void theBarOpensThePanelAndBackClosesItWithoutLeaving() throws Exception {
        page = open();
        SendHomeActivity home = page.get();
        home.findViewById(R.id.ll_daojia_cart_bar).performClick();
        assertTrue(home.daojiaFrameFragment.isOpen());
        // onKeyDown returns true because closing the panel consumed the back key, and the activity
        // is not finishing.
        assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(home.daojiaFrameFragment.isOpen());
        assertFalse(home.isFinishing());
        page.pause().stop().destroy();
    }

    @Test
    public void anotherStoreChosenFlushesThatStoresCartAndEmptiesThePanel() throws Exception {
        page = open();
        SendHomeActivity home = page.get();
        View root = home.getWindow().getDecorView();
        assertTrue(waitFor(() -> visibleTexts(root).contains("有机鲜橙"), 10000));
        // Another store is saved as the chosen one and the address-pick result is delivered, which
        // is how the page learns of the change.
        UserPreference user = new UserPreference(home);
        user.saveString("user_select_merchant_code", "1001");
        user.saveString("user_select_merchant_id", "1001");
        user.saveString("user_select_merchant", "示例广场");
        home.onActivityResult(SendHomeActivity.REQUEST_CODE_SELECT_ADDRESS, Activity.RESULT_OK, new Intent());
        // Checked at once, without waiting: the old rows are gone as soon as the result has been
        // handled.
        assertFalse(visibleTexts(root).contains("有机鲜橙"));
        // The row keyed 8811_SK1 leaves the server's carts while the S001 row 8851_S8851-1 stays,
        // so only one store's cart is flushed.
        assertTrue(waitFor(() -> !server.table("carts").toString().contains("8811_SK1"), 10000));
        assertTrue("the chosen store's cart only", server.table("carts").toString().contains("8851_S8851-1"));
        assertTrue(visibleTexts(root).toString(), waitFor(() -> visibleTexts(root).contains(home.getString(R.string.trolley_none_goods)), 10000));
        page.pause().stop().destroy();
    }

    @Test
    public void aChangedCartCountReloadsThePanelUntilThePageIsDestroyed() throws Exception {
        page = open();   // the delivery page turns the shared trolley on as it is created
        SendHomeActivity home = page.get();
        View root = home.getWindow().getDecorView();
        assertTrue(waitFor(() -> visibleTexts(root).contains("有机鲜橙"), 10000));
        // Lets the first loads finish, so the call count taken next covers only calls caused by
        // the notification.
        idle(500);
        int before = server.calls().size();
        // Sends a count that differs from the server's stored cart count. The wait then requires a
        // new /cart/list call after the recorded point.
        TrolleyNumManager.getInstance().notifyTrolleyNumChanged(0, ApiEndpoints.CounterState.storeCartCount + 2);
        assertTrue(callsSince(before).toString(), waitFor(() -> callsSince(before).contains("/cart/list"), 10000));
        // The listener is read before destroy, so the check afterwards looks for the same instance
        // the page registered.
        TrolleyNumManager.TrolleyNumListener listener = home.trolleyNumListener;
        page.pause().stop().destroy();
        assertFalse(TrolleyNumManager.getInstance().listeners.contains(listener));
    }

    /**
     * Returns the quantity of the first row in the server's carts table with the given goods id.
     * It returns -1 when no row matches; that never equals a wanted quantity, so a waitFor on it
     * keeps polling.
     */
    static long quantityOnTheServer(long goodsId) {
        for (JsonElement row : server.table("carts")) {
            if (row.getAsJsonObject().get("goods_id").getAsLong() == goodsId) {
                return row.getAsJsonObject().get("quantity").getAsLong();
            }
        }
        return -1;
    }
}
