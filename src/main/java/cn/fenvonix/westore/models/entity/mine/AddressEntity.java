/*
 * A plain Serializable holder for one member address, with public fields that are set directly and
 * no accessors.
 */
package cn.fenvonix.westore.models.entity.mine;

import com.android.tools.fd.runtime.InstantFixClassMap;

import java.io.Serializable;

public class AddressEntity implements Serializable {
    public int member_address_id;
    public String name;
    public String phone;
    public String province;
    public String province_code;
    public String city;
    public String city_code;
    public String area;
    public String area_code;
    public String street;
    public String street_code;
    public String zip_code;
    public String store_code;
    public String detail;
    public String is_default;
    public String member_id;
    public String updated_at;

    public AddressEntity() {
        InstantFixClassMap.get(2288, 17744);
        // Only province, city and area start as empty strings. Every other String field starts as
        // null, and member_address_id starts at 0.
        this.province = "";
        this.city = "";
        this.area = "";
    }
}
