/*
 * Drives the group-buy screen under Robolectric against the test shop server that the base class
 * provides. `open` launches the screen from a bare host activity and waits until a known price
 * renders. `buy` taps a button and returns the intent the screen then starts; the seckill test
 * reuses it too. The tests cover four things: the listing, the signed-in buy path through to a
 * placed order, the signed-out redirect to login, and pull-to-refresh. Tests that need a user call
 * `signIn` before opening the screen.
 */
package cn.fenvonix.westore.ui.activities;

import static cn.fenvonix.westore.TestSupport.toastText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;
import cn.fenvonix.westore.models.entity.element.TrolleyGoodsEntity;
import cn.fenvonix.westore.ui.mine.UserLoginActivity;
import cn.fenvonix.westore.ui.mine.order.ordercheck.OrderCheckActivity;
import cn.fenvonix.westore.ui.mine.order.trolley.CheckoutFlowTest;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The group-buy screen lists the goods the server serves, with sale and market price; a row's buy button loads the
 * goods and goes on to the order check with its first SKU, which shows and orders those goods, or to the login when
 * signed out.
 */
@RunWith(RobolectricTestRunner.class)
public class GrouponActivityTest extends SignedInShopTest {

    /**
     * `follow(from)` gives the screen that `GrouponActivity.start` launched from the host. The
     * assertion fails the test if "88.00" does not appear within 10000 ms, so every caller starts
     * with the list loaded.
     */
    private static Activity open() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        GrouponActivity.start(from);
        Activity groupon = follow(from);
        final View root = groupon.getWindow().getDecorView();
        assertTrue(waitFor(() -> visibleTexts(root).contains("88.00"), 10000));
        return groupon;
    }

    /** Taps the buy button of the first goods row and gives the screen the buy flow opens. */
    static Intent buy(Activity list, int button) throws Exception {
        // `findViewById` returns the first view in the hierarchy with this id, which is the first
        // goods row's button.
        list.findViewById(button).performClick();
        // The start can come after a network round trip, so this polls `peekNextStartedActivity`,
        // which leaves the intent queued. `getNextStartedActivity` then takes it off the queue.
        assertTrue(waitFor(() -> shadowOf(list).peekNextStartedActivity() != null, 10000));
        return shadowOf(list).getNextStartedActivity();
    }

    @Test
    public void listsTheGrouponGoodsFromTheServer() throws Exception {
        Activity groupon = open();
        assertEquals(GrouponActivity.class, groupon.getClass());
        // "128.00" is the market price shown beside the "88.00" sale price that `open` waited for.
        assertTrue(visibleTexts(groupon.getWindow().getDecorView()).contains("128.00"));
    }

    @Test
    public void buyNowGoesToTheOrderCheckWithTheGoodsSku() throws Exception {
        // Signing in first makes the buy lead to the order check rather than to the login.
        signIn();
        Intent check = buy(open(), R.id.groupon_now);
        assertEquals(OrderCheckActivity.class.getName(), check.getComponent().getClassName());
        // The extra carries a list of goods. Only its first entry is checked: goods 601, SKU
        // PT601, quantity 1.
        @SuppressWarnings("unchecked")
        TrolleyGoodsEntity goods = ((List<TrolleyGoodsEntity>) check.getSerializableExtra(OrderCheckActivity.EXTRA_DATA)).get(0);
        assertEquals(601L, goods.getGoods_id());
        assertEquals("PT601", goods.getSelected_sku_code());
        assertEquals(1L, goods.getQuantity());

        // Robolectric records started activities but does not launch them, so the order check is
        // built here from the captured intent.
        Activity order = Robolectric.buildActivity(OrderCheckActivity.class, check).setup().get();
        final View root = order.getWindow().getDecorView();
        assertTrue("the goods bought", CheckoutFlowTest.settle(() -> visibleTexts(root).contains("拼团坚果礼盒"), 10000));
        assertTrue(visibleTexts(root).contains("￥88.00"));
        // The absence of the other goods' name shows the order check lists only the bought goods.
        assertFalse(visibleTexts(root).contains("北欧护眼台灯"));

        // A snapshot of the carts table, taken before paying, lets the last assertion prove that
        // checking out from buy-now leaves the cart unchanged.
        String cart = server.table("carts").toString();
        // Waiting for the "￥8.00" freight before paying makes sure the placed total includes it.
        assertTrue("the freight", CheckoutFlowTest.settle(() -> visibleTexts(root).contains("￥8.00"), 10000));
        order.findViewById(R.id.order_check_pay_bu).performClick();
        assertTrue("order placed", CheckoutFlowTest.settle(order::isFinishing, 10000));
        // The last row of the orders table is read as the order this payment placed.
        JsonObject placed = server.table("orders").get(server.table("orders").size() - 1).getAsJsonObject();
        // 88.00 sale price plus 8.00 freight gives 96.0, compared within 0.001 because the amount
        // is a double.
        assertEquals("88 + 8 freight", 96.0, placed.get("total_pay_amount").getAsDouble(), 0.001);
        JsonArray bought = placed.getAsJsonArray("goods");
        assertEquals(1, bought.size());
        assertEquals("PT601", bought.get(0).getAsJsonObject().get("selected_sku_code").getAsString());
        assertEquals(1, bought.get(0).getAsJsonObject().get("quantity").getAsInt());
        assertEquals("the cart untouched", cart, server.table("carts").toString());
    }

    @Test
    public void buyNowSignedOutAsksForTheLogin() throws Exception {
        // Without `signIn` the buy button goes to the login and toasts the `no_login` string.
        Activity groupon = open();
        Intent login = buy(groupon, R.id.groupon_now);
        assertEquals(UserLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(groupon.getString(R.string.no_login), toastText());
    }

    @Test
    public void pullDownRefreshesTheListAndCanBePulledAgain() throws Exception {
        GrouponActivity groupon = (GrouponActivity) open();
        // After a refresh the list must still show "88.00", and pull-down must stay enabled so it
        // can be pulled again.
        groupon.refreshListView.startRefreshing();
        assertTrue(waitFor(() -> !groupon.refreshListView.isPullRefreshing(), 10000));
        assertTrue(visibleTexts(groupon.getWindow().getDecorView()).contains("88.00"));
        assertTrue("pull-down works again", groupon.refreshListView.isPullRefreshEnabled());
    }
}
