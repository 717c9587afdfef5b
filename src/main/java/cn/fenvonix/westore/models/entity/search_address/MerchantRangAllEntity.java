/*
 * Holds the list of cities (province and city names and codes) that make up a dealer's delivery
 * range. Every constructor and accessor first asks InstantFixClassMap for a replacement using its
 * own fixed pair of numbers. When one is returned, the call goes to it with the same arguments and
 * its result is cast back. Otherwise the plain public field is read or written. Nothing here
 * initializes the range list.
 */
package cn.fenvonix.westore.models.entity.search_address;

import cn.fenvonix.westore.models.entity.base.BaseEntity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.List;

/**
 * 获取经销商收货范围实体类
 */

public class MerchantRangAllEntity extends BaseEntity {

    /**
     * Keep this value unchanged so that Java serialization, wherever it applies to this type,
     * still accepts instances written earlier.
     */
    public static final long serialVersionUID = -9061350085198849997L;

    public MerchantRangAllEntity() {
        super();
        // The lookup result is discarded, so the constructor body runs the same whether or not a
        // replacement exists.
        InstantFixClassMap.get(2448, 19330);
    }

    public List<City> getRang() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2448, 19331);
        // Returns the field's own list, not a copy, so a caller that changes it changes this
        // entity's data.
        return incrementalChange != null ? (List<City>) incrementalChange._access$dispatch(19331, this) : rang;
    }


    /**
     * 收货范围
     */
    public List<City> rang;

    /**
     * One entry of the delivery range. The four strings are public, so callers may set them
     * directly or through the setters, and both reach the same fields.
     */
    public static class City {

        public City() {
            InstantFixClassMap.get(2447, 19321);
        }

        public String getCity() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2447, 19324);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(19324, this) : city;
        }

        public String getCity_code() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2447, 19328);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(19328, this) : city_code;
        }

        public String getProvince() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2447, 19322);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(19322, this) : province;
        }

        public String getProvince_code() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2447, 19326);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(19326, this) : province_code;
        }

        public void setCity(String city) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2447, 19325);
            if (incrementalChange != null) {
                // When a replacement exists the field is left untouched and the replacement alone
                // decides the outcome; the other setters follow the same rule.
                incrementalChange._access$dispatch(19325, this, city);
            } else {
                this.city = city;
            }
        }

        public void setCity_code(String city_code) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2447, 19329);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(19329, this, city_code);
            } else {
                this.city_code = city_code;
            }
        }

        public void setProvince(String province) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2447, 19323);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(19323, this, province);
            } else {
                this.province = province;
            }
        }

        public void setProvince_code(String province_code) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2447, 19327);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(19327, this, province_code);
            } else {
                this.province_code = province_code;
            }
        }

        /**
         * 地级市编码
         */
        public String city_code;
        /**
         * 地级市名称
         */
        public String city;
        /**
         * 省份名
         */
        public String province;
        /**
         * 省份编码
         */
        public String province_code;
    }
}
