/*
 * Opens the signed-in user's order list through OrderListActivityNew.launch with a status and a
 * tag type. It checks tabs, totals, goods lines, the pay bar, buy again and detail navigation
 * against the test server. open and openList are also used by the other tests in this package. The
 * unpaid order is added once for the class. Each test that adds rows restarts the server in
 * finally and adds the unpaid order again, so later tests see the seed plus that order.
 */
package cn.fenvonix.westore.ui.mine.order.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenvonix.thbase.ui.pulltorefresh.PullToRefreshListView;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;
import cn.fenvonix.westore.ui.home.sendhome.SendHomeActivity;
import cn.fenvonix.westore.ui.mine.order.OrderDetailActivity;
import cn.fenvonix.westore.ui.mine.order.OrderScreens;
import cn.fenvonix.westore.ui.mine.order.casher.OrderPayActivity;

import com.google.gson.JsonArray;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The signed-in user's orders, opened as the profile screen opens them, come from the server by status tab. */
@RunWith(RobolectricTestRunner.class)
public class OrderListActivityNewTest extends SignedInShopTest {

    /**
     * Runs once, before any test of the class, adding the unpaid order (SO9002-1, 棉麻抱枕) that the
     * status-1 tests expect.
     */
    @BeforeClass
    public static void unpaidOrder() {
        OrderScreens.addUnpaidOrder(server);
    }

    /**
     * Returns just the decor view for text checks; openList is for callers that also need the
     * activity.
     */
    static View open(int status, int tagType) throws Exception {
        return openList(status, tagType).getWindow().getDecorView();
    }

    /**
     * Signs in, launches from a bare activity and returns the screen the launch started. The class
     * assertion fails if the status and tag type routed elsewhere.
     */
    static Activity openList(int status, int tagType) throws Exception {
        signIn();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        OrderListActivityNew.launch(from, status, tagType);
        Activity orders = follow(from);
        assertEquals(OrderListActivityNew.class, orders.getClass());
        return orders;
    }

    @Test
    public void listsTheUsersOrdersFromTheServer() throws Exception {
        // Status 0 with tag -1000 is the all-orders opening that every test here uses.
        Activity orders = openList(0, -1000);
        final View root = orders.getWindow().getDecorView();
        assertTrue(OrderScreens.waitFor(() -> visibleTexts(root).contains("北欧护眼台灯"), 10000));
        assertTrue("newest order first, with its shop and total", visibleTexts(root).contains("示例家居馆"));
        assertTrue(visibleTexts(root).contains("￥99.00"));
        assertTrue(visibleTexts(root).contains("共1件"));
        // server.calls records request paths; the list must have come from /order/list.
        assertTrue(server.calls().contains("/order/list"));
        find(root, "返回").performClick();
        assertTrue(orders.isFinishing());
    }

    @Test
    public void theUnpaidTabListsOnlyUnpaidOrders() throws Exception {
        // Status 1 shows 棉麻抱枕 with 共2件 while hiding both the lamp orders checked below.
        final View root = open(1, -1000);
        assertTrue(OrderScreens.waitFor(() -> visibleTexts(root).contains("棉麻抱枕"), 10000));
        assertTrue("two pieces of goods in the order", visibleTexts(root).contains("共2件"));
        assertFalse(visibleTexts(root).contains("北欧护眼台灯"));
        assertFalse(visibleTexts(root).contains("订单里的台灯"));
    }

    @Test
    public void theSelfHelpTabBindsItsRows() throws Exception {
        final View root = open(1, 2);   // tag type 2 opens the self-help tab first
        assertTrue(OrderScreens.waitFor(() -> visibleTexts(root).contains("棉麻抱枕"), 10000));
        // ￥71.00 is the unpaid order's total as bound in this tab, beside its cancel and pay
        // actions.
        assertTrue(visibleTexts(root).contains("￥71.00"));
        assertTrue(visibleTexts(root).contains("取消订单") && visibleTexts(root).contains("去支付"));
    }

    @Test
    public void aTickedUnpaidOrderIsPaidFromThePayBar() throws Exception {
        Activity orderList = openList(1, -1000);
        final View root = orderList.getWindow().getDecorView();
        assertTrue(OrderScreens.waitFor(() -> visibleTexts(root).contains("棉麻抱枕"), 10000));
        // The pay bar stays hidden until a row is ticked.
        View payBar = root.findViewById(R.id.order_pay_re);
        assertFalse(payBar.isShown());
        ListView orders = ((PullToRefreshListView) root.findViewById(R.id.order_scrollview)).getmListView();
        // Children of a ListView start with its header views, so with the list at the top this
        // index is the first order row.
        View row = orders.getChildAt(orders.getHeaderViewsCount());
        row.findViewById(R.id.order_check_layout).performClick();
        assertTrue(((CheckBox) row.findViewById(R.id.order_check)).isChecked());
        assertTrue(payBar.isShown());

        // Paying the ticked orders starts OrderPayActivity with the ticked order's sub-order
        // number SO9002-1.
        root.findViewById(R.id.order_pay_all_bu).performClick();
        Intent pay = shadowOf(orderList).getNextStartedActivity();
        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("SO9002-1", pay.getStringExtra(OrderPayActivity.EXTRA_SUB_ORDER_NO));
    }

    @Test
    public void aTickedSelfHelpOrderShowsThePayBar() throws Exception {
        // The same tick-shows-bar rule as the unpaid tab, here with tag type 2.
        final View root = open(1, 2);
        assertTrue(OrderScreens.waitFor(() -> visibleTexts(root).contains("棉麻抱枕"), 10000));
        View payBar = root.findViewById(R.id.order_pay_re);
        assertFalse(payBar.isShown());
        ListView orders = ((PullToRefreshListView) root.findViewById(R.id.order_scrollview)).getmListView();
        View row = orders.getChildAt(orders.getHeaderViewsCount());
        row.findViewById(R.id.order_check_layout).performClick();
        assertTrue(((CheckBox) row.findViewById(R.id.order_check)).isChecked());
        assertTrue(payBar.isShown());
    }

