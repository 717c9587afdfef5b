/*
 * A cart event carrying goods details as strings; the caller picks the event id, so one class
 * serves each kind of cart change. Only the goods id, sku code, sell price and count reach the
 * report text.
 */
package cn.fenvonix.sdk.analytics.event;

/**
 * A change of the cart (add, remove, count), with the goods it concerns.
 */
public class CartEvent extends THEvent {
    public String mGoodsId;
    public String mGoodsName;
    public String mGoodsImage;
    public String mGoodsSkuCode;
    public String mGoodsPrice;
    public String mGoodsSellPrice;
    /**
     * Held as text and sent as given after URL encoding, e.g. "2" becomes count=2.
     */
    public String mGoodsCount;
    public String mCouponAmount;

    /**
     * The id is used as given and written as e=<id>; nothing here ties it to a cart action.
     */
    public CartEvent(int eventId) {
        super(eventId);
    }

    public String getGoodsId() {
        return mGoodsId;
    }

    public void setGoodsId(String goodsId) {
        mGoodsId = goodsId;
    }

    public String getGoodsName() {
        return mGoodsName;
    }

    public void setGoodsName(String goodsName) {
        mGoodsName = goodsName;
    }

    public String getGoodsImage() {
        return mGoodsImage;
    }

    public void setGoodsImage(String goodsImage) {
        mGoodsImage = goodsImage;
    }

    public String getGoodsSkuCode() {
        return mGoodsSkuCode;
    }

    public void setGoodsSkuCode(String goodsSkuCode) {
        mGoodsSkuCode = goodsSkuCode;
    }

    public String getGoodsPrice() {
        return mGoodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        mGoodsPrice = goodsPrice;
    }

    public String getGoodsSellPrice() {
        return mGoodsSellPrice;
    }

    public void setGoodsSellPrice(String goodsSellPrice) {
        mGoodsSellPrice = goodsSellPrice;
    }

    public String getGoodsCount() {
        return mGoodsCount;
    }

    public void setGoodsCount(String goodsCount) {
        mGoodsCount = goodsCount;
    }

    public String getCouponAmount() {
        return mCouponAmount;
    }

    @Override
    public String toString() {
        // Appends gid, sku, price and count after THEvent's values; price carries mGoodsSellPrice,
        // not mGoodsPrice, and the name, image, list price and coupon amount are kept on the
        // object only.
        StringBuilder builder = new StringBuilder(super.toString());
        putValue(builder, "gid", mGoodsId);
        putValue(builder, "sku", mGoodsSkuCode);
        putValue(builder, "price", mGoodsSellPrice);
        putValue(builder, "count", mGoodsCount);
        return builder.toString();
    }
}
