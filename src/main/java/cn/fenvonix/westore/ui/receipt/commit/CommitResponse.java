/*
 * Gson fills each field from its SerializedName key. get() hands the "data" object to callers of
 * the Response base. Every Coupon keeps its values as the strings received, amounts and times
 * included, with nothing parsed.
 */
package cn.fenvonix.westore.ui.receipt.commit;

import cn.fenvonix.westore.base.response.Response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of /ticket/upload. It travels to ResultActivity as an Intent extra, so it and its parts
 * are Serializable. Its message is the reply's own, read through BaseEntity.
 */
public class CommitResponse extends Response<CommitResponse.CouponData> implements Serializable {

    @SerializedName("title")
    public String title;
    /**
     * This is null when the reply carries no "data" key.
     */
    @SerializedName("data")
    public CouponData mData;

    @Override
    public CouponData get() {
        // Returns the parsed object as is, or null, so callers must check before reading the hint
        // or coupons.
        return mData;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The coupons given for the receipt, with a hint line shown above them.
     */
    public static class CouponData implements Serializable {

        @SerializedName("hint")
        public String hint;
        /**
         * This is null when the key is missing, and empty when no coupon was given. Check both
         * before listing.
         */
        @SerializedName("coupons")
        public List<Coupon> coupons;

        public String getHint() {
            return hint;
        }

        public List<Coupon> getCoupons() {
            return coupons;
        }

        /**
         * The amount and its unit are separate strings, so any formatting of a number is left to
         * whoever shows them.
         */
        public static class Coupon implements Serializable {

            @SerializedName("amount")
            public String amount;
            @SerializedName("amount_unit")
            public String amountUnit;
            @SerializedName("use_limit")
            public String useLimit;
            @SerializedName("name")
            public String name;
            @SerializedName("start_time")
            public String startTime;
            /**
             * Start and end times are unparsed text, and no check is made that the start comes
             * before the end.
             */
            @SerializedName("end_time")
            public String endTime;
            @SerializedName("url")
            public String url;

            public String getAmount() {
                return amount;
            }

            public String getAmountUnit() {
                return amountUnit;
            }

            public String getUseLimit() {
                return useLimit;
            }

            public String getName() {
                return name;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
