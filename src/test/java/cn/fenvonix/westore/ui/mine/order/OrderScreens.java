package cn.fenvonix.westore.ui.mine.order;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

import server.ShopServer;

/**
 * Runs the main looper for the order screens. Their lists lay out again on each scroll callback, and under
 * Robolectric's paused looper the frames that follow never leave the current instant, so one idleFor never ends:
 * here each step runs a bounded number of tasks.
 */
public final class OrderScreens {

    private OrderScreens() {
    }

    public static boolean waitFor(BooleanSupplier condition, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            pump(400);
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }

    /**
     * Adds the member's unpaid, cancelable order 9002 (two cushions of 35.50) to the server's orders, as placing an
     * order (/order/add) leaves one; the seed holds none, so that other lists' unpaid counts stay as they were.
     */
    public static void addUnpaidOrder(ShopServer server) {
        server.table("orders").add(new Gson().fromJson("{\"order_id\":9002,\"order_no\":\"SO9002\","
                + "\"sub_order_no\":\"SO9002-1\",\"main_order_no\":\"SO9002\",\"order_type\":1,\"order_status\":1,"
                + "\"status_name\":\"待付款\",\"cancelable\":1,\"comment_status\":0,\"total_pay_amount\":71.0,"
                + "\"total_product_price\":71.0,\"created_at\":\"2026-12-02 09:30:00\","
                + "\"end_payment_time\":\"2026-12-02 10:00:00\",\"delivery_way\":0,\"consignee_name\":\"张小明\","
                + "\"goods\":[{\"goods_id\":\"8812\",\"product_name\":\"棉麻抱枕\",\"shop_name\":\"示例家居馆\","
                + "\"source\":\"bbc\",\"quantity\":2,\"sale_price\":35.5,\"sku_code\":\"SK2\"}],\"member_id\":1001}",
                JsonObject.class));
    }

    /** A member's order of three pieces of one goods, in the given status, from store S001. */
    public static void addOrder(ShopServer server, long id, int status, String statusName, String source, String goods) {
        JsonObject order = new Gson().fromJson("{\"order_type\":1,\"cancelable\":0,\"total_pay_amount\":47.4,"
                + "\"created_at\":\"2026-11-25 10:00:00\",\"arrival_time\":\"2026-11-26\",\"min_hours\":\"10:00\","
                + "\"max_hours\":\"12:00\",\"store_code\":\"S001\",\"member_id\":1001}", JsonObject.class);
        order.addProperty("order_id", id);
        order.addProperty("order_no", "SO" + id);
        order.addProperty("sub_order_no", "SO" + id + "-1");
        order.addProperty("order_status", status);
        order.addProperty("status_name", statusName);
        order.addProperty("source", source);
        JsonObject item = new Gson().fromJson(goods, JsonObject.class);
        item.addProperty("shop_name", "测试门店");
        item.addProperty("source", source);
        item.addProperty("quantity", 3);
        order.add("goods", new Gson().toJsonTree(new JsonObject[]{item}));
        server.table("orders").add(order);
    }

    /** Adds one piece each of the named goods (ids from the given one on) to the order of the table. */
    public static void addGoods(ShopServer server, String table, long orderId, long firstGoodsId, String... names) {
        JsonArray goods = row(table, "order_id", "" + orderId, server).getAsJsonArray("goods");
        for (int i = 0; i < names.length; i++) {
            JsonObject item = goods.get(0).getAsJsonObject().deepCopy();
            item.addProperty("goods_id", "" + (firstGoodsId + i));
            item.addProperty("product_name", names[i]);
            item.addProperty("quantity", 1);
            goods.add(item);
        }
    }

    /** The server's row of the table whose field holds the value; null when none. */
    public static JsonObject row(String table, String field, String value, ShopServer server) {
        for (JsonElement row : server.table(table)) {
            if (row.getAsJsonObject().has(field) && value.equals(row.getAsJsonObject().get(field).getAsString())) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Turns off the scroll bars of a screen drawn in full, so that starting the next screen (whose setup idles the
     * looper) does not run the endless fade frames of this one.
     */
    public static void quiet(View view) {
        view.setVerticalScrollBarEnabled(false);
        view.setHorizontalScrollBarEnabled(false);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                quiet(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** The rows of the list laid out with a height inside the given scroll content that holds it. */
    public static int rowsShown(ListView list, ViewGroup content) {
        int shown = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            Rect row = new Rect();
            list.getChildAt(i).getDrawingRect(row);
            content.offsetDescendantRectToMyCoords(list.getChildAt(i), row);
            if (row.height() > 0 && row.top >= 0 && row.bottom <= content.getHeight()) {
                shown++;
            }
        }
        return shown;
    }

    /** Runs up to the given number of tasks, each at its time; the network's answers are queued among them. */
    public static void pump(int tasks) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < tasks && !looper.getNextScheduledTaskTime().isZero(); i++) {
            looper.runOneTask();
        }
    }
}
