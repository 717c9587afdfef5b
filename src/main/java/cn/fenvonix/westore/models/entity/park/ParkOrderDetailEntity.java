/*
 * Holds a parking order's detail as plain data filled by Gson. The top-level entity carries bind,
 * payment and exit flags, a message, fare and discount rule lists, and one nested
 * CarOrderDetailBean. The bean holds prices, integrals, per-tier free amounts, time values and two
 * coupon lists, one of which holds ParkCoupon entries. No method computes anything: each getter
 * returns its field and each setter assigns it. Because every field is public, callers and Gson
 * can also read and write the fields directly, bypassing the accessors.
 */
package cn.fenvonix.westore.models.entity.park;

import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.casher.CasherCouponList;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 车辆订单详情
 */
public class ParkOrderDetailEntity extends BaseEntity {

    public int isBind;

    /**
     * 车辆信息
     */
    public CarOrderDetailBean carOrderDetail;

    /**
     * This flag is a String, unlike the int flags isBind and ispay, so callers compare it as text
     * rather than as a number.
     */
    public String isOut;

    public int ispay;

    /**
     * 车辆已出场提示未支付
     */
    public String msg;

    /**
     * 停车场收费规则
     */
    public List<ParkDistance.Park.FareRule> park_rule;

    /**
     * 停车场折扣规则
     */
    public List<ParkDistance.Park.FareRule> park_discount_rule;

    /**
     * 停车积分的url
     */
    public String carScoreUrl;

    /**
     * Explicit no-argument constructor, which Gson can call to create the object before it assigns
     * fields from JSON.
     */
    public ParkOrderDetailEntity() {
    }

    public int getIsBind() {
        return isBind;
    }

    public void setIsBind(int isBind) {
        this.isBind = isBind;
    }

    public CarOrderDetailBean getCarOrderDetail() {
        return carOrderDetail;
    }

    public void setCarOrderDetail(CarOrderDetailBean carOrderDetail) {
        this.carOrderDetail = carOrderDetail;
    }

    public List<ParkDistance.Park.FareRule> getPark_rule() {
        return park_rule;
    }

    public void setPark_rule(List<ParkDistance.Park.FareRule> park_rule) {
        this.park_rule = park_rule;
    }

    public List<ParkDistance.Park.FareRule> getPark_discount_rule() {
        return park_discount_rule;
    }

    public void setPark_discount_rule(List<ParkDistance.Park.FareRule> park_discount_rule) {
        this.park_discount_rule = park_discount_rule;
    }

    public String getIsOut() {
        return isOut;
    }

