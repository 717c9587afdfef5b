/*
 * Checks the action buttons on a send-home order row. Each test seeds one order for member 1001,
 * opens the list, picks a tab, taps a row button and confirms the `CommonDialog`. It then checks
 * both the screen and the order's status in the server's `orders` table through `order()`. An
 * unpaid order cancelled goes from status 1 to 5, a sent order received goes from 3 to 6, and a
 * deleted order is removed from the table entirely.
 */
package cn.fenvonix.westore.ui.home.sendhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import cn.fenvonix.thbase.ui.CommonDialog;
import cn.fenvonix.thbase.ui.pulltorefresh.PullToRefreshListView;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;
import cn.fenvonix.westore.ui.mine.order.OrderScreens;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A row's buttons: an unpaid order cancelled from the unpaid tab leaves it, and cancelled it can be deleted; a sent
 * order whose receipt is confirmed leaves the to-receive tab.
 */
@RunWith(RobolectricTestRunner.class)
public class ASendHomeOrderRowTest extends SignedInShopTest {

    @Test
    public void anUnpaidOrderIsCancelledThenDeleted() throws Exception {
        signIn();
        // Order 9211 is unpaid (status 1) and cancelable, the state in which its row offers the
        // cancel button.
        server.table("orders").add(new Gson().fromJson("{\"order_id\":9211,\"order_no\":\"SH9211\","
                + "\"order_type\":1,\"order_status\":1,\"status_name\":\"待付款\",\"cancelable\":1,"
                + "\"total_pay_amount\":12.0,\"goods\":[{\"goods_id\":\"7711\",\"product_name\":\"到家的面\","
                + "\"shop_name\":\"到家面馆\",\"source\":\"bbc\",\"quantity\":1,\"sale_price\":12.0}],"
                + "\"member_id\":1001}", JsonObject.class));
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ASendHomeOrderList.start(from);
        Activity list = follow(from);
        final View root = list.getWindow().getDecorView();
        final ListView rows = ((PullToRefreshListView) list.findViewById(R.id.order_scrollview)).getmListView();

        ((RadioButton) list.findViewById(R.id.rb_no_pay)).setChecked(true);
        assertTrue(OrderScreens.waitFor(() -> visibleTexts(root).contains("到家面馆"), 10000));
        // The first row after the list headers is this order, the only one awaited on the unpaid
        // tab.
        rows.getChildAt(rows.getHeaderViewsCount()).findViewById(R.id.order_cancel_bu).performClick();
        ((CommonDialog) ShadowDialog.getLatestDialog()).okButton.performClick();
        // The row leaving the unpaid tab, together with status 5 in the table, shows the cancel
        // reached the server.
        assertTrue(OrderScreens.waitFor(() -> !visibleTexts(root).contains("到家面馆"), 10000));
        assertEquals(5, order(9211).get("order_status").getAsInt());

        ((RadioButton) list.findViewById(R.id.rb_all)).setChecked(true);
        // The all tab still lists the cancelled order, so it can be found there for deleting.
        assertTrue(OrderScreens.waitFor(() -> visibleTexts(root).contains("到家面馆"), 10000));
        View row = rows.getChildAt(rows.getHeaderViewsCount());   // the newest order comes first
        // `isShown()` is false here, so a cancelled order's row must no longer offer cancel.
        assertFalse("no cancel once cancelled", row.findViewById(R.id.order_cancel_bu).isShown());
        row.findViewById(R.id.btnDel).performClick();
        ((CommonDialog) ShadowDialog.getLatestDialog()).okButton.performClick();
        assertTrue(OrderScreens.waitFor(() -> !visibleTexts(root).contains("到家面馆"), 10000));
        // `order()` returns null once no row with id 9211 is left, so this shows the delete
        // removed the order from the table.
        assertEquals(null, order(9211));
        list.finish();
    }

    @Test
    public void aSentOrderIsReceivedFromItsRow() throws Exception {
        signIn();
        server.table("orders").add(new Gson().fromJson("{\"order_id\":9212,\"order_no\":\"SH9212\","
                + "\"order_type\":1,\"order_status\":3,\"status_name\":\"已发货\",\"total_pay_amount\":20.0,"
                + "\"goods\":[{\"goods_id\":\"7712\",\"product_name\":\"到家的油\",\"shop_name\":\"到家油坊\","
                + "\"source\":\"bbc\",\"quantity\":1,\"sale_price\":20.0}],\"member_id\":1001}", JsonObject.class));
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ASendHomeOrderList.start(from);
        Activity list = follow(from);
        final View root = list.getWindow().getDecorView();
        final ListView rows = ((PullToRefreshListView) list.findViewById(R.id.order_scrollview)).getmListView();

        ((RadioButton) list.findViewById(R.id.rb_wait_goods)).setChecked(true);
        assertTrue(OrderScreens.waitFor(() -> visibleTexts(root).contains("到家油坊"), 10000));
        // Order 9212 is sent (status 3) and on the to-receive tab; its `order_buy_bu` button,
        // confirmed through the dialog, marks it received.
        rows.getChildAt(rows.getHeaderViewsCount()).findViewById(R.id.order_buy_bu).performClick();
        ((CommonDialog) ShadowDialog.getLatestDialog()).okButton.performClick();
        assertTrue(OrderScreens.waitFor(() -> !visibleTexts(root).contains("到家油坊"), 10000));
        // Status 6 is what the table holds for the order once its receipt is confirmed.
        assertEquals(6, order(9212).get("order_status").getAsInt());
        list.finish();
    }

    /**
     * Scans the `orders` table linearly by `order_id` and returns the matching JSON object, so
     * status changes can be read. Returns null when no row matches.
     */
    private static JsonObject order(long id) {
        for (JsonElement row : server.table("orders")) {
            if (row.getAsJsonObject().get("order_id").getAsLong() == id) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }
}
