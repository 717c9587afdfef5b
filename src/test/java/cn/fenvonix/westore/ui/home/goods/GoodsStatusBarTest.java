package cn.fenvonix.westore.ui.home.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * An ordinary goods' page, once its goods are loaded, keeps the buy bar with the member's cart count (cart_num); 加入购物车
 * raises the count by the answer's cart_num_mall.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsStatusBarTest extends SignedInShopTest {

    @Test
    public void theLoadedGoodsShowTheBuyBarWithTheCartCount() throws Exception {
        int inCart = 0;   // the member's goods in the shop's cart (not a store's)
        for (JsonElement line : server.table("carts")) {
            JsonObject row = line.getAsJsonObject();
            boolean shop = !row.has("cart_type") || row.get("cart_type").isJsonNull();
            inCart += row.get("member_id").getAsLong() == USER_ID && shop ? row.get("quantity").getAsInt() : 0;
        }
        GoodsDetailsActivity detail = GoodsPageServerTest.open(7303L, "牛肉干");
        assertTrue(waitFor(() -> detail.trolleyNumText.isShown(), 10000));
        assertEquals(String.valueOf(inCart), detail.trolleyNumText.getText().toString());
        assertTrue(detail.productStatusLayout.isShown() && !detail.exchangeLayout.isShown());

        String more = String.valueOf(inCart + 1);
        detail.findViewById(R.id.goods_detail_trolley_bu).performClick();   // 加入购物车: the count follows at once
        assertTrue(waitFor(() -> more.equals(detail.trolleyNumText.getText().toString()), 10000));
    }
}