    public void setIsOut(String isOut) {
        this.isOut = isOut;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getIspay() {
        return ispay;
    }

    public void setIspay(int ispay) {
        this.ispay = ispay;
    }

    public String getCarScoreUrl() {
        return carScoreUrl;
    }

    public void setCarScoreUrl(String carScoreUrl) {
        this.carScoreUrl = carScoreUrl;
    }

    /**
     * Static, so it can be created without an enclosing ParkOrderDetailEntity instance; it is
     * built from the carOrderDetail JSON object.
     */
    public static class CarOrderDetailBean {

        public String car_code;

        public String car_number;

        /**
         * 应付金额
         */
        public double price;

        /**
         * Held as text, while the price and parkPrice amounts beside it are doubles.
         */
        public String discount;

        /**
         *  停车场的原价
         */
        public double parkPrice;

        /**
         * Gson reads and writes this field under the JSON key charge_std, not onehour; getOnehour
         * and setOnehour still use the field name.
         */
        @SerializedName("charge_std")
        public String onehour;

        /**
         * 支付积分
         */
        public double pay_integral;

        public double member_integral;

        public String park_name;

        /**
         * 车辆进场时间
         */
        public int startTime;

        public String mall_name;

        /**
         * Four tier amounts are kept side by side under their key spellings (mirco, silver, gold,
         * platinum); no code here picks one of them by card_level.
         */
        public double mirco_card_park_free;

        public double silver_card_park_free;

        public double gold_card_park_free;

        public double platinum_card_park_free;

        /**
         * 表示是哪种卡
         */
        public int card_level;

        /**
         * Returns store_paymoney under the name getStrore_paymoney.
         */
        public double getStrore_paymoney() {
            return store_paymoney;
        }

        /**
         * Takes a boxed Double that is unboxed on assignment to the primitive field, so a null
         * argument throws NullPointerException.
         */
        public void setStrore_paymoney(Double store_paymoney) {
            this.store_paymoney = store_paymoney;
        }

        /**
         * Declared after its accessors; field order has no effect on Gson, which matches JSON keys
         * to fields by name.
         */
        public double store_paymoney;

        /**
         * 续费时间
         */
        public long timeConsume;

        /**
         * 出场限制时长
         */
        public long freeTime;

        /**
         *  最晚出场时间
         */
        public long lastOutTime = 0;

        /**
         * payment_time is a String, while timeConsume, freeTime, lastOutTime and timeTotal are
         * longs.
         */
        public String getPayment_time() {
            return payment_time;
        }

        public void setPayment_time(String payment_time) {
            this.payment_time = payment_time;
        }

        /**
         * 续费状态时间
         */
        public String payment_time;

        /**
         * 免费停车时间的限定时间
         */
        public long timeTotal;

        /**
         * Free-form title text; subtractMessage below is its companion body text, and both stay
         * null when the JSON omits them.
         */
        public String subtractTitle;

        public String subtractMessage;

        /**
         * Returns CasherCouponList.CouponlistBean entries, a different type from the ParkCoupon
         * entries in coupon_list.
         */
        public List<CasherCouponList.CouponlistBean> getValid_coupons() {
            return valid_coupons;
        }

        public void setValid_coupons(List<CasherCouponList.CouponlistBean> valid_coupons) {
            this.valid_coupons = valid_coupons;
        }

        /**
         * Left null by Gson when the key is absent, so callers must check it before iterating; the
         * same holds for coupon_list.
         */
        public List<CasherCouponList.CouponlistBean> valid_coupons;

        public List<ParkCoupon> getCoupon_list() {
            return coupon_list;
        }

        public void setCoupon_list(List<ParkCoupon> coupon_list) {
            this.coupon_list = coupon_list;
        }

        public List<ParkCoupon> coupon_list;

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public double getPay_integral() {
            return pay_integral;
        }

        public void setPay_integral(double pay_integral) {
            this.pay_integral = pay_integral;
        }

        public String getCar_code() {
            return car_code;
        }

        public void setCar_code(String car_code) {
            this.car_code = car_code;
        }

        public String getSubtractTitle() {
            return subtractTitle;
        }

        public void setSubtractTitle(String subtractTitle) {
            this.subtractTitle = subtractTitle;
        }

        public String getSubtractMessage() {
            return subtractMessage;
        }

        public void setSubtractMessage(String subtractMessage) {
            this.subtractMessage = subtractMessage;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public double getParkPrice() {
            return parkPrice;
        }

        public void setParkPrice(double parkPrice) {
            this.parkPrice = parkPrice;
        }

        public double getMember_integral() {
            return member_integral;
        }

        public void setMember_integral(double member_integral) {
            this.member_integral = member_integral;
        }

        public String getOnehour() {
            return onehour;
        }

        public void setOnehour(String onehour) {
            this.onehour = onehour;
        }

        public int getCard_level() {
            return card_level;
        }

        public void setCard_level(int card_level) {
            this.card_level = card_level;
        }


        public String getCar_number() {
            return car_number;
        }

        public void setCar_number(String car_number) {
            this.car_number = car_number;
        }

        public int getStartTime() {
            return startTime;
        }

        public void setStartTime(int startTime) {
            this.startTime = startTime;
        }


        public String getMall_name() {
            return mall_name;
        }

        public void setMall_name(String mall_name) {
            this.mall_name = mall_name;
        }

        public double getMirco_card_park_free() {
            return mirco_card_park_free;
        }

        public void setMirco_card_park_free(double mirco_card_park_free) {
            this.mirco_card_park_free = mirco_card_park_free;
        }

        public double getSilver_card_park_free() {
            return silver_card_park_free;
        }

        public void setSilver_card_park_free(double silver_card_park_free) {
            this.silver_card_park_free = silver_card_park_free;
        }

        public double getGold_card_park_free() {
            return gold_card_park_free;
        }

        /**
         * Takes an int that is widened to the double field, so a fractional amount can only be set
         * through the field itself or through Gson.
         */
        public void setGold_card_park_free(int gold_card_park_free) {
            this.gold_card_park_free = gold_card_park_free;
        }

        public double getPlatinum_card_park_free() {
            return platinum_card_park_free;
        }

        /**
         * Same as the gold setter: the int argument is widened to double, so whole numbers only.
         */
        public void setPlatinum_card_park_free(int platinum_card_park_free) {
            this.platinum_card_park_free = platinum_card_park_free;
        }

        public long getTimeConsume() {
            return timeConsume;
        }

        public void setTimeConsume(long timeConsume) {
            this.timeConsume = timeConsume;
        }

        public long getFreeTime() {
            return freeTime;
        }

        public void setFreeTime(long freeTime) {
            this.freeTime = freeTime;
        }

        public long getLastOutTime() {
            return lastOutTime;
        }

        public void setLastOutTime(long lastOutTime) {
            this.lastOutTime = lastOutTime;
        }

        public long getTimeTotal() {
            return timeTotal;
        }

        /**
         * Takes an int widened into the long field, so a value beyond int range can only be set
         * through the field directly or through Gson.
         */
        public void setTimeTotal(int timeTotal) {
            this.timeTotal = timeTotal;
        }
    }

    /**
     * Serializable so coupons can go through Java serialization; every field is an int or a
     * String, so nothing more is needed for that.
     */
    public static class ParkCoupon implements Serializable {
        /**
         * 优惠券id
         */
        public int cpid;

        /**
         * 优惠券名称
         */
        public String cp_title;

        /**
         * 优惠券图片
         */
        public String cp_img;

        /**
         * The cate_id accessors sit before the field they read and write; they return and assign
         * it unchanged.
         */
        public int getCate_id() {
            return cate_id;
        }

        public void setCate_id(int cate_id) {
            this.cate_id = cate_id;
        }

        public int cate_id;

        /**
         * 已领取数量
         */
        public int cp_geted_number;

        /**
         * 优惠券总数
         */
        public int cp_totals;

        /**
         * 使用开始时间
         */
        public String cp_use_start_time;

        /**
         * 使用结束时间
         */
        public String cp_use_end_time;

        /**
         * 使用范围
         */
        public String cp_use_scope;

        /**
         * This is a field, not a method, despite its name. Its accessors are getGetstatus and
         * setGetstatus, and Gson maps it from the key getstatus.
         */
        public String getstatus;

        /**
         * 该停车券是否需要购买
         */
        public int is_need_buy;

        /**
         * 可领取停车券的规则
         */
        public String describe;

        /**
         * Plain text key with no formatting or validation applied here.
         */
        public String key_no;

        /**
         * 优惠券的类型
         */
        public String type;

        /**
         * The price is kept as text, while is_need_buy is an int flag, so callers convert
         * sell_price themselves if they need a number.
         */
        public String sell_price;

        public int getCpid() {
            return cpid;
        }

        public void setCpid(int cpid) {
            this.cpid = cpid;
        }

        public String getCp_title() {
            return cp_title;
        }

        public void setCp_title(String cp_title) {
            this.cp_title = cp_title;
        }

        public String getCp_img() {
            return cp_img;
        }

        public void setCp_img(String cp_img) {
            this.cp_img = cp_img;
        }

        public int getCp_geted_number() {
            return cp_geted_number;
        }

        public void setCp_geted_number(int cp_geted_number) {
            this.cp_geted_number = cp_geted_number;
        }

        public int getCp_totals() {
            return cp_totals;
        }

        public void setCp_totals(int cp_totals) {
            this.cp_totals = cp_totals;
        }

        public String getCp_use_start_time() {
            return cp_use_start_time;
        }

        public void setCp_use_start_time(String cp_use_start_time) {
            this.cp_use_start_time = cp_use_start_time;
        }

        public String getCp_use_end_time() {
            return cp_use_end_time;
        }

        public void setCp_use_end_time(String cp_use_end_time) {
            this.cp_use_end_time = cp_use_end_time;
        }

        public String getCp_use_scope() {
            return cp_use_scope;
        }

        public void setCp_use_scope(String cp_use_scope) {
            this.cp_use_scope = cp_use_scope;
        }

        public String getGetstatus() {
            return getstatus;
        }

        public void setGetstatus(String getstatus) {
            this.getstatus = getstatus;
        }

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public String getKey_no() {
            return key_no;
        }

        public void setKey_no(String key_no) {
            this.key_no = key_no;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * Returns the int flag as stored, with no conversion to boolean.
         */
        public int getIs_need_buy() {
            return is_need_buy;
        }

        public void setIs_need_buy(int is_need_buy) {
            this.is_need_buy = is_need_buy;
        }

        public String getSell_price() {
            return sell_price;
        }

        public void setSell_price(String sell_price) {
            this.sell_price = sell_price;
        }
    }
}
