package cn.fenvonix.westore.ui.home.filter_goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ShopServerTest;
import cn.fenvonix.westore.models.entity.search.SearchResultListEntity;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The goods filter panel of a goods list: a brand already in the query is the only brand offered, checked; confirming
 * hands back the query with that brand, the category and the typed price, and without a price left empty.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsFilterFragmentTest extends ShopServerTest {

    @Test
    public void offersTheChosenBrandAndConfirmsTheQueryWithTheTypedPrice() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GoodsFilterFragment filter = GoodsFilterFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, filter).commitNow();
        final Map<String, String>[] confirmed = new Map[1];
        filter.setFilterListener(query -> confirmed[0] = query);

        SearchResultListEntity.SearchItems items = new Gson().fromJson("{\"brand\":{\"name\":\"品牌\",\"data\":["
                + "{\"id\":\"5\",\"name\":\"优衣库\"},{\"id\":\"6\",\"name\":\"无印良品\"}]},"
                + "\"cate\":{\"name\":\"分类\",\"data\":[{\"id\":\"21\",\"name\":\"女装服饰\"},{\"id\":\"22\",\"name\":\"休闲食品\"}]}}",
                SearchResultListEntity.SearchItems.class);
        Map<String, String> query = new HashMap<>();
        query.put("brand_id", "5");
        query.put("max_price", "99");
        filter.updateData(query, items, 30);
        idle(200);

        List<String> texts = visibleTexts(filter.getView());
        assertTrue(texts.toString(), texts.contains("优衣库"));
        assertFalse(texts.contains("无印良品"));
        assertTrue(texts.contains("女装服饰"));   // no category chosen: all are offered
        assertTrue(texts.contains("休闲食品"));
        assertTrue(texts.contains("(30件商品)"));

        ((EditText) filter.getView().findViewById(R.id.minimum_price)).setText(" 10 ");
        filter.getView().findViewById(R.id.click_ok).performClick();
        assertEquals("5", confirmed[0].get("brand_id"));
        assertEquals("10", confirmed[0].get("min_price"));
        assertFalse(confirmed[0].containsKey("max_price"));   // the price field left empty drops the old bound
        assertFalse(confirmed[0].containsKey("cate_id"));
        assertFalse("the confirmed list asks for its full page", confirmed[0].containsKey("limit"));
    }
}
