/*
 * Holds the parameter names shared by the address requests; the add, delete, edit and set-default
 * models implement it to reach these keys without qualification.
 */
package cn.fenvonix.westore.models.mine.address;

/**
 * Interface fields are implicitly public static final, so each key is a fixed constant; changing
 * one changes the name sent by every implementing model.
 */
public interface AddressConstantInterface {

    // 收货地址id
    String KEY_DELIVERY_ADDRESS_ID = "delivery_address_id";
    // 收件人的姓名
    String KEY_CONSIGNEE_NAME = "consignee_name";
    // 收货地址所在省
    String KEY_PROVINCE = "province";
    // 收货地址所在市
    String KEY_CITY = "city";
    // 详细地址
    String KEY_DETAIL_ADDRESS = "detail_address";
    // 邮政编码
    String KEY_ZIP_CODE = "zip_code";
    // 电话
    String KEY_MOBILE_PHONE_NUMBER = "mobile_phone_number";
    // 省编码
    String KEY_PROVINCE_CODE = "province_code";
    // 市编码
    String KEY_CITY_CODE = "city_code";
    // 区编码
    String KEY_AREA_CODE = "area_code";
    // 区
    String KEY_AREA = "area";

}
