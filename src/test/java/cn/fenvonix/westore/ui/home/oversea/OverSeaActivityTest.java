/*
 * Drives OverSeaActivity, opened through its start helper, against the test shop server. The
 * theme's hot goods and first page of goods load, and a pull-up brings the next page. An item
 * click opens goods details, and a hot goods cart button adds a server cart row. A theme without
 * banners hides the banner, and an unknown theme id shows the server's message. Every test opens
 * the page through open(), which keeps the controller in screen so the @After method can take it
 * through pause, stop and destroy.
 */
package cn.fenvonix.westore.ui.home.oversea;

import static cn.fenvonix.westore.ui.home.park.ParkTestSupport.lastToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ShopServerTest;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.models.entity.theme.OverSeaGoodsEntity;
import cn.fenvonix.westore.ui.home.goods.GoodsDetailsActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The overseas theme page shows the theme's hot goods and its goods, a page at a time, from the server. */
@RunWith(RobolectricTestRunner.class)
public class OverSeaActivityTest extends ShopServerTest {

    /**
     * Set by open(). All four tests call open(), so closeScreen always has a controller to tear
     * down.
     */
    private ActivityController<OverSeaActivity> screen;

    /** Opens the page as OverSeaActivity.start does. */
    private OverSeaActivity open(String title, int themeId) {
        // A started throwaway activity acts as the caller, so the Intent that start() builds can
        // be read back from its shadow rather than written by hand.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        OverSeaActivity.start(from, title, themeId);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // setup() takes the activity through create, start and resume before the test reads it.
        screen = Robolectric.buildActivity(OverSeaActivity.class, intent).setup();
        return screen.get();
    }

    @After
    public void closeScreen() {
        // Runs after each test, even one whose assertions fail, so every page is destroyed before
        // the next test opens its own.
        screen.pause().stop().destroy();   // the page's shared page controller is reset on destroy
    }

    @Test
    public void showsTheThemesHotGoodsAndPagesItsGoods() throws Exception {
        OverSeaActivity oversea = open("海外直邮", 31);
        View root = oversea.getWindow().getDecorView();
        // The visible texts serve as the failure message, so a timeout reports what the page did
        // show. A count of 3 is the first page of goods.
        assertTrue(visibleTexts(root).toString(), waitFor(() -> oversea.adapter.getCount() == 3, 15000));
        assertTrue(visibleTexts(root).contains("海外直邮"));
        assertTrue("the hot goods", visibleTexts(root).contains("新西兰蜂蜜"));
        assertEquals("澳洲羊毛被", ((OverSeaGoodsEntity) oversea.adapter.getItem(0)).getGoodsName());

        // The listener is called directly instead of dragging the list. The adapter then grows
        // from 3 to 4 rows, with the new goods at index 3.
        oversea.pullRefreshList.onRefreshListener.onPullUpToRefresh(oversea.pullRefreshList);   // pulled up: the next page
        assertTrue(waitFor(() -> oversea.adapter.getCount() == 4, 15000));
        assertEquals("德国不粘锅", ((OverSeaGoodsEntity) oversea.adapter.getItem(3)).getGoodsName());
        // The list has a header at position 0, so position 1 is adapter item 0, whose details open
        // with goodsId 7201.
        oversea.mListView.performItemClick(null, 1, 0);   // below the header: the first goods
        Intent detail = shadowOf(oversea).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(7201L, detail.getLongExtra("goodsId", 0));
    }

    @Test
    public void aHotGoodsCartButtonPutsItsSkuIntoTheCart() throws Exception {
        // Signing in before open() makes the cart row carry member 1001.
        new UserPreference(RuntimeEnvironment.getApplication())
                .saveUserInfo("token-1001", UserPreference.DEFAULT_PLATFORM, 1001L, "13800000000");
        OverSeaActivity oversea = open("海外直邮", 31);
        View root = oversea.getWindow().getDecorView();
        assertTrue(visibleTexts(root).toString(), waitFor(() -> visibleTexts(root).contains("新西兰蜂蜜"), 15000));

        root.findViewById(R.id.bt_trolley).performClick();   // the first hot goods
        // The match is made on the table's whole JSON text, so key order and value types must
        // agree exactly: member_id is a number, while goods_id and quantity are strings.
        assertTrue(server.table("carts").toString(), waitFor(() -> server.table("carts").toString()
                .contains("\"member_id\":1001,\"goods_id\":\"7201\",\"sku_code\":\"HW7201\",\"quantity\":\"1\""), 15000));
        // A row with a numeric quantity and mall_id S001 must still be in the table after the add,
        // so the add must not replace it.
        assertTrue("the store's quick-buy cart keeps its own row", server.table("carts").toString().contains("\"quantity\":1,\"mall_id\":\"S001\""));
        assertTrue(waitFor(() -> oversea.getString(R.string.trolley_add_success).equals(lastToast()), 5000));
    }

    @Test
    public void aThemeWithNoBannersShowsItsGoods() throws Exception {
        // A new theme 33 with an empty banners array, an empty hot_ids and a single goods id is
        // added to the server's themes table before the page opens.
        JsonObject theme = new JsonObject();
        theme.addProperty("theme_id", 33);
        theme.addProperty("title", "新品");
        theme.add("banners", new JsonArray());
        theme.addProperty("hot_ids", "");
        theme.addProperty("goods_ids", "7202");
        server.table("themes").add(theme);
        OverSeaActivity oversea = open("新品", 33);
        assertTrue(waitFor(() -> oversea.adapter.getCount() == 1, 15000));
        // isShown() is false when the view or any of its ancestors is not visible.
        assertFalse("the empty banner is hidden", oversea.findViewById(R.id.av_banner).isShown());
    }

    @Test
    public void anUnknownThemeShowsTheServersMessage() throws Exception {
        // An empty title with theme id 99, which is absent from the themes table. The server's
        // message arrives as a toast, the list stays empty, and the title bar falls back to the
        // oversea_title string.
        OverSeaActivity oversea = open("", 99);
        assertTrue(waitFor(() -> "专题不存在".equals(lastToast()), 15000));
        assertEquals(0, oversea.adapter.getCount());
        assertEquals("the title it falls back to", oversea.getString(R.string.oversea_title),
                ((TextView) oversea.findViewById(R.id.titlebar_center_title)).getText().toString());
    }
}
