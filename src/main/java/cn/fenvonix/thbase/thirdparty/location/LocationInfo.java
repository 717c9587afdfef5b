/*
 * Serializable value object holding the administrative parts of a located address and a location
 * type. It also holds the intent action and extra keys that LocationBroadcaster uses to broadcast
 * it. Each name field has a matching code field, such as city and cityCode, and every field is
 * public and also has a setter.
 */
package cn.fenvonix.thbase.thirdparty.location;

import java.io.Serializable;

/**
 * Being Serializable lets a whole instance travel as an intent extra under EXTRA_LOCATION_INFO.
 */
public class LocationInfo implements Serializable {

    /**
     * Sent with full extras only when an address is known, and with no extras otherwise.
     */
    public static final String ACTION_LOCATION = "action_location";

    /**
     * Broadcast after every location result, successful or not.
     */
    public static final String ACTION_LOCATION_CALL_BACK = "action_location_call_back";
    /**
     * Longitude and latitude are put as strings, not doubles, so receivers must read them with
     * getStringExtra.
     */
    public static final String EXTRA_LONGITUDE = "longitude";
    public static final String EXTRA_LATITUDE = "latitude";
    public static final String EXTRA_ADDRESS = "address";
    public static final String EXTRA_CITY = "city";
    public static final String EXTRA_LOCATION_INFO = "location_info";
    public String country;
    public String countryCode;
    public String province;
    public String provinceCode;
    public String city;
    public String cityCode;
    public String district;
    public String districtCode;
    public String street;
    public String streetCode;
    public String addr;
    /**
     * Defaults to 3, the value of LOC_TYPE_FAILED, so a new instance counts as a failed fix until
     * setLocType changes it.
     */
    public int loc_type = 3;

    public LocationInfo(){

    }

    /**
     * LocationBroadcaster compares the loc type against LOC_TYPE_FAILED only; the shown code gives
     * 0, 1 and 2 no special meaning.
     */
    public static final int LOC_TYPE_FAILED = 3;
    public static final int LOC_TYPE_0 = 0;
    public static final int LOC_TYPE_1 = 1;
    public static final int LOC_TYPE_2 = 2;

    public int getLocType() {
        return loc_type;
    }

    public String getStreetCode() {
        return streetCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public void setStreetCode(String streetCode) {
        this.streetCode = streetCode;
    }

    /**
     * Sets every text field but not loc_type, so an instance built this way still reports
     * LOC_TYPE_FAILED.
     */
    public LocationInfo(String country, String countryCode, String province, String provinceCode, String city,
                        String cityCode, String district, String districtCode, String street, String streetCode, String addr) {
        this.country = country;
        this.addr = addr;
        this.city = city;
        this.cityCode = cityCode;
        this.countryCode = countryCode;
        this.district = district;
        this.districtCode = districtCode;
        this.province = province;
        this.provinceCode = provinceCode;
        this.street = street;
        this.streetCode = streetCode;
    }

    public String getAddr() {
        return addr;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCountry() {
        return country;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getDistrict() {
        return district;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public String getProvince() {
        return province;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public String getStreet() {
        return street;
    }

    public void setLocType(int loc_type) {
        this.loc_type = loc_type;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    @Override
    public String toString() {
        return "LocationInfo{" +
                "addr='" + addr + '\'' +
                ", country='" + country + '\'' +
                ", countryCode='" + countryCode + '\'' +
                ", province='" + province + '\'' +
                ", provinceCode='" + provinceCode + '\'' +
                ", city='" + city + '\'' +
                ", cityCode='" + cityCode + '\'' +
                ", district='" + district + '\'' +
                ", districtCode='" + districtCode + '\'' +
                ", street='" + street + '\'' +
                ", streetCode='" + streetCode + '\'' +
                ", loc_type ='" + loc_type + '\'' + '\'' +
                '}';
    }
}
