/*
 * Opens BrandStreetActivity from a bare activity with the title 品牌街 and checks, against the test
 * server, what the brand street shows and where its taps lead. It covers the street list and the
 * first street's brands, and a brand opening the detail page with only that brand's goods. It also
 * covers banner pages opening a theme or a link, a pull taken back sending no new list request,
 * and a banner whose auto-scroll was switched off staying put. Server data is awaited with waitFor
 * conditions, and idle is used for layout or timed effects.
 */
package cn.fenvonix.westore.ui.home.brand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import cn.fenvonix.thbase.ui.pulltorefresh.PullToRefreshListViewEx;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ShopServerTest;
import cn.fenvonix.westore.ui.banner.BannerUrlActivity;
import cn.fenvonix.westore.ui.home.brand.widgets.PullToRefreshExpandableListViewEx;
import cn.fenvonix.westore.ui.home.theme.ThemeActivity;
import cn.fenvonix.westore.ui.views.AdvertView;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The brand street lists the streets the server serves under the title its caller gives, the first one open with its
 * brands and banners; a brand opens its page with the brand's goods, a banner its theme or link.
 */
@RunWith(RobolectricTestRunner.class)
public class BrandStreetActivityTest extends ShopServerTest {

    @Test
    public void listsTheServersBrandStreets() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        BrandStreetActivity.start(from, "品牌街");
        Activity street = follow(from);
        // The class check shows that start opened the street screen itself and not some other
        // screen.
        assertEquals(BrandStreetActivity.class, street.getClass());

        final View root = street.getWindow().getDecorView();
        // 当季新品 is a street name from the server; the title 品牌街 passed to start is checked only
        // once the server data is in.
        assertTrue("the server's streets are listed",
                waitFor(() -> visibleTexts(root).contains("当季新品"), 15000));
        assertTrue(visibleTexts(root).contains("品牌街"));
        // server.calls() holds the request paths the app sent, so the list request must have gone
        // out.
        assertTrue(server.calls().contains("/brandstreet/list"));

        final GridView brands = street.findViewById(R.id.gv_brand);
        // The null check covers the time before the street's data is bound; the seed's first
        // street holds two brands.
        assertTrue("the first street's brands", waitFor(() -> brands.getAdapter() != null && brands.getAdapter().getCount() == 2, 5000));
        // With a null view the click goes through the grid's item click listener by position
        // alone, here the first brand.
        brands.performItemClick(null, 0, 0);
        Activity brand = follow(street);
        assertEquals(BrandDetailActivity.class, brand.getClass());
        // The brand id arrives as the long extra 71. getLongExtra returns the default 0 when the
        // extra is missing or is not a long, so a String id would fail here.
        assertEquals(71L, brand.getIntent().getLongExtra(BrandDetailActivity.INTENT_ID, 0));
        assertEquals("示例潮牌", brand.getIntent().getStringExtra(BrandDetailActivity.INTENT_TITLE));
        final ListView goods = (ListView) ((PullToRefreshListViewEx) brand.findViewById(R.id.brand_scrollview)).getRefreshableView();
        // The list has goods once it holds more rows than its headers and footers; on failure the
        // message lists the server calls made.
        assertTrue(server.calls().toString(), waitFor(() ->
                goods.getCount() > goods.getHeaderViewsCount() + goods.getFooterViewsCount(), 15000));
        goods.setSelection(goods.getHeaderViewsCount());   // scrolled down to the goods
        idle(200);
        final View page = brand.getWindow().getDecorView();
        assertTrue(visibleTexts(page).toString(), visibleTexts(page).contains("潮牌连帽卫衣"));
        // Goods of another brand must be absent, so the detail page shows only this brand's goods.
        assertFalse(visibleTexts(page).contains("澳洲羊毛被"));   // another brand's goods
    }

    @Test
    public void aStreetsBannersOpenTheirThemeAndLink() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        BrandStreetActivity.start(from, "品牌街");
        Activity street = follow(from);
        // A one-slot array lets the lambda store the banner it found, since a lambda can only
        // capture effectively final locals.
        final AdvertView[] banner = new AdvertView[1];
        // The banner exists only once the street data is bound, and more than one pager child is
        // needed because the test taps two pages.
        assertTrue("the first street's banner", waitFor(() -> (banner[0] = (AdvertView) street.findViewById(R.id.av_banner)) != null
                && banner[0].isShown() && banner[0].viewPager.getChildCount() > 1, 15000));
        banner[0].viewPager.getChildAt(0).performClick();   // the page shown, the first banner
        Activity theme = follow(street);
        assertEquals(ThemeActivity.class, theme.getClass());
        // 32 is the theme id the seed gives the first banner.
        assertEquals(32, theme.getIntent().getIntExtra(ThemeActivity.EXTRA_THEME_ID, 0));
        banner[0].viewPager.getChildAt(1).performClick();   // the page before it, the second
        Activity link = follow(street);
        assertEquals(BannerUrlActivity.class, link.getClass());
        assertEquals("http://shop.example/trend", link.getIntent().getStringExtra(BannerUrlActivity.URL_KEY));
    }

    /** Pulling the header fully open and moving the finger back up before lifting it cancels the refresh. */
    @Test
    public void aPullTakenBackDoesNotRefresh() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        BrandStreetActivity.start(from, "品牌街");
        Activity street = follow(from);
        final View root = street.getWindow().getDecorView();
        assertTrue(waitFor(() -> visibleTexts(root).contains("当季新品"), 15000));
        PullToRefreshExpandableListViewEx list = street.findViewById(R.id.elv_brand);
        // The count before the gesture is the baseline the final check compares against.
        int asked = Collections.frequency(server.calls(), "/brandstreet/list");
        // All events share one time stamp; only the y coordinate changes through the gesture.
        long now = SystemClock.uptimeMillis();
        float y = 100;
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, y, 0));
        // Thirty moves of 40 pixels take the finger 1200 pixels down, from y 100 to 1300.
        for (int i = 0; i < 30; i++) {   // down until the header is fully open
            list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, y += 40, 0));
        }
        // Thirty moves of 40 pixels back bring y from 1300 to exactly 100, so the UP event is sent
        // where the finger started.
        while (y > 100) {                // and back up to where the finger started
            list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, y -= 40, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, y, 0));
        // The idle gives any refresh time to send its request before the counts are compared.
        idle(1000);
        assertEquals(asked, Collections.frequency(server.calls(), "/brandstreet/list"));
    }

    /** A street's banner whose auto-scroll is turned off again stays on its page. */
    @Test
    public void aBannerWhoseScrollIsTurnedOffStaysOnItsPage() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        BrandStreetActivity.start(from, "品牌街");
        Activity street = follow(from);
        final AdvertView[] banner = new AdvertView[1];
        assertTrue("the first street's banner", waitFor(() -> (banner[0] = (AdvertView) street.findViewById(R.id.av_banner)) != null
                && banner[0].isShown() && banner[0].viewPager.getChildCount() > 1, 15000));
        // Switching scroll on and then off checks that turning it off stops the timer that turning
        // it on started, not just that scroll was never on.
        banner[0].setScroll(true);
        banner[0].setScroll(false);
        int page = banner[0].viewPager.getCurrentItem();
        // Two scroll intervals would move the page at least once if the timer were still running.
        idle(2 * banner[0].scrollInterval);
        assertEquals(page, banner[0].viewPager.getCurrentItem());
    }
}
