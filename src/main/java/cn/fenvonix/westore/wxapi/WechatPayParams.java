/*
 * Holds the WeChat Pay parameters returned for an order, filled by Gson from JSON whose keys match
 * the field names. The one exception is packageValue, which is bound to the key "package" because
 * package is a Java keyword. Besides the values that make up a pay request (appid, partnerid,
 * prepayid, package, noncestr, timestamp, app_signature), it carries order and trace identifiers.
 * The getters and setters only read and write the public fields.
 */
package cn.fenvonix.westore.wxapi;

import com.google.gson.annotations.SerializedName;

public class WechatPayParams {

    /**
     * 签名方式
     */
    public String sign_method;
    /**
     * 可用于签名的参数
     */
    public String app_signature;
    /**
     * The annotation is needed because a field cannot be named package. Without it, Gson would
     * look for a key named packageValue instead.
     */
    @SerializedName("package")
    public String packageValue;
    /**
     * 商户号
     */
    public String partnerid;
    /**
     * 生成预支付单后，微信返回的唯一预支付单标识
     */
    public String prepayid;
    /**
     * 随机字符串
     */
    public String noncestr;
    /**
     * 时间戳
     */
    public String timestamp;
    /**
     * 支付方式
     */
    public int pay_way ;
    /**
     * 主订单号
     */
    public String main_order_no;
    /**
     * 子订单号
     */
    public String sub_order_no;
    /**
     * 交易流水号
     */
    public String traceid;
    /**
     * 微信appId
     */
    public String appid;

    public String getApp_signature() {
        return app_signature;
    }

    public String getAppid() {
        return appid;
    }

    public String getMain_order_no() {
        return main_order_no;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getPartnerid() {
        return partnerid;
    }

    /**
     * Returns 0 when the JSON had no pay_way key, because Gson leaves an absent int field at its
     * default. A missing value therefore looks the same as an explicit 0.
     */
    public int getPay_way() {
        return pay_way;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getSign_method() {
        return sign_method;
    }

    public String getSub_order_no() {
        return sub_order_no;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getTraceid() {
        return traceid;
    }

    public void setApp_signature(String app_signature) {
        this.app_signature = app_signature;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setMain_order_no(String main_order_no) {
        this.main_order_no = main_order_no;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    /**
     * This value is what Gson writes under the key "package" when the object is serialized.
     */
    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public void setPay_way(int pay_way) {
        this.pay_way = pay_way;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public void setSign_method(String sign_method) {
        this.sign_method = sign_method;
    }

    public void setSub_order_no(String sub_order_no) {
        this.sub_order_no = sub_order_no;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setTraceid(String traceid) {
        this.traceid = traceid;
    }
}
