/*
 * Drives the module page screen against the test server. A WebLinkAction takes one key and value
 * per parseParams call, handleLink starts ACommonModules, follow() returns that screen, and each
 * check polls the texts visible under its decor view until the page's modules have rendered. Two
 * tests first add their own rows to the server's module_pages table, and one of them also sets the
 * SharedTrolley singleton to a delivery mall. The last test binds a TitleCountDownHolder by hand
 * and moves the clock with idle() to follow its countdown as the row leaves and rejoins the
 * screen.
 */
package cn.fenvonix.westore.ui.hometype;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;
import cn.fenvonix.westore.daojia.SharedTrolley;
import cn.fenvonix.westore.models.entity.module.ModuleContentEntity;
import cn.fenvonix.westore.ui.hometype.adapter.HomeTypeAdapter;
import cn.fenvonix.westore.ui.hometype.viewholder.Column2GoodsHolder;
import cn.fenvonix.westore.ui.hometype.viewholder.TitleCountDownHolder;
import cn.fenvonix.westore.ui.home.brand.utils.WebLinkAction;

import com.google.gson.JsonParser;

import java.net.URLEncoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A link to a module page (signed in: the page request sends the member's token) opens the common modules screen, which shows the page's modules from the server. */
@RunWith(RobolectricTestRunner.class)
public class ACommonModulesTest extends SignedInShopTest {

    @Test
    public void showsThePagesModules() throws Exception {
        signIn();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        WebLinkAction link = new WebLinkAction(from, null);   // the handler of a "link" that opens a module page
        // Each parseParams call takes a two-element array, key then value; the title and content
        // values go in percent-encoded.
        link.parseParams(new String[] {"type", "link"});
        link.parseParams(new String[] {"title", "%E5%A5%BD%E7%89%A9"});
        // The page_id and mall_id inside the content pick the page; the share link checked below
        // carries the same two ids.
        link.parseParams(new String[] {"content", URLEncoder.encode("http://shop.example/v2.1/wap/page/view?position=APP_NORMAL&page_id=5&mall_id=1001", "UTF-8")});
        assertTrue(link.handleLink());
        ACommonModules modules = (ACommonModules) follow(from);
        View root = modules.getWindow().getDecorView();
        // waitFor polls for up to 15000 ms to allow for the page request; the message lists every
        // visible text, so a failure shows what the screen showed instead.
        assertTrue(visibleTexts(root).toString(), waitFor(() -> visibleTexts(root).contains("德国不粘锅"), 15000));
        assertTrue(visibleTexts(root).contains("￥459.00"));
        ((RecyclerView) modules.findViewById(R.id.rcv)).scrollToPosition(1);   // a row for each goods of the module
        // A short idle lets the list lay out the row it scrolled to before its texts are read.
        idle(200);
        assertTrue(visibleTexts(root).toString(), visibleTexts(root).contains("日本保温杯"));
        assertEquals("the page's type picks the share link", "https://m.mall.example/page/5.html?mall_id=1001",
                modules.mShareItem.getTargetUrl());
        modules.finish();
    }

    @Test
    public void showsAGoodsThatHasNoPicture() throws Exception {
        signIn();
        // The page's one goods module holds its data as a JSON string inside the row, hence the
        // doubly escaped quotes; its single goods has no goods_img_url key at all.
        server.table("module_pages").add(JsonParser.parseString("{\"page_id\":\"6\",\"position\":\"APP_NORMAL\","
                + "\"mall_id\":\"1001\",\"title\":\"新品\",\"modules\":[{\"status\":1,\"templateId\":\"2\",\"type\":\"goods\","
                + "\"data\":\"{\\\"goods\\\":[{\\\"goods_id\\\":7203,\\\"goods_name\\\":\\\"韩国面膜礼盒\\\","
                + "\\\"sale_price\\\":\\\"159.00\\\",\\\"market_price\\\":\\\"219.00\\\"}]}\"}]}"));
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        WebLinkAction link = new WebLinkAction(from, null);
        link.parseParams(new String[] {"type", "link"});
        link.parseParams(new String[] {"content", URLEncoder.encode("http://shop.example/v2.1/wap/page/view?position=APP_NORMAL&page_id=6&mall_id=1001", "UTF-8")});
        assertTrue(link.handleLink());
        ACommonModules modules = (ACommonModules) follow(from);
        View root = modules.getWindow().getDecorView();
        // the goods has no picture url: its row shows with the placeholder
        assertTrue(visibleTexts(root).toString(), waitFor(() -> visibleTexts(root).contains("韩国面膜礼盒"), 15000));
        modules.finish();
    }

    @Test
    public void addsAGoodsOfTheDeliveryMallToTheCart() throws Exception {
        signIn();
        SharedTrolley.getInstance().setMerchantCode("1001");   // as the send-home screen leaves it
        // With the trolley enabled for mall 1001, the check below expects the row's action button
        // to add the goods to that mall's store cart.
        SharedTrolley.getInstance().enable();
        try {
            // This goods has an empty goods_img_url string and templateId 3, which the cast to
            // Column2GoodsHolder below expects to render as a two-column row.
            server.table("module_pages").add(JsonParser.parseString("{\"page_id\":\"7\",\"position\":\"APP_NORMAL\","
                    + "\"mall_id\":\"1001\",\"title\":\"到家\",\"modules\":[{\"status\":1,\"templateId\":\"3\",\"type\":\"goods\","
                    + "\"data\":\"{\\\"goods\\\":[{\\\"goods_id\\\":7204,\\\"goods_name\\\":\\\"德国不粘锅\\\","
                    + "\\\"sale_price\\\":\\\"459.00\\\",\\\"market_price\\\":\\\"599.00\\\",\\\"goods_stock\\\":\\\"50\\\","
                    + "\\\"goods_img_url\\\":\\\"\\\"}]}\"}]}"));
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            WebLinkAction link = new WebLinkAction(from, null);
            link.parseParams(new String[] {"type", "link"});
            link.parseParams(new String[] {"content", URLEncoder.encode("http://shop.example/v2.1/wap/page/view?position=APP_NORMAL&page_id=7&mall_id=1001", "UTF-8")});
            assertTrue(link.handleLink());
            ACommonModules modules = (ACommonModules) follow(from);
            View root = modules.getWindow().getDecorView();
            assertTrue(visibleTexts(root).toString(), waitFor(() -> visibleTexts(root).contains("德国不粘锅"), 15000));
            RecyclerView list = modules.findViewById(R.id.rcv);
            // Position 0 is laid out by now, since its text was waited for;
            // findViewHolderForAdapterPosition gives null for a row that is not.
            Column2GoodsHolder row = (Column2GoodsHolder) list.findViewHolderForAdapterPosition(0);
            // The first goods of a two-column row sits in its left container.
            row.leftContainer.findViewById(R.id.ib_action).performClick();
            assertTrue(server.table("carts").toString(), waitFor(() -> server.table("carts").toString().contains(
                    "\"goods_id\":\"7204\",\"sku_code\":\"HW7204\",\"quantity\":\"1\",\"mall_id\":\"1001\",\"cart_type\":\"store\""), 15000));
            HomeTypeAdapter adapter = (HomeTypeAdapter) list.getAdapter();
            // The adapter shows its own progress dialog for the add; it must close once the answer
            // arrives, within 5 s.
            assertTrue("the loading dialog closes with the answer", waitFor(() -> !adapter.mTHProgressDialog.isShowing(), 5000));
            modules.finish();
        } finally {
            // Reset even when a check fails, since the singleton would otherwise carry the mall
            // code and enabled state into later tests.
            SharedTrolley.getInstance().reset();
        }
    }

    /** A countdown row scrolled off the screen ticks no more; shown again, it counts on with the time it was away. */
    @Test
    public void aCountdownRowOffTheScreenStopsTicking() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout screen = new FrameLayout(host);
        // The activity's content view gives the row a window to join, which the attach and detach
        // below need.
        host.setContentView(screen);
        View row = LayoutInflater.from(host).inflate(R.layout.h_module_title_countdown, screen, false);
        TitleCountDownHolder holder = new TitleCountDownHolder(row);
        ModuleContentEntity content = new ModuleContentEntity();
        content.module_title = "限时抢购";
        content.timestamp = 1000000L;
        content.end_time = 1000000L + 3600000L;   // an hour to the end
        screen.addView(row);
        holder.bindContent(content);
        idle(2500);
        // Ticks come every 1000 ms: 2500 ms of idling gives two of them, 1000000 + 2 × 1000 =
        // 1002000, and the half second left does not count yet.
        assertEquals(1002000L, (long) content.timestamp);

        screen.removeView(row);   // off the screen
        idle(5000);
        assertEquals("no ticks while away", 1002000L, (long) content.timestamp);
        screen.addView(row);
        // On reattach the 5000 ms away are added at once, 1002000 + 5000 = 1007000, with 100 ms of
        // leeway.
        assertEquals("the time away counts", 1007000L, content.timestamp, 100);
        idle(1000);
        // Ticking then goes on: one more second makes 1008000.
        assertEquals(1008000L, content.timestamp, 100);
    }
}
