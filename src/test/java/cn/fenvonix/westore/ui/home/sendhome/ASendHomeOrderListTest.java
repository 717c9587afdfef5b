/*
 * Tests the send-home order list against orders seeded in the server's `orders` table. Each test
 * signs in, adds order rows as JSON, opens `ASendHomeOrderList`, and switches status tabs by
 * checking their radio buttons. It then polls the rendered texts, a tab's count badge, or the
 * adapter's `mOrders`. Seeded orders carry `member_id`, and sometimes `mall_id`, so that another
 * member's or another mall's order can be shown to stay out. The paging test removes its twelve
 * added orders in `finally`, so later tests do not see them.
 */
package cn.fenvonix.westore.ui.home.sendhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.fenvonix.thbase.ui.pulltorefresh.PullToRefreshListView;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.ui.mine.order.OrderScreens;
import cn.fenvonix.westore.ui.mine.order.adapter.OrderListAdapter;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The send-home order list shows the member's orders of the chosen status tab, as the server lists them. */
@RunWith(RobolectricTestRunner.class)
public class ASendHomeOrderListTest extends SignedInShopTest {

    @Test
    public void listsTheMembersOrdersOfATab() throws Exception {
        signIn();
        // Order 9201 belongs to member 1001 and is unpaid (status 1), so it belongs under the
        // unpaid tab. Order 9202 has the same status but belongs to member 1002.
        server.table("orders").add(new Gson().fromJson("{\"order_id\":9201,\"order_no\":\"SH9201\","
                + "\"sub_order_no\":\"SH9201-1\",\"main_order_no\":\"SH9201\",\"order_type\":1,\"order_status\":1,"
                + "\"status_name\":\"待付款\",\"cancelable\":1,\"total_pay_amount\":42.0,"
                + "\"goods\":[{\"goods_id\":\"7701\",\"product_name\":\"到家的米\",\"shop_name\":\"到家小店\","
                + "\"source\":\"bbc\",\"quantity\":3,\"sale_price\":14.0}],\"member_id\":1001}", JsonObject.class));
        server.table("orders").add(new Gson().fromJson("{\"order_id\":9202,\"order_no\":\"SH9202\","
                + "\"order_type\":1,\"order_status\":1,\"status_name\":\"待付款\",\"total_pay_amount\":9.0,"
                + "\"goods\":[{\"goods_id\":\"7702\",\"product_name\":\"别人的米\",\"shop_name\":\"别人的店\","
                + "\"source\":\"bbc\",\"quantity\":1,\"sale_price\":9.0}],\"member_id\":1002}", JsonObject.class));
        // A plain activity acts as the launcher so `start()` is called as the app calls it;
        // `follow(from)` yields the list screen it started.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ASendHomeOrderList.start(from);
        Activity list = follow(from);
        final View root = list.getWindow().getDecorView();

        ((RadioButton) list.findViewById(R.id.rb_no_pay)).setChecked(true);
        assertTrue(visibleTexts(root).toString(),
                OrderScreens.waitFor(() -> visibleTexts(root).contains("到家小店"), 10000));
        // The total 42.0 is expected to render with the currency sign and two decimals.
        assertTrue(visibleTexts(root).toString(), visibleTexts(root).contains("￥42.00"));
        assertFalse(visibleTexts(root).contains("别人的店"));      // another member's order
        assertFalse(visibleTexts(root).contains("示例旗舰店"));    // the member's paid order 9001 is on another tab

        ((RadioButton) list.findViewById(R.id.rb_wait_go)).setChecked(true);
        // Switching to the to-ship tab loads that tab's orders. The member's order from the server
        // fixture appears, and the unpaid 9201 drops out.
        assertTrue(visibleTexts(root).toString(),
                OrderScreens.waitFor(() -> visibleTexts(root).contains("示例旗舰店"), 10000));
        assertFalse(visibleTexts(root).contains("到家小店"));
        list.finish();
    }

