/*
 * Holds the detail of a single coupon, parsed from JSON: title, description, image, validity
 * window, points cost, use scope, status, and the user's score. The object is its own payload,
 * because isEmpty always returns false and get returns this, so the base response hands back this
 * same instance. getStateDrawableResourceId applies the same status-to-badge mapping as the list
 * items.
 */
package cn.fenvonix.westore.ui.credit;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.base.response.Response;

import com.google.gson.annotations.SerializedName;

public class CreditDetailsResponse extends Response<CreditDetailsResponse> {


    /**
     * The coupon id is an int here, while the list and exchange responses parse cp_id as a String.
     */
    @SerializedName("cp_id")
    public int mCpId;
    @SerializedName("cp_title")
    public String mCpTitle;
    @SerializedName("cp_description")
    public String mCpDescription;
    @SerializedName("cp_img")
    public String mCpImg;
    /**
     * The start and end of the use window are kept as raw strings; nothing here parses or checks
     * them.
     */
    @SerializedName("cp_use_start_time")
    public String mCpUseStartTime;
    @SerializedName("cp_use_end_time")
    public String mCpUseEndTime;
    /**
     * Both the points cost and user_score are floats here, whereas a list item's cost is an int.
     */
    @SerializedName("need_integral")
    public float mNeedIntergral;
    @SerializedName("cp_use_scope")
    public String mCpUseScope;
    /**
     * Status follows the list items: 1 can be exchanged, 2 already exchanged, 3 all exchanged.
     */
    @SerializedName("cp_get_status")
    public int mCpGetStatus;
    @SerializedName("cp_type")
    public String mCpType;
    @SerializedName("channel_name")
    public String mChannelName;
    @SerializedName("user_score")
    public float mUserScore;
    @SerializedName("good_type")
    public String mGoodType;

    @SerializedName("amount")
    public String mAmount;

    @SerializedName("amount_detail")
    public String mAmountDetail;


    /**
     * Always reports content, even when keys are missing from the JSON, since the payload is this
     * object itself.
     */
    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public CreditDetailsResponse get() {
        return this;
    }

    public int getCpId() {
        return mCpId;
    }

    public String getCpTitle() {
        return mCpTitle;
    }

    public String getCpDescription() {
        return mCpDescription;
    }

    public String getCpImg() {
        return mCpImg;
    }

    public String getCpUseStartTime() {
        return mCpUseStartTime;
    }

    public String getCpUseEndTime() {
        return mCpUseEndTime;
    }

    public float getNeedIntergral() {
        return mNeedIntergral;
    }

    public String getCpUseScope() {
        return mCpUseScope;
    }

    public int getCpGetStatus() {
        return mCpGetStatus;
    }

    public String getCpType() {
        return mCpType;
    }

    public String getChannelName() {
        return mChannelName;
    }

    public float getUserScore() {
        return mUserScore;
    }

    public String getGoodType() {
        return mGoodType;
    }

    public String getAmount() {
        return mAmount;
    }

    public String getAmountDetail() {
        return mAmountDetail;
    }

    /**
     * Same mapping as in CouponItem: 2 and 3 give badge drawables, and every other status gives 0,
     * which is no valid resource id.
     */
    public int getStateDrawableResourceId() {
        switch (mCpGetStatus) {
            case 2:
                return R.drawable.icon_exchanged;
            case 3:
                return R.drawable.icon_againstthe_end;
            default:
                return 0;
        }
    }

    @Override
    public String toString() {
        return "CreditDetailsResponse{" +
                "mCpId=" + mCpId +
                ", mCpTitle='" + mCpTitle + '\'' +
                ", mCpDescription='" + mCpDescription + '\'' +
                ", mCpImg='" + mCpImg + '\'' +
                ", mCpUseStartTime='" + mCpUseStartTime + '\'' +
                ", mCpUseEndTime='" + mCpUseEndTime + '\'' +
                ", mNeedIntergral=" + mNeedIntergral +
                ", mCpUseScope='" + mCpUseScope + '\'' +
                ", mCpGetStatus=" + mCpGetStatus +
                ", mChannelName='" + mChannelName + '\'' +
                ", mUserScore='" + mUserScore + '\'' +
                ", mGoodType='" + mGoodType + '\'' +
                "} " + super.toString();
    }
}
