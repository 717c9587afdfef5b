/*
 * Models a mall list response: malls grouped by city, plus a separate list of hot malls. Both
 * lists are built from the nested Mall type. Gson's @SerializedName maps the JSON keys address,
 * district_code, province_code and distance onto Mall's m-prefixed fields. Mall also turns its
 * numeric distance into a display string.
 */
package cn.fenvonix.westore.models.entity.location;

import cn.fenvonix.westore.common.utils.DecimalMath;
import cn.fenvonix.westore.models.entity.base.BaseEntity;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.List;

public class MallListEntity extends BaseEntity {

    /**
     * city_name :
     * quick_shop : 0
     * malles : [{"city_name":"","city_code":"","mall_id":"","name":""}]
     *
     *
     */
    public List<MallInOneCity> mallgroups;

    /**
     * city_code :
     * district_code :
     * province_code :
     * name :
     * mall_id :
     */
    public List<Mall> hotmalles;


    public static class Mall {
        public int quick_shop;
        public String city_name;
        public String city_code;
        public String mall_id;
        public String name;
        @SerializedName("address")
        public String mAddress;
        @SerializedName("district_code")
        public String mDistrictCode;
        @SerializedName("province_code")
        public String mProvinceCode;
        @SerializedName("distance")
        public float mDistance;

        public Mall(){};

        public int getQuick_shop() {
            return quick_shop;
        }

        public void setQuick_shop(int quick_shop) {
            this.quick_shop = quick_shop;
        }

        public String getCity_name() {
            return city_name;
        }

        public String getCity_code() {
            return city_code;
        }

        public String getMall_id() {
            return mall_id;
        }

        public String getName() {
            return name;
        }

        public String getAddress() {

            return mAddress;
        }

        public float getDistance() {
            return mDistance;
        }

        /**
         * Distances of 1000 or more are divided by 1000, rounded half-even to two decimals and
         * suffixed 公里. Smaller ones are rounded half-even to a whole number and suffixed 米. For
         * example, 2500 takes the kilometre branch and 999 takes the metre branch.
         */
        public String getDistanceDisplay() {
            try {
                // Building a BigDecimal from a float throws NumberFormatException for NaN or
                // infinity. The catch then falls back to String.valueOf, which yields text such as
                // "NaN".
                BigDecimal b = new BigDecimal(mDistance);
                BigDecimal conver = new BigDecimal(1000);
                if (b.doubleValue() >= conver.doubleValue()) {
                    return DecimalMath.roundTo(DecimalMath.divideScale10(b, conver), 2, BigDecimal.ROUND_HALF_EVEN).toPlainString() + "公里";
                } else {
                    return DecimalMath.roundTo(b, 0, BigDecimal.ROUND_HALF_EVEN).toPlainString() + "米";
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            return String.valueOf(mDistance);
        }

        public String getProvinceCode() {
            return mProvinceCode;
        }

        public String getDistrictCode() {
            return mDistrictCode;
        }

    }

    /**
     * One city's group: its name, its quick_shop value and the malls in that city.
     */
    public static class MallInOneCity {

        public String city_name;
        public int quick_shop;
        public List<Mall> malles;

        public MallInOneCity(){}

        public String getCity_name() {
            return city_name;
        }

        public List<Mall> getMalles() {
            return malles;
        }

        public int getQuick_shop() {
            return quick_shop;
        }

        public void setQuick_shop(int quick_shop) {
            this.quick_shop = quick_shop;
        }
    }


    public List<Mall> getHotmalles() {
        return hotmalles;
    }

    public List<MallInOneCity> getMallgroups() {
        return mallgroups;
    }


}
