package cn.fenvonix.westore.ui.home.search;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import cn.fenvonix.westore.ShopServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The search box opens the results for its keyword (as SearchLayout.openSearchResult does) and lists the served goods. */
@RunWith(RobolectricTestRunner.class)
public class SearchResultActivityTest extends ShopServerTest {

    @Test
    public void listsGoodsServedForKeyword() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.application, SearchResultActivity.class);
        intent.putExtra("keyword", "红茶");
        intent.putExtra("hint", "搜索商品");
        intent.putExtra("KEY_CLICK_SEARCH_RESULT", false);
        final SearchResultActivity activity = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        final View root = activity.getWindow().getDecorView();
        assertTrue(visibleTexts(root).toString(),
                waitFor(() -> visibleTexts(root).contains("有机高山红茶礼盒"), 10000));
    }
}
