/*
 * Models the reply to AnimConfigRequest as parsed by Gson: the "command_list" array becomes a list
 * of Coupon objects that getItems() hands to ListResponse users, and no paging data is exposed.
 * Every Coupon field stays a raw string; only the two flags get boolean helpers.
 */
package cn.fenvonix.westore.animate.coupon;

import cn.fenvonix.westore.base.response.ListResponse;
import cn.fenvonix.westore.models.entity.element.PaginationEntity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Description: AnimConfigResponse
 */

public class AnimConfigResponse extends ListResponse {

    /**
     * Gson leaves this null when the response has no "command_list" key, so getItems() can return null
     * as well as an empty list.
     */
    @SerializedName("command_list")
    public List<Coupon> mCoupon;

    @Override public List<Coupon> getItems() {
        return mCoupon;
    }

    /**
     * Always null, so this reply never carries paging data.
     */
    @Override public PaginationEntity getPagination() {
        // doesn't support pagination
        return null;
    }

    public static class Coupon {
        @SerializedName("id") public String mId;
        @SerializedName("command") public String command;
        @SerializedName("coupon_code") public String couponCode;
        @SerializedName("coupon_type") public String mCouponType;
        @SerializedName("cp_totals") public String cpTotals;
        @SerializedName("starttime") public String startTime;
        @SerializedName("endtime") public String endTime;
        @SerializedName("created_at") public String createdAt;
        @SerializedName("total_amount") public String totalAmount;
        @SerializedName("is_cartoon") public String cartoon;
        @SerializedName("cartoon_name") public String cartoonName;
        @SerializedName("is_valid") public String valid;
        @SerializedName("is_play") public String play;

        /**
         * True only when the field is "1"; null, "0" or "true" all give false, and calling
         * equalsIgnoreCase on the literal keeps a null field from throwing.
         */
        public boolean isValid() {
            return "1".equalsIgnoreCase(valid);
        }

        /**
         * Same rule as isValid(), applied to "is_play".
         */
        public boolean isPlay() {
            return "1".equalsIgnoreCase(play);
        }

        public String getTotalAmount() {
            return totalAmount;
        }

        public String getCommand() {
            return command;
        }
    }
}
