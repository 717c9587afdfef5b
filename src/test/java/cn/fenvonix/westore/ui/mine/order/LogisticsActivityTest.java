/*
 * Opens paid order 9001 through OrderDetailActivityTest.openDetail and waits for its logistics
 * button. It taps that button and checks the logistics screen's title and the address its web view
 * loaded. It then fetches that address from the test server to check the returned traces belong
 * only to this order. Finally, back finishes the screen.
 */
package cn.fenvonix.westore.ui.mine.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A paid order's logistics, opened from its detail's button: the page of that order's parcel traces. */
@RunWith(RobolectricTestRunner.class)
public class LogisticsActivityTest extends SignedInShopTest {

    /** What the page at the address answers, as the web view would load it. */
    static String page(String url) throws Exception {
        // Reads the whole response body as UTF-8 over a plain URL connection, so the test checks
        // what the server returns rather than what the web view renders. Try-with-resources closes
        // the stream.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void showsThePaidOrdersTraces() throws Exception {
        Activity detail = OrderDetailActivityTest.openDetail(9001, 1);
        View root = detail.getWindow().getDecorView();
        // The button shows the watch_logistics text only once the order is loaded, so this wait
        // orders the click after loading.
        assertTrue(OrderScreens.waitFor(() -> detail.getString(R.string.watch_logistics)
                .equals(((TextView) root.findViewById(R.id.btnWatchLogistics)).getText().toString()), 10000));   // the loaded order's button
        OrderScreens.quiet(root);
        root.findViewById(R.id.btnWatchLogistics).performClick();
        Activity logistics = follow(detail);
        assertEquals(LogisticsActivity.class, logistics.getClass());
        assertEquals("物流信息", ((TextView) logistics.findViewById(R.id.titlebar_center_title)).getText().toString());

        String url = shadowOf((WebView) logistics.findViewById(R.id.webview)).getLastLoadedUrl();
        // The expected address is built from the test server's host, so it holds on whatever port
        // the server runs.
        assertEquals(server.host() + "/order/view_logistics?order_id=9001", url);   // type 1: no order_type
        String traces = page(url);
        assertTrue(traces, traces.contains("\"order_no\":\"SO9001\"") && traces.contains("到达上海浦东转运中心"));
        // A parcel number from another order must be absent, which shows the page is limited to
        // order 9001's parcel.
        assertTrue("only this order's parcel", !traces.contains("SF100090030001"));

        logistics.findViewById(R.id.titlebar_back).performClick();
        assertTrue(logistics.isFinishing());
    }
}
