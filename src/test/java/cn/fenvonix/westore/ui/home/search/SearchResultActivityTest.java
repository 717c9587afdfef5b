/*
 * Exercises the goods search results screen end to end. `search()` builds it from an intent
 * carrying the keyword, and the tests poll the rendered texts, the activity's `searchResult` and
 * `listView` fields, and the server's `carts` table. They cover keyword matching, price sorting,
 * brand filtering through the drawer, and opening goods details. They also cover adding to the
 * cart with and without the shared trolley, out-of-stock goods, empty results, re-searching from
 * the title bar, and a stop and restart while loading. The shared trolley is a singleton, so the
 * test that enables it resets it in `finally`.
 */
package cn.fenvonix.westore.ui.home.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import cn.fenvonix.westore.TestSupport;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;
import cn.fenvonix.westore.common.data.SearchMatch;
import cn.fenvonix.westore.daojia.SharedTrolley;
import cn.fenvonix.westore.ui.home.goods.GoodsDetailsActivity;
import cn.fenvonix.westore.ui.titlebar.TitleBarFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The search box opens the results for its keyword (as SearchLayout.openSearchResult does): the server lists the goods
 * whose name holds it; a goods cell opens its goods, and its cart icon puts the goods in the member's cart.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchResultActivityTest extends SignedInShopTest {   // windows laid out: the filter drawer slides open

    /**
     * Each call builds a new activity through the full setup lifecycle, so one test can open
     * several independent searches.
     */
    private static SearchResultActivity search(String keyword) {
        Intent intent = new Intent(RuntimeEnvironment.application, SearchResultActivity.class);
        intent.putExtra("keyword", keyword);
        intent.putExtra("hint", "搜索商品");
        // Only the keyword varies between tests; the hint and the click flag are fixed.
        intent.putExtra("KEY_CLICK_SEARCH_RESULT", false);
        return Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
    }

    @Test
    public void listsGoodsServedForKeyword() throws Exception {
        // Two searches in one test show that the listing follows the keyword. The tea goods appear
        // only under 红茶, and the cup goods only under 保温杯.
        final View tea = search("红茶").getWindow().getDecorView();
        assertTrue(visibleTexts(tea).toString(), waitFor(() -> visibleTexts(tea).contains("有机高山红茶礼盒"), 10000));
        assertFalse(visibleTexts(tea).contains("秒杀保温杯"));

        final View cups = search("保温杯").getWindow().getDecorView();
        assertTrue(visibleTexts(cups).toString(), waitFor(() -> visibleTexts(cups).contains("秒杀保温杯"), 10000));
        assertTrue(visibleTexts(cups).contains("收藏的保温杯"));
        assertFalse(visibleTexts(cups).contains("有机高山红茶礼盒"));
    }

    /**
     * Returns the goods names in the order held by `searchResult`, or an empty list before the
     * first answer arrives. The waits can therefore poll it without a null check.
     */
    private static List<String> names(SearchResultActivity activity) {
        List<String> names = new ArrayList<>();
        if (activity.searchResult != null) {
            for (SearchMatch.MatchItem item : activity.searchResult.getMatches()) {
                names.add(item.getGoodsName());
            }
        }
        return names;
    }

    /**
     * The filter bar's price sort asks the server again, which sorts by the price, up then down; the filter drawer
     * offers the brands of the goods found, and a brand confirmed lists its goods only.
     */
    @Test
    public void sortsByPriceAndFiltersByTheGoodsBrand() throws Exception {
        final SearchResultActivity activity = search("保温杯");
        // The four goods in ascending price order; the descending check below reverses this same
        // list.
        final List<String> up = Arrays.asList("秒杀保温杯", "收藏的保温杯", "分享款真空保温杯", "日本保温杯");
        // Waiting for all four first makes the price clicks re-sort a complete result.
        assertTrue(waitFor(() -> names(activity).size() == 4, 10000));

        // The first click gives the ascending order and the second click the descending one. Each
        // waits because each click asks the server again.
        activity.findViewById(R.id.ll_price).performClick();
        assertTrue(names(activity).toString(), waitFor(() -> names(activity).equals(up), 10000));
        activity.findViewById(R.id.ll_price).performClick();
        List<String> down = new ArrayList<>(up);
        Collections.reverse(down);
        assertTrue(names(activity).toString(), waitFor(() -> names(activity).equals(down), 10000));

        activity.findViewById(R.id.ll_sort).performClick();   // 筛选: the drawer with the goods' brands
        final View drawer = activity.findViewById(R.id.fragment_goods_filter);
        assertTrue(visibleTexts(drawer).toString(), waitFor(() -> visibleTexts(drawer).contains("环球优选"), 5000));
        // (4件商品) is the count shown for the whole result before any brand is chosen.
        assertTrue(visibleTexts(drawer).contains("(4件商品)"));
        GridView brands = drawer.findViewById(R.id.brands_list);
        // Clicking the first brand cell narrows the drawer's count to one goods, which is expected
        // to be 日本保温杯.
        brands.performItemClick(brands.getChildAt(0), 0, 0);
        assertTrue(visibleTexts(drawer).toString(), waitFor(() -> visibleTexts(drawer).contains("(1件商品)"), 10000));
        // The confirm button applies the chosen brand to the results, which then hold only 日本保温杯.
        drawer.findViewById(R.id.click_ok).performClick();
        assertTrue(names(activity).toString(), waitFor(() -> names(activity).equals(Arrays.asList("日本保温杯")), 10000));
    }

    /** The first goods cell of the results (the list's first row after its header), once the goods are listed. */
    private static View firstGoods(SearchResultActivity results) throws Exception {
        // Child 0 is the header, so at least two children are needed. The `vg_left` check makes
        // sure the child at index 1 is a goods cell before it is returned.
        assertTrue(waitFor(() -> results.listView.getChildCount() > 1
                && results.listView.getChildAt(1).findViewById(R.id.vg_left) != null, 10000));
        return results.listView.getChildAt(1).findViewById(R.id.vg_left);
    }

    @Test
    public void aGoodsRowOpensItsGoodsAndItsCartIconAddsItToTheCart() throws Exception {
        // Signing in makes the cart request belong to member 1001, whose cart line then shows in
        // the `carts` table.
        signIn();
        SearchResultActivity results = search("卫衣");
        View goods = firstGoods(results);
        goods.performClick();
        // `getNextStartedActivity()` returns the intent the click started without running it, so
        // its target class and `goodsId` extra can be checked.
        Intent detail = shadowOf(results).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(7101L, detail.getLongExtra("goodsId", 0));

        goods.findViewById(R.id.ib_action).performClick();
        // The cart line expected for goods 7101: its size-M SKU and a quantity of one.
        String line = "\"goods_id\":\"7101\",\"sku_code\":\"CP7101-M\",\"quantity\":\"1\"";
        assertTrue(waitFor(() -> server.table("carts").toString().contains(line), 10000));
        // The success toast must appear as well as the server row; both are awaited in turn.
        String added = results.getString(R.string.trolley_add_success);
        assertTrue(waitFor(() -> added.equals(TestSupport.toastText()), 5000));
    }

    @Test
    public void withTheSharedTrolleyOnTheCartIconAddsToTheStoreCartAndSaysSo() throws Exception {
        signIn();
        // With a merchant code set and the trolley enabled, the same tap is expected to add
        // `mall_id` 1001 and `cart_type` store to the cart line.
        SharedTrolley.getInstance().setMerchantCode("1001");   // as the send-home screen leaves it
        SharedTrolley.getInstance().enable();
        try {
            SearchResultActivity results = search("卫衣");
            firstGoods(results).findViewById(R.id.ib_action).performClick();
            String line = "\"goods_id\":\"7101\",\"sku_code\":\"CP7101-M\",\"quantity\":\"1\",\"mall_id\":\"1001\",\"cart_type\":\"store\"";
            assertTrue(server.table("carts").toString(), waitFor(() -> server.table("carts").toString().contains(line), 10000));
            String added = results.getString(R.string.trolley_add_success);
            assertTrue(waitFor(() -> added.equals(TestSupport.toastText()), 5000));
            // The adapter's progress dialog is checked only after the toast, by which time the add
            // request has answered.
            assertFalse("the loading dialog closes with the answer", results.goodsAdapter.mTHProgressDialog.isShowing());
        } finally {
            // Runs even when an assertion fails, so the singleton's enabled state never carries
            // into later tests.
            SharedTrolley.getInstance().reset();
        }
    }

    @Test
    public void theCartIconOfGoodsOutOfStockSaysSo() throws Exception {
        // The goods matching 棒球帽 are expected to lack stock. The tap must show the not-enough
        // toast and write no cart line with SKU CP7102-F.
        SearchResultActivity results = search("棒球帽");
        firstGoods(results).findViewById(R.id.ib_action).performClick();
        String notEnough = results.getString(R.string.goods_not_enough);
        assertTrue(waitFor(() -> notEnough.equals(TestSupport.toastText()), 10000));
        assertFalse(server.table("carts").toString().contains("CP7102-F"));
    }

    @Test
    public void aWordThatMatchesNothingShowsTheEmptyState() throws Exception {
        final SearchResultActivity activity = search("电视机");
        final View empty = activity.findViewById(R.id.search_has_not_re);
        // The empty layout must be visible while the load-error layout stays gone, which separates
        // "no match" from "failed request".
        assertTrue(waitFor(() -> empty.getVisibility() == View.VISIBLE, 10000));
        assertEquals(View.GONE, activity.findViewById(R.id.load_err_re).getVisibility());
    }

    /** A word typed in the title bar's search and entered is handed to the page, which searches it in place. */
    @Test
    public void aWordEnteredInTheTitleBarsSearchIsSearchedOnTheSamePage() throws Exception {
        SearchResultActivity results = search("红茶");
        assertTrue(waitFor(() -> names(results).contains("有机高山红茶礼盒"), 10000));
        TitleBarFragment titleBar = (TitleBarFragment) results.getTitleBarFragment();
        titleBar.searchEdit.performClick();   // opens the search
        EditText word = titleBar.searchLayout.searchEdit;
        word.setText("保温杯");
        // A single Enter key-down is dispatched to the title bar's search field. The page reacts
        // to it by searching the new word in place.
        word.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertTrue(waitFor(() -> names(results).contains("秒杀保温杯"), 10000));
        assertFalse(names(results).contains("有机高山红茶礼盒"));
        // A null next intent shows the search started no new results screen.
        assertNull(shadowOf(results).getNextStartedActivity());
    }

    /** Left (home key) while its goods load and come back to, the page shows the goods of its search. */
    @Test
    public void aSearchLeftWhileLoadingShowsItsGoodsOnReturn() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.application, SearchResultActivity.class);
        intent.putExtra("keyword", "红茶");
        ActivityController<SearchResultActivity> controller = Robolectric.buildActivity(SearchResultActivity.class, intent);
        SearchResultActivity results;
        synchronized (server) {   // the server answers under its lock: the search is still on its way when the page stops
            results = controller.setup().pause().stop().get();
        }
        // The lifecycle resumes only after the lock is released, so the held-back answer arrives
        // at a page that was stopped and started again.
        controller.restart().start().resume();
        assertTrue(names(results).toString(), waitFor(() -> names(results).contains("有机高山红茶礼盒"), 10000));
    }
}
