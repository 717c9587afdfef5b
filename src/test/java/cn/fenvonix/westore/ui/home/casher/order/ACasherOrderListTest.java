package cn.fenvonix.westore.ui.home.casher.order;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The self-checkout order list (from the cart's title bar) shows the member's self-checkout orders, those
 * /quickshop/order_submit saves, by tab; not the member's mall orders.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")   // the three orders fit on the screen
public class ACasherOrderListTest extends SignedInShopTest {

    @Test
    public void listsTheMembersSelfCheckoutOrdersByTab() throws Exception {
        signIn();
        server.table("quick_orders").add(new Gson().fromJson("{\"order_id\":9102,\"order_no\":\"Q9102\",\"sub_order_no\":\"Q9102\","
                + "\"order_status\":1,\"order_status_name\":\"待付款\",\"cancelable\":1,\"store_name\":\"示例广场\","
                + "\"total_pay_amount\":1.5,\"member_id\":1001,\"goods\":[{\"goods_id\":\"6901002\",\"product_name\":\"天然矿泉水\","
                + "\"quantity\":1,\"sale_price\":1.5,\"small_total\":1.5,\"source\":\"quickshop\"}]}", JsonObject.class));
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ACasherOrderList.start(from);
        Activity list = follow(from);
        final View root = list.getWindow().getDecorView();
        assertTrue(visibleTexts(root).toString(), waitFor(() -> visibleTexts(root).contains("天然矿泉水"), 10000));
        assertTrue(visibleTexts(root).toString(), visibleTexts(root).contains("鲜榨橙汁"));   // the finished ones of the seed
        assertFalse(visibleTexts(root).contains("订单里的台灯"));   // a mall order
        assertTrue(server.calls().contains("/quickshop/order_list"));

        list.findViewById(R.id.tv_tab_pending).performClick();
        assertTrue(waitFor(() -> !visibleTexts(root).contains("鲜榨橙汁"), 10000));
        assertTrue(visibleTexts(root).contains("天然矿泉水"));
        list.findViewById(R.id.tv_tab_finished).performClick();
        assertTrue(waitFor(() -> visibleTexts(root).contains("鲜榨橙汁"), 10000));
        assertFalse(visibleTexts(root).contains("天然矿泉水"));
    }
}
