/*
 * Opens ShowTextActivity through its static start helper from a plain host activity and inspects
 * the web view's shadow. A page type makes it load a URL on the API host under the matching title.
 * The content type passes markup that is loaded as data, leaving no URL loaded at all.
 */
package cn.fenvonix.westore.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ShopServerTest;
import cn.fenvonix.westore.common.ApiEndpoints;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The text pages: a page type opens the server's page under its title; inline content is shown instead of a URL. */
@RunWith(RobolectricTestRunner.class)
public class ShowTextActivityTest extends ShopServerTest {

    @Test
    public void aboutPageLoadsTheServersPageUnderItsTitleAndBackCloses() throws Exception {
        Activity host = Robolectric.setupActivity(Activity.class);
        ShowTextActivity.start(host, ShowTextActivity.TYPE_SHOW_ABOUT);
        ShowTextActivity page = (ShowTextActivity) follow(host);

        assertEquals(page.getString(R.string.about), ((TextView) page.findViewById(R.id.title)).getText().toString());
        // The about page is apiHost followed by /aboutus.html, so a change to either part shows up
        // here.
        assertEquals(ApiEndpoints.apiHost + "/aboutus.html", shadowOf(page.mWebView).getLastLoadedUrl());
        page.findViewById(R.id.back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void inlineContentIsShownInsteadOfAnyUrl() throws Exception {
        Activity host = Robolectric.setupActivity(Activity.class);
        ShowTextActivity.start(host, ShowTextActivity.TYPE_SHOW_CONTENT, "<p>会员须知</p>");
        ShowTextActivity page = (ShowTextActivity) follow(host);

        assertEquals("<p>会员须知</p>", shadowOf(page.mWebView).getLastLoadDataWithBaseURL().data);
        // No loadUrl call was made, so inline content does not also open a page by URL.
        assertEquals(null, shadowOf(page.mWebView).getLastLoadedUrl());
    }
}
