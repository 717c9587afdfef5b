package cn.fenvonix.sdk.analytics.event;

/**
 * An event of the shop's own report, told apart by its numeric id, with the device, user, trace
 * number and merchant it happened for.
 */
public class THEvent extends Event {
    public static final String PATH = "/report_events";

    public int mEventId;
    public String mId;
    public String mUid;
    public String mTraceNumber;
    public String mMerchantId;

    public THEvent(int eventId) {
        super(PATH);
        mEventId = eventId;
    }

    /** The page the event happened on. */
    public String mUrl;

    public void setUrl(String url) {
        mUrl = url;
    }

    public void setId(String id) {
        mId = id;
    }

    public void setUid(String uid) {
        mUid = uid;
    }

    public void setTraceNumber(String traceNumber) {
        mTraceNumber = traceNumber;
    }

    public String getMerchantId() {
        return mMerchantId;
    }

    public void setMerchantId(String merchantId) {
        mMerchantId = merchantId;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(getName());
        builder.append("?e=").append(mEventId);
        putValue(builder, "c", String.valueOf(mChannelId));
        putValue(builder, "t", String.valueOf(mTime));
        putValue(builder, "id", mId);
        putValue(builder, "uid", mUid);
        putValue(builder, "tn", mTraceNumber);
        putValue(builder, "mid", mMerchantId);
        return builder.toString();
    }
}
