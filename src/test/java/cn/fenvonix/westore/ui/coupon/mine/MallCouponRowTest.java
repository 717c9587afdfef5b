/*
 * Checks that tapping a row of the mall coupons list opens that row's own coupon and not a
 * neighbour's. The test opens the coupon list and waits until the store fragment holds three
 * coupons. For each title given, tapOpensItsCoupon finds the coupon's list position, scrolls the
 * row into view, clicks it and follows the detail screen, which must show the coupon's code and
 * title.
 */
package cn.fenvonix.westore.ui.coupon.mine;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;
import cn.fenvonix.westore.ui.coupon.mine.fragment.CouponsMineStoreFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My coupons' mall coupons list, under its header row: a tapped row opens its own coupon. */
@RunWith(RobolectricTestRunner.class)
public class MallCouponRowTest extends SignedInShopTest {

    private static void tapOpensItsCoupon(CouponListActivity coupons, CouponsMineStoreFragment mall, String title,
            String code) throws Exception {
        ListView list = mall.mListView;
        // ListView positions count header views, so data index = position minus header count; with
        // one header, data index 1 sits at position 2.
        int position = list.getHeaderViewsCount();   // the row shown under the header
        while (!title.equals(mall.mDataList.get(position - list.getHeaderViewsCount()).getCp_title())) {
            position++;
        }
        list.setSelection(position);
        // setSelection takes effect on a later layout pass; idling lets the row become a child
        // before getChildAt reads it.
        idle(100);
        // Children are indexed from the first visible position, so subtracting it turns the list
        // position into a child index.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        assertTrue(find(row, title) != null);
        // The real row view and its item id are passed, so the list's item-click listener runs as
        // it would for a tap.
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        Activity detail = follow(coupons);
        View root = detail.getWindow().getDecorView();
        assertTrue(visibleTexts(root).toString(), waitFor(() -> visibleTexts(root).contains(code), 10000));
        assertTrue(visibleTexts(root).contains(title));
        detail.finish();
    }

    @Test
    public void eachRowOpensItsOwnCoupon() throws Exception {
        signIn();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CouponListActivity.start(from, null);   // as CouponListHandler's link
        CouponListActivity coupons = (CouponListActivity) follow(from);
        CouponsMineStoreFragment mall = (CouponsMineStoreFragment) coupons.getSupportFragmentManager()
                .findFragmentById(R.id.frag_coupons_store);
        assertTrue(waitFor(() -> mall.mDataList.size() == 3, 10000));

        tapOpensItsCoupon(coupons, mall, "满300减50商场券", "M50021");
        tapOpensItsCoupon(coupons, mall, "满100减10商场券", "M50011");
        coupons.finish();
    }
}
