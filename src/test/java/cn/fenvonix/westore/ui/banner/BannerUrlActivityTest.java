/*
 * Opens the group-buy screen, finds a banner page whose tag is a link-typed `BannerItemEntity`,
 * and clicks it. It checks that `BannerUrlActivity` loads the server's rules page under the
 * banner's title, and that back finishes it. A second test checks that the signed-in token is put
 * in the web view's user agent only for the shop's own host.
 */
package cn.fenvonix.westore.ui.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ShopServerTest;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.models.entity.element.BannerItemEntity;
import cn.fenvonix.westore.ui.activities.GrouponActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A link banner of the group-buy screen opens its page in the web view under the banner's title; back closes it. */
@RunWith(RobolectricTestRunner.class)
public class BannerUrlActivityTest extends ShopServerTest {

    @Test
    public void linkBannerOpensThePage() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        GrouponActivity.start(from);
        Activity groupon = follow(from);
        final View root = groupon.getWindow().getDecorView();
        // More than one page is required because the link banner is picked from among several.
        assertTrue(waitFor(() -> BannerImageActivityTest.findPager(root) != null && BannerImageActivityTest.findPager(root).getChildCount() > 1, 10000));

        ViewPager pager = BannerImageActivityTest.findPager(root);
        View link = null;
        // The loop keeps the last child whose tag is a link-typed banner item.
        for (int i = 0; i < pager.getChildCount(); i++) {
            Object tag = pager.getChildAt(i).getTag();
            link = tag instanceof BannerItemEntity && "link".equals(((BannerItemEntity) tag).getType()) ? pager.getChildAt(i) : link;
        }
        link.performClick();
        BannerUrlActivity page = (BannerUrlActivity) follow(groupon);
        // The expected URL is the test server's host plus the page path, read from the shadow's
        // last loaded URL.
        assertEquals(server.host() + "/pages/group_rules.html", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals("团购规则", page.titleText);
        // `backToPre` is called directly, and the screen must then be finishing.
        page.backToPre();
        assertTrue(page.isFinishing());
    }

    /** A signed-in user's token goes in the user agent of the shop's own pages, not of a page on another host. */
    @Test
    public void userTokenIsSentOnlyToTheShopsPages() throws Exception {
        // Saving a user in `UserPreference` makes the page start as signed in, with token-1001.
        new UserPreference(RuntimeEnvironment.getApplication()).saveUserInfo("token-1001", UserPreference.DEFAULT_PLATFORM, 1001L, "13800000000");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        BannerUrlActivity.start(from, server.host() + "/pages/group_rules.html", "团购规则");
        BannerUrlActivity page = (BannerUrlActivity) follow(from);
        WebSettings settings = page.webView.getSettings();
        assertTrue(settings.getUserAgentString(), settings.getUserAgentString().contains("token-1001"));

        // Calls the web view client's URL-loading hook as a navigation to a page on another host
        // would. The user agent must no longer carry the token afterwards.
        shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, "https://example.com/help.html");
        assertFalse(settings.getUserAgentString(), settings.getUserAgentString().contains("token-1001"));
    }
}
