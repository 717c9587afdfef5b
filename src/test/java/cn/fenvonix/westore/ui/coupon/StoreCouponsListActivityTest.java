/*
 * Covers StoreCouponsListActivity, the coupon centre with mall, shops and online pages, each a
 * CouponsStoreBaseFragment paired with its own CouponsFilterFragment. open signs in, stores the
 * mall under mall_id and mall_name, and builds the screen; page returns one page's view, found by
 * fragment id. The tests take a coupon twice, show the reload button when the server is stopped,
 * and narrow each page through its filter popup. In that popup, listView and secondListView each
 * hold a list of choices, and each pick sends a fresh server request and closes the popup.
 */
package cn.fenvonix.westore.ui.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.fenvonix.westore.TestSupport;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.ui.coupon.fragment.CouponsFilterFragment;
import cn.fenvonix.westore.ui.coupon.fragment.CouponsStoreBaseFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The mall's coupon centre (declared, started by no built screen): its mall page lists the chosen mall's coupons,
 * its shops page the shops' coupons; a coupon taken is the member's, taken twice the server's refusal shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")   // banner, filter bar and rows fit on the screen
public class StoreCouponsListActivityTest extends SignedInShopTest {

    /**
     * Also used by StoreCouponsSearchActivityTest, whose search is started from this screen.
     */
    static StoreCouponsListActivity open() {
        UserPreference user = signIn();
        user.putString("mall_id", "1001");
        user.putString("mall_name", "示例广场");
        user.commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreCouponsListActivity.class);
        return Robolectric.buildActivity(StoreCouponsListActivity.class, intent).setup().get();
    }

    static View page(StoreCouponsListActivity list, int id) {
        // Fragments are looked up by their id in the activity's layout, and the cast assumes every
        // page is a CouponsStoreBaseFragment.
        return ((CouponsStoreBaseFragment) list.getSupportFragmentManager().findFragmentById(id)).getView();
    }

    @Test
    public void listsTheMallsAndShopsCouponsAndTakesOne() throws Exception {
        StoreCouponsListActivity list = open();
        View mall = page(list, R.id.frag_coupons_store);
        View shops = page(list, R.id.frag_coupons_near);
        assertTrue(visibleTexts(mall).toString(), waitFor(() -> visibleTexts(mall).contains("百货满200减30"), 10000));
        assertFalse("the mall page lists no shop coupon", visibleTexts(mall).contains("潮牌20元券"));
        assertTrue(visibleTexts(shops).toString(), waitFor(() -> visibleTexts(shops).contains("潮牌20元券"), 10000));
        assertFalse(visibleTexts(shops).contains("百货满200减30"));
        // ll_viewpager is checked only after both pages have shown their rows.
        assertTrue("the pages show once both loaded", list.findViewById(R.id.ll_viewpager).getVisibility() == View.VISIBLE);

        View take = mall.findViewById(R.id.tv_count);   // the first row: 百货满200减30
        take.performClick();
        assertTrue(waitFor(() -> server.table("member_coupons").toString().contains("\"cpid\":\"7001\""), 10000));
        // A second click on the same button makes the server refuse, because the member already
        // holds that coupon.
        take.performClick();
        assertTrue(waitFor(() -> "您已领取过该优惠券".equals(TestSupport.toastText()), 10000));
        list.finish();
    }

    @Test
    public void aFirstLoadThatCannotReachTheServerShowsTheReloadButton() throws Exception {
        // With the server stopped the first load fails; the finally block starts it again so the
        // tests that follow can still reach it.
        server.stop();
        try {
            StoreCouponsListActivity list = open();
            View mall = page(list, R.id.frag_coupons_store);
            // After a failed first load the mall page shows the reload text in place of rows.
            assertTrue(visibleTexts(mall).toString(), waitFor(() -> visibleTexts(mall).contains("重新加载"), 10000));
            list.finish();
        } finally {
            startServer();
        }
    }

    @Test
    public void aTypePickedInTheCategoryPopupReloadsTheMallsCouponsOfThatType() throws Exception {
        StoreCouponsListActivity list = open();
        View mall = page(list, R.id.frag_coupons_store);
        assertTrue(waitFor(() -> visibleTexts(mall).contains("百货满200减30"), 10000));
        CouponsFilterFragment filter = (CouponsFilterFragment) list.getSupportFragmentManager().findFragmentById(R.id.frag_coupon_filter);
        mall.findViewById(R.id.ll_sort).performClick();   // 分类: the server's types beside its categories
        assertTrue(filter.filterPopup.isShowing());
        // The counts come from the server's types and categories; with three entries in listView,
        // position 2 below is its last type.
        assertEquals(3, filter.filterPopup.listView.getAdapter().getCount());
        assertEquals(4, filter.filterPopup.secondListView.getAdapter().getCount());
        // A null view is passed, and the pick is identified by position 2 alone.
        filter.filterPopup.listView.performItemClick(null, 2, 0);   // 折扣券
        assertTrue(visibleTexts(mall).toString(), waitFor(() -> visibleTexts(mall).contains("咖啡第二杯半价") && !visibleTexts(mall).contains("百货满200减30"), 10000));
        assertFalse(filter.filterPopup.isShowing());

        mall.findViewById(R.id.ll_sort).performClick();
        // Requests are counted before the pick so that callsSince returns only the ones the pick
        // caused.
        int calls = server.calls().size();
        filter.filterPopup.secondListView.performItemClick(null, 2, 0);   // 超市, of the type picked
        // A new coupon_list_v2 request is the proof that picking a category reloaded the page.
        assertTrue(waitFor(() -> callsSince(calls).contains("/coupon/coupon_list_v2"), 10000));
        assertTrue(waitFor(() -> !filter.filterPopup.isShowing(), 1000));
        // selectedTypeIndex keeps the earlier type pick, so the category narrows that type's
        // coupons and not all types.
        assertEquals(2, filter.selectedTypeIndex);
        assertFalse(visibleTexts(mall).contains("百货满200减30"));
        list.finish();
    }

    @Test
    public void aCategoryPickedInThePopupListsTheMallsCouponsOfIt() throws Exception {
        StoreCouponsListActivity list = open();
        View mall = page(list, R.id.frag_coupons_store);
        assertTrue(waitFor(() -> visibleTexts(mall).contains("百货满200减30"), 10000));
        CouponsFilterFragment filter = (CouponsFilterFragment) list.getSupportFragmentManager().findFragmentById(R.id.frag_coupon_filter);
        mall.findViewById(R.id.ll_sort).performClick();
        filter.filterPopup.secondListView.performItemClick(null, 2, 0);   // 超市, of all types
        assertTrue(visibleTexts(mall).toString(), waitFor(() -> visibleTexts(mall).contains("超市满100减15") && !visibleTexts(mall).contains("百货满200减30"), 10000));

        mall.findViewById(R.id.ll_sort).performClick();
        filter.filterPopup.secondListView.performItemClick(null, 0, 0);   // 全部分类: all five of the mall's coupons again
        CouponsStoreBaseFragment store = (CouponsStoreBaseFragment) list.getSupportFragmentManager().findFragmentById(R.id.frag_coupons_store);
        // The test waits on both the size and a text, because the list refills only after the
        // request returns.
        assertTrue(waitFor(() -> store.mDataList.size() == 5 && visibleTexts(mall).contains("百货满200减30"), 10000));
        list.finish();
    }

    @Test
    public void aChannelPickedInTheOnlinePagesPopupReloadsItsCoupons() throws Exception {
        // After open, the pager moves to page 2, the online page, with smooth scrolling turned off
        // so the fragment shows at once.
        StoreCouponsListActivity list = open();
        ((ViewPager) list.findViewById(R.id.vp_pager)).setCurrentItem(2, false);
        View online = page(list, R.id.frag_coupons_online);
        assertTrue(visibleTexts(online).toString(), waitFor(() -> visibleTexts(online).contains("线上满199减30"), 10000));
        // Each page has its own filter fragment; the online page's one is
        // frag_coupon_filter_online.
        CouponsFilterFragment filter = (CouponsFilterFragment) list.getSupportFragmentManager().findFragmentById(R.id.frag_coupon_filter_online);
        online.findViewById(R.id.ll_sort).performClick();   // the channels' popup
        assertTrue(filter.filterPopup.isShowing());
        filter.filterPopup.secondListView.performItemClick(null, 2, 0);   // 到店自提: no online coupon is of it
        // A reload that returns no coupons leaves the page showing its empty text.
        assertTrue(visibleTexts(online).toString(), waitFor(() -> visibleTexts(online).contains("暂无优惠券"), 10000));
        assertFalse(visibleTexts(online).contains("线上满199减30"));
        list.finish();
    }

    @Test
    public void aTypePickedInTheShopsPagesPopupReloadsTheShopsCouponsOfThatType() throws Exception {
        StoreCouponsListActivity list = open();
        // tab_btn_right switches the screen to the shops page.
        list.findViewById(R.id.tab_btn_right).performClick();
        View shops = page(list, R.id.frag_coupons_near);
        assertTrue(visibleTexts(shops).toString(), waitFor(() -> visibleTexts(shops).contains("潮牌20元券"), 10000));
        // The shops page's filter is frag_coupon_filter_base; on this page a type pick goes
        // through secondListView.
        CouponsFilterFragment filter = (CouponsFilterFragment) list.getSupportFragmentManager().findFragmentById(R.id.frag_coupon_filter_base);
        shops.findViewById(R.id.ll_sort).performClick();
        assertTrue(filter.filterPopup.isShowing());
        filter.filterPopup.secondListView.performItemClick(null, 2, 0);   // 折扣券
        assertTrue(visibleTexts(shops).toString(), waitFor(() -> visibleTexts(shops).contains("潮牌9折券") && !visibleTexts(shops).contains("潮牌20元券"), 10000));
        list.finish();
    }
}
