/*
 * Holds the fields of a payment request or response as plain strings and ints, so a JSON binder
 * such as Gson can fill it by field name and callers can read it through the public fields or
 * through paired getters and setters. Each constructor and accessor call first asks
 * InstantFixClassMap for an IncrementalChange, using a first key shared by the whole class and a
 * second key unique to that method. When an accessor gets a non-null result, it hands the call to
 * that object through _access$dispatch; otherwise it reads or writes its own field directly. No
 * accessor checks, trims or converts its value, and none touches any field but its own, so the
 * fields can be set in any order.
 */
package cn.fenvonix.westore.models.entity.element;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.google.gson.annotations.SerializedName;

/**
 * Every field is public, so code that assigns fields directly, as reflection-based binding like
 * Gson's does by default, skips the forwarding check in the setters; only calls made through the
 * accessors can be redirected.
 */
public class PayEntity {

    /**
     * The class never parses this text, so a malformed JSON body stored here shows up only when
     * some later reader parses it.
     */
    public String jsonRequestData;
    public String noticeUrl;

    /**
     * Like every String field here, it stays null until something sets it, because the constructor
     * assigns nothing.
     */
    public String payUrl;
    public String tips;//提示信息
    public String split_fund_info;//分账信息

    /**
     * Fields without a SerializedName annotation are matched to JSON keys by their exact Java
     * name, so renaming one, for example out_trade_no, leaves it null after parsing unless the
     * annotation is added.
     */
    public String partner;
    public String currency;//币种
    /**
     * Primitive int, so an unset object or a missing JSON key leaves it at 0, and a reader cannot
     * tell "absent" from an explicit 0.
     */
    public int is_hwht;

    public String seller_id;
    public String out_trade_no;
    public String subject;//名称
    public String body;//描述

    /**
     * Kept as text rather than a number, so the incoming form passes through unchanged, for
     * example "12.50" keeps its trailing zero; any arithmetic needs the caller to parse it first.
     */
    public String amount;//支付金额
    public String notify_url;
    /**
     * Same int default as is_hwht: 0 when never set, with no way to tell that apart from a real 0.
     */
    public int pay_way;

    public String main_order_no;
    public String sub_order_no;//子订单号
    public String traceid;
    public String partnerid;
    public String prepayid;

    public String sign_method;//签名类型
    public String app_signature;
    /**
     * Gson reads and writes this field under the JSON key "package", which cannot be a Java field
     * name because it is a reserved word; the Java name can change freely, but changing the
     * annotation value changes the key that is matched.
     */
    @SerializedName("package")
    public String packageValue;
    public String noncestr;
    /**
     * Stored as a string, not a numeric time, so no unit or range is checked here.
     */
    public String timestamp;

    public String alipay_html;//支付宝 html

    public String appid;

    public String acno;
    public String mid;
    public String oid;
    public String user;
    public String userSign;
    public String consumeSign;

    /**
     * The constructor only does the lookup with second key 16913 and ignores the result, so
     * construction is never forwarded and fields start at Java defaults: null for strings and 0
     * for both ints.
     */
    public PayEntity() {
        InstantFixClassMap.get(2223, 16913);
    }

