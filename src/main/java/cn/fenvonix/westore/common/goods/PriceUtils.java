/*
 * Compares prices for the PriceContract views. isPriceLess drops empty or identical strings, then
 * reads both values with the default-locale currency format when both start with that locale's
 * currency symbol, otherwise with BigDecimal, and hands the two doubles to isLessThan; Sku calls
 * isLessThan directly with its doubles.
 */
package cn.fenvonix.westore.common.goods;

import android.text.TextUtils;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.text.ParseException;

public class PriceUtils extends cn.fenvonix.westore.common.goods.GoodsItem {

    public PriceUtils() {
        super();
        InstantFixClassMap.get(1672, 12716);
    }

    /**
     * 判断前一个价格是否小于后一个价格
     *
     * @param price    第一个价格
     * @param priceTwo 与之比较的价格
     * @return 是否小于
     */
    public static boolean isPriceLess(String price, String priceTwo) {
        // Starts false, so empty, identical or unparseable currency strings all answer false.
        boolean less = false;
        IncrementalChange change = InstantFixClassMap.get(1672, 12717);
        if (change != null) {
            less = (boolean) change._access$dispatch(12717, price, priceTwo);
        } else if (!TextUtils.isEmpty(price) && !TextUtils.isEmpty(priceTwo) && !price.equals(priceTwo)) {
            // Both strings must carry the symbol for currency parsing; if only one does, both go
            // through BigDecimal, which accepts only plain decimal text.
            if (isCurrencyFormatted(price) && isCurrencyFormatted(priceTwo)) {
                NumberFormat currencyFormat = NumberFormat.getCurrencyInstance();
                try {
                    less = isLessThan(currencyFormat.parse(price).doubleValue(), currencyFormat.parse(priceTwo).doubleValue());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                less = isLessThan(new BigDecimal(price).doubleValue(), new BigDecimal(priceTwo).doubleValue());
            }
        }
        return less;
    }

    /**
     * Callers must pass a non-null string; isPriceLess only calls it after ruling out empty
     * values.
     */
    public static boolean isCurrencyFormatted(String price) {
        IncrementalChange change = InstantFixClassMap.get(1672, 12719);
        return change != null ? (boolean) change._access$dispatch(12719, price) : price.startsWith(NumberFormat.getCurrencyInstance().getCurrency().getSymbol());
    }

    public static boolean isLessThan(double d, double otherPrice) {
        IncrementalChange change = InstantFixClassMap.get(1672, 12718);
        return change != null ? (boolean) change._access$dispatch(12718, d, otherPrice) : (d < otherPrice);
    }

    /**
     * A goods entry of a list answer (recently viewed, followed goods).
     */
    public static class Item2 extends cn.fenvonix.westore.common.goods.GoodsItem {
    }

    public static class Item extends cn.fenvonix.westore.common.goods.GoodsItem {
    }

    public static class GoodsItem extends cn.fenvonix.westore.common.goods.GoodsItem {
    }

    /**
     * Extends the nested GoodsItem declared just above, which in turn extends the package-level
     * GoodsItem.
     */
    public static class GoodsEntry extends GoodsItem {

        public GoodsEntry() {
            super();
            InstantFixClassMap.get(1671, 12715);
        }
    }
}
