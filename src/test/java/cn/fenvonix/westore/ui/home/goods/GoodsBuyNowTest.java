/*
 * Opens a goods page through GoodsPageServerTest.open, taps buy now and works the SKU popup that
 * appears. For goods 7202 the popup's stock text shows its SKU was picked. One increase tap then
 * makes the quantity 2, and buy now opens the order check, which is polled until it lists the
 * goods as ×2. For goods 7102, buy now only shows the no-stock toast and starts nothing.
 */
package cn.fenvonix.westore.ui.home.goods;

import static cn.fenvonix.westore.TestSupport.toastText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;
import cn.fenvonix.westore.ui.mine.order.ordercheck.OrderCheckActivity;
import cn.fenvonix.westore.ui.mine.order.trolley.CheckoutFlowTest;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The goods page's buy now: the SKU popup of a goods without specs has its SKU picked and buys it. */
@RunWith(RobolectricTestRunner.class)
public class GoodsBuyNowTest extends SignedInShopTest {

    private static GoodsDetailsActivity openGoods(long goodsId, String name) throws Exception {
        GoodsDetailsActivity detail = GoodsPageServerTest.open(goodsId, name);
        detail.findViewById(R.id.goods_detail_trolley_buy_now).performClick();
        // The popup opens on the tap itself, so it is checked without waiting.
        assertTrue(detail.skuPopup.isShowing());
        return detail;
    }

    @Test
    public void buyNowOpensTheOrderCheckWithTheGoodsAndItsQuantity() throws Exception {
        GoodsDetailsActivity detail = openGoods(7202L, "日本保温杯");
        View popup = detail.skuPopup.getContentView();
        assertEquals("its SKU picked", "库存50件", ((TextView) popup.findViewById(R.id.tv_stock)).getText().toString());
        // From the quantity of 1 the popup opens with, one tap gives 2, which the check must show
        // as ×2 and 共2件商品.
        popup.findViewById(R.id.ib_increase).performClick();
        popup.findViewById(R.id.btn_buy_now).performClick();

        Activity check = follow(detail);
        assertEquals(OrderCheckActivity.class, check.getClass());
        View root = check.getWindow().getDecorView();
        // CheckoutFlowTest.settle gives the order check up to 10 s for its own requests to render
        // the goods.
        assertTrue(visibleTexts(root).toString(), CheckoutFlowTest.settle(() -> visibleTexts(root).contains("日本保温杯"), 10000));
        assertTrue(visibleTexts(root).containsAll(Arrays.asList("×2", "共2件商品")));
    }

    @Test
    public void goodsWithoutStockAnswersItsNoStockToast() throws Exception {
        GoodsDetailsActivity detail = openGoods(7102L, "潮牌棒球帽");
        detail.skuPopup.getContentView().findViewById(R.id.btn_buy_now).performClick();
        assertEquals(detail.getString(R.string.sku_popup_no_stock), toastText());
        // With no stock, nothing may be started after the toast.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }
}
