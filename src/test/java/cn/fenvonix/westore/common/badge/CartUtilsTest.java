/*
 * Builds trolley entries from JSON with Gson, hands them to CartUtils.calculateTotals and reads
 * the nested pair it returns. first.first is the goods count, first.second the overseas goods
 * total, second.first the price total and second.second the overseas tax. The cases cover an
 * unticked entry, a ticked entry whose selected SKU code is missing from its SKU list, and an
 * overseas entry whose chosen SKU is not the first in its list.
 */
package cn.fenvonix.westore.common.badge;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.util.Pair;

import cn.fenvonix.westore.models.entity.element.TrolleyGoodsEntity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The cart totals the trolley shows: only ticked goods count, at their selected SKU's price, rounded to cents; the
 * tax of overseas goods and their own total are kept apart.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CartUtilsTest {

    @Test
    public void totalsCountOnlyTickedGoodsAndKeepOverseasTaxApart() {
        // Entry 1 has no isSelected field and still counts, and entry 2 is unticked. Entry 3 is
        // overseas (ht_declare_type 1), and its SKU C comes after a cheaper SKU X, so the price
        // must come from matching the code rather than from the first SKU.
        List<TrolleyGoodsEntity> cart = new Gson().fromJson("["
                + "{\"goods_id\":1,\"quantity\":3,\"selected_sku_code\":\"A\",\"sku\":[{\"sku_code\":\"A\",\"sale_price\":9.9}]},"
                + "{\"goods_id\":2,\"quantity\":5,\"selected_sku_code\":\"B\",\"isSelected\":false,\"sku\":[{\"sku_code\":\"B\",\"sale_price\":20}]},"
                + "{\"goods_id\":3,\"quantity\":2,\"selected_sku_code\":\"C\",\"ht_declare_type\":1,\"skuHtTaxPrice\":11.9,"
                + "\"sku\":[{\"sku_code\":\"X\",\"sale_price\":1},{\"sku_code\":\"C\",\"sale_price\":100}]}]",
                new TypeToken<List<TrolleyGoodsEntity>>() { }.getType());

        // Trace: entry 1 gives 3 × 9.9 = 29.7. Entry 3 gives 2 × 100 = 200 and a tax of 2 × 11.9 =
        // 23.8. Entry 2 adds nothing. So the count is 3 + 2 = 5, the overseas total is 200 and the
        // price is 29.7 + 200 = 229.7.
        Pair<Pair<Long, Double>, Pair<Double, Double>> totals = CartUtils.calculateTotals(cart);

        assertEquals(Long.valueOf(5), totals.first.first);           // goods count
        assertEquals(200.0, totals.first.second, 0.0001);            // overseas goods total
        // These compare Double objects exactly, with no tolerance. 3 × 9.9 in double arithmetic is
        // not exactly 29.7, so the checks depend on the rounding to cents.
        assertEquals(Double.valueOf(229.7), totals.second.first);    // price, rounded to cents
        assertEquals(Double.valueOf(23.8), totals.second.second);    // overseas tax, rounded to cents
    }

    @Test
    public void tickedGoodsWhoseSelectedSkuIsGoneAreLeftOut() {
        List<TrolleyGoodsEntity> cart = new Gson().fromJson("["
                + "{\"goods_id\":1,\"quantity\":3,\"selected_sku_code\":\"A\",\"sku\":[{\"sku_code\":\"A\",\"sale_price\":9.9}]},"
                + "{\"goods_id\":2,\"quantity\":1,\"selected_sku_code\":\"GONE\",\"sku\":[{\"sku_code\":\"B\",\"sale_price\":20}]}]",
                new TypeToken<List<TrolleyGoodsEntity>>() { }.getType());

        // Entry 2 is ticked by default, but its selected code GONE matches no SKU. It adds neither
        // its quantity nor a price, leaving a count of 3 and a total of 3 × 9.9 = 29.7.
        Pair<Pair<Long, Double>, Pair<Double, Double>> totals = CartUtils.calculateTotals(cart);

        assertEquals(Long.valueOf(3), totals.first.first);
        assertEquals(Double.valueOf(29.7), totals.second.first);
    }
}
