/*
 * Opens the main screen straight on its coupon tab, through the KEY_CLS extra that names
 * CouponMainFragmentNew, with the home mall stored in preferences. It checks that the default kind
 * lists mall coupons and no food coupon, takes the top row's coupon, then takes it again to get
 * the already-taken toast. Switching to the food kind replaces the list. Finally the member's
 * coupon screen, started from the main screen, must show the coupon taken earlier.
 */
package cn.fenvonix.westore.ui.coupon;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.fenvonix.westore.TestSupport;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.ui.coupon.mine.CouponMyListActivity;
import cn.fenvonix.westore.ui.home.MainActivityNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The main screen's coupon tab: the mall's coupons of a kind; one taken goes to the member's coupons. */
@RunWith(RobolectricTestRunner.class)
public class CouponMainFragmentNewTest extends SignedInShopTest {

    @Test
    public void listsTheMallsCouponsAndTakesOne() throws Exception {
        UserPreference user = signIn();
        // The tab reads its mall from the home-mall keys, and commit writes them before the
        // activity is built.
        user.putString(UserPreference.HOME_MALL_ID_KEY, "1001");
        user.putString(UserPreference.HOME_MALL_NAME_KEY, "示例广场");
        user.commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivityNew.class);
        intent.putExtra(MainActivityNew.KEY_CLS, CouponMainFragmentNew.class.getName());
        MainActivityNew main = Robolectric.buildActivity(MainActivityNew.class, intent).setup().get();
        View root = main.getWindow().getDecorView();
        assertTrue(waitFor(() -> visibleTexts(root).contains("百货满200减30"), 10000));
        assertTrue(visibleTexts(root).contains("超市满100减15"));
        assertFalse(visibleTexts(root).contains("咖啡第二杯半价"));   // a coupon of another kind

        CouponMainFragmentNew tab = (CouponMainFragmentNew) main.findTabFragment(CouponMainFragmentNew.class);
        // findViewById returns the first btn in the recycler's view tree, which is the top row's
        // take button.
        View take = tab.recyclerView.findViewById(R.id.btn);
        take.performClick();
        assertTrue(waitFor(() -> server.table("member_coupons").toString().contains("\"cpid\":\"7001\""), 10000));
        // After a coupon is taken, either its button is hidden or the view two levels above it is
        // no longer shown; the test accepts either outcome.
        assertTrue(waitFor(() -> take.getVisibility() != View.VISIBLE || !((View) take.getParent().getParent()).isShown(), 5000));

        // The click goes to the same view reference; the toast text comes from the server's
        // refusal of a second take.
        take.performClick();   // the same coupon again
        assertTrue(waitFor(() -> "您已领取过该优惠券".equals(TestSupport.toastText()), 10000));

        // the food coupons come by shop, two to a row
        tab.recyclerView.findViewById(R.id.rbFood).performClick();
        // The list is considered switched once a food coupon appears, and the mall coupons must be
        // gone from it.
        assertTrue(waitFor(() -> visibleTexts(root).contains("咖啡第二杯半价"), 10000));
        assertTrue(visibleTexts(root).contains("咖啡9.9元购"));
        assertFalse(visibleTexts(root).contains("百货满200减30"));

        // start launches the member's coupons from the main screen, and follow returns that screen
        // so its list can be read.
        CouponMyListActivity.start(main);
        Activity mine = follow(main);
        View mineRoot = mine.getWindow().getDecorView();
        assertTrue(waitFor(() -> visibleTexts(mineRoot).contains("百货满200减30"), 10000));
    }
}
