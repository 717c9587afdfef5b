/*
 * Exercises ACasherOrderList against the test server's quick_orders table, to which each test adds
 * unpaid order 9102 of member 1001. open signs in, launches the list and waits until that order's
 * goods show, so every test starts from a loaded list. The tests check which orders and tab counts
 * appear, that a cancel updates both the quick_orders row and the orders row, that another
 * member's order is refused with a toast, and how a five-goods order is drawn. After each test the
 * server is stopped and started again.
 */
package cn.fenvonix.westore.ui.home.casher.order;

import static cn.fenvonix.westore.TestSupport.toastText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenvonix.thbase.ui.CommonDialog;
import cn.fenvonix.thbase.ui.pulltorefresh.PullToRefreshListView;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;
import cn.fenvonix.westore.ui.mine.order.OrderScreens;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The self-checkout order list (from the cart's title bar) shows the member's self-checkout orders, those
 * /quickshop/order_submit saves, by tab, with the counts of those orders; not the member's mall orders. A row's
 * cancel cancels the order on the server, in the self-checkout and the mine tab's order lists.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")   // the three orders fit on the screen
public class ACasherOrderListTest extends SignedInShopTest {

    @Before
    public void unpaidOrder() {
        // Status 1, cancelable 1 and member 1001 put this order in the pending tab with a cancel
        // button; its one goods line is the text open waits for.
        server.table("quick_orders").add(new Gson().fromJson("{\"order_id\":9102,\"order_no\":\"Q9102\",\"sub_order_no\":\"Q9102\","
                + "\"order_status\":1,\"order_status_name\":\"待付款\",\"cancelable\":1,\"store_name\":\"示例广场\","
                + "\"total_pay_amount\":1.5,\"member_id\":1001,\"goods\":[{\"goods_id\":\"6901002\",\"product_name\":\"天然矿泉水\","
                + "\"quantity\":1,\"sale_price\":1.5,\"small_total\":1.5,\"source\":\"quickshop\"}]}", JsonObject.class));
    }

    @After
    public void restoreServer() throws Exception {
        // Runs after every test, passed or failed, since the tests add and change rows in the
        // server's tables.
        server.stop();
        startServer();
    }

    private static View open() throws Exception {
        signIn();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ACasherOrderList.start(from);
        final View root = follow(from).getWindow().getDecorView();
        // On failure the message is the list of visible texts, so a wrong screen can be read
        // straight from the report.
        assertTrue(visibleTexts(root).toString(), waitFor(() -> visibleTexts(root).contains("天然矿泉水"), 10000));
        return root;
    }

    /**
     * Looked up again on each call, so each check in a wait sees whatever the row lookup returns
     * at that moment.
     */
    private static JsonObject order() {
        return OrderScreens.row("quick_orders", "order_id", "9102", server);
    }

    @Test
    public void listsTheMembersSelfCheckoutOrdersByTab() throws Exception {
        final View root = open();
        assertTrue(visibleTexts(root).toString(), visibleTexts(root).contains("鲜榨橙汁"));   // the finished ones of the seed
        assertFalse(visibleTexts(root).contains("订单里的台灯"));   // a mall order
        // The rows come from the self-checkout endpoint, /quickshop/order_list.
        assertTrue(server.calls().contains("/quickshop/order_list"));
        // The counts get their own wait. The single unpaid order makes the pending count 1, and
        // the paid count stays 0 because the paid order in the data is a mall order.
        assertTrue("self-checkout orders counted", waitFor(() -> visibleTexts(root).contains("待付款(1)"), 10000));
        assertTrue("the paid mall order is not", visibleTexts(root).contains("已付款(0)"));

        // The pending tab must drop the finished goods and keep the unpaid one; the finished tab
        // must do the reverse.
        root.findViewById(R.id.tv_tab_pending).performClick();
        assertTrue(waitFor(() -> !visibleTexts(root).contains("鲜榨橙汁"), 10000));
        assertTrue(visibleTexts(root).contains("天然矿泉水"));
        root.findViewById(R.id.tv_tab_finished).performClick();
        assertTrue(waitFor(() -> visibleTexts(root).contains("鲜榨橙汁"), 10000));
        assertFalse(visibleTexts(root).contains("天然矿泉水"));
    }

    @Test
    public void aCancelledOrderIsCancelledOnTheServer() throws Exception {
        // order_submit writes the order into the mine tab's orders too
        server.table("orders").add(new Gson().fromJson("{\"order_id\":9102,\"order_no\":\"Q9102\",\"order_type\":2,"
                + "\"order_status\":1,\"status_name\":\"待付款\",\"source\":\"quickshop\",\"member_id\":1001}", JsonObject.class));
        final View root = open();
        // The cancel asks for confirmation first: the latest dialog is the one this click opened,
        // and its ok button sends the cancel.
        find(root, "取消订单").performClick();
        ((CommonDialog) ShadowDialog.getLatestDialog()).okButton.performClick();
        // Status 5, named as shown, must reach the quick_orders row and the orders row alike,
        // because the order appears in both lists.
        assertTrue(waitFor(() -> order().get("order_status").getAsInt() == 5, 10000));
        assertEquals("已取消", order().get("order_status_name").getAsString());
        assertEquals("the mine tab's order too", 5, OrderScreens.row("orders", "order_no", "Q9102", server).get("order_status").getAsInt());
        // The row on screen updates only once the answer arrives, so it gets its own wait after
        // the server checks.
        assertTrue(waitFor(() -> visibleTexts(root).contains("已取消"), 10000));
    }

    @Test
    public void anotherMembersOrderIsNotCancelled() throws Exception {
        final View root = open();
        // Ownership is changed after the list has loaded, so the screen still offers the cancel,
        // but the server must refuse it with the toast text and leave the status at 1.
        order().addProperty("member_id", 7701);
        find(root, "取消订单").performClick();
        ((CommonDialog) ShadowDialog.getLatestDialog()).okButton.performClick();
        assertTrue(waitFor(() -> "订单不存在".equals(toastText()), 10000));
        assertEquals(1, order().get("order_status").getAsInt());
    }

    @Test
    public void anOrderOfFiveGoodsShowsItsPictureRow() throws Exception {
        // Four more goods lines, named by the last four arguments, go onto order 9102, giving it
        // five goods in all.
        OrderScreens.addGoods(server, "quick_orders", 9102, 6901003, "测乙", "测丙", "测丁", "测戊");
        final View root = open();
        ListView orders = ((PullToRefreshListView) root.findViewById(R.id.lv_casher_orders)).getmListView();
        // The first order row comes after the list's header views. Its goods list holds three
        // goods lines and then a picture row carrying the piece count.
        ListView goods = orders.getChildAt(orders.getHeaderViewsCount()).findViewById(R.id.goods_list);
        assertEquals("three goods lines and the picture row", 4, goods.getChildCount());
        TextView count = goods.getChildAt(3).findViewById(R.id.order_goods_num);
        assertTrue(count.isShown());
        // The count covers all five goods, not just the three lines drawn.
        assertEquals("共5件", count.getText().toString());
    }
}
