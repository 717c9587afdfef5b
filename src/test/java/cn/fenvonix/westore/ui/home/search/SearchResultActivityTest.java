package cn.fenvonix.westore.ui.home.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ShopServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The search box opens the results for its keyword (as SearchLayout.openSearchResult does): the server lists the goods whose name holds it. */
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

    @Test
    public void aWordThatMatchesNothingShowsTheEmptyState() throws Exception {
        final SearchResultActivity activity = search("电视机");
        final View empty = activity.findViewById(R.id.search_has_not_re);
        assertTrue(waitFor(() -> empty.getVisibility() == View.VISIBLE, 10000));
        assertEquals(View.GONE, activity.findViewById(R.id.load_err_re).getVisibility());
    }
}
