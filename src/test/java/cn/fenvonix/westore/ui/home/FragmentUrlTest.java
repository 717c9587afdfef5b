/*
 * Places a FragmentUrl in a small FloatOverlayerActivity subclass and checks it through the shadow
 * WebView's last loaded url. show builds and starts a host, records its controller and adds the
 * fragment synchronously, and closeHosts tears down every recorded host after each test. One test
 * checks that a given url and title are kept, that sharing opens a ShareDialog, that back is left
 * to the screen, and that a new intent's url loads. The other checks the default url, that a title
 * which is a link is ignored, and that an intent without a url keeps the page.
 */
package cn.fenvonix.westore.ui.home;

import java.util.List;
import java.util.ArrayList;
import org.robolectric.android.controller.ActivityController;
import org.junit.After;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import cn.fenvonix.westore.ShopServerTest;
import cn.fenvonix.westore.common.thirdparty.ShareDialog;
import cn.fenvonix.westore.ui.base.FloatOverlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The web-page fragment, in a screen of the app's kind (nothing in the app adds it to a screen yet): it loads its
 * url, keeps the title it was given or takes the page's, loads a new url from a new intent, and shares the page.
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentUrlTest extends ShopServerTest {

    /** A screen of the app's kind holding one fragment. */
    public static class Host extends FloatOverlayerActivity {
        /**
         * Fixed id of the single container view; show adds fragments under this id, so it must be
         * the id that onCreate sets.
         */
        static final int CONTAINER = 0x7f0f1234;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            container.setId(CONTAINER);
            setContentView(container);
        }

        /**
         * Left empty because no test here makes an up-scroll click.
         */
        @Override
        public void onUpScrollViewClick() {
        }
    }

    private final List<ActivityController<Host>> hosts = new ArrayList<>();

    @After
    public void closeHosts() {
        for (ActivityController<Host> host : hosts) {
            // Each host that show created is taken through pause, stop and destroy, so no activity
            // or web view carries over into the next test.
            host.pause().stop().destroy();
        }
    }

    private FragmentUrl show(FragmentUrl fragment) {
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class).setup();
        hosts.add(controller);
        // commitNow runs the transaction before returning, so the fragment's webView exists when
        // show hands the fragment back.
        controller.get().getSupportFragmentManager().beginTransaction().add(Host.CONTAINER, fragment).commitNow();
        return fragment;
    }

    @Test
    public void loadsItsPageKeepsItsTitleAndShares() {
        String page = server.host() + "/wap/page/view?page_id=1";
        FragmentUrl fragment = show(FragmentUrl.newInstance(page, "双旦活动"));
        assertEquals(page, shadowOf(fragment.webView).getLastLoadedUrl());
        fragment.onTitle("页面自己的标题");
        // The page's own title does not replace the title given to newInstance.
        assertEquals("a given title stays", "双旦活动", FragmentUrl.getTitle(fragment));
        assertEquals(page, FragmentUrl.getUrl(fragment));

        assertTrue(fragment.shareTo());
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Dismissed so the dialog is not left showing for the rest of the test.
        ShadowDialog.getLatestDialog().dismiss();

        // Nothing has been navigated inside the web view, so onKeyDown returns false.
        assertFalse("no history: back is the screen's", fragment.onKeyDown(KeyEvent.KEYCODE_BACK,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));

        String next = server.host() + "/wap/page/view?page_id=2";
        fragment.onNewIntent(new Intent().putExtra(FragmentUrl.URL_KEY, next));
        assertEquals(next, shadowOf(fragment.webView).getLastLoadedUrl());
    }

    @Test
    public void withoutUrlTheDefaultPageAndThePagesTitle() {
        FragmentUrl fragment = show(new FragmentUrl());
        assertEquals(FragmentUrl.DEFAULT_URL, shadowOf(fragment.webView).getLastLoadedUrl());
        // A title that is a url is not taken, so getTitle stays null until a real title arrives.
        fragment.onTitle("http://api.shop.example/wap");   // a link is no title
        assertEquals(null, FragmentUrl.getTitle(fragment));
        fragment.onTitle("首页活动");
        assertEquals("首页活动", FragmentUrl.getTitle(fragment));
        // The intent carries no URL_KEY extra, so nothing new is loaded.
        fragment.onNewIntent(new Intent());   // no url: the page stays
        assertEquals(FragmentUrl.DEFAULT_URL, shadowOf(fragment.webView).getLastLoadedUrl());
    }
}
