/*
 * Searches the member's coupons by keyword. The result screen is built directly in search mode,
 * and the keyword is typed into its search box and submitted with an Enter key press. The store
 * fragment's data list is then read directly: it must hold both a used and an unused mall coupon,
 * in the order given. The used one must also appear on the store part of the screen.
 */
package cn.fenvonix.westore.ui.coupon.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;
import cn.fenvonix.westore.models.entity.coupon.CouponEntity;
import cn.fenvonix.westore.ui.coupon.mine.fragment.CouponsMineStoreFragment;

import java.util.Arrays;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The search of the member's coupons: a keyword finds the member's mall coupons of every state whose title holds it. */
@RunWith(RobolectricTestRunner.class)
public class CouponsResultActivityTest extends SignedInShopTest {

    @Test
    public void aKeywordFindsTheMembersCouponsOfEveryState() throws Exception {
        signIn();
        // Setting the is_search extra to true is how the screen is opened for searching here.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CouponsResultActivity.class).putExtra("is_search", true);
        CouponsResultActivity search = Robolectric.buildActivity(CouponsResultActivity.class, intent).setup().get();
        search.searchEdit.setText("商场");
        // Only the ACTION_DOWN of Enter is sent, and the search must fire on it.
        search.searchEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        CouponsMineStoreFragment store = (CouponsMineStoreFragment) search.getSupportFragmentManager().findFragmentById(R.id.frag_coupons_store);
        // The fragment's list fills asynchronously, so the wait ends as soon as any result is in.
        assertTrue(waitFor(() -> !store.mDataList.isEmpty(), 10000));
        // The order is asserted too: the used coupon first, then the unused one.
        assertEquals("the used one and the unused one", Arrays.asList("满300减50商场券", "满100减10商场券"),
                store.mDataList.stream().map(CouponEntity::getCp_title).collect(Collectors.toList()));
        assertTrue(visibleTexts(search.findViewById(R.id.ll_store)).contains("满300减50商场券"));
    }
}
