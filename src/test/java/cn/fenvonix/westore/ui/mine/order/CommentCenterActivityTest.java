/*
 * Opens the comment center from a plain activity, as the profile tab does, and checks that the
 * started screen is the comment center. It then waits for the goods that still await a comment,
 * with their comment entry. Last, it checks that the server was asked for the member's comment
 * list.
 */
package cn.fenvonix.westore.ui.mine.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import cn.fenvonix.westore.SignedInShopTest;
import cn.fenvonix.westore.ui.mine.order.comment.order.CommentCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The comment center, opened as the profile tab opens it, lists the goods still waiting for the user's comment. */
@RunWith(RobolectricTestRunner.class)
public class CommentCenterActivityTest extends SignedInShopTest {

    @Test
    public void listsTheGoodsWaitingForAComment() throws Exception {
        signIn();
        Activity mine = Robolectric.buildActivity(Activity.class).setup().get();
        CommentCenterActivity.start(mine);
        Activity center = follow(mine);
        // The class check makes sure start opened this screen and not another one.
        assertEquals(CommentCenterActivity.class, center.getClass());
        View root = center.getWindow().getDecorView();
        // Waits for the goods name; the entry text is then read from the same window.
        assertTrue(OrderScreens.waitFor(() -> visibleTexts(root).contains("北欧护眼台灯"), 10000));
        assertTrue(visibleTexts(root).contains("评价晒图"));
        assertTrue(server.calls().contains("/comment/memberCommentList"));
    }
}
