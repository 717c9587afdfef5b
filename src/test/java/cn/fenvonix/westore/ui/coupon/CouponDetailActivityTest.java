package cn.fenvonix.westore.ui.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;
import cn.fenvonix.westore.ui.coupon.mine.CouponMyListActivity;
import cn.fenvonix.westore.ui.coupon.mine.fragment.CouponsOfflineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A coupon's detail, opened from the member's list: the server's detail of that coupon, with its code. */
@RunWith(RobolectricTestRunner.class)
public class CouponDetailActivityTest extends SignedInShopTest {

    @Test
    public void showsTheMembersCouponOpenedFromTheList() throws Exception {
        signIn();
        Activity mine = Robolectric.buildActivity(Activity.class).setup().get();
        CouponMyListActivity.start(mine);
        CouponMyListActivity coupons = (CouponMyListActivity) follow(mine);
        CouponsOfflineFragment offline = (CouponsOfflineFragment) coupons.getSupportFragmentManager()
                .findFragmentById(R.id.frag_coupons_offline);
        assertTrue(waitFor(() -> offline.mDataList.size() == 1, 10000));
        offline.mListView.performItemClick(offline.mListView.getChildAt(offline.mListView.getHeaderViewsCount()),
                offline.mListView.getHeaderViewsCount(), 0);
        Activity detail = follow(coupons);
        assertEquals(CouponDetailActivity.class, detail.getClass());
        View root = detail.getWindow().getDecorView();
        assertTrue(waitFor(() -> visibleTexts(root).contains("M50011"), 10000));
        assertTrue(visibleTexts(root).containsAll(java.util.Arrays.asList("满100减10商场券", "有效期至2026-12-31", "示例广场")));
    }
}
