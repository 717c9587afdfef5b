/*
 * Opens a comment's detail for a signed-in user from a bare host activity and checks that both the
 * comment and the shop's reply text show.
 */
package cn.fenvonix.westore.ui.comment;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import cn.fenvonix.westore.SignedInShopTest;
import cn.fenvonix.westore.ui.comment.details.CommentDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A comment's detail, opened from the member's comment centre: that comment with the shop's reply. */
@RunWith(RobolectricTestRunner.class)
public class CommentDetailActivityTest extends SignedInShopTest {

    @Test
    public void showsTheCommentAndItsReply() throws Exception {
        signIn();
        Activity centre = Robolectric.buildActivity(Activity.class).setup().get();
        // The detail is started with comment id 3001.
        CommentDetailActivity.start(centre, 3001L);
        Activity detail = follow(centre);
        View root = detail.getWindow().getDecorView();
        assertTrue(waitFor(() -> visibleTexts(root).contains("茶香浓郁，包装精美"), 10000));
        // The reply is checked once the comment shows, with no further wait.
        assertTrue(visibleTexts(root).contains("感谢您的支持"));
    }
}
