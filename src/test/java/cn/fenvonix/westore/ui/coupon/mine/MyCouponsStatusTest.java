/*
 * Covers three behaviours of the member's mall coupons. The first test waits for the list's tip
 * with the expiring count, taps it and follows to the expiring list. The second searches for one
 * used coupon, taps its row, and checks that the detail's stamp image is shown and was made from
 * the used-stamp drawable. The third calls fail on online and store fragments built with new and
 * never attached, at page index 0, and passes as long as nothing throws.
 */
package cn.fenvonix.westore.ui.coupon.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;
import cn.fenvonix.westore.ui.coupon.mine.fragment.CouponsMineOnlineFragment;
import cn.fenvonix.westore.ui.coupon.mine.fragment.CouponsMineStoreFragment;
import cn.fenvonix.westore.ui.mine.order.OrderScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The member's mall coupons: the list's tip counts the coupons about to expire and opens their list; a used coupon's
 * detail shows the used stamp.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCouponsStatusTest extends SignedInShopTest {

    @Test
    public void theTipCountsTheExpiringCouponsAndOpensThem() throws Exception {
        signIn();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CouponListActivity.start(from, null);   // as CouponListHandler's link
        Activity coupons = follow(from);
        // The tip's text carries the count: one expiring coupon for this member.
        assertTrue(waitFor(() -> visibleTexts(coupons.getWindow().getDecorView()).contains("您有1张优惠券即将过期"), 10000));
        coupons.findViewById(R.id.ll_tip).performClick();
        Activity expiring = follow(coupons);
        View root = expiring.getWindow().getDecorView();
        assertTrue(visibleTexts(root).toString(), waitFor(() -> visibleTexts(root).contains("满50减5即将过期券"), 10000));
    }

    @Test
    public void aUsedCouponsDetailShowsTheUsedStamp() throws Exception {
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CouponsResultActivity.class).putExtra("is_search", true);
        CouponsResultActivity search = Robolectric.buildActivity(CouponsResultActivity.class, intent).setup().get();
        search.searchEdit.setText("满300");
        search.searchEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        CouponsMineStoreFragment store = (CouponsMineStoreFragment) search.getSupportFragmentManager().findFragmentById(R.id.frag_coupons_store);
        // The wait covers laid-out child views as well as data, because performItemClick below
        // needs row 0 to exist.
        assertTrue(waitFor(() -> !store.mDataList.isEmpty() && store.mListView.getChildCount() > 0, 10000));
        // The keyword is meant to leave this coupon at row 0; the item id passed is 0 as well.
        store.mListView.performItemClick(store.mListView.getChildAt(0), 0, 0);   // 满300减50商场券 (M50021), used

        Activity detail = follow(search);
        ImageView stamp = detail.findViewById(R.id.iv_invalid);
        // Robolectric records the resource id a drawable was created from, and that is what tells
        // the used stamp apart here.
        assertTrue(OrderScreens.waitFor(() -> stamp.isShown()
                && shadowOf(stamp.getDrawable()).getCreatedFromResId() == R.drawable.icon_coupon_detail_use, 10000));
    }

    /** A coupon list's first page failing once the list has no screen (the member left it) is let be. */
    @Test
    public void aFirstPageFailureWithoutAScreenIsLetBe() {
        // A fragment built with new has no host and no view; fail on page 0 must return without
        // touching a screen.
        CouponsMineOnlineFragment online = new CouponsMineOnlineFragment();
        assertEquals(0, online.getPageIndex());
        online.fail();
        CouponsMineStoreFragment store = new CouponsMineStoreFragment();
        assertEquals(0, store.getPageIndex());
        store.fail();
    }
}