    /** The tab counts are the chosen mall's, as its list: the member's order of another mall is in neither. */
    @Test
    public void countsAndListsTheChosenMallsOrders() throws Exception {
        signIn();
        // The merchant code M2002 is saved before the screen opens, so both the tab counts and the
        // list are for that mall.
        new UserPreference(RuntimeEnvironment.getApplication()).saveString("user_select_merchant_code", "M2002");
        // Order 9301 is paid (status 2) and has `mall_id` M2002, making it the only to-ship order
        // of the chosen mall.
        server.table("orders").add(new Gson().fromJson("{\"order_id\":9301,\"order_no\":\"SH9301\","
                + "\"order_type\":1,\"order_status\":2,\"status_name\":\"已付款\",\"total_pay_amount\":39.0,"
                + "\"goods\":[{\"goods_id\":\"8803\",\"product_name\":\"滨江店鲜花\",\"shop_name\":\"滨江花店\","
                + "\"source\":\"bbc\",\"quantity\":1,\"sale_price\":39.0}],\"member_id\":1001,\"mall_id\":\"M2002\"}",
                JsonObject.class));
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ASendHomeOrderList.start(from);
        Activity list = follow(from);
        final View root = list.getWindow().getDecorView();
        final TextView waitGo = list.findViewById(R.id.tv_wait_go);
        // The badge is awaited as visible before its text is read.
        assertTrue(OrderScreens.waitFor(() -> waitGo.getVisibility() == View.VISIBLE, 10000));
        assertEquals("1", waitGo.getText().toString());   // not the member's paid order 9001, which has no mall

        ((RadioButton) list.findViewById(R.id.rb_wait_go)).setChecked(true);
        assertTrue(visibleTexts(root).toString(),
                OrderScreens.waitFor(() -> visibleTexts(root).contains("滨江花店"), 10000));
        assertFalse(visibleTexts(root).contains("示例旗舰店"));
        list.finish();
    }

    /** A second page scrolled to, then the screen left and come back to: the list starts again from the newest orders. */
    @Test
    public void aScreenComeBackToListsFromTheFirstPage() throws Exception {
        signIn();
        List<JsonObject> added = new ArrayList<>();
        // Twelve to-receive orders (status 3), 9401 to 9412, exceed the first page of ten, so a
        // second page exists.
        for (int id = 9401; id <= 9412; id++) {
            added.add(new Gson().fromJson("{\"order_id\":" + id + ",\"order_no\":\"SH" + id + "\","
                    + "\"order_type\":1,\"order_status\":3,\"status_name\":\"待收货\",\"total_pay_amount\":9.0,"
                    + "\"goods\":[{\"goods_id\":\"7703\",\"product_name\":\"面\",\"shop_name\":\"面馆\","
                    + "\"source\":\"bbc\",\"quantity\":1,\"sale_price\":9.0}],\"member_id\":1001}", JsonObject.class));
        }
        added.forEach(server.table("orders")::add);
        try {
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            ActivityController<ASendHomeOrderList> screen =
                    Robolectric.buildActivity(ASendHomeOrderList.class, ASendHomeOrderList.buildIntent(from)).setup();
            ASendHomeOrderList list = screen.get();
            ListView rows = ((PullToRefreshListView) list.findViewById(R.id.order_scrollview)).getmListView();
            // The list's adapter is a `HeaderViewListAdapter`; unwrapping it gives the
            // `OrderListAdapter` whose `mOrders` holds the loaded orders.
            OrderListAdapter orders = (OrderListAdapter) ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter();
            ((RadioButton) list.findViewById(R.id.rb_wait_goods)).setChecked(true);
            // The first page holds ten orders; this count is the baseline for the paging checks.
            assertTrue(OrderScreens.waitFor(() -> orders.mOrders.size() == 10, 10000));

            // the whole first page in view (a list as tall as its rows), at rest at its end: the next page
            rows.measure(View.MeasureSpec.makeMeasureSpec(rows.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
            // A layout 100000 pixels tall gives every loaded row a place, so the last row counts
            // as visible when the scroll state is reported.
            rows.layout(0, 0, rows.getWidth(), 100000);
            shadowOf(rows).getOnScrollListener().onScrollStateChanged(rows, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            // More than ten orders after the idle report means the second page was appended.
            assertTrue(OrderScreens.waitFor(() -> orders.mOrders.size() > 10, 10000));

            // After a full stop and return, the list must be back at exactly ten rows rather than
            // keeping the second page.
            screen.pause().stop().restart().start().resume();
            assertTrue(OrderScreens.waitFor(() -> orders.mOrders.size() == 10, 10000));
            // SH9412, the highest id added, comes first, which shows the reload starts again from
            // the newest order.
            assertEquals("SH9412", orders.mOrders.get(0).getOrder_no());
            list.finish();
        } finally {
            // Removes the same objects that were added, so later tests' tabs are free of the
            // twelve extra rows.
            added.forEach(server.table("orders")::remove);
        }
    }
}
