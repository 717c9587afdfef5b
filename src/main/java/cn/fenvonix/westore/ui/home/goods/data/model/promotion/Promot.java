/*
 * Describes one promotion parsed by Gson and adds derived prices: getSavePrice() reads the saved
 * amount leniently, and setOriginPrice(), which needs mSavePrice already filled from the response,
 * computes mDiscountPrice for getDiscountPriceDisplay() to format.
 */
package cn.fenvonix.westore.ui.home.goods.data.model.promotion;

import android.text.TextUtils;

import cn.fenvonix.westore.common.utils.FormatUtils;

import com.google.gson.annotations.SerializedName;

public class Promot {

    @SerializedName("description")
    public String mDescription;
    @SerializedName("promotionId")
    public String mPromotionId;
    @SerializedName("promotionType")
    public String mPromotionType;
    @SerializedName("startDate")
    public String mStartDate;
    @SerializedName("endDate")
    public String mEndDate;
    @SerializedName("savePrice")
    public String mSavePrice;
    public String mOriginPrice;
    public float mDiscountPrice;

    public String mTimestamp;

    public String getDescription() {
        return mDescription;
    }

    public String getPromotionId() {
        return mPromotionId;
    }

    public String getStartDate() {
        return mStartDate;
    }

    public String getEndDate() {
        return mEndDate;
    }

    public float getSavePrice() {
        // Null, empty or non-numeric text yields 0 here, so a bad value reads as no saving; "12.5"
        // yields 12.5f.
        float price = 0;

        if (!TextUtils.isEmpty(mSavePrice)) {
            try {
                price = Float.valueOf(mSavePrice);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        return price;
    }

    public void setOriginPrice(String originPrice) {
        mOriginPrice = originPrice;

        // If either string is null or empty the previous mDiscountPrice stays, 0 by default; for
        // example origin "99" and saving "20" give 79. Unlike getSavePrice(), non-numeric text
        // here throws NumberFormatException to the caller.
        if (!TextUtils.isEmpty(originPrice) && !TextUtils.isEmpty(mSavePrice)) {
            mDiscountPrice = Float.parseFloat(originPrice) - Float.parseFloat(mSavePrice);
        }
    }

    public float getDiscountPrice() {
        return mDiscountPrice;
    }

    public String getDiscountPriceDisplay() {
        // A zero or negative discount, including the default before setOriginPrice() has computed
        // one, gives null instead of a formatted string.
        return mDiscountPrice > 0 ?
                FormatUtils.formatAsCurrency(mDiscountPrice) : null;
    }

    public String getTimestamp() {
        return mTimestamp;
    }

    public void setTimestamp(String timestamp) {
        mTimestamp = timestamp;
    }

    /**
     * 单品特价
     */
    public boolean isProductDisc() {
        // Each type check is an exact, case-sensitive match on the raw promotionType, and a null
        // type makes all three checks false.
        return mPromotionType != null && mPromotionType.equals("ProductDisc");
    }

    public boolean isTotalXn() {
        return mPromotionType != null && mPromotionType.equals("Total_XN");
    }

    public boolean isLimitUseCoupon() {
        return mPromotionType != null && mPromotionType.equals("useCoupon");
    }

    @Override
    public String toString() {
        return "Promot{" +
                "mDescription='" + mDescription + '\'' +
                ", mPromotionId='" + mPromotionId + '\'' +
                ", mPromotionType='" + mPromotionType + '\'' +
                ", mStartDate='" + mStartDate + '\'' +
                ", mEndDate='" + mEndDate + '\'' +
                ", mSavePrice='" + mSavePrice + '\'' +
                ", mOriginPrice='" + mOriginPrice + '\'' +
                ", mDiscountPrice=" + mDiscountPrice +
                ", mTimestamp='" + mTimestamp + '\'' +
                '}';
    }
}
