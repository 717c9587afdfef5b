package cn.fenvonix.westore.ui.home.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import cn.fenvonix.westore.CoreTestSupport;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ShopServerTest;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.ui.home.goods.GoodsDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The search box opens the results for its keyword (as SearchLayout.openSearchResult does): the server lists the goods
 * whose name holds it; a goods cell opens its goods, and its cart icon puts the goods in the member's cart.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchResultActivityTest extends ShopServerTest {

    private static SearchResultActivity search(String keyword) {
        Intent intent = new Intent(RuntimeEnvironment.application, SearchResultActivity.class);
        intent.putExtra("keyword", keyword);
        intent.putExtra("hint", "搜索商品");
        intent.putExtra("KEY_CLICK_SEARCH_RESULT", false);
        return Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
    }

    @Test
    public void listsGoodsServedForKeyword() throws Exception {
        final View tea = search("红茶").getWindow().getDecorView();
        assertTrue(visibleTexts(tea).toString(), waitFor(() -> visibleTexts(tea).contains("有机高山红茶礼盒"), 10000));
        assertFalse(visibleTexts(tea).contains("秒杀保温杯"));

        final View cups = search("保温杯").getWindow().getDecorView();
        assertTrue(visibleTexts(cups).toString(), waitFor(() -> visibleTexts(cups).contains("秒杀保温杯"), 10000));
        assertTrue(visibleTexts(cups).contains("收藏的保温杯"));
        assertFalse(visibleTexts(cups).contains("有机高山红茶礼盒"));
    }

    /** The first goods cell of the results (the list's first row after its header). */
    private static View firstGoods(SearchResultActivity results) throws Exception {
        assertTrue(waitFor(() -> results.listView.getChildCount() > 1, 10000));
        return results.listView.getChildAt(1).findViewById(R.id.vg_left);
    }

    @Test
    public void aGoodsRowOpensItsGoodsAndItsCartIconAddsItToTheCart() throws Exception {
        new UserPreference(RuntimeEnvironment.getApplication())
                .saveUserInfo("token-1001", UserPreference.DEFAULT_PLATFORM, 1001L, "13800000000");
        SearchResultActivity results = search("卫衣");
        View goods = firstGoods(results);
        goods.performClick();
        Intent detail = shadowOf(results).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(7101L, detail.getLongExtra("goodsId", 0));

        goods.findViewById(R.id.ib_action).performClick();
        String line = "\"goods_id\":\"7101\",\"sku_code\":\"CP7101-M\",\"quantity\":\"1\"";
        assertTrue(waitFor(() -> server.table("carts").toString().contains(line), 10000));
        String added = results.getString(R.string.trolley_add_success);
        assertTrue(waitFor(() -> added.equals(CoreTestSupport.toastText()), 5000));
    }

    @Test
    public void theCartIconOfGoodsOutOfStockSaysSo() throws Exception {
        SearchResultActivity results = search("棒球帽");
        firstGoods(results).findViewById(R.id.ib_action).performClick();
        String notEnough = results.getString(R.string.goods_not_enough);
        assertTrue(waitFor(() -> notEnough.equals(CoreTestSupport.toastText()), 10000));
        assertFalse(server.table("carts").toString().contains("CP7102-F"));
    }

    @Test
    public void aWordThatMatchesNothingShowsTheEmptyState() throws Exception {
        final SearchResultActivity activity = search("电视机");
        final View empty = activity.findViewById(R.id.search_has_not_re);
        assertTrue(waitFor(() -> empty.getVisibility() == View.VISIBLE, 10000));
        assertEquals(View.GONE, activity.findViewById(R.id.load_err_re).getVisibility());
    }
}
