/*
 * Feeds SkuPopupWindow a goods entity parsed from GOODS by Gson and presses its views directly.
 * SKU A (red, M) has 5 in stock, B (red, L) none, and C (blue, L) 2. Picking a color narrows the
 * sizes to those with stock, and the chosen SKU sets the stock and price text. Quantity is clamped
 * between 1 and that SKU's stock, whether raised with the + button or typed. The listener receives
 * the goods id, SKU code and quantity, and the third test binds a cart line and checks the pick
 * and quantity it opens with.
 */
package cn.fenvonix.westore.ui.views;

import static cn.fenvonix.westore.TestSupport.toastText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.fenvonix.thbase.ui.SkuViewGroup;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ShopServerTest;
import cn.fenvonix.westore.models.entity.element.TrolleyGoodsEntity;
import cn.fenvonix.westore.models.entity.goods.GoodsDetailEntity;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The SKU popup as the goods lists open it (bindGoods, showAt): a value that no SKU in stock has with the
 * picks is closed, the quantity stays within the SKU's stock, and adding without every spec picked asks for it.
 */
@RunWith(RobolectricTestRunner.class)
public class SkuPopupWindowTest extends ShopServerTest {

    /**
     * skuspec_data holds name:value pairs joined by ';'; the names give the color and size groups,
     * read below as skuGroups 0 and 1.
     */
    private static final String GOODS = "{\"code\":200,\"goods\":{\"goods_id\":501,\"goods_name\":\"纯棉T恤\",\"sku\":["
            + "{\"sku_code\":\"A\",\"sku_num\":5,\"sale_price\":88,\"skuspec_data\":\"颜色:红;尺码:M\"},"
            + "{\"sku_code\":\"B\",\"sku_num\":0,\"sale_price\":99,\"skuspec_data\":\"颜色:红;尺码:L\"},"
            + "{\"sku_code\":\"C\",\"sku_num\":2,\"sale_price\":77,\"skuspec_data\":\"颜色:蓝;尺码:L\"}]}}";

    @Test
    public void picksInStockSkuAndAddsItWithinItsStock() {
        Activity host = Robolectric.setupActivity(Activity.class);
        SkuPopupWindow popup = new SkuPopupWindow(host);
        // Slots filled by onAddTrollay; they stay null until an add goes through.
        final Object[] added = new Object[3];
        popup.setListener(new SkuPopupWindow.OnSkuActionListener() {
            @Override
            public void onAddTrollay(long goodsId, String skuKey, long quantity) {
                added[0] = goodsId;
                added[1] = skuKey;
                added[2] = quantity;
            }

            @Override
            public void onBuyNow(long goodsId, String skuKey, long quantity) {
            }
        });
        popup.bindGoods(new Gson().fromJson(GOODS, GoodsDetailEntity.class));
        popup.showAt(host.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0, false);
        View root = popup.getContentView();
        TextView stock = root.findViewById(R.id.tv_stock);
        // With nothing picked, the stock line asks for both spec names.
        assertEquals("请选择 颜色 尺码", stock.getText().toString());

        // Adding before any pick shows the same prompt as a toast and does not reach the listener.
        root.findViewById(R.id.btn_add_trolley).performClick();
        assertEquals("请选择 颜色 尺码", toastText());
        assertNull(added[0]);

        SkuViewGroup colors = popup.skuGroups.get(0);
        SkuViewGroup sizes = popup.skuGroups.get(1);
        colors.getChildAt(0).performClick();   // 红: L is out of stock in red
        // Sizes can only be M, because B, the red L, has sku_num 0.
        assertArrayEquals(new String[]{"M"}, sizes.selectableData);
        sizes.getChildAt(0).performClick();    // M
        // Red with M is SKU A, giving stock 5 and price 88.
        assertEquals("库存5件", stock.getText().toString());
        assertEquals("¥88", ((TextView) root.findViewById(R.id.tv_price)).getText().toString());

        // Seven presses from 1 would reach 8, but the count stops at A's stock of 5 and + is then
        // disabled.
        for (int i = 0; i < 7; i++) {
            root.findViewById(R.id.ib_increase).performClick();
        }
        assertEquals("5", popup.quantityEdit.getText().toString());
        assertFalse(root.findViewById(R.id.ib_increase).isEnabled());

        root.findViewById(R.id.btn_add_trolley).performClick();
        idle(50);
        assertEquals(501L, added[0]);
        assertEquals("A", added[1]);
        assertEquals(5L, added[2]);
        // A successful add closes the popup.
        assertFalse(popup.isShowing());
    }

