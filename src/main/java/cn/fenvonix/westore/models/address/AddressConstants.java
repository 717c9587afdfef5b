/*
 * Holds the parameter key strings shared by the address request models that implement this
 * interface, so they can use the names unqualified.
 */
package cn.fenvonix.westore.models.address;

public interface AddressConstants {
    String deliveryAddressId = "delivery_address_id";// 配送地址ID
    String consigneeName = "consignee_name";// 收货人姓名
    String mobilePhoneNumber = "mobile_phone_number";// 手机号码
    String zipCode = "zip_code";// 邮编
    String provinceCode = "province_code";// 省份CODE
    String cityCode = "city_code";// 城市CODE
    String area = "area";// 区县名称
    String areaCode = "area_code";// 区县CODE
    String street = "street";// 街道名称
    String streetCode = "street_code";// 街道CODE
    String detailAddress = "detail_address";// 具体地址
    /**
     * Same value as FetchAddressList.storeCode, which declares its own copy because that class
     * does not implement this interface.
     */
    String storeCode = "store_code";
    String province = "province";
    String city = "city";
}
