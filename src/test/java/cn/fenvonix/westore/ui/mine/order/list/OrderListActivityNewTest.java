package cn.fenvonix.westore.ui.mine.order.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import cn.fenvonix.westore.SignedInShopTest;
import cn.fenvonix.westore.ui.mine.order.OrderScreens;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The signed-in user's orders, opened as the profile screen opens them, come from the server by status tab. */
@RunWith(RobolectricTestRunner.class)
public class OrderListActivityNewTest extends SignedInShopTest {

    @BeforeClass
    public static void unpaidOrder() {
        OrderScreens.addUnpaidOrder(server);
    }

    static View open(int status, int tagType) throws Exception {
        signIn();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        OrderListActivityNew.launch(from, status, tagType);
        Activity orders = follow(from);
        assertEquals(OrderListActivityNew.class, orders.getClass());
        return orders.getWindow().getDecorView();
    }

    @Test
    public void listsTheUsersOrdersFromTheServer() throws Exception {
        final View root = open(0, -1000);
        assertTrue(OrderScreens.waitFor(() -> visibleTexts(root).contains("北欧护眼台灯"), 10000));
        assertTrue("newest order first, with its shop and total", visibleTexts(root).contains("示例家居馆"));
        assertTrue(visibleTexts(root).contains("￥99.00"));
        assertTrue(visibleTexts(root).contains("共1件"));
        assertTrue(server.calls().contains("/order/list"));
    }

    @Test
    public void theUnpaidTabListsOnlyUnpaidOrders() throws Exception {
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
        assertTrue(visibleTexts(root).contains("￥71.00"));
        assertTrue(visibleTexts(root).contains("取消订单") && visibleTexts(root).contains("去支付"));
    }
}
