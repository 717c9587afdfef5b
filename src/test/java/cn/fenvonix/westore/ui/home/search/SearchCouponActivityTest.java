/*
 * Drives the coupon search screen against the test server. Setup signs in and saves a home mall
 * id. `search()` starts the screen from a bare activity the way the app does, and each test then
 * polls the visible texts or the server's `member_coupons` table. The setup must run before
 * `search()`, because the screen reads the saved mall from the start.
 */
package cn.fenvonix.westore.ui.home.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;
import cn.fenvonix.westore.common.prefs.UserPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The coupon search (from the coupon search box) lists the mall's coupons holding the keyword; a coupon tapped is taken. */
@RunWith(RobolectricTestRunner.class)
public class SearchCouponActivityTest extends SignedInShopTest {

    @Before
    public void atTheMall() {
        signIn();
        UserPreference preference = new UserPreference(RuntimeEnvironment.getApplication());
        // Committed before any screen opens, so every search started by a test already sees mall
        // 1001.
        preference.putString(UserPreference.HOME_MALL_ID_KEY, "1001");
        preference.commit();
    }

    private static SearchCouponActivity search(String keyword) throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        SearchCouponActivity.start(from, keyword);   // as SearchCouponLayout.performSearch does
        // The cast relies on `start()` having launched a `SearchCouponActivity` from `from`; any
        // other started screen would fail here with a `ClassCastException`.
        return (SearchCouponActivity) follow(from);
    }

    @Test
    public void listsTheCouponsOfTheKeywordAndTakesOne() throws Exception {
        final SearchCouponActivity search = search("20元");
        final View root = search.getWindow().getDecorView();
        // The assertion message dumps every visible text, so a timeout shows what the screen
        // actually listed.
        assertTrue(visibleTexts(root).toString(), waitFor(() -> visibleTexts(root).contains("潮牌20元券"), 10000));
        // A coupon of the same mall whose name lacks the keyword must stay out of the list.
        assertFalse(visibleTexts(root).contains("潮牌9折券"));

        // `getHeaderViewsCount()` skips the list headers, so the index lands on the first coupon
        // row. The take is then checked by a `member_coupons` row for member 1001 and coupon 301.
        search.mListView.getChildAt(search.mListView.getHeaderViewsCount()).findViewById(R.id.btn).performClick();   // its take button
        assertTrue("taken", waitFor(() -> server.table("member_coupons").toString().contains("\"member_id\":1001,\"cpid\":\"301\""), 10000));
    }

    @Test
    public void aKeywordNoCouponHoldsShowsNothingFound() throws Exception {
        final SearchCouponActivity search = search("电视机");
        // A keyword that matches no coupon must reveal the no-data layout rather than leave an
        // empty list.
        assertTrue(waitFor(() -> search.findViewById(R.id.ll_search_no_data).isShown(), 10000));
    }
}
