/*
 * Finds seed order 9001 in the server's orders table and turns it into an OrderItemEntity with
 * Gson, with the test server's host put in place of {host}. It starts OrderGoodsActivity with that
 * entity, waits for its single goods row and checks the name, the ×2 count and the 评价晒图 label. It
 * then checks that the row's action starts WriteCommentActivity.
 */
package cn.fenvonix.westore.ui.mine.order.comment.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;
import cn.fenvonix.westore.models.entity.element.OrderItemEntity;
import cn.fenvonix.westore.ui.mine.order.comment.write.WriteCommentActivity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** An order's goods, opened with the order a list row holds (its start()): one row a goods, each to comment on. */
@RunWith(RobolectricTestRunner.class)
public class OrderGoodsActivityTest extends SignedInShopTest {

    @Test
    public void listsTheOrdersGoodsToComment() throws Exception {
        signIn();
        JsonElement row = null;
        // Keeps the last row whose order_id is 9001; with no match, row stays null and the
        // toString below throws.
        for (JsonElement order : server.table("orders")) {
            if (order.getAsJsonObject().get("order_id").getAsLong() == 9001) {
                row = order;
            }
        }
        // The seed rows carry a {host} placeholder; replacing it points the entity's addresses at
        // the running test server.
        OrderItemEntity order = new Gson().fromJson(row.toString().replace("{host}", server.host()), OrderItemEntity.class);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        OrderGoodsActivity.start(from, order);
        Activity goods = follow(from);
        View root = goods.getWindow().getDecorView();
        RecyclerView list = goods.findViewById(R.id.recycler_view);
        // Polls up to 5000 ms until exactly one row is bound, i.e. the order's single goods.
        assertTrue(waitFor(() -> list.getChildCount() == 1, 5000));
        assertTrue(visibleTexts(root).containsAll(Arrays.asList("订单里的台灯", "×2", "评价晒图")));

        list.getChildAt(0).findViewById(R.id.bt_action).performClick();
        // The started intent is only inspected, never launched; its component must name
        // WriteCommentActivity.
        Intent next = shadowOf(goods).getNextStartedActivity();
        assertEquals(WriteCommentActivity.class.getName(), next.getComponent().getClassName());
    }
}
