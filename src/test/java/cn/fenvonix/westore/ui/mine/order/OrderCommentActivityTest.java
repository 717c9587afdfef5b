/*
 * Starts the order's comment list from a bare activity with an order number and waits for its
 * goods to show. It opens the write screen from the goods row, checks that an empty comment is
 * refused, then submits text and follows to the result screen. The server's comment_items,
 * comments and orders tables are read through row() to check what was stored. The result screen's
 * texts, its detail link and its close button are checked last.
 */
package cn.fenvonix.westore.ui.mine.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;
import cn.fenvonix.westore.ui.comment.details.CommentDetailActivity;
import cn.fenvonix.westore.ui.mine.order.comment.CommentResultActivity;
import cn.fenvonix.westore.ui.mine.order.comment.order.OrderCommentActivity;
import cn.fenvonix.westore.ui.mine.order.comment.write.WriteCommentActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * The comment button of a finished order lists its goods; a comment written on one is stored, the order shows it and
 * the result screen follows.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderCommentActivityTest extends SignedInShopTest {

    /**
     * Scans the server table in order and returns the first row whose field, read as a long,
     * equals id. Rows without the field are skipped. With no match it returns null, so the chained
     * get calls below would throw and fail the test.
     */
    private static JsonObject row(String table, String field, long id) {
        for (JsonElement row : server.table(table)) {
            if (row.getAsJsonObject().has(field) && row.getAsJsonObject().get(field).getAsLong() == id) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void writesACommentOnTheOrdersGoods() throws Exception {
        signIn();
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        OrderCommentActivity.start(list, "SO9003-1");   // as the list row's comment button starts it
        Activity goods = follow(list);
        View root = goods.getWindow().getDecorView();
        // The goods name appears only after the order's goods arrive from the server, so the later
        // text checks wait on it.
        assertTrue(OrderScreens.waitFor(() -> visibleTexts(root).contains("北欧护眼台灯"), 10000));
        assertTrue(visibleTexts(root).contains("评价晒图"));

        // The goods row's action button opens the write screen, which follow returns as the next
        // activity.
        root.findViewById(R.id.bt_action).performClick();
        WriteCommentActivity write = (WriteCommentActivity) follow(goods);
        write.submitButton.performClick();
        // Submitting with an empty text shows this toast and stores nothing.
        assertEquals("最少填写1个字才能提交哦~",
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_msg)).getText().toString());

        write.commentEditText.setText("灯光柔和，很好用");
        write.submitButton.performClick();
        // Submitting goes through the server, so the test waits for the write screen to finish
        // before following to the result screen.
        assertTrue(OrderScreens.waitFor(write::isFinishing, 10000));
        OrderScreens.quiet(write.getWindow().getDecorView());
        Activity result = follow(write);
        assertEquals(CommentResultActivity.class, result.getClass());

        // Item 7001's type and comment_id are set by the submit. Its comment_id leads to the
        // comments row whose content and types are asserted, and the order's comment_status is
        // asserted last.
        assertEquals(2, row("comment_items", "id", 7001).get("type").getAsInt());
        long commentId = row("comment_items", "id", 7001).get("comment_id").getAsLong();
        assertEquals("灯光柔和，很好用", row("comments", "id", commentId).get("content").getAsString());
        assertEquals("five stars: 好评", "0,1", row("comments", "id", commentId).get("types").getAsString());
        assertEquals(2, row("orders", "order_id", 9003).get("comment_status").getAsInt());

        // the result screen: nothing of the member's is left to comment, its comment opens, 完成 closes it
        View done = result.getWindow().getDecorView();
        // The result screen loads from the server, hence the wait for its thanks text before
        // checking which list it asked for.
        assertTrue(OrderScreens.waitFor(() -> visibleTexts(done).contains("评价成功，感谢您的分享"), 10000));
        assertTrue(server.calls().contains("/comment/memberCommentList"));
        assertFalse(visibleTexts(done).contains("继续评价以下商品"));
        find(done, "查看评价").performClick();
        // The detail link's intent carries the comment id read from the item row above.
        assertEquals(commentId, shadowOf(result).getNextStartedActivity().getLongExtra(CommentDetailActivity.EXTRA_ID, 0));
        find(done, "完成").performClick();
        assertTrue(result.isFinishing());
    }
}
