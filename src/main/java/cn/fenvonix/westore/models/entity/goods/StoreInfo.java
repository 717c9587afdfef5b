/*
 * Plain serializable holder for one store's province, city and district codes, telephone, mall id
 * and name, with a getter and setter for each field. The fields are also public, so callers can
 * read or write them without the accessors.
 */
package cn.fenvonix.westore.models.entity.goods;

import java.io.Serializable;

public class StoreInfo implements Serializable {
    public String province_code;
    public String city_code;
    public String district_code;
    /**
     * it is telephone number.
     */
    public String telephone;
    public String mall_id;
    public String name;


    public String getCity_code() {
        return city_code;
    }

    /**
     * Leaves every field null until a setter or direct assignment fills it.
     */
    public StoreInfo() {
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

    public String getTelephone() {
        return telephone;
    }

    public void setCity_code(String city_code) {
        this.city_code = city_code;
    }

    public void setDistrict_code(String district_code) {
        this.district_code = district_code;
    }

    public void setMall_id(String mall_id) {
        this.mall_id = mall_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProvince_code(String province_code) {
        this.province_code = province_code;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    @Override
    public String toString() {
        // Prints each field quoted under the label AreaEntity; a field that was never set prints
        // as 'null', for example telephone='null'.
        return "AreaEntity{" +
                "province_code='" + province_code + '\'' +
                ", city_code='" + city_code + '\'' +
                ", district_code='" + district_code + '\'' +
                ", telephone='" + telephone + '\'' +
                ", mall_id='" + mall_id + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
