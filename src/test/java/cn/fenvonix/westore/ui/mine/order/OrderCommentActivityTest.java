package cn.fenvonix.westore.ui.mine.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;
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

/** The comment button of a finished order lists its goods; a comment written on one is stored and the order shows it. */
@RunWith(RobolectricTestRunner.class)
public class OrderCommentActivityTest extends SignedInShopTest {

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
        assertTrue(OrderScreens.waitFor(() -> visibleTexts(root).contains("北欧护眼台灯"), 10000));
        assertTrue(visibleTexts(root).contains("评价晒图"));

        root.findViewById(R.id.bt_action).performClick();
        WriteCommentActivity write = (WriteCommentActivity) follow(goods);
        write.submitButton.performClick();
        assertEquals("最少填写1个字才能提交哦~",
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_msg)).getText().toString());

        write.commentEditText.setText("灯光柔和，很好用");
        write.submitButton.performClick();
        assertTrue(OrderScreens.waitFor(write::isFinishing, 10000));
        assertEquals(CommentResultActivity.class.getName(), shadowOf(write).getNextStartedActivity().getComponent().getClassName());

        assertEquals(2, row("comment_items", "id", 7001).get("type").getAsInt());
        long commentId = row("comment_items", "id", 7001).get("comment_id").getAsLong();
        assertEquals("灯光柔和，很好用", row("comments", "id", commentId).get("content").getAsString());
        assertEquals(2, row("orders", "order_id", 9003).get("comment_status").getAsInt());
    }
}
