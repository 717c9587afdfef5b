/*
 * Opens the main screen on its ShopFragmentNew tab and checks the seeded goods through the texts
 * that are visible from the decor view. openTab builds a new MainActivityNew on each call, so the
 * tests that change state (signing in, removing a module page) do it before opening. One test
 * sends a coupon code through the title-bar search and checks, by counting the server's calls,
 * that exactly one exchange happened and that the coupon animation appeared, which it finds with
 * the recursive findAnim. The last test removes the APP_INDEX page to reach the error view and
 * restores it in a finally block.
 */
package cn.fenvonix.westore.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;
import cn.fenvonix.westore.animate.AnimFiles;
import cn.fenvonix.westore.animate.IoUtils;
import cn.fenvonix.westore.ui.home.goods.GoodsDetailsActivity;
import cn.fenvonix.westore.ui.widget.CouponAnimView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The main screen's second tab, as a new user (not signed in) opens it: its page (PageLoader through PageInfoModel)
 * comes from the server, its goods cells show their prices and open their goods; a page the server does not have shows
 * the error, whose Reload asks again.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopFragmentNewTest extends SignedInShopTest {

    /**
     * Each call builds and sets up a new main screen whose starting tab is the class named in
     * KEY_CLS.
     */
    private static MainActivityNew openTab() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivityNew.class);
        intent.putExtra(MainActivityNew.KEY_CLS, ShopFragmentNew.class.getName());
        return Robolectric.buildActivity(MainActivityNew.class, intent).setup().get();
    }

    @Test
    public void showsTheServersPage() throws Exception {
        View root = openTab().getWindow().getDecorView();
        assertTrue(waitFor(() -> visibleTexts(root).contains("澳洲羊毛被"), 15000));
        assertTrue(visibleTexts(root).contains("新西兰蜂蜜"));
        // The reload text being absent shows that the error view is not showing.
        assertFalse(visibleTexts(root).contains("重新加载"));
    }

    @Test
    public void aGoodsCellShowsItsPricesAndOpensItsGoods() throws Exception {
        MainActivityNew main = openTab();
        View root = main.getWindow().getDecorView();
        assertTrue(waitFor(() -> visibleTexts(root).contains("澳洲羊毛被"), 15000));
        // findViewById returns the first vg_left in the tree, which is the first goods cell;
        // vg_right is the cell beside it.
        View cell = root.findViewById(R.id.vg_left);
        assertTrue(visibleTexts(cell).toString(), visibleTexts(cell).containsAll(Arrays.asList("$899", "$1299")));
        cell.performClick();
        // The seeded id of the left cell's goods, read from the intent the click started.
        assertEquals(7201L, shadowOf(main).getNextStartedActivity().getLongExtra(GoodsDetailsActivity.GOODS_ID, 0));
        root.findViewById(R.id.vg_right).performClick();
        assertEquals(7205L, shadowOf(main).getNextStartedActivity().getLongExtra(GoodsDetailsActivity.GOODS_ID, 0));
    }

    @Test
    public void aCouponCodeTypedInTheSearchIsExchanged() throws Exception {
        signIn();
        openTab();   // the start fetches the codes that play an animation; a later open of the tab reads them
        File codes = new File(AnimFiles.getDir(RuntimeEnvironment.getApplication(), AnimFiles.ANIM_DIR_NAME),
                AnimFiles.COUPON_CONFIG_FILE_NAME);
        // Polled until the config file exists and names LUCKY66; opening the tab before then would
        // find no code to match.
        assertTrue(waitFor(() -> codes.exists() && IoUtils.readFile(codes).contains("LUCKY66"), 10000));
        MainActivityNew main = openTab();
        View root = main.getWindow().getDecorView();
        EditText search = root.findViewById(R.id.title_bar_search_edit);
        search.setText("LUCKY66");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // Both halves of the key press are sent, and the count below proves the pair leads to one
        // receive call, not two.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));   // one Enter: one exchange
        // The animation view is added only after the server answers, so the whole tree is searched
        // until it appears.
        assertTrue(waitFor(() -> findAnim(root) != null, 15000));
        assertEquals("66", findAnim(root).text);
        // Gives a late duplicate receive call time to arrive before the calls are counted.
        idle(500);
        assertEquals(1, server.calls().stream().filter("/coupon/online/receive_by_code"::equals).count());
        assertNull(shadowOf(main).getNextStartedActivity());   // a code opens no search
        // Matches the serialized row, so it relies on cp_code being followed directly by cp_title.
        assertTrue(server.table("member_coupons").toString().contains("\"cp_code\":\"LUCKY66\",\"cp_title\":"));
    }

    /**
     * Depth-first, in tree order: returns the first CouponAnimView found, or null. For a view that
     * is not a ViewGroup, the loop does not run.
     */
    private static CouponAnimView findAnim(View view) {
        if (view instanceof CouponAnimView) {
            return (CouponAnimView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            CouponAnimView found = findAnim(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aPageTheServerLacksShowsTheErrorAndReloadAsksAgain() throws Exception {
        JsonArray pages = server.table("module_pages");
        JsonElement page = null;
        // If several rows have this position, the last one is kept.
        for (JsonElement row : pages) {
            if ("APP_INDEX".equals(row.getAsJsonObject().get("position").getAsString())) {
                page = row;
            }
        }
        pages.remove(page);
        // Whatever happens inside, the finally block puts the row back unless the test already
        // re-added it, so the shared table neither loses the page nor gets it twice.
        try {
            View root = openTab().getWindow().getDecorView();
            assertTrue(waitFor(() -> find(root, "重新加载") != null && find(root, "重新加载").isShown(), 15000));
            // Re-added before the click, so the reload's request finds the page.
            pages.add(page);
            find(root, "重新加载").performClick();
            assertTrue(waitFor(() -> visibleTexts(root).contains("澳洲羊毛被"), 15000));
        } finally {
            if (!pages.contains(page)) {
                pages.add(page);
            }
        }
    }
}
