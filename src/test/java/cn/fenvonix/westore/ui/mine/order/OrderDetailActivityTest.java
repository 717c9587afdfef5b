/*
 * Adds several orders to the test server once for the whole class, then opens each order's detail
 * as a list row would. It drives the detail's buttons, confirm dialogs and goods rows, checking
 * both the screen texts and the server's tables. Every check after opening waits through
 * OrderScreens.waitFor, because the detail fills in only after the server answers. The pay-time
 * test adds its own unpaid order and removes it in finally. It drives the activity through a
 * controller so it can pause and resume the screen.
 */
package cn.fenvonix.westore.ui.mine.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenvonix.thbase.ui.CommonDialog;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;
import cn.fenvonix.westore.ui.home.goods.GoodsDetailsActivity;
import cn.fenvonix.westore.ui.home.sendhome.SendHomeActivity;
import cn.fenvonix.westore.ui.mine.order.comment.order.OrderCommentActivity;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** An order opens in its detail as a list row opens it; there the unpaid one is cancelled, a sent one received, a
 * cancelled one deleted and a store order bought again. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest extends SignedInShopTest {

    /**
     * Runs once before the class's tests. It adds an unpaid order plus orders 9005 to 9008, each
     * with one goods line. Order 9006 then gets two more goods appended, for the three rows two
     * tests count. Order 9008's line carries two promotions, only the first with an amount.
     */
    @BeforeClass
    public static void orders() {
        OrderScreens.addUnpaidOrder(server);
        OrderScreens.addOrder(server, 9005, 5, "已取消", "bbc", "{\"goods_id\":8811,\"product_name\":\"北欧护眼台灯\",\"sku_code\":\"SK1\"}");
        OrderScreens.addOrder(server, 9006, 3, "已发货", "bbc", "{\"goods_id\":8811,\"product_name\":\"北欧护眼台灯\",\"sku_code\":\"SK1\"}");
        JsonArray sent = OrderScreens.row("orders", "order_id", "9006", server).getAsJsonArray("goods");
        sent.add(new Gson().fromJson("{\"goods_id\":8812,\"product_name\":\"棉麻抱枕\",\"sku_code\":\"SK2\",\"quantity\":2}", JsonObject.class));
        sent.add(new Gson().fromJson("{\"goods_id\":7303,\"product_name\":\"牛肉干\",\"sku_code\":\"CT7303\",\"quantity\":3}", JsonObject.class));
        OrderScreens.addOrder(server, 9007, 6, "已完成", "store", "{\"goods_id\":8852,\"product_name\":\"安心鸡蛋\",\"sku_code\":\"S8852-1\"}");
        OrderScreens.addOrder(server, 9008, 3, "已发货", "bbc", "{\"goods_id\":8812,\"product_name\":\"棉麻抱枕\",\"sku_code\":\"SK2\","
                + "\"promotion\":[{\"name\":\"满100减10\",\"promotionAmount\":10},{\"name\":\"第二件半价\"}]}");
    }

    /** Opens the detail as a row of the order list does (OrdersAdapter.itemClickListener). */
    static Activity openDetail(long orderId, int orderType) throws Exception {
        // Signs in each time and uses a bare activity as the list, so follow can build the detail
        // from the intent startForResult sent. LogisticsActivityTest opens its order through this
        // method too.
        signIn();
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        OrderDetailActivity.startForResult(list, orderId, orderType);
        return follow(list);
    }

    @Test
    public void cancelsTheUnpaidOrderItShows() throws Exception {
        Activity detail = openDetail(9002, 1);
        assertEquals(OrderDetailActivity.class, detail.getClass());
        View root = detail.getWindow().getDecorView();
        // Either the order number or the goods name appearing shows the detail has loaded, before
        // the title check.
        assertTrue(OrderScreens.waitFor(() -> visibleTexts(root).contains("SO9002-1") || visibleTexts(root).contains("棉麻抱枕"), 10000));
        assertTrue(visibleTexts(root).contains(detail.getString(R.string.order_not_pay_title)));

        root.findViewById(R.id.btnCancle).performClick();
        // The question is read from the CommonDialog's contentView field, and confirming goes
        // through its okButton.
        CommonDialog dialog = (CommonDialog) ShadowDialog.getLatestDialog();
        assertEquals(detail.getString(R.string.nopay_cancle), dialog.contentView.getText().toString());
        dialog.okButton.performClick();
        assertTrue(OrderScreens.waitFor(() -> visibleTexts(root).contains(detail.getString(R.string.order_cancel_title)), 10000));
        // After confirming, the cancelled title replaces the unpaid one, the cancel button is no
        // longer shown and the server has received the cancel call.
        assertFalse(root.findViewById(R.id.btnCancle).isShown());
        assertTrue(server.calls().contains("/order/cancel"));
    }

    @Test
    public void anUnknownOrderShowsNoOrderAndNoActions() throws Exception {
        Activity detail = openDetail(9999, 1);
        View root = detail.getWindow().getDecorView();
        // The server refuses the id; the presenter then only hides its loading dialog.
        assertTrue(OrderScreens.waitFor(() -> server.calls().contains("/order/detail"), 10000));
        // The sleep and pump give the refused answer time to be handled. Without them, the
        // negative title checks could pass before any answer arrived.
        Thread.sleep(300);
        OrderScreens.pump(400);
        assertFalse(visibleTexts(root).contains(detail.getString(R.string.order_not_pay_title)));
        assertFalse(visibleTexts(root).contains(detail.getString(R.string.order_finish_title)));
        // mOrderStatus stays at -1 because no order was ever applied.
        assertEquals(-1, ((OrderDetailActivity) detail).mOrderStatus);
    }

    @Test
    public void theFinishedOrdersCommentButtonOpensItsGoodsToComment() throws Exception {
        Activity detail = openDetail(9003, 1);
        View root = detail.getWindow().getDecorView();
        assertTrue(OrderScreens.waitFor(() -> visibleTexts(root).contains("评价"), 10000));
        assertTrue("the finished order may be refunded", visibleTexts(root).contains("申请退款"));
        root.findViewById(R.id.bt_comment).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(OrderCommentActivity.class.getName(), next.getComponent().getClassName());
        // The comment screen is given the order number string, not the numeric id 9003.
        assertEquals("SO9003-1", next.getStringExtra(OrderCommentActivity.ORDER_ID_KEY));
    }

    @Test
    public void aCancelledOrderIsDeletedAfterItsQuestion() throws Exception {
        Activity detail = openDetail(9005, 1);
        View root = detail.getWindow().getDecorView();
        assertTrue(OrderScreens.waitFor(() -> visibleTexts(root).contains(detail.getString(R.string.order_cancel_title)), 10000));

        root.findViewById(R.id.btnDel).performClick();
        CommonDialog dialog = (CommonDialog) ShadowDialog.getLatestDialog();
        assertEquals(detail.getString(R.string.order_delect_sure), dialog.contentView.getText().toString());
        // Cancelling the question must not reach the server, so no delete call is recorded.
        dialog.cancelButton.performClick();
        assertFalse("kept when not confirmed", server.calls().contains("/order/delete"));

        root.findViewById(R.id.btnDel).performClick();
        ((CommonDialog) ShadowDialog.getLatestDialog()).okButton.performClick();
        assertTrue(OrderScreens.waitFor(detail::isFinishing, 10000));
        // The row is gone from the server, and the result intent reports the deleted order's
        // status 5 to the list.
        assertNull(OrderScreens.row("orders", "order_id", "9005", server));
        assertEquals(5, shadowOf(detail).getResultIntent().getIntExtra("orderstatus", 0));
    }

    @Test
    public void aSentOrderIsReceivedFromItsDetail() throws Exception {
        Activity detail = openDetail(9006, 1);
        View root = detail.getWindow().getDecorView();
        assertTrue(OrderScreens.waitFor(() -> visibleTexts(root).contains(detail.getString(R.string.order_sended_title)), 10000));
        ListView goods = root.findViewById(R.id.order_detail_list);
        // Three rows means the seeded lamp line plus the two lines appended in orders().
        assertTrue("its three goods drawn", OrderScreens.waitFor(() -> OrderScreens.rowsShown(goods, (ViewGroup) goods.getParent()) == 3, 10000));

        root.findViewById(R.id.btnOk).performClick();
        CommonDialog dialog = (CommonDialog) ShadowDialog.getLatestDialog();
        assertEquals(detail.getString(R.string.order_receive_sure), dialog.contentView.getText().toString());
        dialog.okButton.performClick();
        assertTrue(OrderScreens.waitFor(() -> visibleTexts(root).contains(detail.getString(R.string.order_finish_title)), 10000));
        // Confirming receipt moves the server's row to status 6, the same status as the seeded
        // finished order.
        assertEquals(6, OrderScreens.row("orders", "order_id", "9006", server).get("order_status").getAsInt());
    }

    @Test
    public void aStoreOrderIsBoughtAgainIntoTheStoresCart() throws Exception {
        // Removes any cart row for goods 8852 first, so the quantity asserted below comes only
        // from this buy-again.
        server.table("carts").remove(OrderScreens.row("carts", "goods_id", "8852", server));   // none in the cart yet
        Activity detail = openDetail(9007, 1);
        View root = detail.getWindow().getDecorView();
        View buyAgain = root.findViewById(R.id.order_buy_re);
        assertTrue(OrderScreens.waitFor(buyAgain::isShown, 10000));
        assertEquals("再次购买", ((TextView) buyAgain).getText().toString());

        buyAgain.performClick();
        assertTrue(OrderScreens.waitFor(detail::isFinishing, 10000));
        assertEquals(SendHomeActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        JsonObject cart = OrderScreens.row("carts", "goods_id", "8852", server);
        // The cart row is found by goods id 8852 from order 9007. Its quantity and mall id are the
        // values buying again wrote to the server.
        assertEquals("the order's count in the store's cart", 3, cart.get("quantity").getAsInt());
        assertEquals("S001", cart.get("mall_id").getAsString());
    }

    @Test
    public void aGoodsRowShowsOnePictureAndOpensItsGoodsPage() throws Exception {
        Activity detail = openDetail(9006, 1);
        View root = detail.getWindow().getDecorView();
        ListView goods = root.findViewById(R.id.order_detail_list);
        assertTrue(OrderScreens.waitFor(() -> goods.getChildCount() == 3, 10000));
        // Each goods line has its own row with a single image, so the second image view is absent.
        assertNull("one picture a goods line", goods.getChildAt(0).findViewById(R.id.order_goods_image2));
        goods.getChildAt(0).performClick();
        Intent lamp = shadowOf(detail).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), lamp.getComponent().getClassName());
        // Rows follow the order's goods array: row 0 opens the lamp 8811 and row 1 the pillow
        // 8812.
        assertEquals(8811, lamp.getLongExtra(GoodsDetailsActivity.GOODS_ID, 0));
        goods.getChildAt(1).performClick();
        assertEquals(8812, shadowOf(detail).getNextStartedActivity().getLongExtra(GoodsDetailsActivity.GOODS_ID, 0));
    }

    @Test
    public void theUnpaidOrdersPayTimeCountsOneSecondASecondAfterTheScreenComesBack() throws Exception {
        OrderScreens.addUnpaidOrder(server);
        JsonObject order = server.table("orders").get(server.table("orders").size() - 1).getAsJsonObject();
        order.addProperty("order_id", 9012);
        // The payment deadline is 30 × 60000 = 1,800,000 ms, thirty minutes from now. The long
        // literal keeps the product out of int arithmetic.
        order.addProperty("end_payment_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new Date(System.currentTimeMillis() + 30 * 60000L)));
        try {
            signIn();
            Activity list = Robolectric.buildActivity(Activity.class).setup().get();
            OrderDetailActivity.startForResult(list, 9012, 1);
            // Built through a controller from the intent the list sent, so the test can pause and
            // resume the same screen.
            ActivityController<OrderDetailActivity> screen = Robolectric.buildActivity(OrderDetailActivity.class,
                    shadowOf(list).getNextStartedActivity()).setup();
            OrderDetailActivity detail = screen.get();
            // The detail assigns its handler once the order is loaded; the first one is kept for
            // comparison.
            assertTrue(OrderScreens.waitFor(() -> detail.handler != null, 10000));
            Handler first = detail.handler;
            screen.pause().resume();   // back from the pay screen: the order loads again
            // A different handler object shows the reload after resume has replaced the first.
            assertTrue(OrderScreens.waitFor(() -> detail.handler != first, 10000));

            long from = detail.timestamp;
            long until = SystemClock.uptimeMillis() + 1000;
            ShadowLooper looper = shadowOf(Looper.getMainLooper());
            // Runs main-looper tasks one at a time until the queue is empty or the next task falls
            // after now plus 1000 ms. The 20000 cap stops a task that keeps rescheduling itself at
            // the same time.
            for (int i = 0; i < 20000 && !looper.getNextScheduledTaskTime().isZero()
                    && looper.getNextScheduledTaskTime().toMillis() <= until; i++) {
                looper.runOneTask();
            }
            // Exactly 1000 ms passes in one second of tasks. A second timer still running would
            // make the difference larger.
            assertEquals("one tick in a second", 1000, detail.timestamp - from);
        } finally {
            // Removed in finally so order 9012 is gone from the shared table even when an
            // assertion fails.
            server.table("orders").remove(order);
        }
    }

    /** A goods line with two promotions shows the first; a tap on its promotion tips opens the second as well. */
    @Test
    public void aTapOnAGoodsLinesPromotionTipsOpensItsOtherPromotions() throws Exception {
        Activity detail = openDetail(9008, 1);
        View root = detail.getWindow().getDecorView();
        assertTrue(OrderScreens.waitFor(() -> visibleTexts(root).contains("满100减10"), 10000));
        // While closed, only the first promotion shows. The tap below goes to the parent of the
        // "-￥10.0" text, an amount taken from the first promotion's promotionAmount of 10.
        assertFalse("closed, only the first", visibleTexts(root).contains("第二件半价"));

        ((View) find(root, "-￥10.0").getParent()).performClick();
        // The second promotion, which has no amount, shows only after that tap.
        assertTrue(OrderScreens.waitFor(() -> visibleTexts(root).contains("第二件半价"), 5000));
    }
}
