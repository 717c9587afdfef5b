/*
 * Opens a theme through the URL router against the test shop server. It waits for the banners and
 * the first page of goods, then loads the next page through the pull-up listener. It also checks a
 * goods tap, a tap ignored while a new sort order loads, a next page that is refused then asked
 * again, and a first load that fails and is reloaded. The server's theme table and the API host
 * are shared state, so both are put back within the test that changes them.
 */
package cn.fenvonix.westore.ui.home.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import cn.fenvonix.westore.TestSupport;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ShopServerTest;
import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.common.goods.PriceUtils;
import cn.fenvonix.westore.ui.hometype.common.UrlRouter;

import com.google.gson.JsonElement;

import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A theme link opens the theme's page: its banners and its goods from the server, a page at a time; a goods opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class ThemeActivityTest extends ShopServerTest {

    @Test
    public void showsTheThemesBannersAndGoods() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The router returns true for a link it handles, here type=theme with id 31 and a
        // percent-encoded title, and starts ThemeActivity.
        assertTrue(UrlRouter.getInstance(from).parse(
                "http://shop.example/downloadPage/view/download.html?type=theme&id=31&title=%E6%B5%B7%E5%A4%96"));
        ThemeActivity theme = (ThemeActivity) follow(from);
        View root = theme.getWindow().getDecorView();
        assertTrue(visibleTexts(root).toString(), waitFor(() -> theme.goodsAdapter.getCount() > 0, 15000));
        assertTrue(visibleTexts(root).toString(), visibleTexts(root).contains("澳洲羊毛被"));
        // The first page holds three goods.
        assertEquals(3, theme.themeDetail.getGoodses().size());
        assertEquals("the theme has a banner", View.VISIBLE, theme.bannerContainer.getVisibility());
        // The banner container is shown, but its indicators are hidden when there is only one
        // banner.
        assertEquals("one banner: no indicator", View.GONE, theme.indicatorGroup.getVisibility());

        // Calling the listener directly does what a pull-up gesture would, asking for the next
        // page.
        theme.refreshListView.onRefreshListener.onPullUpToRefresh(theme.refreshListView);   // the next page
        // The next page is appended to the first: 3 goods + 1 = 4, so the new goods is at index 3.
        assertTrue(waitFor(() -> theme.themeDetail.getGoodses().size() == 4, 15000));
        assertEquals("德国不粘锅", ((PriceUtils.Item2) theme.themeDetail.getGoodses().get(3)).getGoodsName());
        theme.finish();
    }

    @Test
    public void aGoodsOfTheThemeOpensItsDetail() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(UrlRouter.getInstance(from).parse("http://shop.example/downloadPage/view/download.html?type=theme&id=31"));
        ThemeActivity theme = (ThemeActivity) follow(from);
        // The wait covers both the adapter's count and a row whose right-hand goods view exists to
        // be tapped.
        assertTrue(waitFor(() -> theme.goodsAdapter.getCount() > 0 && theme.listView.findViewById(R.id.vg_right) != null, 15000));
        theme.listView.findViewById(R.id.vg_right).performClick();   // the first row's second goods
        // The detail is started with the goods' id, 7202, as a long extra.
        assertEquals(7202L, shadowOf(theme).getNextStartedActivity().getLongExtra("goodsId", 0));
    }

    /** A goods tapped after a new sort order is chosen, before its list arrives, is left alone. */
    @Test
    public void aGoodsTappedWhileANewSortOrderLoadsIsIgnored() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(UrlRouter.getInstance(from).parse("http://shop.example/downloadPage/view/download.html?type=theme&id=31"));
        ThemeActivity theme = (ThemeActivity) follow(from);
        assertTrue(waitFor(() -> theme.goodsAdapter.getCount() > 0 && theme.listView.findViewById(R.id.vg_right) != null, 15000));
        // The sort key starts a new load; the tap that follows lands before its list arrives.
        theme.callBack("sort_price_asc");
        theme.listView.findViewById(R.id.vg_right).performClick();
        // No activity is started, so the tap was ignored.
        assertNull(shadowOf(theme).getNextStartedActivity());
    }

    /** A next page the server refuses (the theme withdrawn a moment) is asked for again by the next pull. */
    @Test
    public void aRefusedNextPageIsAskedForAgain() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(UrlRouter.getInstance(from).parse("http://shop.example/downloadPage/view/download.html?type=theme&id=31"));
        ThemeActivity theme = (ThemeActivity) follow(from);
        assertTrue(waitFor(() -> theme.themeDetail != null && theme.themeDetail.getGoodses().size() == 3, 15000));

        JsonElement withdrawn = null;
        for (JsonElement one : server.table("themes")) {
            // Finds theme 31's row in the server's table; if no row matches, withdrawn stays null.
            if (one.getAsJsonObject().get("theme_id").getAsString().equals("31")) {
                withdrawn = one;
            }
        }
        // Removing the row makes the server refuse the next page with its "专题不存在" message.
        server.table("themes").remove(withdrawn);
        theme.refreshListView.onRefreshListener.onPullUpToRefresh(theme.refreshListView);
        assertTrue(waitFor(() -> "专题不存在".equals(TestSupport.toastText()), 15000));
        // The row is put back so the next pull can succeed.
        server.table("themes").add(withdrawn);

        theme.refreshListView.onRefreshListener.onPullUpToRefresh(theme.refreshListView);
        // The retry yields the same 4th goods the first pull would have, so the refused page was
        // asked for again, not skipped.
        assertTrue(waitFor(() -> theme.themeDetail.getGoodses().size() == 4, 15000));
        assertEquals("德国不粘锅", ((PriceUtils.Item2) theme.themeDetail.getGoodses().get(3)).getGoodsName());
        theme.finish();
    }

    /** With the server out of reach the page offers its reload, which lists the goods once the server is back. */
    @Test
    public void aFirstLoadThatFailsOffersTheReload() throws Exception {
        int closed;
        try (ServerSocket socket = new ServerSocket(0)) {
            // Port 0 lets the system pick a free port. Try-with-resources closes the socket, so
            // nothing listens there afterwards.
            closed = socket.getLocalPort();
        }
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(UrlRouter.getInstance(from).parse("http://shop.example/downloadPage/view/download.html?type=theme&id=31"));
        // The host is switched after the link is parsed but before the page opens, so the page's
        // first load goes to the dead port.
        ApiEndpoints.setApiHost("http://127.0.0.1:" + closed);
        ThemeActivity theme;
        try {
            theme = (ThemeActivity) follow(from);
            View reload = theme.findViewById(R.id.load_err_re);
            assertTrue(waitFor(() -> reload.getVisibility() == View.VISIBLE, 15000));
        } finally {
            // finally puts the test server's host back even if the wait fails, so later requests
            // and tests reach the server again.
            ApiEndpoints.setApiHost(server.host());
        }
        // Reload runs the first load again, now against the restored host.
        theme.findViewById(R.id.reload_bu).performClick();
        assertTrue(waitFor(() -> theme.goodsAdapter.getCount() > 0, 15000));
        // After the reload the goods list is shown again in place of the error view.
        assertEquals(View.VISIBLE, theme.refreshListView.getVisibility());
        theme.finish();
    }
}
