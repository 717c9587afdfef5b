/*
 * Unfollows a followed shop by the swipe gesture of its row. The test opens the shop tab of the
 * follows screen and finds the shop fragment and its SlideCutListView. It slides the first row
 * left with a series of touch events, then taps where the uncovered delete button lies. It then
 * checks that the fragment's list empties, that the server no longer holds the member's shop
 * follow, and that the shop's name leaves the screen.
 */
package cn.fenvonix.westore.ui.mine.follow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;
import cn.fenvonix.westore.common.ui.pulltorefresh.SlideCutListView;
import cn.fenvonix.westore.ui.mine.follow.shop.ShopFollowFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The followed shops of the member's follows: the delete a row slides open unfollows the shop on the server, and the
 * row goes once the server agrees.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopFollowFragmentTest extends SignedInShopTest {

    @Test
    public void unfollowsAShop() throws Exception {
        signIn();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MyFollowActivity.start(from);
        MyFollowActivity follows = (MyFollowActivity) follow(from);
        follows.findViewById(R.id.rb_shop).performClick();
        View root = follows.getWindow().getDecorView();
        assertTrue(waitFor(() -> visibleTexts(root).contains("示例潮牌"), 10000));
        ShopFollowFragment shops = null;
        for (Fragment f : follows.getSupportFragmentManager().getFragments()) {
            // The last ShopFollowFragment among the manager's fragments wins. shops stays null if
            // there is none, and the lookup below would then fail.
            shops = f instanceof ShopFollowFragment ? (ShopFollowFragment) f : shops;
        }
        SlideCutListView rows = findSlideList(shops.getView());
        assertEquals(1, shops.mDataList.size());

        // the finger slides the row to the left, then taps the delete button it uncovers
        View row = rows.getChildAt(rows.getHeaderViewsCount() - rows.getFirstVisiblePosition());
        float y = row.getTop() + row.getHeight() / 2f;
        // Starting 10 pixels inside the list's screen width puts the finger on the part of the row
        // the delete button uncovers.
        float right = rows.mScreenWidth - 10;
        touch(rows, MotionEvent.ACTION_DOWN, right, y, 0);
        // Ten moves of 30 pixels each, 20 ms apart, carry the finger from right to right - 300 by
        // 200 ms. The up at 220 ms ends the slide at that same point.
        for (int i = 1; i <= 10; i++) {
            touch(rows, MotionEvent.ACTION_MOVE, right - 30 * i, y, 20 * i);
        }
        touch(rows, MotionEvent.ACTION_UP, right - 300, y, 220);
        // Lets the row finish its scroll before its offset is read.
        idle(1000);
        // The row counts as slid open once it has scrolled at least the width of its right button.
        assertTrue(row.getScrollX() >= rows.rightButtonWidth);
        // The tap at the starting point lands on the uncovered button. Its times start well after
        // the slide ended, so it is a new press.
        touch(rows, MotionEvent.ACTION_DOWN, right, y, 2000);
        touch(rows, MotionEvent.ACTION_UP, right, y, 2050);
        // A copy for the lambda, since shops is assigned more than once and so is not effectively
        // final.
        ShopFollowFragment list = shops;
        assertTrue(waitFor(() -> list.mDataList.isEmpty(), 10000));
        assertFalse(server.table("merchant_follows").toString().contains("\"member_id\":1001"));
        assertTrue(waitFor(() -> !visibleTexts(root).contains("示例潮牌"), 5000));
    }

    private static void touch(SlideCutListView rows, int action, float x, float y, long time) {
        // Down time 0 and meta state 0 for every event; only the event time, action and point
        // change between calls.
        MotionEvent event = MotionEvent.obtain(0, time, action, x, y, 0);
        rows.dispatchTouchEvent(event);
        // The event was obtained only for this one dispatch, so it is recycled right after.
        event.recycle();
    }

    /**
     * Searches the view tree depth first, children in order. It returns the first SlideCutListView
     * it meets, or null when there is none.
     */
    private static SlideCutListView findSlideList(View view) {
        if (view instanceof SlideCutListView) {
            return (SlideCutListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                SlideCutListView found = findSlideList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
