/*
 * Checks how UrlRouter handles links built on one download-page URL with a type query.
 * openWithReferrer or parse is called on the main screen, and each test then reads the next
 * activity started, the current tab or whether the screen is finishing. Before each test the saved
 * home mall is set to 1001 and the main screen is built. The activities it starts on its own are
 * drained, so getNextStartedActivity later returns only what a link started. Wi-Fi links are
 * checked with no member saved, with a member saved, and with Wi-Fi off.
 */
package cn.fenvonix.westore.ui.home.brand.utils;

import static cn.fenvonix.westore.ui.home.park.ParkTestSupport.lastToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import cn.fenvonix.thbase.utils.WifiHelper;
import cn.fenvonix.westore.ShopServerTest;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.ui.coupon.CommonCouponListActivity;
import cn.fenvonix.westore.ui.coupon.CouponMainFragmentNew;
import cn.fenvonix.westore.ui.coupon.mine.CouponExpiredActivity;
import cn.fenvonix.westore.ui.coupon.mine.CouponListActivity;
import cn.fenvonix.westore.ui.coupon.mine.CouponTimeoutingActivity;
import cn.fenvonix.westore.ui.home.MainActivityNew;
import cn.fenvonix.westore.ui.home.brand.BrandDetailActivity;
import cn.fenvonix.westore.ui.home.brand.BrandStreetActivity;
import cn.fenvonix.westore.ui.home.category.CategoryActivity;
import cn.fenvonix.westore.ui.hometype.common.UrlRouter;
import cn.fenvonix.westore.ui.mine.UserLoginActivity;
import cn.fenvonix.westore.ui.mine.trolley.TrolleyFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A module, banner or notice link tapped on the main screen opens the screen its type names, with the link's values. */
@RunWith(RobolectricTestRunner.class)
public class LinkActionTest extends ShopServerTest {

    /**
     * Every link shares this base, and the query after the '?' carries the type and its values.
     */
    private static final String LINK = "http://shop.example/downloadPage/view/download.html?";

    private MainActivityNew main;

