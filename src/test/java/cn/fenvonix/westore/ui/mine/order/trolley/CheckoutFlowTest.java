/*
 * Walks the trolley, order check and cashier screens against the shop server's tables, asserting
 * both what is drawn and what the server stored. openTrolley signs in and waits until the cart has
 * loaded twice, buyNow opens the order check straight for one SKU, and settle polls conditions by
 * idling the main looper. Tests place orders and then read the last row of the orders table and
 * the carts table. The before and after hooks clear shared trolley listeners, reset the cart tab's
 * first-load flag and restart the server.
 */
package cn.fenvonix.westore.ui.mine.order.trolley;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;
import cn.fenvonix.westore.daojia.SharedTrolley;
import cn.fenvonix.westore.models.entity.element.TrolleyGoodsEntity;
import cn.fenvonix.westore.ui.mine.order.OrderDetailActivity;
import cn.fenvonix.westore.ui.mine.order.OrderScreens;
import cn.fenvonix.westore.ui.mine.order.casher.OrderPayActivity;
import cn.fenvonix.westore.ui.mine.order.ordercheck.OrderCheckActivity;
import cn.fenvonix.westore.ui.mine.trolley.TrolleyActivity;
import cn.fenvonix.westore.ui.mine.trolley.TrolleyFragment;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.Collections;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The goods trolley, opened as the goods page opens it, to the order check, the order placed and paid by card: the
 * wallet stand-in answers unpaid, so the cashier shows its message and no pay result opens. Buy now orders a goods.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckoutFlowTest extends SignedInShopTest {

    /** A new process: no page of an earlier test listens to the shared trolley the placed order notifies. */
    @Before
    public void noTrolleyListeners() {
        // The listener list may be null until something registers, so it is cleared only when
        // present.
        if (SharedTrolley.getInstance().listeners != null) {
            SharedTrolley.getInstance().listeners.clear();
        }
    }

    @After
    public void restoreServer() throws Exception {
        // Restarted after each test because these tests add orders and change the carts, goods and
        // addresses tables.
        server.stop();
        startServer();
    }

    /** The cart tab's first-load flag lives as long as its process: a later test is a new start. */
    @After
    public void newStart() {
        TrolleyFragment.firstLoad = true;
    }

    /**
     * Runs the tasks the network answers post, without moving the clock: the order check (a list in each row of a
     * list in a scroll view) draws again on every frame, which makes a clock-driven wait crawl.
     */
    public static boolean settle(BooleanSupplier condition, long timeout) throws InterruptedException {
        // Wall-clock deadline: the main looper is idled, not advanced, so only real time bounds
        // the loop.
        long end = System.currentTimeMillis() + timeout;
        while (System.currentTimeMillis() < end) {
            // idle runs the tasks already due on the paused main looper, so network answers posted
            // since the last pass run here.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            // The short sleep gives background network threads time to post their answers before
            // the next pass.
            Thread.sleep(20);
        }
        // One last check after the deadline, so a condition met during the final sleep still
        // counts.
        return condition.getAsBoolean();
    }

    static String lastToast() {
        // Returns null when no toast has been shown yet, so comparisons with an expected message
        // simply fail.
        if (ShadowToast.getLatestToast() == null) {
            return null;
        }
        // Reads the message from the app's toast layout through its toast_msg view, not from the
        // toast's own text.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_msg)).getText().toString();
    }

    private static long cartLists() {
        // Counts the /cart/list calls the server has recorded, repeats included, so callers
        // compare it against a count taken earlier.
        return server.calls().stream().filter("/cart/list"::equals).count();
    }

    private static Activity openTrolley() throws Exception {
        // The count is taken before signing in so both loads made by this opening are counted.
        final long before = cartLists();
        signIn();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        TrolleyActivity.start(from);
        Activity trolley = follow(from);
        final View root = trolley.getWindow().getDecorView();
        assertTrue("the member's cart", settle(() -> visibleTexts(root).contains("北欧护眼台灯"), 10000));
        // the screen and its list both load the cart on their start: the second answer binds the list again
        settle(() -> cartLists() == before + 2, 10000);
        // A condition that never holds makes settle run the looper for 300 ms, letting the
        // rebinding from the second answer finish.
        settle(() -> false, 300);
        return trolley;
    }

    @Test
    public void ordersTheTrolleyAndPaysByCardUnpaid() throws Exception {
        Activity trolley = openTrolley();
        // The buy label carries the ticked count: the order below holds 1 + 2 + 2 = 5 pieces.
        assertTrue(visibleTexts(trolley.getWindow().getDecorView()).contains("去结算(5)"));

        trolley.findViewById(R.id.trolley_buy_bu).performClick();
        final Activity check = follow(trolley);
        assertEquals(OrderCheckActivity.class, check.getClass());
        final View root = check.getWindow().getDecorView();
        assertTrue("the freight to the default address", settle(() -> visibleTexts(root).contains("￥8.00"), 10000));
        assertTrue(visibleTexts(root).contains("上海市浦东新区世纪大道100号"));
        assertTrue("the member's valid online coupon", visibleTexts(root).contains("1张可用"));
        // Worked total: 1 x 99 + 2 x 35.5 + 2 x 128 = 426, plus 8 freight charged once for the
        // shop's single parcel gives 434.
        assertEquals("the shop's goods one parcel, its freight once", "￥434.00",
                ((TextView) check.findViewById(R.id.order_check_money_text)).getText().toString());
        // The goods rows sit in lists nested in a scroll view, so they are counted by laid-out
        // height rather than by adapter size.
        assertTrue("each of the shop's three goods drawn", settle(() -> goodsRowsShown(check) == 3, 10000));

        check.findViewById(R.id.order_check_pay_bu).performClick();
        assertTrue("order placed", settle(check::isFinishing, 10000));
        // The newly placed order is taken as the last row of the orders table.
        JsonElement order = server.table("orders").get(server.table("orders").size() - 1);
        assertEquals("1 x 99 + 2 x 35.5 + 2 x 128 + 8 freight", 434.0, order.getAsJsonObject().get("total_pay_amount").getAsDouble(), 0.001);
        assertEquals("待付款", order.getAsJsonObject().get("status_name").getAsString());
        String goods = order.getAsJsonObject().get("goods").toString();
        assertTrue(goods.contains("\"selected_sku_code\":\"SK1\"") && goods.contains("\"selected_sku_code\":\"SK2\"")
                && goods.contains("\"selected_sku_code\":\"S1\""));
        String cart = server.table("carts").toString();
        // The ids are matched as raw text over the whole carts table, so any field holding one of
        // them fails the check.
        assertFalse("the ordered goods left the cart", cart.contains("8811") || cart.contains("8812") || cart.contains("8801"));
        assertTrue("a store cart row stays", cart.contains("7201"));

        final Activity pay = follow(check);
        assertEquals(OrderPayActivity.class, pay.getClass());
        assertTrue(visibleTexts(pay.getWindow().getDecorView()).contains("￥434.00"));
        pay.findViewById(R.id.rltHbCard).performClick();
        // The card click must reach /order/pay and end on this toast, with no next activity
        // started and the order still unpaid.
        assertTrue("unpaid", settle(() -> "wallet server is not available".equals(lastToast()), 10000));
        assertTrue(server.calls().contains("/order/pay"));
        assertNull("no pay result", shadowOf(pay).getNextStartedActivity());
        assertEquals("still to pay", "待付款", server.table("orders").get(server.table("orders").size() - 1)
                .getAsJsonObject().get("status_name").getAsString());
    }

    /** Buy now, as the goods page opens the order check: the goods' SKU, shop and price, and the order charged that. */
    @Test
    public void buyNowOrdersTheGoodsAtItsSkusPrice() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        final Activity check = buyNow(from, 2);
        TextView money = check.findViewById(R.id.order_check_money_text);
        // Worked total: 2 x 59 = 118, plus 8 freight gives 126; the message carries the shown
        // money text so that a failure shows it.
        assertTrue("2 x 59 + its shop's freight: " + money.getText(), settle(() -> "￥126.00".equals(money.getText().toString()), 10000));
        assertTrue(visibleTexts(check.getWindow().getDecorView()).containsAll(Arrays.asList("收藏的保温杯", "示例家居馆")));

        check.findViewById(R.id.order_check_pay_bu).performClick();
        assertTrue("order placed", settle(check::isFinishing, 10000));
        JsonElement order = server.table("orders").get(server.table("orders").size() - 1);
        assertEquals(126.0, order.getAsJsonObject().get("total_pay_amount").getAsDouble(), 0.001);
        assertTrue(order.getAsJsonObject().get("goods").toString().contains("\"selected_sku_code\":\"BW7001\""));
    }

    /** An order placed from the order check keeps the chosen address: its detail shows that consignee, phone and address. */
    @Test
    public void theDetailOfAnOrderShowsTheChosenAddress() throws Exception {
        assertEquals("张小明    13800000001 上海市浦东新区世纪大道100号", placeAndOpenDetail());
        // Changes the default flags on both address rows, so the second detail must show the other
        // consignee and address.
        OrderScreens.row("addresses", "member_address_id", "501", server).addProperty("is_default", 1);
        OrderScreens.row("addresses", "member_address_id", "502", server).addProperty("is_default", 2);   // as 设为默认 does
        assertEquals("李小红    13800000002 江苏省南京市鼓楼区中山路8号", placeAndOpenDetail());
    }

    /** Buys a goods now, places the order from the check, opens its detail as the order list does: its consignee, address. */
    private static String placeAndOpenDetail() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Activity check = buyNow(from, 1);
        assertTrue("the freight to the address", settle(() -> visibleTexts(check.getWindow().getDecorView()).contains("￥8.00"), 10000));
        check.findViewById(R.id.order_check_pay_bu).performClick();
        assertTrue("order placed", settle(check::isFinishing, 10000));
        JsonObject order = server.table("orders").get(server.table("orders").size() - 1).getAsJsonObject();
        // Opens the detail by the placed order's id with request code 1, as a start that expects a
        // result from the host.
        OrderDetailActivity.startForResult(from, order.get("order_id").getAsLong(), 1);
        OrderDetailActivity detail = (OrderDetailActivity) follow(from);
        // The consignee text fills only after the detail loads, so its length is polled before
        // both texts are read.
        assertTrue(settle(() -> detail.consigneeText.getText().length() > 0, 10000));
        return detail.consigneeText.getText() + " " + detail.addressText.getText();
    }

    /** Opens the order check for the goods' SKU BW7001, as the goods page's 立即购买 does. */
    private static Activity buyNow(Activity from, int quantity) throws Exception {
        signIn();
        // Builds the one-goods list the order check takes: goods 7001 at SKU BW7001 with the given
        // quantity.
        TrolleyGoodsEntity goods = new TrolleyGoodsEntity();
        goods.setGoods_id(7001L);
        goods.setSelected_sku_code("BW7001");
        goods.setQuantity(quantity);
        OrderCheckActivity.start(from, new Vector<>(Collections.singletonList(goods)), 0);
        return follow(from);
    }

    /** A tap on the bottom bar's select-all row, beside its box, ticks the goods off and on again as the box does. */
    @Test
    public void theSelectAllRowTogglesAllGoods() throws Exception {
        Activity trolley = openTrolley();
        View root = trolley.getWindow().getDecorView();
        assertTrue(visibleTexts(root).contains("去结算(5)"));
        // Searching from the parent of check_detail_re limits the lookup to that bar, so another
        // trolley_check_lin elsewhere on screen is not picked.
        View selectAll = ((View) trolley.findViewById(R.id.check_detail_re).getParent()).findViewById(R.id.trolley_check_lin);
        selectAll.performClick();
        // After the first tap the label drops its count, so the bare 去结算 is awaited; the second
        // tap must bring back all five.
        assertTrue(visibleTexts(root).toString(), settle(() -> visibleTexts(root).contains("去结算"), 5000));
        selectAll.performClick();
        assertTrue(visibleTexts(root).toString(), settle(() -> visibleTexts(root).contains("去结算(5)"), 5000));
    }

    @Test
    public void goodsOutOfStockAreNotOrdered() throws Exception {
        // Zeroes the stock of every SKU of every goods, so the buy button must refuse with its
        // toast and start nothing.
        server.table("goods").forEach(goods -> goods.getAsJsonObject().getAsJsonArray("sku")
                .forEach(sku -> sku.getAsJsonObject().addProperty("sku_num", 0)));
        Activity trolley = openTrolley();
        trolley.findViewById(R.id.trolley_buy_bu).performClick();
        assertEquals("购物车中有无法下单的商品", lastToast());
        assertNull(shadowOf(trolley).getNextStartedActivity());
    }

    @Test
    public void aCountChangedInTheTrolleyReachesTheServerTheNextListAndTheOrder() throws Exception {
        // A lamp row of another member with the same goods and SKU, which must survive the count
        // change and the order untouched.
        String othersLamp = "{\"member_id\":7701,\"goods_id\":8811,\"sku_code\":\"SK1\",\"quantity\":1}";
        server.table("carts").add(new Gson().fromJson(othersLamp, JsonObject.class));
        Activity trolley = openTrolley();
        View lamp = rowOf(find(trolley.getWindow().getDecorView(), "北欧护眼台灯"));
        // The row holds one lamp, so the minus button must be refused with the minimum-quantity
        // toast.
        lamp.findViewById(R.id.trolley_goods_num_de).performClick();
        assertEquals("one lamp is the least", "不能少于最小购买数量", lastToast());

        lamp.findViewById(R.id.trolley_goods_num_add).performClick();
        // Plus must raise the stored lamp row to 2 through a single /cart/update call, with its
        // amount at 2 x 99 = 198.
        assertTrue(settle(() -> OrderScreens.row("carts", "goods_id", "8811", server).get("quantity").getAsInt() == 2, 10000));
        assertEquals(1, server.calls().stream().filter("/cart/update"::equals).count());
        JsonObject lamps = OrderScreens.row("carts", "goods_id", "8811", server);
        assertEquals("2", lamps.get("quantity").toString());
        assertEquals(198.0, lamps.get("amount").getAsDouble(), 0.001);
        assertTrue("another member's row stays", server.table("carts").toString().contains(othersLamp));

        // Opening the trolley again must read the new count back from the server's list.
        Activity next = openTrolley();
        View again = rowOf(find(next.getWindow().getDecorView(), "北欧护眼台灯"));
        assertEquals("2", ((TextView) again.findViewById(R.id.trolley_goods_num_edit)).getText().toString());
        next.findViewById(R.id.trolley_buy_bu).performClick();
        Activity check = follow(next);
        assertTrue(settle(() -> visibleTexts(check.getWindow().getDecorView()).contains("￥8.00"), 10000));
        check.findViewById(R.id.order_check_pay_bu).performClick();
        assertTrue("order placed", settle(check::isFinishing, 10000));
        JsonElement order = server.table("orders").get(server.table("orders").size() - 1);
        // Worked total: 2 x 99 + 2 x 35.5 + 2 x 128 = 525, plus 8 freight gives 533.
        assertEquals("two lamps, two cushions, two teas, the freight", 533.0, order.getAsJsonObject().get("total_pay_amount").getAsDouble(), 0.001);
        assertTrue("another member's row stays", server.table("carts").toString().contains(othersLamp));
    }

    /** The goods rows of each shop row laid out with a height inside the scroll view's content. */
    private static int goodsRowsShown(Activity check) {
        // The scroll view's single child is the content the rows are measured against.
        ViewGroup content = (ViewGroup) ((ViewGroup) check.findViewById(R.id.order_scroll)).getChildAt(0);
        ListView shops = check.findViewById(R.id.order_check_list);
        int shown = 0;
        for (int i = 0; i < shops.getChildCount(); i++) {
            // Each shop row holds its own goods list, and only shop rows currently laid out as
            // children are counted.
            shown += OrderScreens.rowsShown((ListView) shops.getChildAt(i).findViewById(R.id.order_list), content);
        }
        return shown;
    }

    private static View rowOf(View view) {
        // Climbs from the matched text view until an ancestor contains the plus button, which is
        // the goods row; the text must sit inside such a row.
        while (view.findViewById(R.id.trolley_goods_num_add) == null) {
            view = (View) view.getParent();
        }
        return view;
    }
}
