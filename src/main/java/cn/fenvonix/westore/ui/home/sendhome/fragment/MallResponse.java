/*
 * Gson model of the mall lookup reply: the items arrive under the JSON key "rang" and become
 * MallEntry objects, and get() hands that list to ListResponse. No paging information is parsed.
 * MallEntry maps each JSON field by its SerializedName, and its getters return the raw field
 * values, except getDistanceDisplay, which formats the distance.
 */
package cn.fenvonix.westore.ui.home.sendhome.fragment;

import cn.fenvonix.thbase.utils.MoneyUtils;
import cn.fenvonix.westore.base.response.ListResponse;
import cn.fenvonix.westore.common.utils.FormatUtils;
import cn.fenvonix.westore.models.entity.element.PaginationEntity;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.List;

public class MallResponse extends ListResponse {

    /**
     * The key is spelled "rang" and must match the reply exactly for Gson to fill this list.
     */
    @SerializedName("rang")
    public List<MallEntry> mRang;

    @Override
    public List<MallEntry> get() {
        return mRang;
    }

    @Override
    public PaginationEntity getPagination() {
        // Returning null means no pagination object accompanies the list.
        return null;
    }

    public static class MallEntry {
        @SerializedName("merchant_id")
        public String mMerchantId;
        @SerializedName("city")
        public String mCity;
        @SerializedName("merchant_code")
        public String mMerchantCode;
        @SerializedName("province")
        public String mProvince;
        @SerializedName("city_code")
        public String mCityCode;
        @SerializedName("province_code")
        public String mProvinceCode;
        @SerializedName("street")
        public String mStreet;
        @SerializedName("merchant_name")
        public String mMerchantName;
        /**
         * Both distance fields are integer types, so the JSON values must be whole numbers for
         * Gson to parse them.
         */
        @SerializedName("distance")
        public long distance;
        @SerializedName("area")
        public String area;
        @SerializedName("county")
        public String county;
        @SerializedName("mall_distance")
        public int mallDistance;

        public String getStreetCode() {
            return streetCode;
        }

        public String getCountyCode() {
            return countyCode;
        }

        public String getAreaCode() {
            return areaCode;
        }

        /**
         * The code fields sit after their getters; declaration order has no effect on Gson
         * mapping.
         */
        @SerializedName("street_code")
        public String streetCode;
        @SerializedName("county_code")
        public String countyCode;
        @SerializedName("area_code")
        public String areaCode;

        /**
         * Gson matches names case-sensitively, so the capitalised "area_Lat" and "area_Lon" keys
         * must appear exactly so in the reply.
         */
        @SerializedName("area_Lat")
        public String areaLat;
        @SerializedName("area_Lon")
        public String areaLon;

        public String getAreaLat() {
            return areaLat;
        }

        public String getAreaLon() {
            return areaLon;
        }

        public long getDistance() {
            return distance;
        }

        /**
         * Returned raw; only the distance field has a formatted form.
         */
        public int getMallDistance() {
            return mallDistance;
        }

        public String getArea() {
            return area;
        }

        public String getCity() {
            return mCity;
        }

        public String getCityCode() {
            return mCityCode;
        }

        public String getCounty() {
            return county;
        }

        /**
         * Unlike the other getters, this derives text: distance passes through
         * MoneyUtils.toDecimal into a BigDecimal, and FormatUtils.formatDistance builds the label,
         * so scaling and unit come from those two helpers.
         */
        public String getDistanceDisplay() {
            return FormatUtils.formatDistance(new BigDecimal(MoneyUtils.toDecimal(distance)));
        }

        public String getMerchantCode() {
            return mMerchantCode;
        }

        public String getMerchantId() {
            return mMerchantId;
        }

        public String getMerchantName() {
            return mMerchantName;
        }

        public String getProvince() {
            return mProvince;
        }

        public String getProvinceCode() {
            return mProvinceCode;
        }

        public String getStreet() {
            return mStreet;
        }
    }
}
