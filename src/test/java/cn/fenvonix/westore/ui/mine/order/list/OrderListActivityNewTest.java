package cn.fenvonix.westore.ui.mine.order.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import cn.fenvonix.westore.SignedInShopTest;
import cn.fenvonix.westore.ui.mine.order.OrderScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** All the signed-in user's orders, opened as the profile screen opens them, come from the server with their goods and totals. */
@RunWith(RobolectricTestRunner.class)
public class OrderListActivityNewTest extends SignedInShopTest {

    @Test
    public void listsTheUsersOrdersFromTheServer() throws Exception {
        signIn();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        OrderListActivityNew.start(from, 0);
        Activity orders = follow(from);
        assertEquals(OrderListActivityNew.class, orders.getClass());

        final View root = orders.getWindow().getDecorView();
        assertTrue(OrderScreens.waitFor(() -> visibleTexts(root).contains("示例旗舰店"), 10000));
        assertTrue(visibleTexts(root).contains("订单里的台灯"));
        assertTrue(visibleTexts(root).contains("￥128.50"));
        assertTrue("two pieces of goods in the order", visibleTexts(root).contains("共2件"));
        assertTrue(server.calls().contains("/order/list"));
    }
}
