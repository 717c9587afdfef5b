/*
 * A goods page view with the fixed id 4001; the report text adds the goods id and the enter and
 * leave times, while name and image are only held.
 */
package cn.fenvonix.sdk.analytics.event;

/**
 * A goods page view: which goods, when the page was entered and left.
 */
public class GpvEvent extends THEvent {
    public static final int EVENT_ID = 4001;

    public String mGoodsId;
    public String mGoodsName;
    public String mGoodsImage;
    public String mEnterTime;
    public String mLeaveTime;

    public GpvEvent() {
        super(EVENT_ID);
    }

    public String getGoodsId() {
        return mGoodsId;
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

    /**
     * Times are strings and are written as given after URL encoding, so their format is the
     * caller's.
     */
    public void setEnterTime(String enterTime) {
        mEnterTime = enterTime;
    }

    public void setLeaveTime(String leaveTime) {
        mLeaveTime = leaveTime;
    }

    @Override
    public String toString() {
        // The query order is gid, et, lt, after THEvent's own values.
        StringBuilder builder = new StringBuilder(super.toString());
        putValue(builder, "gid", mGoodsId);
        putValue(builder, "et", mEnterTime);
        putValue(builder, "lt", mLeaveTime);
        return builder.toString();
    }
}
