/*
 * Checks the member's follows screen. On the goods tab, one followed goods can be unfollowed
 * through the confirmation dialog, which leaves the empty text and removes the member's row from
 * the server's favourites. The shop tab lists followed shops with their follower count. Both tests
 * start from open.
 */
package cn.fenvonix.westore.ui.mine.follow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;
import cn.fenvonix.westore.ui.mine.follow.goods.GoodsFollowFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The member's follows, opened from the mine tab: followed goods (one can be unfollowed) and followed shops. */
@RunWith(RobolectricTestRunner.class)
public class MyFollowActivityTest extends SignedInShopTest {

    /**
     * Signs in, starts the follows screen from a plain activity, and returns the activity that
     * start opened.
     */
    private static Activity open() throws Exception {
        signIn();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MyFollowActivity.start(from);
        return follow(from);
    }

    @Test
    public void unfollowsAGoodsAfterConfirmation() throws Exception {
        Activity follows = open();
        View root = follows.getWindow().getDecorView();
        assertTrue(waitFor(() -> visibleTexts(root).contains("收藏的保温杯"), 10000));
        // The price is matched by its ending, so any currency sign or prefix before 59 passes.
        assertTrue(visibleTexts(root).stream().anyMatch(t -> t.endsWith("59")));
        idle(500);   // the page also reloads on resume: the list is replaced, not doubled
        // The goods fragment is the manager's first fragment. A single entry after the resume
        // reload shows the list was replaced.
        assertEquals(1, ((GoodsFollowFragment) ((MyFollowActivity) follows).getSupportFragmentManager().getFragments().get(0)).mDataList.size());

        // The only row's action button; the click asks for confirmation before anything is sent.
        root.findViewById(R.id.ib_action).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.dialog_btn_ok).performClick();
        assertTrue(waitFor(() -> visibleTexts(root).contains(follows.getString(R.string.follow_goods_empty)), 10000));
        // The trailing comma pins member_id to exactly 1001, so an id such as 10010 does not
        // match.
        assertFalse(server.table("favorites").toString().contains("\"member_id\":1001,"));
    }

    @Test
    public void listsFollowedShops() throws Exception {
        Activity follows = open();
        // Checking the shop radio button switches the screen to the followed shops.
        follows.findViewById(R.id.rb_shop).performClick();
        View root = follows.getWindow().getDecorView();
        assertTrue(waitFor(() -> visibleTexts(root).contains("示例潮牌"), 10000));
        assertTrue(visibleTexts(root).contains("12人关注"));
    }
}
