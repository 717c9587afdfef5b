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

/** The self-checkout order list (from the cart's title bar) shows the member's orders by tab, with the tabs' counts. */
@RunWith(RobolectricTestRunner.class)
public class ACasherOrderListTest extends SignedInShopTest {

    @Test
    public void listsTheMembersOrdersByTab() throws Exception {
        signIn();
        server.table("orders").add(new Gson().fromJson("{\"order_id\":9102,\"order_no\":\"Q9102\",\"order_type\":2,"
                + "\"order_status\":1,\"status_name\":\"待付款\",\"source\":\"quickshop\",\"total_pay_amount\":36.5,"
                + "\"goods\":[{\"goods_id\":\"6901001\",\"product_name\":\"鲜榨橙汁\",\"quantity\":2,\"sale_price\":18.25}],"
                + "\"member_id\":1001}", JsonObject.class));
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ACasherOrderList.start(from);
        Activity list = follow(from);
        final View root = list.getWindow().getDecorView();
        assertTrue(visibleTexts(root).toString(), waitFor(() -> visibleTexts(root).contains("鲜榨橙汁"), 10000));
        assertTrue(visibleTexts(root).toString(), waitFor(() -> visibleTexts(root).contains("待付款(1)"), 5000));
        assertTrue(visibleTexts(root).contains("已付款(1)"));

        list.findViewById(R.id.tv_tab_paid).performClick();   // the member's paid order only
        assertTrue(waitFor(() -> visibleTexts(root).contains("订单里的台灯"), 10000));
        assertFalse(visibleTexts(root).contains("鲜榨橙汁"));
        list.findViewById(R.id.tv_tab_pending).performClick();
        assertTrue(waitFor(() -> visibleTexts(root).contains("鲜榨橙汁"), 10000));
        assertFalse(visibleTexts(root).contains("订单里的台灯"));
    }
}
