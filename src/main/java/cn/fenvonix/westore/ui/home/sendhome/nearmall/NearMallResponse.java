/*
 * Gson model of the nearby-mall reply. The "rang" array becomes a list of NearMallArea and
 * "pagination" a PaginationEntity. Both are exposed through ListResponse's get and getPagination
 * so a generic list screen can show and page them. Each area holds names and codes for province,
 * city, county, area and street, a mall distance, and its merchants under the "info" key.
 */
package cn.fenvonix.westore.ui.home.sendhome.nearmall;

import a.does.not.Exists2;

import android.os.Build;

import cn.fenvonix.thbase.utils.MoneyUtils;
import cn.fenvonix.westore.base.response.ListResponse;
import cn.fenvonix.westore.common.utils.FormatUtils;
import cn.fenvonix.westore.models.entity.element.PaginationEntity;

import com.ali.fixHelper;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.List;

public class NearMallResponse extends ListResponse {

    /**
     * Returned as is by get(); it stays null when the reply has no "rang" key.
     */
    @SerializedName(value = "rang")
    public List<NearMallArea> mRang;
    @SerializedName(value = "pagination")
    public PaginationEntity mPagination;

    @Override
    public List<NearMallArea> get() {
        return mRang;
    }

    @Override
    public PaginationEntity getPagination() {
        return mPagination;
    }

    public static class NearMallArea {

        /**
         * All codes are kept as strings. AddressSelectActivity parses the province, city and
         * county codes to Long and uses the area code as given.
         */
        @SerializedName(value = "area_code")
        public String mAreaCode;
        @SerializedName(value = "street_code")
        public String mStreetCode;
        @SerializedName(value = "area")
        public String mArea;
        @SerializedName(value = "street")
        public String mStreet;
        @SerializedName(value = "province_code")
        public String mProvinceCode;
        @SerializedName(value = "city_code")
        public String mCityCode;
        @SerializedName(value = "city")
        public String mCity;
        @SerializedName(value = "county")
        public String mCounty;
        @SerializedName(value = "county_code")
        public String mCountyCode;
        @SerializedName(value = "province")
        public String mProvince;
        @SerializedName(value = "info")
        public List<MallMerchant> mMerchants;
        /**
         * A primitive long, so it reads 0 when the key is absent rather than null.
         */
        @SerializedName(value = "mall_distance")
        public long mMallDistance;

        static {
            fixHelper.fixfunc(new int[]{398, 399, 400, 401, 402, 403, 404, 405, 406, 407, 408, 409, 410, 411});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }

        public String getProvinceCode() {
            return mProvinceCode;
        }

        public String getCountyCode() {
            return mCountyCode;
        }

        public String getCity() {
            return mCity;
        }

        public String getCounty() {
            return mCounty;
        }

        public String getProvince() {
            return mProvince;
        }

        public String getStreet() {
            return mStreet;
        }

        public String getStreetCode() {
            return mStreetCode;
        }

        public String getArea() {
            return mArea;
        }

        public String getCityCode() {
            return mCityCode;
        }

        public String getAreaCode() {
            return mAreaCode;
        }

        /**
         * The merchants of the area.
         */
        public List<MallMerchant> getMerchants() {
            return mMerchants;
        }

        /**
         * The distance to the area's mall, in metres.
         */
        public long getMallDistance() {
            return mMallDistance;
        }

        /**
         * Runs the raw distance through MoneyUtils.toDecimal, wraps the result in a BigDecimal,
         * and lets FormatUtils.formatDistance produce the display text.
         */
        public String getDistanceDisplay() {
            return FormatUtils.formatDistance(new BigDecimal(MoneyUtils.toDecimal(mMallDistance)));
        }

        /**
         * The area's first merchant, or null when it has none.
         */
        public MallMerchant getFirstMerchant() {
            return mMerchants == null || mMerchants.isEmpty() ? null : mMerchants.get(0);
        }

        /**
         * One merchant of an area, read from the "info" array. Its distances are int, while the
         * area's mall distance is long.
         */
        public static class MallMerchant {

            @SerializedName(value = "distance")
            public int mDistance;
            /**
             * Gson matches keys case-sensitively, so the reply must use exactly "area_Lon" and
             * "area_Lat". Both coordinates stay strings.
             */
            @SerializedName(value = "area_Lon")
            public String mAreaLon;
            @SerializedName(value = "area_Lat")
            public String mAreaLat;
            /**
             * A merchant-level mall distance, read separately from the area's own "mall_distance".
             */
            @SerializedName(value = "mall_distance")
            public int mMallDistance;
            @SerializedName(value = "merchant_id")
            public String mMerchantId;
            @SerializedName(value = "merchant_name")
            public String mMerchantName;
            @SerializedName(value = "merchant_code")
            public String mMerchantCode;

            public int getMallDistance() {
                return mMallDistance;
            }

            public String getMerchantId() {
                return mMerchantId;
            }

            public String getMerchantName() {
                return mMerchantName;
            }

            public String getMerchantCode() {
                return mMerchantCode;
            }

            public int getDistance() {
                return mDistance;
            }

            public String getAreaLat() {
                return mAreaLat;
            }

            public String getAreaLon() {
                return mAreaLon;
            }
        }

    }

}
