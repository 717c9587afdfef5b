/*
 * Empties the store cart of eggs (8852), then adds a cancelled store order 9004 of eggs. It opens
 * the all-orders list and taps 再次购买, then builds the SendHomeActivity the finishing list started.
 * There it checks the cart total and deletes the checked goods through the confirm dialog. Success
 * means the server's carts table no longer holds either the 8851 row or the re-added 8852 row.
 */
package cn.fenvonix.westore.ui.mine.order.list;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;
import cn.fenvonix.westore.ui.home.sendhome.SendHomeActivity;
import cn.fenvonix.westore.ui.mine.order.OrderScreens;

import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Goods a store order's buy again puts into the store's cart anew are deleted from it by the delivery cart's delete. */
@RunWith(RobolectricTestRunner.class)
public class BuyAgainDeleteTest extends SignedInShopTest {

    @Test
    public void goodsBoughtAgainAreDeletedFromTheStoresCart() throws Exception {
        // Break ends the loop right after the removal, so the iterator is never advanced over the
        // changed table.
        for (JsonElement row : server.table("carts")) {
            if (row.getAsJsonObject().get("goods_id").getAsLong() == 8852) {
                server.table("carts").remove(row);   // no eggs in the cart: buy again adds their row
                break;
            }
        }
        // Order 9004 gets status 5, the text 已取消 and type store, with one eggs goods; openList(0,
        // -1000) then shows it in the all-orders list.
        OrderScreens.addOrder(server, 9004, 5, "已取消", "store", "{\"goods_id\":8852,\"product_name\":\"安心鸡蛋\",\"sku_code\":\"S8852-1\"}");
        Activity orders = OrderListActivityNewTest.openList(0, -1000);
        View root = orders.getWindow().getDecorView();
        assertTrue(OrderScreens.waitFor(() -> visibleTexts(root).contains("再次购买"), 10000));
        OrderScreens.quiet(root);
        find(root, "再次购买").performClick();
        // Buy again finishes the list, and the page it started is read from the shadow below.
        assertTrue(OrderScreens.waitFor(orders::isFinishing, 10000));
        // the order's three boxes of eggs (15.80) beside the cart's two oranges (12.50)
        ActivityController<SendHomeActivity> page = Robolectric.buildActivity(SendHomeActivity.class,
                shadowOf(orders).getNextStartedActivity()).setup();
        SendHomeActivity home = page.get();
        View cart = home.getWindow().getDecorView();
        // 3 × 15.80 + 2 × 12.50 = 47.40 + 25.00 = 72.40; the message prints the visible texts if
        // the total never matches.
        assertTrue(visibleTexts(cart).toString(), waitFor(() -> visibleTexts(cart).contains("合计：¥72.40"), 10000));

        home.findViewById(R.id.tv_daojia_cart_delete).performClick();   // the loaded goods come checked
        // The cart fragment's confirm dialog must be accepted before the delete request is made.
        home.daojiaFrameFragment.dialog.okButton.performClick();
        // Waits until the 8851_S8851-1 row leaves the server's carts. By then the eggs row must
        // also be gone, which the next line checks with the table as its message.
        assertTrue(waitFor(() -> !server.table("carts").toString().contains("8851_S8851-1"), 10000));
        assertFalse(server.table("carts").toString(), server.table("carts").toString().contains("8852"));
        // Takes the page through pause, stop and destroy so its lifecycle ends within this test.
        page.pause().stop().destroy();
    }
}
