/*
 * Holds the result of exchanging points for a coupon, parsed from JSON: coupon id and code,
 * source, new status, the user's score and a free-shipping amount. get returns null, so callers
 * read the typed getters instead of a payload. getStatusText turns the status into display text.
 */
package cn.fenvonix.westore.ui.credit;

import cn.fenvonix.westore.base.response.Response;

import com.google.gson.annotations.SerializedName;

public class CreditExchangeResponse extends Response<String> {
    @SerializedName("free_shipping_amount")
    public int mFreeShippingAmount;

    @SerializedName("cp_id")
    public String mCpId;

    @SerializedName("cp_code")
    public String mCpCode;

    @SerializedName("source")
    public String mSource;

    @SerializedName("cp_get_status")
    public int mCpGetStatus;

    @SerializedName("user_score")
    public float mUserScore;

    @Override
    public String get() {
        return null;
    }

    public int getFreeShippingAmount() {
        return mFreeShippingAmount;
    }

    public String getCpId() {
        return mCpId;
    }

    public String getCpCode() {
        return mCpCode;
    }

    public String getSource() {
        return mSource;
    }

    public int getCpGetStatus() {
        return mCpGetStatus;
    }

    public float getUserScore() {
        return mUserScore;
    }

    /**
     * Status 1 gives "can exchange", 2 gives "exchanged", 3 gives "all exchanged", and any other
     * value returns null, so callers must handle null before showing the text.
     */
    public String getStatusText() {
        switch (mCpGetStatus) {
            case 1:
                return "可兑换";
            case 2:
                return "已兑换";
            case 3:
                return "已兑完";
            default:
                return null;
        }
    }


}
