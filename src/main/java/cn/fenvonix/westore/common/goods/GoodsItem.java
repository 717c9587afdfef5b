/*
 * Holds one goods entry that Gson fills from the JSON keys named in the SerializedName
 * annotations, and exposes it through getters plus the PriceContract visibility and display views.
 * Each method except hashCode and getGoods_id first asks InstantFixClassMap for an
 * IncrementalChange under its own id and, when one is returned, hands the call to it instead of
 * running the local body; the constructor makes the same lookup and discards it. Prices stay as
 * strings: visibility compares them through PriceUtils.isPriceLess, and display returns them
 * unchanged. Equality and hashing depend only on the goods id.
 */
package cn.fenvonix.westore.common.goods;

import cn.fenvonix.westore.models.entity.goods.GoodsDetailEntity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GoodsItem implements PriceContract.PriceVisibility, PriceContract.PriceDisplay {

    /**
     * Primary identity: equals, hashCode and getGoods_id all derive from this value.
     */
    @SerializedName(value = "goods_id")
    public long mGoodsId;
    @SerializedName(value = "source")
    public String mSource;
    @SerializedName(value = "source_id")
    public String mSourceId;
    @SerializedName("goods_name")
    public String mGoodsName;
    @SerializedName("goods_img")
    public String mGoodsImg;
    /**
     * Read from the JSON key "picons"; only its first entry reaches callers, through getTag.
     */
    @SerializedName(value = "picons")
    public List<String> mTag;
    /**
     * Kept as text; PriceUtils accepts either a value starting with the default locale's currency
     * symbol or a plain decimal such as "12.50".
     */
    @SerializedName("sale_price")
    public String mSalePrice;
    @SerializedName("market_price")
    public String mMarketPrice;
    @SerializedName("discount")
    public String mDiscount;
    @SerializedName("total_stock")
    public long mTotalStock;
    @SerializedName("country_image")
    public String mCountryImage;
    @SerializedName("sale_type_name")
    public String mSaleTypeName;
    @SerializedName("transport_type_name")
    public String mTransportTypeName;
    @SerializedName("icons")
    public List<GoodsDetailEntity.GoodsDetail.Badge> mBadges;

    public GoodsItem() {
        InstantFixClassMap.get(1673, 12720);
    }

    public long getGoodsId() {
        IncrementalChange change = InstantFixClassMap.get(1673, 12721);
        return change != null ? ((Number) change._access$dispatch(12721, this)).longValue() : mGoodsId;
    }

    public String getSource() {
        IncrementalChange change = InstantFixClassMap.get(1673, 12722);
        return change != null ? (String) change._access$dispatch(12722, this) : mSource;
    }

    public String getSourceId() {
        IncrementalChange change = InstantFixClassMap.get(1673, 12723);
        return change != null ? (String) change._access$dispatch(12723, this) : mSourceId;
    }

    public String getGoodsName() {
        IncrementalChange change = InstantFixClassMap.get(1673, 12724);
        return change != null ? (String) change._access$dispatch(12724, this) : mGoodsName;
    }

    public String getGoodsImg() {
        IncrementalChange change = InstantFixClassMap.get(1673, 12725);
        return change != null ? (String) change._access$dispatch(12725, this) : mGoodsImg;
    }

    public String getSalePrice() {
        IncrementalChange change = InstantFixClassMap.get(1673, 12726);
        return change != null ? (String) change._access$dispatch(12726, this) : mSalePrice;
    }

    public String getMarketPrice() {
        IncrementalChange change = InstantFixClassMap.get(1673, 12727);
        return change != null ? (String) change._access$dispatch(12727, this) : mMarketPrice;
    }

    public String getDiscount() {
        IncrementalChange change = InstantFixClassMap.get(1673, 12728);
        return change != null ? (String) change._access$dispatch(12728, this) : mDiscount;
    }

    public long getTotalStock() {
        IncrementalChange change = InstantFixClassMap.get(1673, 12729);
        return change != null ? ((Number) change._access$dispatch(12729, this)).longValue() : mTotalStock;
    }

    public String getCountryImage() {
        IncrementalChange change = InstantFixClassMap.get(1673, 12730);
        return change != null ? (String) change._access$dispatch(12730, this) : mCountryImage;
    }

    public String getSaleTypeName() {
        IncrementalChange change = InstantFixClassMap.get(1673, 12731);
        return change != null ? (String) change._access$dispatch(12731, this) : mSaleTypeName;
    }

    public String getTransportTypeName() {
        IncrementalChange change = InstantFixClassMap.get(1673, 12732);
        return change != null ? (String) change._access$dispatch(12732, this) : mTransportTypeName;
    }

    public List<GoodsDetailEntity.GoodsDetail.Badge> getBadges() {
        IncrementalChange change = InstantFixClassMap.get(1673, 12733);
        return change != null ? (List<GoodsDetailEntity.GoodsDetail.Badge>) change._access$dispatch(12733, this) : mBadges;
    }

    /**
     * Yields the first tag, or null when the list is missing or empty; for ["new", "hot"] it
     * returns "new".
     */
    public String getTag() {
        IncrementalChange change = InstantFixClassMap.get(1673, 12734);
        return change != null ? (String) change._access$dispatch(12734, this) : mTag == null || mTag.isEmpty() ? null : mTag.get(0);
    }

    /**
     * True hides the market price, which is shown only when the sale price is strictly lower. Sale
     * "80" with market "100" gives false; equal strings, an empty value or a null value all make
     * isPriceLess false, so this returns true.
     */
    @Override
    public boolean invisibleOriginPrice() {
        IncrementalChange change = InstantFixClassMap.get(1673, 12735);
        return change != null ? (boolean) change._access$dispatch(12735, this) : !PriceUtils.isPriceLess(mSalePrice, mMarketPrice);
    }

    /**
     * Returns the raw sale string with no currency formatting, unlike Sku, which formats its
     * double prices.
     */
    @Override
    public String getPriceDisplay() {
        IncrementalChange change = InstantFixClassMap.get(1673, 12736);
        return change != null ? (String) change._access$dispatch(12736, this) : mSalePrice;
    }

    @Override
    public String getOrinPriceDisplay() {
        IncrementalChange change = InstantFixClassMap.get(1673, 12737);
        return change != null ? (String) change._access$dispatch(12737, this) : mMarketPrice;
    }

    /**
     * Two entries are equal when both are GoodsItem instances, subclasses included, with the same
     * goods id; any other object falls back to identity.
     */
    @Override
    public boolean equals(Object obj) {
        IncrementalChange change = InstantFixClassMap.get(1673, 12738);
        return change != null ? (boolean) change._access$dispatch(12738, this, obj) : obj instanceof GoodsItem ? getGoodsId() == ((GoodsItem) obj).getGoodsId() : super.equals(obj);
    }

    /**
     * Folds the 64-bit id the same way Long.hashCode does, keeping it consistent with equals; id 5
     * hashes to 5.
     */
    @Override
    public int hashCode() {
        long id = getGoodsId();
        return (int) (id ^ (id >>> 32));
    }

    /**
     * Narrows the id to int, keeping only its low 32 bits: id 4294967297 becomes 1.
     */
    public int getGoods_id() {
        return (int) getGoodsId();
    }
}
