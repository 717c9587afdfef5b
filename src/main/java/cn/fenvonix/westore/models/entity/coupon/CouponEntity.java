/*
 * A serializable record for one coupon. It holds template and per-user ids, the validity window,
 * prices, refund and claim state, and merchant and contact details, along with string and int code
 * constants. It implements the receive-coupons dialog's CouponItem, so the dialog can read or
 * write the accessors marked as overrides without depending on this class. Most accessors pass
 * fields straight through. A few getters turn null into an empty string, and getSell_price parses
 * one of two price strings into a double. Fields are public, so code that reads them directly
 * skips those null guards and sees raw nulls.
 */
package cn.fenvonix.westore.models.entity.coupon;

import android.text.TextUtils;

import cn.fenvonix.westore.common.ui.dialog.FragmentReceiveCouponsDialog.CouponItem;
import cn.fenvonix.westore.models.entity.base.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Because it implements Serializable, instances can go through Java serialization, for example as
 * an Android Intent extra. No serialVersionUID is declared, so the runtime computes one from the
 * class shape. Adding, removing or retyping a field therefore makes forms serialized earlier
 * unreadable. Every field kept here must itself be serializable, or be transient.
 */
public class CouponEntity extends BaseEntity implements CouponItem, Serializable{

    /**
     * Member card tier codes are held as strings, so compare them with equals, not ==. Put the
     * constant on the left, as in TYPE_CARD_GOLD.equals(x), so that a null x gives false instead
     * of throwing.
     */
    public static final String TYPE_CARD_MICRO = "1";
    public static final String TYPE_CARD_SILVER = "2";
    public static final String TYPE_CARD_GOLD = "3";
    public static final String TYPE_CARD_PT = "4";

    /**
     * Type codes are lowercase and compared case-sensitively by String.equals, so "BBC" would not
     * match this constant.
     */
    public static final String TYPE_BBC = "bbc";
    public static final String TYPE_CHANGE = "change";
    /**
     * 折扣券
     */
    public static final String TYPE_DISCOUNT = "discount";
    /**
     * 平台券
     */
    public static final String TYPE_PLATFORM = "platform";
    /**
     * 现金券
     */
    public static final String TYPE_CASH = "cash";
    /**
     * 满减券
     */
    public static final String TYPE_FULLRED = "fullred";

    /**
     * 退款状态：申请中
     */

    public static final String TYPE_REFUND_STATUS_DOING = "1011";
    /**
     * 退款状态：退款成功
     */
    public static final String TYPE_REFUND_STATUS_DONE = "1014";

    /**
     * 优惠券按有效期先后排序
     */
    public static final String TYPE_TIME_SORT_ASC = "sort_time_asc";
    /**
     * 优惠券按有效期先后排序
     */
    public static final String TYPE_TIME_SORT_DESC = "sort_time_desc";
    /**
     * 优惠券按热销程度排序
     */
    public static final String TYPE_HOT_SORT_ASC = "sort_asc";
    /**
     * 优惠券按热销程度排序
     */
    public static final String TYPE_HOT_SORT_DESC = "sort_desc";

    /**
     * 可以领取的
     */
    public static final String TYPE_STATUS_CANGET = "canget";
    /**
     * 已经领取的有效优惠券
     */
    public static final String TYPE_STATUS_VALID = "valid";
    /**
     * 已经领取的已过期优惠券
     */
    public static final String TYPE_STATUS_EXPIRED = "expired";
    /**
     * 已经领取的已使用的优惠券
     */
    public static final String TYPE_STATUS_USED = "used";
    /**
     * 领取结束
     */
    public static final String TYPE_STATUS_GETOVER = "getover";
    /**
     * 已经领取过了
     */
    public static final String TYPE_STATUS_HASGET = "hasget";

