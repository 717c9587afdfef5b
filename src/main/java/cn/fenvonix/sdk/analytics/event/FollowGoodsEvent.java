/*
 * A goods follow event whose id comes from the caller; its report text adds only the goods id and
 * sku code, so name and image stay on the object.
 */
package cn.fenvonix.sdk.analytics.event;

/**
 * A goods follow or unfollow; the id tells which.
 */
public class FollowGoodsEvent extends THEvent {
    public String mGoodsId;
    public String mGoodsName;
    public String mGoodsImage;
    public String mGoodsSkuCode;

    public FollowGoodsEvent(int eventId) {
        super(eventId);
    }

    public void setGoodsId(String goodsId) {
        mGoodsId = goodsId;
    }

    public void setGoodsName(String goodsName) {
        mGoodsName = goodsName;
    }

    public void setGoodsImage(String goodsImage) {
        mGoodsImage = goodsImage;
    }

    public void setGoodsSkuCode(String goodsSkuCode) {
        mGoodsSkuCode = goodsSkuCode;
    }

    @Override
    public String toString() {
        // With both set, the tail reads "&gid=...&sku=..."; a null one is skipped.
        StringBuilder builder = new StringBuilder(super.toString());
        putValue(builder, "gid", mGoodsId);
        putValue(builder, "sku", mGoodsSkuCode);
        return builder.toString();
    }
}
