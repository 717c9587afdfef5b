/*
 * Gson model of one page of stamp records. The "exchange" array becomes the record items and
 * "pagination" becomes the paging data, and both are exposed through the ListResponse getters so
 * list code can page without knowing these JSON keys. Every item field, including need_printing
 * and verify_at, is kept as the raw string the server sent.
 */
package cn.fenvonix.westore.ui.printing.record;

import cn.fenvonix.westore.base.response.ListResponse;
import cn.fenvonix.westore.models.entity.element.PaginationEntity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecordListResponse extends ListResponse {
    /**
     * This is null when the reply omits the exchange key, and getItems passes that null through
     * unchanged.
     */
    @SerializedName("exchange")
    public List<RecordItem> mItem;
    @SerializedName("pagination")
    public PaginationEntity mPagination;

    @Override
    public List<RecordItem> getItems() {
        return mItem;
    }

    @Override
    public PaginationEntity getPagination() {
        return mPagination;
    }

    /**
     * One exchanged coupon record. Gson fills each field from its matching JSON key, and callers
     * read the fields only through plain getters, with no parsing of dates or flags.
     */
    public static class RecordItem {

        @SerializedName("coupon_id")
        public String mCouponId;

        @SerializedName("cp_code")
        public String mCpCode;

        @SerializedName("moreover")
        public String mMoreover;

        @SerializedName("mall_name")
        public String mMallName;

        @SerializedName("title")
        public String mTitle;

        @SerializedName("verify_at")
        public String mVerifyAt;

        @SerializedName("type")
        public String mType;

        @SerializedName("pic")
        public String mPic;

        /**
         * 二维码内容
         */
        @SerializedName("qr_content")
        public String mQrContent;

        @SerializedName("coupon_source")
        public String mCouponSource;

        @SerializedName("need_printing")
        public String mNeedPrinting;

        public String getCouponId() {
            return mCouponId;
        }

        public String getVerifyAt() {
            return mVerifyAt;
        }

        public String getTitle() {
            return mTitle;
        }

        public String getPic() {
            return mPic;
        }

        public String getType() {
            return mType;
        }

        public String getCouponSource() {
            return mCouponSource;
        }

        public String getNeedPrinting() {
            return mNeedPrinting;
        }

        public String getQrContent() {
            return mQrContent;
        }

        public String getCpCode() {
            return mCpCode;
        }

        public String getMallName() {
            return mMallName;
        }

        public String getMoreover() {
            return mMoreover;
        }

    }
}
