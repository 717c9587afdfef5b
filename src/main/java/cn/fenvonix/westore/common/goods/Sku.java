/*
 * Holds one purchasable variant of a goods entry as Gson parses it, with prices as doubles rather
 * than the strings GoodsItem uses. Each method except getStockNum first asks InstantFixClassMap
 * for a replacement under its own id and returns its result when there is one. Visibility compares
 * the two doubles through PriceUtils.isLessThan, and display text comes from turning each double
 * into a string and passing it to FormatUtils.formatCurrencyWithSymbol.
 */
package cn.fenvonix.westore.common.goods;

import cn.fenvonix.westore.common.utils.FormatUtils;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Sku implements PriceContract.PriceVisibility, PriceContract.PriceDisplay {
    @SerializedName("sku_code")
    public String skuCode;
    @SerializedName("sku_name")
    public String skuName;
    /**
     * A key missing from the JSON leaves the Java default 0.0 here and in marketPrice.
     */
    @SerializedName("sale_price")
    public double mSalePrice;
    @SerializedName("market_price")
    public double marketPrice;
    @SerializedName("sku_num")
    public int skuNum;
    /**
     * Deletion flag as an int; isDeleted treats only the value 1 as deleted.
     */
    @SerializedName("deleted")
    public int deleted;
    @SerializedName("skuspec_data")
    public String skuSpec;
    @SerializedName("images")
    public List<String> images;

    public Sku() {
        InstantFixClassMap.get(1674, 12739);
    }

    public String getSkuCode() {
        IncrementalChange change = InstantFixClassMap.get(1674, 12740);
        return change != null ? (String) change._access$dispatch(12740, this) : skuCode;
    }

    public String getSkuName() {
        IncrementalChange change = InstantFixClassMap.get(1674, 12741);
        return change != null ? (String) change._access$dispatch(12741, this) : skuName;
    }

    public double getSalePrice() {
        IncrementalChange change = InstantFixClassMap.get(1674, 12742);
        return change != null ? ((Number) change._access$dispatch(12742, this)).doubleValue() : mSalePrice;
    }

    public double getMarketPrice() {
        IncrementalChange change = InstantFixClassMap.get(1674, 12743);
        return change != null ? ((Number) change._access$dispatch(12743, this)).doubleValue() : marketPrice;
    }

    public int getSkuNum() {
        IncrementalChange change = InstantFixClassMap.get(1674, 12744);
        return change != null ? ((Number) change._access$dispatch(12744, this)).intValue() : skuNum;
    }

    public int getDeleted() {
        IncrementalChange change = InstantFixClassMap.get(1674, 12745);
        return change != null ? ((Number) change._access$dispatch(12745, this)).intValue() : deleted;
    }

    /**
     * Only 1 counts: 0, 2 or any other value answers false.
     */
    public boolean isDeleted() {
        IncrementalChange change = InstantFixClassMap.get(1674, 12746);
        return change != null ? (boolean) change._access$dispatch(12746, this) : deleted == 1;
    }

    public String getSkuSpec() {
        IncrementalChange change = InstantFixClassMap.get(1674, 12747);
        return change != null ? (String) change._access$dispatch(12747, this) : skuSpec;
    }

    public List<String> getImages() {
        IncrementalChange change = InstantFixClassMap.get(1674, 12748);
        return change != null ? (List<String>) change._access$dispatch(12748, this) : images;
    }

    /**
     * Hides the market price unless the sale price is strictly lower: 80.0 against 100.0 gives
     * false and shows it, while 100.0 against 100.0, or both left at 0.0, gives true.
     */
    @Override
    public boolean invisibleOriginPrice() {
        IncrementalChange change = InstantFixClassMap.get(1674, 12749);
        return change != null ? (boolean) change._access$dispatch(12749, this) : !PriceUtils.isLessThan(mSalePrice, marketPrice);
    }

    /**
     * String.valueOf turns 12.5 into "12.5" and 100.0 into "100.0" before formatting.
     */
    @Override
    public String getPriceDisplay() {
        IncrementalChange change = InstantFixClassMap.get(1674, 12750);
        return change != null ? (String) change._access$dispatch(12750, this) : FormatUtils.formatCurrencyWithSymbol(String.valueOf(mSalePrice));
    }

    @Override
    public String getOrinPriceDisplay() {
        IncrementalChange change = InstantFixClassMap.get(1674, 12751);
        return change != null ? (String) change._access$dispatch(12751, this) : FormatUtils.formatCurrencyWithSymbol(String.valueOf(marketPrice));
    }

    /**
     * Stock of this sku, the most that can be bought.
     */
    public int getStockNum() {
        // Delegates to getSkuNum, so a replacement registered for that getter also applies here.
        return getSkuNum();
    }
}
