/*
 * Gson model for one page of exchange records: the JSON keys "list" and "pagination" fill the two
 * fields, and getItems and getPagination expose them through the ListResponse contract. Each
 * ExchangeItem keeps every value as a string, numeric ones included. The credit record screen
 * reads these items to fill its rows and to open coupon details.
 */
package cn.fenvonix.westore.ui.credit;

import cn.fenvonix.westore.base.response.ListResponse;
import cn.fenvonix.westore.models.entity.element.PaginationEntity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ExchangeListResponse extends ListResponse<ExchangeListResponse.ExchangeItem> {
    @SerializedName("list")
    public List<ExchangeItem> mList;
    @SerializedName("pagination")
    public PaginationEntity mPagination;

    /**
     * Returns the parsed list as is. It is null if the response had no "list" key, because Gson
     * leaves absent fields unset.
     */
    @Override
    public List<ExchangeItem> getItems() {
        return mList;
    }

    @Override
    public PaginationEntity getPagination() {
        return mPagination;
    }

    /**
     * One exchange record. Each field stays null when its key is missing from the JSON.
     */
    public static class ExchangeItem {
        @SerializedName("goods_id")
        public String mGoodsId;
        @SerializedName("sku_id")
        public String mSkuId;
        /**
         * Kept as text and shown unchanged as the row's score.
         */
        @SerializedName("integral")
        public String mIntegral;
        @SerializedName("created_at")
        public String mCreatedAt;
        /**
         * A numeric id carried as a string; it is parsed with Long.parseLong when its row is
         * tapped.
         */
        @SerializedName("cp_id")
        public String mCpId;
        @SerializedName("product_name")
        public String mProductName;
        @SerializedName("product_image")
        public String mProductImage;
        @SerializedName("cp_code")
        public String mCpCode;
        @SerializedName("type")
        public String mType;
        @SerializedName("source")
        public String mSource;

        public String getGoodsId() {
            return mGoodsId;
        }

        public String getSkuId() {
            return mSkuId;
        }

        public String getIntegral() {
            return mIntegral;
        }

        public String getCreatedAt() {
            return mCreatedAt;
        }

        public String getProductName() {
            return mProductName;
        }

        public String getProductImage() {
            return mProductImage;
        }

        public String getCpCode() {
            return mCpCode;
        }

        public String getCpId() {return mCpId;}

        public String getSource() {
            return mSource;
        }

        public String getType() {
            return mType;
        }
    }

}
