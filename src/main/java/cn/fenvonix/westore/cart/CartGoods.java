/*
 * A cart line as an order goods item. It adds a source id, trace number, name and image on top of
 * OrderEvent.Goods. AnalyticsFacade reads getSourceId from these items when it reports submitted
 * order goods.
 */
package cn.fenvonix.westore.cart;

import android.text.TextUtils;

import cn.fenvonix.sdk.analytics.event.OrderEvent;

public class CartGoods extends OrderEvent.Goods {

    public String mSourceId;
    public String mTraceNumber;            // 溯源码
    public String mGoodsName;              // 商品名字
    public String mSkuImage;               // 商品图片

    public int mIndex = -1;

    public CartGoods (int index) {
        super(index);
        mIndex = index;
    }

    @Override
    public String toString() {
        // Appends the trace number as i[index][tn]=value only when it is non-empty. For example,
        // index 2 with tn A1 gives i[2][tn]=A1, and a null or empty tn adds nothing.
        return super.toString() + formatField("tn", mTraceNumber);
    }

    private String formatField(String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            return "i[" + mIndex + "][" + key + "]=" + value;
        } else {
            return "";
        }
    }

    public void setSourceId(String sourceId) {
        mSourceId = sourceId;
    }

    public String getSourceId() {
        return mSourceId;
    }

    @Override
    public String getGoodsName() {
        return mGoodsName;
    }

    @Override
    public void setGoodsName(String goodsName) {
        this.mGoodsName = goodsName;
    }

    @Override
    public String getSkuImage() {
        return mSkuImage;
    }

    @Override
    public void setSkuImage(String mSkuImage) {
        this.mSkuImage = mSkuImage;
    }

    public void setTraceNumber(String traceNumber) {
        mTraceNumber = traceNumber;
    }

}
