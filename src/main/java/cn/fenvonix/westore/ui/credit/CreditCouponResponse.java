/*
 * Holds one page of a points-for-coupons listing, parsed from JSON by Gson through the
 * serialized-name keys: the user's score, the group filter options with the selected group id, the
 * coupon items and their pagination. getItems and getPagination override the list base class, so
 * paging code reaches mData and mPaginationEntity through them, while the other getters return raw
 * fields. CouponGroup.createEmpty builds a placeholder group with id DEFAULT_ID and empty text.
 * Each CouponItem maps its exchange status to a badge drawable.
 */
package cn.fenvonix.westore.ui.credit;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.base.response.ListResponse;
import cn.fenvonix.westore.models.entity.element.PaginationEntity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CreditCouponResponse extends ListResponse<CreditCouponResponse.CouponItem> {


    /**
     * The score is kept as a String here, unlike the float score in the detail and exchange
     * responses.
     */
    @SerializedName("user_score")
    public String mUserScore;
    @SerializedName("group_options")
    public List<CouponGroup> mGroup;
    /**
     * This is a primitive int, so it reads 0 when the key is absent, the same value as
     * CouponGroup.DEFAULT_ID.
     */
    @SerializedName("selected_group")
    public int mSelectGroup;
    /**
     * Coupon entries of this page; the field stays null if the JSON has no goods key.
     */
    @SerializedName("goods")
    public List<CouponItem> mData;


    @SerializedName("pagination")
    public PaginationEntity mPaginationEntity;

    /**
     * Hands the parsed goods list to the base class as is, with no copy, so callers share and can
     * change the same list.
     */
    @Override
    public List<CouponItem> getItems() {
        return mData;
    }

    public String getUserScore() {
        return mUserScore;
    }

    @Override
    public PaginationEntity getPagination() {
        return mPaginationEntity;
    }

    public List<CouponGroup> getGroup() {
        return mGroup;
    }

    public int getSelectGroup() {
        return mSelectGroup;
    }


    /**
     * A group filter option; the private constructor leaves Gson parsing and createEmpty as the
     * only ways to build one.
     */
    public static class CouponGroup {

        /**
         * Id given to the placeholder from createEmpty; it equals the value mSelectGroup holds
         * when selected_group is missing.
         */
        public static final int DEFAULT_ID = 0;


        @SerializedName("id")
        public int mId;
        @SerializedName("text")
        public String mText;

        private CouponGroup(int id, String text) {
            mId = id;
            mText = text;
        }

        public static CouponGroup createEmpty() {
            return new CouponGroup(DEFAULT_ID, "");
        }

        public int getId() {
            return mId;
        }

        public String getText() {
            return mText;
        }

        @Override
        public String toString() {
            return "Group{" +
                    "mId=" + mId +
                    ", mText='" + mText + '\'' +
                    '}';
        }
    }

    /**
     * This is a non-static inner class, so by Java rules each instance is bound to an enclosing
     * CreditCouponResponse.
     */
    public class CouponItem {
        @SerializedName("type")
        public int mType;
        //优惠券ID
        @SerializedName("cp_id")
        public String mCpId;
        //优惠券图片
        @SerializedName("cp_img")
        public String mCpImg;
        //优惠券标题
        @SerializedName("cp_title")
        public String mCpTitle;
        @SerializedName("cp_type")
        public String mCpType;
        //需要积分
        @SerializedName("need_integral")
        public int mNeedIntegral;
        //优惠券兑换后状态 1 可兑换 2 已兑换 3已兑完
        @SerializedName("cp_get_status")
        public int mCpGetStatus;
        @SerializedName("cp_total")
        public int mCpTotal;

        @SerializedName("is_hot")
        public int mIsHot;

        @SerializedName("source")
        public String mSource;

        @SerializedName("amount")
        public String mAmount;

        @SerializedName("amount_detail")
        public String mAmountDetail;


        public int getNeedIntegral() {
            return mNeedIntegral;
        }

        public int getCpTotal() {
            return mCpTotal;
        }

        public int getIsHot() {
            return mIsHot;
        }

        /**
         * True only when is_hot is exactly 1; 0, 2 or any other value counts as not hot.
         */
        public boolean isHot() {
            return mIsHot == 1;
        }

        public String getAmount() {
            return mAmount;
        }

        public String getAmountDetail() {
            return mAmountDetail;
        }

        public int getCpGetStatus() {
            return mCpGetStatus;
        }

        public String getCpId() {
            return mCpId;
        }

        public String getCpImg() {
            return mCpImg;
        }

        public String getCpTitle() {
            return mCpTitle;
        }

        public String getCpType() {
            return mCpType;
        }

        public String getSource() {
            return mSource;
        }

        /**
         * Status 2 gives icon_exchanged and 3 gives icon_againstthe_end; status 1 or any unknown
         * value returns 0, which is not a valid Android resource id, so callers should check for 0
         * before setting an image.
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

        public int getType() {
            return mType;
        }

        @Override
        public String toString() {
            return "Item{" +
                    "mType=" + mType +
                    ", mCpId=" + mCpId +
                    ", mCpImg='" + mCpImg + '\'' +
                    ", mCpTitle='" + mCpTitle + '\'' +
                    ", mCpType='" + mCpType + '\'' +
                    ", mNeedIntergral=" + mNeedIntegral +
                    ", mCpGetStatus=" + mCpGetStatus +
                    ", mCpTotal=" + mCpTotal +
                    ", mIsHot=" + mIsHot +
                    ", mSource='" + mSource + '\'' +
                    '}';
        }
    }

    /**
     * Lists this class's fields first, then appends the base class's own toString.
     */
    @Override
    public String toString() {
        return "CreditCouponResponse{" +
                "mUserScore='" + mUserScore + '\'' +
                ", mGroup=" + mGroup +
                ", mSelectGroup=" + mSelectGroup +
                ", mData=" + mData +
                "} " + super.toString();
    }
}