    @Test
    public void typedQuantityIsKeptWithinTheBounds() {
        Activity host = Robolectric.setupActivity(Activity.class);
        SkuPopupWindow popup = new SkuPopupWindow(host);
        popup.bindGoods(new Gson().fromJson(GOODS, GoodsDetailEntity.class));
        popup.skuGroups.get(0).getChildAt(1).performClick();   // 蓝
        popup.skuGroups.get(1).getChildAt(1).performClick();   // L: 2 in stock
        // Typing 9, above C's stock of 2, is rewritten to 2; typing 0 is rewritten to the minimum,
        // 1.
        popup.quantityEdit.setText("9");
        assertEquals("2", popup.quantityEdit.getText().toString());
        popup.quantityEdit.setText("0");
        assertEquals("1", popup.quantityEdit.getText().toString());
        assertTrue(popup.getCurrentSku() != null && "C".equals(popup.getCurrentSku().getSku_code()));
    }

    /** Goods already in the cart (the cart's SKU change): its SKU is picked, one confirm button hands on the pick. */
    @Test
    public void cartGoodsOpensWithItsSkuPicked() {
        Activity host = Robolectric.setupActivity(Activity.class);
        SkuPopupWindow popup = new SkuPopupWindow(host);
        // Called before binding; with it the add button is hidden and btn_confirm reports the pick
        // through onAddTrollay.
        popup.setButtonsEnabled(false);
        final Object[] picked = new Object[3];
        popup.setListener(new SkuPopupWindow.OnSkuActionListener() {
            @Override
            public void onAddTrollay(long goodsId, String skuKey, long quantity) {
                picked[0] = goodsId;
                picked[1] = skuKey;
                picked[2] = quantity;
            }

            @Override
            public void onBuyNow(long goodsId, String skuKey, long quantity) {
            }
        });
        GoodsDetailEntity goods = new Gson().fromJson(GOODS, GoodsDetailEntity.class);
        TrolleyGoodsEntity inCart = new Gson().fromJson("{\"goods_id\":501,\"quantity\":2,\"selected_sku_code\":\"C\"}",
                TrolleyGoodsEntity.class);
        // The cart JSON carries no SKU list, so the goods' list is attached for the popup to pick
        // from.
        inCart.sku = goods.getGoods().getSku();
        popup.bindTrolleyGoods(inCart);
        View root = popup.getContentView();
        assertEquals(View.GONE, root.findViewById(R.id.btn_add_trolley).getVisibility());
        // Code C preselects blue at position 1, with its stock of 2 and the cart quantity of 2.
        assertEquals(1, popup.skuGroups.get(0).getCheckedPosition());
        assertEquals("库存2件", ((TextView) root.findViewById(R.id.tv_stock)).getText().toString());
        assertEquals("2", popup.quantityEdit.getText().toString());

        popup.skuGroups.get(0).getChildAt(0).performClick();   // 红 has no L in stock: it cannot be picked with L
        // Red is refused while L is picked, so blue stays checked.
        assertEquals(1, popup.skuGroups.get(0).getCheckedPosition());
        // A second tap on the checked size unchecks it, which makes red pickable.
        popup.skuGroups.get(1).getChildAt(1).performClick();   // L dropped
        popup.skuGroups.get(0).getChildAt(0).performClick();   // 红
        popup.skuGroups.get(1).getChildAt(0).performClick();   // M
        // Confirm reports the new SKU A with the quantity kept at 2, which is within A's stock of
        // 5.
        root.findViewById(R.id.btn_confirm).performClick();
        assertEquals("A", picked[1]);
        assertEquals(2L, picked[2]);
    }
}
