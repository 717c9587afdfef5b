package cn.fenvonix.westore.ui.home.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenvonix.westore.R;
import cn.fenvonix.thbase.network2.JsonCache;
import cn.fenvonix.westore.SignedInShopTest;
import cn.fenvonix.westore.models.entity.mine.GetProvinceListEntity;
import cn.fenvonix.westore.ui.home.goods.data.request.ProvinceListRepository;
import cn.fenvonix.westore.ui.home.goods.data.request.remote.RemoteProvinceListSource;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * A goods of the list opens its detail from the server; "add to cart" puts its SKU into the member's cart, a goods
 * out of stock is not sent.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailsActivityTest extends SignedInShopTest {

    private static JsonObject cartRow(long goodsId) {
        for (JsonElement row : server.table("carts")) {
            if (row.getAsJsonObject().get("goods_id").getAsLong() == goodsId) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void showsTheGoodsAndAddsItToTheCart() throws Exception {
        signIn();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        GoodsDetailsActivity.start(from, 7101L);
        final Activity detail = follow(from);
        final View root = detail.getWindow().getDecorView();
        assertTrue(visibleTexts(root).toString(), waitFor(() -> visibleTexts(root).contains("潮牌连帽卫衣"), 15000));
        assertTrue(visibleTexts(root).contains("加绒连帽，两色可选"));

        detail.findViewById(R.id.goods_detail_trolley_bu).performClick();
        assertTrue("the add reaches the server", waitFor(() -> cartRow(7101L) != null, 10000));
        assertEquals("CP7101-M", cartRow(7101L).get("sku_code").getAsString());
        assertEquals("1", cartRow(7101L).get("quantity").getAsString());
        assertEquals("1001", cartRow(7101L).get("member_id").getAsString());
        assertTrue(waitFor(() -> toastText().equals(detail.getString(R.string.trolley_add_success)), 5000));
    }

    @Test
    public void goodsOutOfStockIsNotSent() throws Exception {
        signIn();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        GoodsDetailsActivity.start(from, 7102L);
        Activity detail = follow(from);
        final View root = detail.getWindow().getDecorView();
        assertTrue(visibleTexts(root).toString(), waitFor(() -> visibleTexts(root).contains("潮牌棒球帽"), 15000));

        int calls = server.calls().size();
        detail.findViewById(R.id.goods_detail_trolley_bu).performClick();
        assertEquals(detail.getString(R.string.goods_not_enough), toastText());
        idle(500);
        assertFalse(server.calls().subList(calls, server.calls().size()).contains("/cart/add"));
    }

    /** The area list is fetched once and kept: a second goods opens with the kept list (it did not load at all before). */
    @Test
    public void aSecondGoodsOpensWithTheKeptAreaList() throws Exception {
        ProvinceListRepository.clearInstance();   // the singletons keep the first context they see: this test's
        RemoteProvinceListSource.instance = null;
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        GoodsDetailsActivity.start(from, 7101L);
        final View first = follow(from).getWindow().getDecorView();
        assertTrue(waitFor(() -> visibleTexts(first).contains("潮牌连帽卫衣"), 15000));
        assertTrue("the list is kept", waitFor(() -> new JsonCache().get(RuntimeEnvironment.getApplication(),
                "/get_province_list", GetProvinceListEntity.class) != null, 5000));

        int calls = server.calls().size();
        GoodsDetailsActivity.start(from, 7102L);
        final View second = follow(from).getWindow().getDecorView();
        assertTrue(waitFor(() -> visibleTexts(second).contains("潮牌棒球帽"), 15000));
        assertFalse(server.calls().subList(calls, server.calls().size()).contains("/get_province_list"));
    }

    private static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? "" : ((TextView) toast.getView().findViewById(R.id.toast_msg)).getText().toString();
    }
}
