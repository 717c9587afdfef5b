package cn.fenvonix.westore.ui.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckedTextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;
import cn.fenvonix.westore.ui.comment.list.CommentListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A goods' comments, opened from its detail: its own comments, newest first; a like is counted. */
@RunWith(RobolectricTestRunner.class)
public class CommentListActivityTest extends SignedInShopTest {

    /** The goods' comments as its detail opens them, once its first comment shows. */
    private static Activity openComments() throws Exception {
        signIn();
        Activity goods = Robolectric.buildActivity(Activity.class).setup().get();
        CommentListActivity.start(goods, "8801");
        Activity comments = follow(goods);
        View root = comments.getWindow().getDecorView();
        assertTrue(waitFor(() -> visibleTexts(root).contains("茶香浓郁，包装精美"), 10000));
        return comments;
    }

    @Test
    public void listsTheGoodsCommentsAndLikesOne() throws Exception {
        Activity comments = openComments();
        View root = comments.getWindow().getDecorView();
        assertTrue(visibleTexts(root).containsAll(java.util.Arrays.asList("包装破损", "2026-11-12", "感谢您的支持")));
        assertFalse(visibleTexts(root).contains("另一件商品的评价"));

        CheckedTextView like = (CheckedTextView) root.findViewById(R.id.tv_like);
        like.performClick();
        assertTrue(waitFor(() -> "1".equals(like.getText().toString()), 10000));
        assertEquals(1, server.table("comment_approves").size());

    }

    /** A comment's picture opens the gallery of the goods' comment pictures. */
    @Test
    public void aPictureOpensTheGallery() throws Exception {
        Activity comments = openComments();
        android.view.ViewGroup pictures = null;
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) comments.findViewById(R.id.recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            android.view.ViewGroup row = (android.view.ViewGroup) list.getChildAt(i).findViewById(R.id.flex_box);
            if (row != null && row.getChildCount() > 0) {
                pictures = row;
            }
        }
        pictures.getChildAt(0).performClick();
        Activity gallery = follow(comments);
        assertEquals(cn.fenvonix.westore.ui.comment.gallery.CommentGalleryActivity.class, gallery.getClass());
        View galleryRoot = gallery.getWindow().getDecorView();
        assertTrue(waitFor(() -> visibleTexts(galleryRoot).contains("茶香浓郁，包装精美"), 10000));
    }
}
