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
import cn.fenvonix.westore.ui.comment.list.CommentListResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A goods' comments, opened from its detail: its tags and rating, then its own comments, newest first; a like is counted. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")   // the tag and rating rows and three comments fit on the screen
public class CommentListActivityTest extends SignedInShopTest {

    /** The goods' comments as its detail opens them, once its first comment shows. */
    private static Activity openComments() throws Exception {
        return openComments("8801", "茶香浓郁，包装精美");
    }

    private static Activity openComments(String goodsId, String comment) throws Exception {
        signIn();
        Activity goods = Robolectric.buildActivity(Activity.class).setup().get();
        CommentListActivity.start(goods, goodsId);
        Activity comments = follow(goods);
        View root = comments.getWindow().getDecorView();
        assertTrue(waitFor(() -> visibleTexts(root).contains(comment), 10000));
        return comments;
    }

    /** A goods with one comment: the tags it has and its rating (its comments' mean and good share) head the comment; a tag lists its comments only. */
    @Test
    public void theTagsAndRatingHeadTheComments() throws Exception {
        Activity comments = openComments("8802", "另一件商品的评价");
        View root = comments.getWindow().getDecorView();
        java.util.List<String> texts = visibleTexts(root);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("全部(1)", "好评(1)", "好评率", "100%")));
        assertEquals(4, stars(root, "100%"));
        assertTrue(texts.indexOf("另一件商品的评价") > texts.indexOf("好评率"));
        assertFalse("a tag no comment has is left out", texts.contains("差评(0)"));

        Activity all = openComments();
        View allRoot = all.getWindow().getDecorView();
        assertEquals(3, stars(allRoot, "33%"));   // 1 good comment of 3, rated 5, 3 and 1
        find(allRoot, "差评(1)").performClick();
        assertTrue(waitFor(() -> !visibleTexts(allRoot).contains("茶香浓郁，包装精美"), 10000));
        assertTrue(visibleTexts(allRoot).contains("包装破损"));
    }

    /** A tag tapped stays the checked chip once its comments are loaded, and the first chip is unchecked. */
    @Test
    public void theTappedTagStaysCheckedAfterTheReload() throws Exception {
        Activity comments = openComments();
        View root = comments.getWindow().getDecorView();
        find(root, "差评(1)").performClick();
        assertTrue(waitFor(() -> !visibleTexts(root).contains("茶香浓郁，包装精美"), 10000));
        idle(100);   // the tag row is bound again from the reloaded page
        assertTrue(((CheckedTextView) find(root, "差评(1)")).isChecked());
        assertFalse(((CheckedTextView) find(root, "全部(3)")).isChecked());
    }

    /** Tags that no comment has hide the tag row; the adapter keeps them and its row count. */
    @Test
    public void tagsWithoutCommentsHideTheTagRowAndKeepTheRows() throws Exception {
        CommentListActivity comments = (CommentListActivity) openComments("8802", "另一件商品的评价");
        CommentListActivity.CommentAdapter adapter = comments.adapter;
        java.util.List<CommentListResponse.Data.ButtonInfo> tags = new com.google.gson.Gson().fromJson(
                "[{\"num\":0,\"type\":2,\"name\":\"中评\"},{\"num\":0,\"type\":3,\"name\":\"差评\"}]",
                new com.google.gson.reflect.TypeToken<java.util.List<CommentListResponse.Data.ButtonInfo>>() { }.getType());
        adapter.setHeaderData(adapter.ratingSummary, tags);
        int rows = adapter.getItemCount();
        idle(100);   // the list lays out its rows again, the tag row first

        assertEquals(2, adapter.tags.size());
        assertEquals(rows, adapter.getItemCount());
        android.support.v7.widget.RecyclerView list = comments.findViewById(R.id.recycler_view);
        assertEquals(View.GONE, list.getChildAt(0).getVisibility());
    }

    /** The stars of the rating row that shows this good share. */
    private static int stars(View root, String share) {
        View row = (View) find(root, share).getParent();
        return ((com.whinc.widget.ratingbar.RatingBar) row.findViewById(R.id.rb_comment)).getCount();
    }

    @Test
    public void listsTheGoodsCommentsAndLikesOne() throws Exception {
        Activity comments = openComments();
        View root = comments.getWindow().getDecorView();
        assertTrue(visibleTexts(root).containsAll(java.util.Arrays.asList("包装破损", "2026-11-12", "感谢您的支持")));
        assertFalse(visibleTexts(root).contains("另一件商品的评价"));

        CheckedTextView like = root.findViewById(R.id.tv_like);
        like.performClick();
        assertTrue(waitFor(() -> "1".equals(like.getText().toString()), 10000));
        assertEquals(1, server.table("comment_approves").size());

    }

    /** A second tap on a liked comment withdraws the like, and its count goes back down. */
    @Test
    public void aSecondTapWithdrawsTheLike() throws Exception {
        Activity comments = openComments();
        CheckedTextView like = comments.getWindow().getDecorView().findViewById(R.id.tv_like);
        String before = like.getText().toString();
        like.performClick();
        assertTrue(waitFor(() -> like.isChecked(), 10000));
        like.performClick();
        assertTrue(waitFor(() -> !like.isChecked(), 10000));
        assertEquals(before, like.getText().toString());
    }

    /** A comment's picture opens the gallery of the goods' comment pictures. */
    @Test
    public void aPictureOpensTheGallery() throws Exception {
        Activity comments = openComments();
        android.view.ViewGroup pictures = null;
        android.support.v7.widget.RecyclerView list = comments.findViewById(R.id.recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            android.view.ViewGroup row = list.getChildAt(i).findViewById(R.id.flex_box);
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