    /**
     * Unlike the string codes above, these two are ints, so they can be compared with == against
     * int fields.
     */
    public static final int TYPE_CASH_GET = 0;
    public static final int TYPE_CASH_BUY = 1;
    /**
     * Primitive fields such as this long default to 0 when never set, so 0 cannot be told apart
     * from "absent". The boxed Integer fields further down stay null instead.
     */
    public long cp_id;     // 用户优惠券编号
    /**
     * Separate from cp_id: cp_id identifies the user's copy and cpid the template, and both are
     * read and written by their own accessors. templateId is a third, string-typed template id
     * that is kept independently.
     */
    public long cpid;      // 优惠券模版编号
    public int cp_status;  // 优惠券使用状态
    public String cp_code; // 优惠码
    public String cp_title;// 优惠券 名称
    public String cp_description; // 优惠券描述
    public String cp_img;  // 图片
    public String cp_use_start_time;  // 优惠券有效期 开始时间
    public String cp_use_end_time;    // 结束时间
    public String cp_type;// 优惠券 类型
    /**
     * Boxed, so it may be null. Unboxing it into an int, for example in a comparison with a
     * number, throws NullPointerException when unset.
     */
    public Integer cp_use_limit;// 用户可以使用的次数
    public List<String> cp_banner;// 封面
    public String amount_detail; // 详情页 金额
    public String amount;// 首页 优惠券金额
    public String cp_value;
    public String cp_join_shop;//参与的 门店
    public String cp_join_brand;//  参与品牌
    public String cp_join_card_type;//适用会员等级
    public String cp_join_card_type_desc;//适用会员等级描述
    /**
     * The getter returns this same list reference, so changes a caller makes through getMall() are
     * visible in this entity.
     */
    public List<MallEntity> mall;
    public String describe;// 使用说明
    public String key_no;// 兑换劵编号
    public String getstatus;// 领取状态
    public String type;
    /**
     * May be null, like the other Integer flags. Compare with Integer.valueOf(1).equals(get_over),
     * or check for null, before unboxing.
     */
    public Integer get_over;// 是否已经领完
    /**
     * A primitive int, so it reads 0 until set, unlike the boxed flags around it.
     */
    public int isLose;
    /**
     * Kept as text even though getSell_price and setSell_price work in doubles. getSell_price
     * falls back to cash_sell_amount when this is null or empty.
     */
    public String sell_price;
    public String cash_sell_amount;
    public String order_id;// 订单id
    public Integer timeout;// 有效时间
    public Integer is_used;// 是否使用
    public Integer is_refund;// 是否退款
    public String refund_status;// 退款状态
    public String my_card_type;// 对应的卡类型
    public Integer exceed_limit;// 最多领取次数
    public String cp_use_scope;
    public int cp_totals;//总发放数量
    public int cp_geted_number;//优惠券领取个数
    public int is_need_buy;// 是否需要支付
    public String corp_name;   //活动详情 公司名称
    public String corp_tel;   //活动详情 公司电话
    public String corp_address;   //活动详情 公司地址
    /**
     * Separate from getstatus and cp_status. The three are stored and returned independently, and
     * nothing here keeps them in step.
     */
    public String status;
    public String canUseChannel;// 渠道
    public String my_card_no;//优惠券对应的卡号
    public String templateId;//优惠券模板id
    public String coupon_code;
    /**
     * Starts as an empty string, and the constructor assigns it again. setName can still store
     * null.
     */
    public String name = "";
    public String clientType;
    public String canDraw;
    public String bound;// 领取限制
    public String merchantId;
    public String merchantName = "";
    public String order_no;
    /**
     * Starts empty, so getCoupon_content returns "" rather than null until it is set to something
     * else.
     */
    public String coupon_content = "";
    public String link_type;
    public String link_value;
    public String source;// 来源
    public String channel_name;
    /**
     * A view flag kept on the entity; it defaults to false. Because the class is serialized whole,
     * this flag is saved along with the coupon data.
     */
    public boolean isExpand;
    public String cp_malls_limit; // 优惠券的商品范围限制字段

