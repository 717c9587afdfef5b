/*
 * Taps the seeded home page's four areas and checks the screen each tap starts. tap turns an
 * area's middle point from seed coordinates into view coordinates and reads the next started
 * intent. Each test first drains the intents the main screen started on its own, so every tap's
 * result is that tap's intent alone. The first test taps once as a guest and then again after
 * signing in, and the second changes one area's link in the server's table for a single tap and
 * puts it back.
 */
package cn.fenvonix.westore.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.fenvonix.westore.SignedInShopTest;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.ui.home.credit.CreditDetailActivity;
import cn.fenvonix.westore.ui.home.credit.CreditHomeActivity;
import cn.fenvonix.westore.ui.home.credit.CreditListActivity;
import cn.fenvonix.westore.ui.home.goods.GoodsDetailsActivity;
import cn.fenvonix.westore.ui.mine.UserLoginActivity;
import cn.fenvonix.westore.ui.views.ClickScrollerImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The home page's areas that hold points links (integral_home, integral_good, integral_list, integral_detail) open
 * the points home, the credit goods' page, the member's exchanges (a guest logs in first) and the points page.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePointsLinksTest extends SignedInShopTest {

    /** Taps the middle of the home page's area (areas of the seed: 270 wide from x 0, y 600 to 900). */
    private static Intent tap(MainActivityNew main, ClickScrollerImage image, int area) {
        // Example: area 2 has its middle at x 2 * 270 + 135 = 675 and y 750 (halfway between 600
        // and 900). Both are multiplied by image.scale, and bannerOffset is subtracted from y so
        // the point lands on the area as it is drawn.
        image.handleClick((area * 270 + 135) * image.scale, 750 * image.scale - image.bannerOffset);
        // Returns null when the click started nothing, so callers that compare class names expect
        // a start.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void theAreasPointsLinksOpenTheirScreens() throws Exception {
        // The mall is kept without signing in, so the screen opens for a guest.
        UserPreference mall = new UserPreference(RuntimeEnvironment.getApplication());
        mall.putString(UserPreference.HOME_MALL_ID_KEY, "1001");
        mall.putString(UserPreference.HOME_MALL_NAME_KEY, "示例广场");
        mall.commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivityNew.class);
        intent.putExtra(MainActivityNew.KEY_CLS, FragmentIndexData.class.getName());
        MainActivityNew main = Robolectric.buildActivity(MainActivityNew.class, intent).setup().get();
        ClickScrollerImage image = ((FragmentIndexData) main.findTabFragment(FragmentIndexData.class)).scrollerImage;
        // indexData is set only once the page's answer has arrived; before that, a tap has no area
        // to hit.
        assertTrue(waitFor(() -> image.indexData != null, 15000));
        while (shadowOf(main).getNextStartedActivity() != null) {
            // screens the main screen opened on its own
        }

        // As a guest, the exchanges link leads to login instead.
        assertEquals(UserLoginActivity.class.getName(), tap(main, image, 2).getComponent().getClassName());
        // The sign-in happens after the screen is up, and a later tap on the same area opens the
        // exchanges list, so the link checks the member at tap time.
        signIn();
        assertEquals(CreditHomeActivity.class.getName(), tap(main, image, 0).getComponent().getClassName());
        Intent goods = tap(main, image, 1);
        assertEquals(GoodsDetailsActivity.class.getName(), goods.getComponent().getClassName());
        // The seeded goods id; 0, the default, would mean the extra was missing.
        assertEquals(9201L, goods.getLongExtra(GoodsDetailsActivity.GOODS_ID, 0));
        assertEquals(GoodsDetailsActivity.TYPE_GOODS_CREDIT, goods.getIntExtra(GoodsDetailsActivity.INTENT_GOODS_TYPE, 0));
        assertEquals(CreditListActivity.class.getName(), tap(main, image, 2).getComponent().getClassName());
        Intent page = tap(main, image, 3);
        assertEquals(CreditDetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("J1", page.getStringExtra("page_id"));
        assertEquals("家居好物", page.getStringExtra("title"));
    }

    @Test
    public void aPointsListLinkWithoutAPathOpensTheMembersExchanges() throws Exception {
        // The area's JSON object is edited in place in the server's table, so the home page served
        // next carries the changed link.
        com.google.gson.JsonObject area = server.table("home_pages").get(0).getAsJsonObject().getAsJsonArray("areas")
                .get(3).getAsJsonObject();   // the third of the four areas: the documented link, which has no path
        String seeded = area.get("link").getAsString();
        // Only the type query names the target; the link has no path that points to a screen.
        area.addProperty("link", "{host}/downloadPage/view/download.html?type=integral_list");
        signIn();
        UserPreference mall = new UserPreference(RuntimeEnvironment.getApplication());
        mall.putString(UserPreference.HOME_MALL_ID_KEY, "1001");
        mall.putString(UserPreference.HOME_MALL_NAME_KEY, "示例广场");
        mall.commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivityNew.class);
        intent.putExtra(MainActivityNew.KEY_CLS, FragmentIndexData.class.getName());
        MainActivityNew main = Robolectric.buildActivity(MainActivityNew.class, intent).setup().get();
        ClickScrollerImage image = ((FragmentIndexData) main.findTabFragment(FragmentIndexData.class)).scrollerImage;
        assertTrue(waitFor(() -> image.indexData != null, 15000));
        while (shadowOf(main).getNextStartedActivity() != null) {
            // screens the main screen opened on its own
        }

        Intent list = tap(main, image, 2);
        // The seeded link is put back before the assertion, so a failing assertion does not leave
        // the changed link in the table.
        area.addProperty("link", seeded);
        // A tap that starts nothing yields null here, so the test fails as an unequal assertion
        // rather than with a NullPointerException.
        assertEquals(CreditListActivity.class.getName(), list == null ? null : list.getComponent().getClassName());
    }
}