    @Before
    public void openMainScreen() {
        // The mall id 1001 and its name are saved before the main screen is built, so it starts
        // with a home mall set.
        UserPreference preference = new UserPreference(RuntimeEnvironment.getApplication());
        preference.putString(UserPreference.HOME_MALL_ID_KEY, "1001");
        preference.putString(UserPreference.HOME_MALL_NAME_KEY, "示例广场");
        preference.commit();
        main = Robolectric.buildActivity(MainActivityNew.class).setup().get();
        // Each call pops one intent from the shadow's queue; emptying it means a later null shows
        // that a link opened nothing.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // screens the main screen opened on its own
        }
    }

    private Intent open(String query, String referrer) {
        // openWithReferrer must report the link as handled; the query is the failure message, so a
        // failing type is named.
        assertTrue(query, UrlRouter.getInstance(main).openWithReferrer(LINK + query, referrer));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(query + " opens a screen", next);
        return next;
    }

    @Test
    public void eachLinkTypeOpensItsScreenWithTheLinksValues() {
        // The title is percent-encoded UTF-8 in the link and must reach the extra decoded as 潮牌;
        // brand_id and store_id arrive as longs.
        Intent brand = open("type=brand&brand_id=12&store_id=5&title=%E6%BD%AE%E7%89%8C&tn=T88", "banner");
        assertEquals(BrandDetailActivity.class.getName(), brand.getComponent().getClassName());
        assertEquals(12L, brand.getLongExtra(BrandDetailActivity.INTENT_ID, 0));
        assertEquals(5L, brand.getLongExtra(BrandDetailActivity.INTENT_STORE_ID, 0));
        assertEquals("潮牌", brand.getStringExtra(BrandDetailActivity.INTENT_TITLE));

        // With the referrer wap, the screen gets isOpenFromWrap true, and tn is handed on as the
        // extra trace_number.
        Intent street = open("type=brand_street&title=%E5%93%81%E7%89%8C%E8%A1%97&tn=T88", "wap");
        assertEquals(BrandStreetActivity.class.getName(), street.getComponent().getClassName());
        assertEquals("T88", street.getStringExtra("trace_number"));
        assertTrue(street.getBooleanExtra("isOpenFromWrap", false));

        // category_id becomes an int extra, while ptype, mall_id and sort stay Strings.
        Intent category = open("type=category&category_id=21&ptype=2&title=abc&mall_id=1001&sort=new", "nav");
        assertEquals(CategoryActivity.class.getName(), category.getComponent().getClassName());
        assertEquals(21, category.getIntExtra(CategoryActivity.CATEGORY_ID, 0));
        assertEquals("2", category.getStringExtra(CategoryActivity.PTYPE));
        assertEquals("1001", category.getStringExtra(CategoryActivity.MALL_ID));
        assertEquals("new", category.getStringExtra(CategoryActivity.SORT));
        assertFalse("a link not from a web page", category.hasExtra("isOpenFromWrap"));

        // A null referrer is accepted. merchant_category opens the merchant's page with both ids
        // as Strings, the same extras ShopCategoryActivityTest checks for a sub-category.
        Intent merchantCategory = open("type=merchant_category&merchant_id=7&category_id=3&title=abc", null);
        assertEquals(BrandDetailActivity.class.getName(), merchantCategory.getComponent().getClassName());
        assertEquals("7", merchantCategory.getStringExtra(BrandDetailActivity.INTENT_ID));
        assertEquals("3", merchantCategory.getStringExtra(BrandDetailActivity.CATEGORY_ID));

        // listType is handed on as the extra type and mall_id as mallId; cp_type and channel keep
        // their names.
        Intent group = open("type=coupon_group&mall_id=1001&listType=2&cp_type=3&channel=app&title=abc", null);
        assertEquals(CommonCouponListActivity.class.getName(), group.getComponent().getClassName());
        assertEquals("1001", group.getStringExtra("mallId"));
        assertEquals("2", group.getStringExtra("type"));
        assertEquals("3", group.getStringExtra("cp_type"));
        assertEquals("app", group.getStringExtra("channel"));

        assertEquals(CouponListActivity.class.getName(), open("type=coupon_list", null).getComponent().getClassName());

        // The comma lists are handed on whole, not split.
        Intent expired = open("type=coupon_invalid_list&offline_coupons=a1,a2&shanghu_coupons=b1", null);
        assertEquals(CouponExpiredActivity.class.getName(), expired.getComponent().getClassName());
        assertEquals("a1,a2", expired.getStringExtra(CouponExpiredActivity.KEY_OFFLINE));
        assertEquals("b1", expired.getStringExtra(CouponExpiredActivity.KEY_SHANGHU));

        // The read's default true makes a missing extra fail the check, so coupon_source shanghu
        // must set EXTRA_IS_STORE to false explicitly.
        Intent timeouting = open("type=will_invalid_coupon&coupon_source=shanghu", null);
        assertEquals(CouponTimeoutingActivity.class.getName(), timeouting.getComponent().getClassName());
        assertFalse(timeouting.getBooleanExtra(CouponTimeoutingActivity.EXTRA_IS_STORE, true));
    }

    @Test
    public void aCategoryLinkWithoutItsIdOpensNothing() {
        // parse still reports the link as handled even though category_id is missing, yet no
        // screen is started.
        assertTrue(UrlRouter.getInstance(main).parse(LINK + "type=category&title=abc&mall_id=1001"));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void tabLinksSwitchTheMainScreenAndCloseFinishesIt() {
        // card and cart switch the main screen's tab, whose tag is the fragment's class name,
        // instead of starting an activity.
        assertTrue(UrlRouter.getInstance(main).parse(LINK + "type=card"));
        assertEquals(CouponMainFragmentNew.class.getName(), main.tabHost.getCurrentTabTag());
        assertTrue(UrlRouter.getInstance(main).parse(LINK + "type=cart"));
        assertEquals(TrolleyFragment.class.getName(), main.tabHost.getCurrentTabTag());
        assertNull("a tab link opens no screen", shadowOf(main).getNextStartedActivity());

        // An unknown type is where parse returns false; close returns true and finishes the main
        // screen.
        assertFalse("a type no handler knows", UrlRouter.getInstance(main).parse(LINK + "type=nothing"));
        assertTrue(UrlRouter.getInstance(main).parse(LINK + "type=close"));
        assertTrue(main.isFinishing());
    }

    @Test
    public void aWifiLinkAsksForLoginThenChecksTheMallsWifi() {
        // With no member saved, a wifi link opens the login screen.
        assertTrue(UrlRouter.getInstance(main).parse(LINK + "type=wifi"));
        assertEquals(UserLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Saving a member's token, platform, id and phone makes the next wifi link go on to the
        // mall Wi-Fi check.
        new UserPreference(RuntimeEnvironment.getApplication())
                .saveUserInfo("token-1001", UserPreference.DEFAULT_PLATFORM, 1001L, "13800000000");
        WifiManager wifi = (WifiManager) main.getSystemService(Context.WIFI_SERVICE);
        assertTrue(UrlRouter.getInstance(main).parse(LINK + "type=wifi"));
        // With Wi-Fi on, the link gets as far as the mall range check and reports that the phone
        // is outside the mall's Wi-Fi.
        assertEquals("当前不在商场WiFi范围内", lastToast());

        // With Wi-Fi switched off, the link stops earlier and asks for Wi-Fi to be turned on
        // first.
        wifi.setWifiEnabled(false);
        assertTrue(UrlRouter.getInstance(main).parse(LINK + "type=wifi"));
        assertEquals("请先打开WiFi", lastToast());
    }

    /** The Wi-Fi screen's helper, cleared, lets go of a Wi-Fi lock it took again while holding it. */
    @Test
    public void theWifiHelperClearedLetsGoOfARenewedLock() {
        WifiHelper helper = new WifiHelper(main);
        // The calls run in this order: the lock is created, acquired and renewed while held, and
        // only then cleared.
        helper.createWifiLock();
        helper.acquireWifiLock();
        helper.renewWifiLock();
        helper.clear();
        // wifiLock is read directly; after clear it must no longer be held, even though it was
        // taken a second time.
        assertFalse(helper.wifiLock.isHeld());
    }
}