    public String timeout_tips;

    /**
     * Assigns the same empty strings the field initializers already give, so these three fields
     * start non-null whenever this constructor runs. A setter or a direct field write can still
     * put null back later.
     */
    public CouponEntity() {
        name = "";
        merchantName = "";
        coupon_content = "";
    }

    public String getCp_malls_limit() {
        return cp_malls_limit;
    }

    public void setCp_malls_limit(String cp_malls_limit) {
        this.cp_malls_limit = cp_malls_limit;
    }

    public String getClientType() {
        return clientType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public String getCoupon_code() {
        return coupon_code;
    }

    public void setCoupon_code(String coupon_code) {
        this.coupon_code = coupon_code;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    /**
     * Part of CouponItem. It has no null guard, so it returns "" only while the initial value is
     * untouched.
     */
    @Override
    public String getCoupon_content() {
        return coupon_content;
    }

    public void setCoupon_content(String coupon_content) {
        this.coupon_content = coupon_content;
    }

    public String getLink_type() {
        return link_type;
    }

    public void setLink_type(String link_type) {
        this.link_type = link_type;
    }

    public String getLink_value() {
        return link_value;
    }

    public void setLink_value(String link_value) {
        this.link_value = link_value;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Part of CouponItem. It returns the raw field, which is null until set.
     */
    @Override
    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public long getCp_id() {
        return cp_id;
    }

    public void setCp_id(final long cp_id) {
        this.cp_id = cp_id;
    }

    public String getBound() {
        return bound;
    }

    public void setBound(final String bound) {
        this.bound = bound;
    }

    public String getCanDraw() {
        return canDraw;
    }

    public void setCanDraw(final String canDraw) {
        this.canDraw = canDraw;
    }

    public String getCanUseChannel() {
        return canUseChannel;
    }

    public void setCanUseChannel(final String canUseChannel) {
        this.canUseChannel = canUseChannel;
    }

    /**
     * Part of CouponItem. It returns the string template id, not the long cpid.
     */
    @Override
    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(final String templateId) {
        this.templateId = templateId;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public int getCp_status() {
        return cp_status;
    }

    public void setCp_status(final int cp_status) {
        this.cp_status = cp_status;
    }

    public String getCp_code() {
        return cp_code;
    }

    public void setCp_code(final String cp_code) {
        this.cp_code = cp_code;
    }

    public String getCp_title() {
        return cp_title;
    }

    public void setCp_title(final String cp_title) {
        this.cp_title = cp_title;
    }

    public String getCp_description() {
        return cp_description;
    }

    public void setCp_description(final String cp_description) {
        this.cp_description = cp_description;
    }

    public String getCp_img() {
        return cp_img;
    }

    public void setCp_img(final String cp_img) {
        this.cp_img = cp_img;
    }

    /**
     * Part of CouponItem. Null is mapped to "", so the dialog can call string methods on the
     * result directly. The cost is that an unset time and an explicitly empty one look the same.
     */
    @Override
    public String getCp_use_start_time() {
        return cp_use_start_time == null ? "" : cp_use_start_time;
    }

    public void setCp_use_start_time(final String cp_use_start_time) {
        this.cp_use_start_time = cp_use_start_time;
    }

    /**
     * Same null-to-empty rule as the start time, so a caller cannot tell a missing end time from
     * an empty one.
     */
    @Override
    public String getCp_use_end_time() {
        return cp_use_end_time == null ? "" : cp_use_end_time;
    }

    public void setCp_use_end_time(final String cp_use_end_time) {
        this.cp_use_end_time = cp_use_end_time;
    }

    public String getCp_type() {
        return cp_type;
    }

    public void setCp_type(final String cp_type) {
        this.cp_type = cp_type;
    }

    /**
     * Returns the boxed value unchanged, so a null limit reaches the caller as null.
     */
    public Integer getCp_use_limit() {
        return cp_use_limit;
    }

    public void setCp_use_limit(final Integer cp_use_limit) {
        this.cp_use_limit = cp_use_limit;
    }

    public List<String> getCp_banner() {
        return cp_banner;
    }

    public void setCp_banner(final List<String> cp_banner) {
        this.cp_banner = cp_banner;
    }

    public String getAmount_detail() {
        return amount_detail;
    }

    public void setAmount_detail(final String amount_detail) {
        this.amount_detail = amount_detail;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(final String amount) {
        this.amount = amount;
    }

    public String getCp_value() {
        return cp_value;
    }

    public void setCp_value(final String cp_value) {
        this.cp_value = cp_value;
    }

    public String getCp_join_shop() {
        return cp_join_shop;
    }

    public void setCp_join_shop(final String cp_join_shop) {
        this.cp_join_shop = cp_join_shop;
    }

    public String getCp_join_brand() {
        return cp_join_brand;
    }

    public void setCp_join_brand(final String cp_join_brand) {
        this.cp_join_brand = cp_join_brand;
    }

    public String getCp_join_card_type() {
        return cp_join_card_type;
    }

    public void setCp_join_card_type(final String cp_join_card_type) {
        this.cp_join_card_type = cp_join_card_type;
    }

    public List<MallEntity> getMall() {
        return mall;
    }

    public void setMall(final List<MallEntity> mall) {
        this.mall = mall;
    }

    /**
     * Part of CouponItem. Null becomes "", so text views can show it without a check.
     */
    @Override
    public String getDescribe() {
        return describe == null ? "" : describe;
    }

    public void setDescribe(final String describe) {
        this.describe = describe;
    }

    /**
     * Part of CouponItem, with the same null-to-empty mapping as describe.
     */
    @Override
    public String getKey_no() {
        return key_no == null ? "" : key_no;
    }

    public void setKey_no(final String key_no) {
        this.key_no = key_no;
    }

    /**
     * Part of CouponItem, with no null guard. When comparing with the TYPE_STATUS_ constants, call
     * equals on the constant.
     */
    @Override
    public String getGetstatus() {
        return getstatus;
    }

    /**
     * Declared by CouponItem, so code holding only the interface can change this entity's status.
     */
    @Override
    public void setGetstatus(final String getstatus) {
        this.getstatus = getstatus;
    }

    public String getType() {
        return type;
    }

    public void setType(final String type) {
        this.type = type;
    }

    public Integer getGet_over() {
        return get_over;
    }

    public void setGet_over(final Integer get_over) {
        this.get_over = get_over;
    }

    public int getIsLose() {
        return isLose;
    }

    public void setIsLose(final int isLose) {
        this.isLose = isLose;
    }

    /**
     * Returns sell_price as a double when it is neither null nor empty, otherwise
     * cash_sell_amount, otherwise 0. For example, sell_price "12.5" gives 12.5. sell_price null
     * with cash_sell_amount "8" gives 8.0. Both empty gives 0.0. Double.parseDouble trims
     * whitespace, but text that is blank after trimming, or not numeric, throws
     * NumberFormatException, and nothing here catches it.
     */
    public double getSell_price() {
        double value = 0;
        if (!TextUtils.isEmpty(sell_price)) {
            value = Double.parseDouble(sell_price);
        } else if (!TextUtils.isEmpty(cash_sell_amount)) {
            value = Double.parseDouble(cash_sell_amount);
        }
        return value;
    }

    /**
     * Stores the double as text through String.valueOf, so 12.0 becomes "12.0" and 1.0E7 becomes
     * "1.0E7". getSell_price parses both back unchanged. Because the text is never empty after
     * this call, getSell_price stops falling back to cash_sell_amount.
     */
    public void setSell_price(final double sell_price) {
        this.sell_price = String.valueOf(sell_price);
    }

    /**
     * Returns the raw string. Unlike getSell_price, it does not parse, does not fall back, and may
     * return null.
     */
    public String getCash_sell_amount() {
        return cash_sell_amount;
    }

    public void setCash_sell_amount(final String cash_sell_amount) {
        this.cash_sell_amount = cash_sell_amount;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(final String order_id) {
        this.order_id = order_id;
    }

    /**
     * Boxed, so it is null when unset; unboxing it then throws.
     */
    public Integer getTimeout() {
        return timeout;
    }

    public void setTimeout(final Integer timeout) {
        this.timeout = timeout;
    }

    public Integer getIs_used() {
        return is_used;
    }

    public void setIs_used(final Integer is_used) {
        this.is_used = is_used;
    }

    public Integer getIs_refund() {
        return is_refund;
    }

    public void setIs_refund(final Integer is_refund) {
        this.is_refund = is_refund;
    }

    public String getRefund_status() {
        return refund_status;
    }

    public void setRefund_status(final String refund_status) {
        this.refund_status = refund_status;
    }

    public String getMy_card_type() {
        return my_card_type;
    }

    public void setMy_card_type(final String my_card_type) {
        this.my_card_type = my_card_type;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(final String merchantName) {
        this.merchantName = merchantName;
    }

    public Integer getExceed_limit() {
        return exceed_limit;
    }

    public void setExceed_limit(final Integer exceed_limit) {
        this.exceed_limit = exceed_limit;
    }

    public String getCp_use_scope() {
        return cp_use_scope;
    }

    public void setCp_use_scope(final String cp_use_scope) {
        this.cp_use_scope = cp_use_scope;
    }

    public int getCp_totals() {
        return cp_totals;
    }

    /**
     * Declared by CouponItem, so the dialog can overwrite the total issued count. The value is
     * stored as given, with no check against cp_geted_number.
     */
    @Override
    public void setCp_totals(final int cp_totals) {
        this.cp_totals = cp_totals;
    }

    public int getCp_geted_number() {
        return cp_geted_number;
    }

    /**
     * Declared by CouponItem. The claimed count is stored as given. Nothing here keeps it at or
     * below cp_totals or at zero or above.
     */
    @Override
    public void setCp_geted_number(final int cp_geted_number) {
        this.cp_geted_number = cp_geted_number;
    }

    public int getIs_need_buy() {
        return is_need_buy;
    }

    public void setIs_need_buy(final int is_need_buy) {
        this.is_need_buy = is_need_buy;
    }

    public String getCorp_name() {
        return corp_name;
    }

    public void setCorp_name(String corp_name) {
        this.corp_name = corp_name;
    }

    public String getCorp_tel() {
        return corp_tel;
    }

    public void setCorp_tel(String corp_tel) {
        this.corp_tel = corp_tel;
    }

    public String getCorp_address() {
        return corp_address;
    }

    public void setCorp_address(String corp_address) {
        this.corp_address = corp_address;
    }

    public String getMy_card_no() {
        return my_card_no;
    }

    public void setMy_card_no(final String my_card_no) {
        this.my_card_no = my_card_no;
    }

    public long getCpid() {
        return cpid;
    }

    public void setCpid(final long cpid) {
        this.cpid = cpid;
    }

    public String getChannel_name() {
        return channel_name;
    }

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }

    public boolean isExpand() {
        return isExpand;
    }

    /**
     * The parameter is named expand, so the assignment does not need "this." to reach the isExpand
     * field.
     */
    public void setExpand(final boolean expand) {
        isExpand = expand;
    }

    public String getCp_join_card_type_desc() {
        return cp_join_card_type_desc;
    }

    public void setCp_join_card_type_desc(String cp_join_card_type_desc) {
        this.cp_join_card_type_desc = cp_join_card_type_desc;
    }

    public String getTimeout_tips() {
        return timeout_tips;
    }

    public void setTimeout_tips(String timeout_tips) {
        this.timeout_tips = timeout_tips;
    }

    /**
     * Builds the text from the fields themselves, not the getters, so null strings print as null
     * rather than the empty strings some getters return. Lists print through their own toString.
     * Each field of the class appears once, so any field added later must be added here by hand to
     * show up.
     */
    @Override
    public String toString() {
        return "CouponEntity{"
                + "cp_id="
                + cp_id
                + ", cpid="
                + cpid
                + ", cp_status="
                + cp_status
                + ", cp_code='"
                + cp_code
                + '\''
                + ", cp_title='"
                + cp_title
                + '\''
                + ", cp_description='"
                + cp_description
                + '\''
                + ", cp_img='"
                + cp_img
                + '\''
                + ", cp_use_start_time='"
                + cp_use_start_time
                + '\''
                + ", cp_use_end_time='"
                + cp_use_end_time
                + '\''
                + ", cp_type='"
                + cp_type
                + '\''
                + ", cp_use_limit="
                + cp_use_limit
                + ", cp_banner="
                + cp_banner
                + ", amount_detail='"
                + amount_detail
                + '\''
                + ", amount='"
                + amount
                + '\''
                + ", cp_value='"
                + cp_value
                + '\''
                + ", cp_join_shop='"
                + cp_join_shop
                + '\''
                + ", cp_join_brand='"
                + cp_join_brand
                + '\''
                + ", cp_join_card_type='"
                + cp_join_card_type
                + '\''
                + ", mall="
                + mall
                + ", describe='"
                + describe
                + '\''
                + ", key_no='"
                + key_no
                + '\''
                + ", getstatus='"
                + getstatus
                + '\''
                + ", type='"
                + type
                + '\''
                + ", get_over="
                + get_over
                + ", sell_price='"
                + sell_price
                + '\''
                + ", cash_sell_amount='"
                + cash_sell_amount
                + '\''
                + ", order_id='"
                + order_id
                + '\''
                + ", timeout="
                + timeout
                + ", is_used="
                + is_used
                + ", is_refund="
                + is_refund
                + ", refund_status='"
                + refund_status
                + '\''
                + ", my_card_type='"
                + my_card_type
                + '\''
                + ", exceed_limit="
                + exceed_limit
                + ", cp_use_scope='"
                + cp_use_scope
                + '\''
                + ", cp_totals="
                + cp_totals
                + ", cp_geted_number="
                + cp_geted_number
                + ", is_need_buy="
                + is_need_buy
                + ", corp_name='"
                + corp_name
                + '\''
                + ", corp_tel='"
                + corp_tel
                + '\''
                + ", corp_address='"
                + corp_address
                + '\''
                + ", status='"
                + status
                + '\''
                + ", canUseChannel='"
                + canUseChannel
                + '\''
                + ", my_card_no='"
                + my_card_no
                + '\''
                + ", templateId='"
                + templateId
                + '\''
                + ", coupon_code='"
                + coupon_code
                + '\''
                + ", name='"
                + name
                + '\''
                + ", canDraw='"
                + canDraw
                + '\''
                + ", bound='"
                + bound
                + '\''
                + ", merchantId='"
                + merchantId
                + '\''
                + ", merchantName='"
                + merchantName
                + '\''
                + ", order_no='"
                + order_no
                + '\''
                + ", clientType='"
                + clientType
                + '\''
                + ", coupon_content='"
                + coupon_content
                + '\''
                + ", link_type='"
                + link_type
                + '\''
                + ", link_value='"
                + link_value
                + '\''
                + ", source='"
                + source
                + '\''
                + ", channel_name='"
                + channel_name
                + '\''
                + ", cp_join_card_type_desc='"
                + cp_join_card_type_desc
                + '\''
                + ", timeout_tips='"
                + timeout_tips
                + '\''
                + ", isLose="
                + isLose
                + ", isExpand="
                + isExpand
                + ", cp_malls_limit='"
                + cp_malls_limit
                + '\''
                + '}';
    }
}