    /**
     * The getter's second key is 16916 and its setter's is 16917; every getter and setter pair
     * uses consecutive keys, with the setter one higher, but the keys do not follow source order
     * (getNoticeUrl below uses 16914).
     */
    public String getJsonRequestData() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2223, 16916);
        // The same second key goes to both the lookup and _access$dispatch, so the two must stay
        // equal; a forwarded result is cast to String before it is returned.
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(16916, this) : this.jsonRequestData;
    }

    /**
     * The dispatch gets this object and the new value as arguments; on the forwarded path this
     * setter writes nothing itself, so whether the field changes is up to the handler.
     */
    public void setJsonRequestData(String jsonRequestData) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2223, 16917);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(16917, this, jsonRequestData);
        } else {
            this.jsonRequestData = jsonRequestData;
        }
    }

    /**
     * Uses keys 16914/16915, the lowest accessor pair, just above the constructor's 16913.
     */
    public String getNoticeUrl() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2223, 16914);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(16914, this) : this.noticeUrl;
    }

    public void setNoticeUrl(String noticeUrl) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2223, 16915);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(16915, this, noticeUrl);
        } else {
            this.noticeUrl = noticeUrl;
        }
    }

    /**
     * With no change object present, it returns the field as stored, or null if it was never set.
     */
    public String getPayUrl() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2223, 16918);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(16918, this) : this.payUrl;
    }

    public void setPayUrl(String payUrl) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2223, 16919);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(16919, this, payUrl);
        } else {
            this.payUrl = payUrl;
        }
    }

    /**
     * A plain accessor; it stores and returns text without any formatting or length limit.
     */
    public String getTips() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2223, 16920);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(16920, this) : this.tips;
    }

    public void setTips(String tips) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2223, 16921);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(16921, this, tips);
        } else {
            this.tips = tips;
        }
    }

    /**
     * The underscore in the accessor name copies the field name, so field, getter and setter stay
     * aligned by name.
     */
    public String getSplit_fund_info() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2223, 16922);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(16922, this) : this.split_fund_info;
    }

    public void setSplit_fund_info(String split_fund_info) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2223, 16923);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(16923, this, split_fund_info);
        } else {
            this.split_fund_info = split_fund_info;
        }
    }

    public String getPartner() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2223, 16924);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(16924, this) : this.partner;
    }

    public void setPartner(String partner) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2223, 16925);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(16925, this, partner);
        } else {
            this.partner = partner;
        }
    }

    /**
     * It returns whatever string was set, with no check against a list of codes, so an empty or
     * unknown value passes through.
     */
    public String getCurrency() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2223, 16926);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(16926, this) : this.currency;
    }

    public void setCurrency(String currency) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2223, 16927);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(16927, this, currency);
        } else {
            this.currency = currency;
        }
    }

    /**
     * _access$dispatch returns an object, so the forwarded result is cast to Number and unboxed
     * with intValue(); a handler that returns Long 3, for example, yields int 3.
     */
    public int getIs_hwht() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2223, 16928);
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(16928, this)).intValue() : this.is_hwht;
    }

    /**
     * Dispatch takes object arguments, so the int is boxed with new Integer first; the direct path
     * stores the primitive unchanged.
     */
    public void setIs_hwht(int is_hwht) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2223, 16929);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(16929, this, new Integer(is_hwht));
        } else {
            this.is_hwht = is_hwht;
        }
    }

    public String getSeller_id() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2223, 16930);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(16930, this) : this.seller_id;
    }

    public void setSeller_id(String seller_id) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2223, 16931);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(16931, this, seller_id);
        } else {
            this.seller_id = seller_id;
        }
    }

    /**
     * A plain pass-through; no uniqueness or format rule is enforced on the trade number here.
     */
    public String getOut_trade_no() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2223, 16932);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(16932, this) : this.out_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2223, 16933);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(16933, this, out_trade_no);
        } else {
            this.out_trade_no = out_trade_no;
        }
    }

    public String getSubject() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2223, 16934);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(16934, this) : this.subject;
    }

    public void setSubject(String subject) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2223, 16935);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(16935, this, subject);
        } else {
            this.subject = subject;
        }
    }

    public String getBody() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2223, 16936);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(16936, this) : this.body;
    }

    public void setBody(String body) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2223, 16937);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(16937, this, body);
        } else {
            this.body = body;
        }
    }

    /**
     * Returned exactly as stored; the class neither builds nor checks the URL.
     */
    public String getNotify_url() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2223, 16938);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(16938, this) : this.notify_url;
    }

    public void setNotify_url(String notify_url) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2223, 16939);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(16939, this, notify_url);
        } else {
            this.notify_url = notify_url;
        }
    }

    /**
     * Unboxed through Number like getIs_hwht, so it returns 0 if the value was never set on the
     * direct path.
     */
    public int getPay_way() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2223, 16940);
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(16940, this)).intValue() : this.pay_way;
    }

    /**
     * Boxed with new Integer before dispatch, the same way as setIs_hwht.
     */
    public void setPay_way(int pay_way) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2223, 16941);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(16941, this, new Integer(pay_way));
        } else {
            this.pay_way = pay_way;
        }
    }

    /**
     * main_order_no and sub_order_no are separate strings; nothing here links or checks them
     * against each other.
     */
    public String getMain_order_no() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2223, 16942);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(16942, this) : this.main_order_no;
    }

    public void setMain_order_no(String main_order_no) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2223, 16943);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(16943, this, main_order_no);
        } else {
            this.main_order_no = main_order_no;
        }
    }

    public String getSub_order_no() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2223, 16944);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(16944, this) : this.sub_order_no;
    }

    public void setSub_order_no(String sub_order_no) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2223, 16945);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(16945, this, sub_order_no);
        } else {
            this.sub_order_no = sub_order_no;
        }
    }

    /**
     * Keys 16946/16947, even though the appid field is declared after alipay_html; key order
     * follows neither field order nor method order.
     */
    public String getAppid() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2223, 16946);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(16946, this) : this.appid;
    }

    public void setAppid(String appid) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2223, 16947);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(16947, this, appid);
        } else {
            this.appid = appid;
        }
    }

    public String getTraceid() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2223, 16948);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(16948, this) : this.traceid;
    }

    public void setTraceid(String traceid) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2223, 16949);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(16949, this, traceid);
        } else {
            this.traceid = traceid;
        }
    }

    public String getPartnerid() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2223, 16950);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(16950, this) : this.partnerid;
    }

    public void setPartnerid(String partnerid) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2223, 16951);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(16951, this, partnerid);
        } else {
            this.partnerid = partnerid;
        }
    }

    /**
     * A plain accessor; the value is only stored and returned, never created or checked here.
     */
    public String getPrepayid() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2223, 16952);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(16952, this) : this.prepayid;
    }

    public void setPrepayid(String prepayid) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2223, 16953);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(16953, this, prepayid);
        } else {
            this.prepayid = prepayid;
        }
    }

    /**
     * Keeps the signing method name as text; no signing or verifying happens in this class.
     */
    public String getSign_method() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2223, 16954);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(16954, this) : this.sign_method;
    }

    public void setSign_method(String sign_method) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2223, 16955);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(16955, this, sign_method);
        } else {
            this.sign_method = sign_method;
        }
    }

    /**
     * Returns the stored signature string untouched; an empty string and null are kept apart.
     */
    public String getApp_signature() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2223, 16956);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(16956, this) : this.app_signature;
    }

    public void setApp_signature(String app_signature) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2223, 16957);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(16957, this, app_signature);
        } else {
            this.app_signature = app_signature;
        }
    }

    /**
     * The Java-side name for the "package" JSON key; the annotation affects only JSON binding, not
     * these accessor names.
     */
    public String getPackageValue() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2223, 16958);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(16958, this) : this.packageValue;
    }

    public void setPackageValue(String packageValue) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2223, 16959);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(16959, this, packageValue);
        } else {
            this.packageValue = packageValue;
        }
    }

    /**
     * The nonce is stored, not generated, so setting it twice keeps only the last value.
     */
    public String getNoncestr() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2223, 16960);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(16960, this) : this.noncestr;
    }

    public void setNoncestr(String noncestr) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2223, 16961);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(16961, this, noncestr);
        } else {
            this.noncestr = noncestr;
        }
    }

    public String getTimestamp() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2223, 16962);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(16962, this) : this.timestamp;
    }

    public void setTimestamp(String timestamp) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2223, 16963);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(16963, this, timestamp);
        } else {
            this.timestamp = timestamp;
        }
    }

    /**
     * It holds whatever markup was set and does not escape or render it.
     */
    public String getAlipay_html() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2223, 16964);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(16964, this) : this.alipay_html;
    }

    public void setAlipay_html(String alipay_html) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2223, 16965);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(16965, this, alipay_html);
        } else {
            this.alipay_html = alipay_html;
        }
    }

    /**
     * Returns the amount text as stored, for example "0.01" unchanged, or null if it was never
     * set.
     */
    public String getAmount() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2223, 16966);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(16966, this) : this.amount;
    }

    public void setAmount(String amount) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2223, 16967);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(16967, this, amount);
        } else {
            this.amount = amount;
        }
    }

    /**
     * A plain pass-through accessor using keys 16968/16969.
     */
    public String getAcno() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2223, 16968);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(16968, this) : this.acno;
    }

    public void setAcno(String acno) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2223, 16969);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(16969, this, acno);
        } else {
            this.acno = acno;
        }
    }

    /**
     * Keys 16970/16971; the setter is declared next to its getter, but the field sits last among
     * the field declarations.
     */
    public String getConsumeSign() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2223, 16970);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(16970, this) : this.consumeSign;
    }

    public void setConsumeSign(String consumeSign) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2223, 16971);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(16971, this, consumeSign);
        } else {
            this.consumeSign = consumeSign;
        }
    }

    /**
     * Same lookup and forward pattern with keys 16972/16973; it returns the field directly when no
     * change object exists.
     */
    public String getMid() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2223, 16972);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(16972, this) : this.mid;
    }

    public void setMid(String mid) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2223, 16973);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(16973, this, mid);
        } else {
            this.mid = mid;
        }
    }

    /**
     * Keys 16974/16975; on the direct path it returns the stored value with no copy or check.
     */
    public String getOid() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2223, 16974);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(16974, this) : this.oid;
    }

    public void setOid(String oid) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2223, 16975);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(16975, this, oid);
        } else {
            this.oid = oid;
        }
    }

    /**
     * Keys 16976/16977; like the other String getters, it returns null until a value is set.
     */
    public String getUser() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2223, 16976);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(16976, this) : this.user;
    }

    public void setUser(String user) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2223, 16977);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(16977, this, user);
        } else {
            this.user = user;
        }
    }

    /**
     * Keys 16978/16979 are the highest second keys used in the class.
     */
    public String getUserSign() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2223, 16978);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(16978, this) : this.userSign;
    }

    /**
     * The last setter: when forwarded, it passes this and the new value to the handler and leaves
     * the field alone.
     */
    public void setUserSign(String userSign) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2223, 16979);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(16979, this, userSign);
        } else {
            this.userSign = userSign;
        }
    }
}