    @Test
    public void aCancelledStoreOrderIsBoughtAgainIntoTheStoresCart() throws Exception {
        // The cancelled store order of eggs; the try/finally below restores the server afterwards.
        OrderScreens.addOrder(server, 9004, 5, "已取消", "store", "{\"goods_id\":8852,\"product_name\":\"安心鸡蛋\",\"sku_code\":\"S8852-1\"}");
        try {
            Activity orders = openList(0, -1000);
            final View root = orders.getWindow().getDecorView();
            assertTrue(OrderScreens.waitFor(() -> visibleTexts(root).contains("再次购买"), 10000));
            OrderScreens.quiet(root);
            find(root, "再次购买").performClick();
            assertTrue(OrderScreens.waitFor(orders::isFinishing, 10000));
            // After buy again, the finishing list must have started SendHomeActivity.
            Intent next = shadowOf(orders).getNextStartedActivity();
            assertEquals(SendHomeActivity.class.getName(), next.getComponent().getClassName());

            ActivityController<SendHomeActivity> page = Robolectric.buildActivity(SendHomeActivity.class, next).setup();
            // The cart is read after a full stop, restart and resume, not just after the first
            // setup.
            page.pause().stop().restart().start().resume();
            // 4 × 15.80 + 2 × 12.50 = 63.20 + 25.00 = 88.20 is the total expected below.
            View cart = page.get().getWindow().getDecorView();
            // the order's three boxes of eggs added to the one in the cart (at 15.80), beside the two oranges at 12.50
            assertTrue(visibleTexts(cart).toString(), waitFor(() -> visibleTexts(cart).contains("合计：¥88.20"), 10000));
            assertTrue(visibleTexts(cart).contains("6"));
            page.pause().stop().destroy();
        } finally {
            server.stop();
            startServer();   // the other tests find the seed's carts and orders again
            // The fresh server holds only the seed, so the unpaid order the class added once is
            // added again here.
            unpaidOrder();
        }
    }

    @Test
    public void anOrderWithoutGoodsIsListedWithItsTotal() throws Exception {
        // Order 9012 is added with one goods. Gson's JsonObject.add then replaces its goods member
        // with an empty array, leaving an order without goods.
        OrderScreens.addOrder(server, 9012, 3, "已发货", "bbc", "{\"goods_id\":8901,\"product_name\":\"测甲\"}");
        OrderScreens.row("orders", "order_id", "9012", server).add("goods", new JsonArray());
        try {
            final View root = open(0, -1000);
            // The goods-less order still shows its ￥47.40 total, and the seed lamp order stays
            // listed beside it.
            assertTrue(OrderScreens.waitFor(() -> visibleTexts(root).contains("￥47.40"), 10000));
            assertTrue(visibleTexts(root).contains("北欧护眼台灯"));
        } finally {
            server.stop();
            startServer();
            unpaidOrder();
        }
    }

    @Test
    @Config(qualifiers = "h1600dp")   // both orders on the screen
    public void anOrderOfFiveGoodsShowsItsPictureRowAndAGoodsLineOpensItsOrder() throws Exception {
        // Order 9010 ends with 1 + 4 = 5 goods and order 9011 with 1 + 1 = 2.
        OrderScreens.addOrder(server, 9010, 3, "已发货", "bbc", "{\"goods_id\":8901,\"product_name\":\"测甲\"}");
        OrderScreens.addGoods(server, "orders", 9010, 8902, "测乙", "测丙", "测丁", "测戊");
        OrderScreens.addOrder(server, 9011, 3, "已发货", "bbc", "{\"goods_id\":8906,\"product_name\":\"测己\"}");
        OrderScreens.addGoods(server, "orders", 9011, 8907, "测庚");
        try {
            Activity orders = openList(0, -1000);
            final View root = orders.getWindow().getDecorView();
            assertTrue(OrderScreens.waitFor(() -> visibleTexts(root).containsAll(Arrays.asList("测庚", "测丙")), 10000));
            ListView list = ((PullToRefreshListView) root.findViewById(R.id.order_scrollview)).getmListView();
            // The first order row holds order 9011 with two goods, and the row after it holds
            // order 9010 with five.
            ListView twoGoods = list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.goods_list);
            ListView fiveGoods = list.getChildAt(list.getHeaderViewsCount() + 1).findViewById(R.id.goods_list);
            // Five goods show as three goods lines plus a picture row, which is child 3 and
            // carries the 共5件 count.
            assertEquals("three goods lines and the picture row", 4, fiveGoods.getChildCount());
            TextView count = fiveGoods.getChildAt(3).findViewById(R.id.order_goods_num);
            assertTrue(count.isShown());
            assertEquals("共5件", count.getText().toString());

            // A goods line opens its own order's detail; getLongExtra yields 0 if ORDER_ID_KEY is
            // missing, so 9010 and 9011 prove the right id was passed.
            fiveGoods.getChildAt(1).performClick();
            assertEquals(9010, shadowOf(orders).getNextStartedActivity().getLongExtra(OrderDetailActivity.ORDER_ID_KEY, 0));
            twoGoods.getChildAt(1).performClick();
            Intent detail = shadowOf(orders).getNextStartedActivity();
            assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals(9011, detail.getLongExtra(OrderDetailActivity.ORDER_ID_KEY, 0));
        } finally {
            server.stop();
            startServer();
            unpaidOrder();
        }
    }
}
