package cn.fenvonix.westore.ui.home.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ShopServerTest;
import cn.fenvonix.westore.models.category.CategoryDetailRequest;
import cn.fenvonix.westore.ui.hometype.common.UrlRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A category link opens the category's goods and sub-categories from the server; the filter bar's sort asks again. */
@RunWith(RobolectricTestRunner.class)
public class CategoryActivityTest extends ShopServerTest {
    // the screen's data, not its rows: with its window laid out the screen redraws without end under Robolectric
    // (a text field's position listener asks for a new frame at each pre-draw)

    /** A category link opens the category, as the URL router opens it; its first page is loaded. */
    private static CategoryActivity openCategory() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(UrlRouter.getInstance(from).parse(
                "http://shop.example/downloadPage/view/download.html?type=category&category_id=21&ptype=1&title=abc&mall_id=1001"));
        CategoryActivity category = (CategoryActivity) follow(from);
        assertTrue(server.calls().toString(), waitFor(() -> category.categoryDetail != null, 15000));
        return category;
    }

    /** A first page the server cannot be reached for shows the error page, whose reload fetches it once it can. */
    @Test
    public void aFirstPageThatFailsOffersItsReload() throws Exception {
        final CategoryActivity category;
        server.stop();
        try {
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            assertTrue(UrlRouter.getInstance(from).parse(
                    "http://shop.example/downloadPage/view/download.html?type=category&category_id=21&ptype=1&title=abc&mall_id=1001"));
            category = (CategoryActivity) follow(from);
            assertTrue("the error page", waitFor(() -> category.loadErrorLayout.getVisibility() == View.VISIBLE, 15000));
            assertEquals(View.GONE, category.pullRefreshList.getVisibility());
        } finally {
            startServer();
        }

        category.reloadButton.performClick();
        assertTrue(server.calls().toString(), waitFor(() -> category.categoryDetail != null, 15000));
        assertEquals("碎花连衣裙", category.categoryDetail.getGoodses().get(0).getGoodsName());
        assertEquals(View.VISIBLE, category.pullRefreshList.getVisibility());
        assertEquals(View.GONE, category.loadErrorLayout.getVisibility());
        category.finish();
    }

    /** Opened without a category, the screen asks for nothing and shows no loading. */
    @Test
    public void withoutACategoryShowsNoLoading() throws Exception {
        int calls = server.calls().size();
        CategoryActivity category = Robolectric.buildActivity(CategoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CategoryActivity.class)).setup().get();
        idle(500);
        assertFalse(category.mTHProgressDialog.isShowing());
        assertFalse(callsSince(calls).contains("/categories"));
        category.finish();
    }

    @Test
    public void showsTheCategorysGoods() throws Exception {
        CategoryActivity category = openCategory();
        assertEquals("碎花连衣裙", category.categoryDetail.getGoodses().get(0).getGoodsName());
        assertEquals("羊毛大衣", category.categoryDetail.getGoodses().get(1).getGoodsName());
        assertEquals("the category's goods only", 2, category.categoryDetail.getGoodses().size());
        assertEquals("its sub-categories", 2, category.categoryDetail.getSubcates().size());

        category.findViewById(R.id.ll_price).performClick();   // the filter bar's price sort
        assertTrue(waitFor(() -> server.calls().lastIndexOf("/categories") > server.calls().indexOf("/categories"), 15000));
        assertEquals("sort_price_asc", category.requestParams.get(CategoryDetailRequest.SORT));
        category.findViewById(R.id.ll_price).performClick();   // and down
        assertTrue(waitFor(() -> category.categoryDetail != null
                && "羊毛大衣".equals(category.categoryDetail.getGoodses().get(0).getGoodsName()), 15000));
        assertEquals("碎花连衣裙", category.categoryDetail.getGoodses().get(1).getGoodsName());
        category.finish();
    }

    /** The filter bar's 筛选 offers the brands of the category's goods; a price bound confirmed lists the goods under it. */
    @Test
    public void filtersTheCategorysGoodsByPrice() throws Exception {
        CategoryActivity category = openCategory();
        assertEquals("示例潮牌", category.getSearchItems().getBrand().getData().get(0).getName());

        category.findViewById(R.id.ll_sort).performClick();   // hands the page's query and brands to the drawer
        View drawer = category.findViewById(R.id.fragment_goods_filter);
        assertEquals("(2件商品)", ((TextView) drawer.findViewById(R.id.count_text)).getText().toString());
        ((EditText) drawer.findViewById(R.id.maximum_price)).setText("500");
        drawer.findViewById(R.id.click_ok).performClick();
        assertTrue(waitFor(() -> category.categoryDetail.getGoodses().size() == 1, 15000));
        assertEquals("碎花连衣裙", category.categoryDetail.getGoodses().get(0).getGoodsName());
        category.finish();
    }
}
