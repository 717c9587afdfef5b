/*
 * Result of the store-location lookup. It holds a single TheMall, a list of malles, and the
 * nearest-store list read from the JSON key cvs. Both lists reuse MallListEntity.Mall, while
 * TheMall is a separate flat record that also carries the province and city names. The getMall
 * accessor reads from the malles list, not from the mall field, so the two can disagree.
 */
package cn.fenvonix.westore.models.entity.location;

import cn.fenvonix.westore.models.entity.base.BaseEntity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 门店定位功能实现时使用的实体类。
 */
public class StoreLocationEntity extends BaseEntity {
    /**
     * Explicit serialization version id; keeping it unchanged keeps previously serialized
     * instances readable after the class changes.
     */
    public  static  final long serialVersionUID = 54674778L;

    /**
     * Has no accessor of its own; getMall does not return this field.
     */
    public TheMall mall;

    public List<MallListEntity.Mall> malles;

    /**
     * cvs：距离最近的门店列表
     */
    @SerializedName("cvs")
    public List<MallListEntity.Mall> mStoreList;



    /**
     * Returns the first entry of malles, or null when the list is null or empty.
     */
    public MallListEntity.Mall getMall(){
        return malles != null && !malles.isEmpty() ? malles.get(0) : null;
    }

    public List<MallListEntity.Mall> getMalles() {
        return malles;
    }


    public List<MallListEntity.Mall> getStoreList() {
        return mStoreList;
    }

    public void setMalles(List<MallListEntity.Mall> malles) {
        this.malles = malles;
    }

    /**
     * Flat mall record that stores distance as a float and includes the province and city names.
     * Only the district code, province code and quick_shop have setters.
     */
    public static class TheMall {

        public float distance;
        public String mall_id;
        public String name;
        public String province_code;
        public String province_name;
        public String city_code;
        public String city_name;
        public String district_code;
        public int quick_shop;

        public String getCity_code() {
            return city_code;
        }

        public String getCity_name() {
            return city_name;
        }

        public float getDistance() {
            return distance;
        }

        public String getDistrict_code() {
            return district_code;
        }

        public String getMall_id() {
            return mall_id;
        }

        public String getName() {
            return name;
        }

        public String getProvince_code() {
            return province_code;
        }

        public String getProvince_name() {
            return province_name;
        }

        public int getQuick_shop() {
            return quick_shop;
        }

        public void setDistrict_code(String district_code) {
            this.district_code = district_code;
        }

        public void setProvince_code(String province_code) {
            this.province_code = province_code;
        }

        public void setQuick_shop(int quick_shop) {
            this.quick_shop = quick_shop;
        }
    }
}
