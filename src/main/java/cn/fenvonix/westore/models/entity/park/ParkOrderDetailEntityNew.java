/*
 * Holds a nested tree of mutable records: a top-level object with a few scalar values and a list
 * of per-entry records, and each entry holds fare-rule lists and two kinds of coupon records.
 * Every field is public and paired with a getter and setter that read or write it directly, so
 * both routes see the same state, and nothing is copied, checked or converted on the way in. Only
 * two methods compute anything, both in the coupon-list record: one joins the validity start and
 * end strings, and one returns a fixed status. That record also implements the coupon dialog's
 * item interface and Serializable, so it can be handed to that dialog or serialized.
 */
package cn.fenvonix.westore.models.entity.park;

import cn.fenvonix.westore.common.ui.dialog.FragmentDialogGetCoupon;
import cn.fenvonix.westore.models.entity.base.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Top-level record; apart from whatever BaseEntity adds, its state is the five fields below, and
 * each accessor passes the value straight through.
 */
public class ParkOrderDetailEntityNew extends BaseEntity {

    public String carScoreUrl;
    /**
     * An int rather than a boolean; the class gives no meaning to its values, so any int is kept
     * as set, and an unset field reads as 0.
     */
    public int isBind;
    public String msg;
    /**
     * Kept as a whole int, so a fractional amount has to be rounded or truncated before it can be
     * set.
     */
    public int free_shipping_amount;
    /**
     * Null until set; the setter stores the list reference it is given, so later changes to that
     * list show through getCarList, and an empty list and a null list stay distinct.
     */
    public List<CarOrderDetailBean> carList;

    public String getCarScoreUrl() {
        return carScoreUrl;
    }

    public void setCarScoreUrl(String carScoreUrl) {
        this.carScoreUrl = carScoreUrl;
    }

    public int getIsBind() {
        return isBind;
    }

    public void setIsBind(int isBind) {
        this.isBind = isBind;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getFree_shipping_amount() {
        return free_shipping_amount;
    }

    public void setFree_shipping_amount(int free_shipping_amount) {
        this.free_shipping_amount = free_shipping_amount;
    }

    public List<CarOrderDetailBean> getCarList() {
        return carList;
    }

    public void setCarList(List<CarOrderDetailBean> carList) {
        this.carList = carList;
    }

    /**
     * Per-entry record held in carList. Unset primitives read as 0 and unset Strings and lists
     * read as null, except charge_std, which starts as an empty string.
     */
    public static class CarOrderDetailBean {

        /**
         * Starts as an empty string rather than null, so reading it before any set never yields
         * null, though setCharge_std(null) can still store null.
         */
        public String charge_std = "";
        /**
         * The explicit 0 matches the default a long field gets anyway, so removing the initializer
         * changes nothing; beginSystemTime, lastOutTime and freeTime also start at 0 without one.
         */
        public long systemTime = 0;
        public long beginSystemTime;
        public String car_code;
        /**
         * An int code whose values the class does not interpret; unset reads as 0, as does isOut.
         */
        public int state;
        public String car_number;
        public String member_id;
        /**
         * startTime is an int while systemTime and beginSystemTime are longs, so a value that fits
         * the longs may not fit here; a larger long must be cast down before setStartTime accepts
         * it, and the cast drops the high bits.
         */
        public int startTime;
        public String mall_name;
        public String park_name;
        public String silver_card_park_free;
        public String gold_card_park_free;
        public String card_name;
        public String platinum_card_park_free;
        /**
         * The silver, gold and platinum free-parking Strings sit beside card_level as three
         * separate fields; nothing here picks one of them from card_level.
         */
        public int card_level;
        public int member_integral;
        /**
         * pay_integral is a double while member_integral is an int, so comparing or subtracting
         * them mixes the two types.
         */
        public double pay_integral;
        public int store_paymoney;
        public String payment_time;
        /**
         * timeConsume is a long but timeTotal is an int, so the two do not share the same range.
         */
        public long timeConsume;
        public int timeTotal;
        public String parkPrice;
        /**
         * Same name as ValidCouponsBean.discount, but a double here and a String there, so values
         * cannot move between the two without conversion.
         */
        public double discount;
        public String subtractTitle;
        public String subtractMessage;
        /**
         * price is a double and parkPrice a String; the class keeps them separate and never
         * derives one from the other.
         */
        public double price;
        public long lastOutTime;
        public long freeTime;
        public int isOut;
        /**
         * park_rule and park_discount_rule share the FareRule element type and are both null until
         * set; nothing here keeps them in step.
         */
        public List<ParkDistance.Park.FareRule> park_rule;
        public List<ParkDistance.Park.FareRule> park_discount_rule;
        /**
         * valid_coupons and coupon_list hold the two different record types declared below; only
         * CouponListBean also fits the coupon dialog's item interface.
         */
        public List<ValidCouponsBean> valid_coupons;
        public List<CouponListBean> coupon_list;

        public String getCharge_std() {
            return charge_std;
        }

        public void setCharge_std(String charge_std) {
            this.charge_std = charge_std;
        }

        public long getSystemTime() {
            return systemTime;
        }

        public void setSystemTime(long systemTime) {
            this.systemTime = systemTime;
        }

        public long getBeginSystemTime() {
            return beginSystemTime;
        }

        public void setBeginSystemTime(long beginSystemTime) {
            this.beginSystemTime = beginSystemTime;
        }

        public String getCar_code() {
            return car_code;
        }

        public void setCar_code(String car_code) {
            this.car_code = car_code;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getCar_number() {
            return car_number;
        }

        public void setCar_number(String car_number) {
            this.car_number = car_number;
        }

        public String getMember_id() {
            return member_id;
        }

        public void setMember_id(String member_id) {
            this.member_id = member_id;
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

        public String getPark_name() {
            return park_name;
        }

        public void setPark_name(String park_name) {
            this.park_name = park_name;
        }

        public String getSilver_card_park_free() {
            return silver_card_park_free;
        }

        public void setSilver_card_park_free(String silver_card_park_free) {
            this.silver_card_park_free = silver_card_park_free;
        }

        public String getGold_card_park_free() {
            return gold_card_park_free;
        }

        public void setGold_card_park_free(String gold_card_park_free) {
            this.gold_card_park_free = gold_card_park_free;
        }

        public String getCard_name() {
            return card_name;
        }

        public void setCard_name(String card_name) {
            this.card_name = card_name;
        }

        public String getPlatinum_card_park_free() {
            return platinum_card_park_free;
        }

        public void setPlatinum_card_park_free(String platinum_card_park_free) {
            this.platinum_card_park_free = platinum_card_park_free;
        }

        public int getCard_level() {
            return card_level;
        }

        public void setCard_level(int card_level) {
            this.card_level = card_level;
        }

        public int getMember_integral() {
            return member_integral;
        }

        public void setMember_integral(int member_integral) {
            this.member_integral = member_integral;
        }

        public double getPay_integral() {
            return pay_integral;
        }

        public void setPay_integral(double pay_integral) {
            this.pay_integral = pay_integral;
        }

        public int getStore_paymoney() {
            return store_paymoney;
        }

        public void setStore_paymoney(int store_paymoney) {
            this.store_paymoney = store_paymoney;
        }

        public String getPayment_time() {
            return payment_time;
        }

        public void setPayment_time(String payment_time) {
            this.payment_time = payment_time;
        }

        public long getTimeConsume() {
            return timeConsume;
        }

        public void setTimeConsume(long timeConsume) {
            this.timeConsume = timeConsume;
        }

        public int getTimeTotal() {
            return timeTotal;
        }

        public void setTimeTotal(int timeTotal) {
            this.timeTotal = timeTotal;
        }

        public String getParkPrice() {
            return parkPrice;
        }

        public void setParkPrice(String parkPrice) {
            this.parkPrice = parkPrice;
        }

        public double getDiscount() {
            return discount;
        }

        public void setDiscount(double discount) {
            this.discount = discount;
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

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public long getLastOutTime() {
            return lastOutTime;
        }

        public void setLastOutTime(long lastOutTime) {
            this.lastOutTime = lastOutTime;
        }

        public long getFreeTime() {
            return freeTime;
        }

        public void setFreeTime(long freeTime) {
            this.freeTime = freeTime;
        }

        public int getIsOut() {
            return isOut;
        }

        public void setIsOut(int isOut) {
            this.isOut = isOut;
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

        public List<ValidCouponsBean> getValid_coupons() {
            return valid_coupons;
        }

        public void setValid_coupons(List<ValidCouponsBean> valid_coupons) {
            this.valid_coupons = valid_coupons;
        }

        public List<CouponListBean> getCoupon_list() {
            return coupon_list;
        }

        public void setCoupon_list(List<CouponListBean> coupon_list) {
            this.coupon_list = coupon_list;
        }


        /**
         * Coupon record with only plain fields and accessors. Nearly every value, including
         * amount, discount and the use start and end times, is a String, so nothing here checks or
         * parses its format; isCheck is the only int field.
         */
        public static class ValidCouponsBean {

            public String discountPrice;
            public String discountType;
            public String cp_code;
            public String cp_type;
            public String cp_id;
            public String cp_title;
            public String cp_img;
            public String cp_use_start_time;
            public String cp_use_end_time;
            public String cp_min_price;
            public String cp_use_limit_new;
            public String cp_malls_limit;
            /**
             * Typed as Object, as is cp_join_product, so any value type can be stored; callers
             * must test its runtime type before casting.
             */
            public Object cp_join_storehouse;
            public String cp_join_shop;
            public String cp_join_shop_ids;
            public Object cp_join_product;
            public String cp_value1;
            public String cp_value2;
            public String amount_detail;
            public String amount;
            public String type;
            public String discount;
            public String msg;
            /**
             * An int whose values the class does not interpret; unset reads as 0.
             */
            public int isCheck;

            public String getDiscountPrice() {
                return discountPrice;
            }

            public void setDiscountPrice(String discountPrice) {
                this.discountPrice = discountPrice;
            }

            public String getDiscountType() {
                return discountType;
            }

            public void setDiscountType(String discountType) {
                this.discountType = discountType;
            }

            public String getCp_code() {
                return cp_code;
            }

            public void setCp_code(String cp_code) {
                this.cp_code = cp_code;
            }

            public String getCp_type() {
                return cp_type;
            }

            public void setCp_type(String cp_type) {
                this.cp_type = cp_type;
            }

            public String getCp_id() {
                return cp_id;
            }

            public void setCp_id(String cp_id) {
                this.cp_id = cp_id;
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

            public String getCp_min_price() {
                return cp_min_price;
            }

            public void setCp_min_price(String cp_min_price) {
                this.cp_min_price = cp_min_price;
            }

            public String getCp_use_limit_new() {
                return cp_use_limit_new;
            }

            public void setCp_use_limit_new(String cp_use_limit_new) {
                this.cp_use_limit_new = cp_use_limit_new;
            }

            public String getCp_malls_limit() {
                return cp_malls_limit;
            }

            public void setCp_malls_limit(String cp_malls_limit) {
                this.cp_malls_limit = cp_malls_limit;
            }

            public Object getCp_join_storehouse() {
                return cp_join_storehouse;
            }

            public void setCp_join_storehouse(Object cp_join_storehouse) {
                this.cp_join_storehouse = cp_join_storehouse;
            }

            public String getCp_join_shop() {
                return cp_join_shop;
            }

            public void setCp_join_shop(String cp_join_shop) {
                this.cp_join_shop = cp_join_shop;
            }

            public String getCp_join_shop_ids() {
                return cp_join_shop_ids;
            }

            public void setCp_join_shop_ids(String cp_join_shop_ids) {
                this.cp_join_shop_ids = cp_join_shop_ids;
            }

            public Object getCp_join_product() {
                return cp_join_product;
            }

            public void setCp_join_product(Object cp_join_product) {
                this.cp_join_product = cp_join_product;
            }

            public String getCp_value1() {
                return cp_value1;
            }

            public void setCp_value1(String cp_value1) {
                this.cp_value1 = cp_value1;
            }

            public String getCp_value2() {
                return cp_value2;
            }

            public void setCp_value2(String cp_value2) {
                this.cp_value2 = cp_value2;
            }

            public String getAmount_detail() {
                return amount_detail;
            }

            public void setAmount_detail(String amount_detail) {
                this.amount_detail = amount_detail;
            }

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getDiscount() {
                return discount;
            }

            public void setDiscount(String discount) {
                this.discount = discount;
            }

            public String getMsg() {
                return msg;
            }

            public void setMsg(String msg) {
                this.msg = msg;
            }

            public int getIsCheck() {
                return isCheck;
            }

            public void setIsCheck(int isCheck) {
                this.isCheck = isCheck;
            }
        }

        public static class CouponListBean implements FragmentDialogGetCoupon.CouponItem, Serializable {

            public int cate_id;
            /**
             * cpid is returned by both getCpid and the interface's getCp_id, so the two always
             * give the same value.
             */
            public String cpid;
            /**
             * cp_source is exposed as getSource and setSource, not under its own field name, so
             * code looking for getCp_source will not find it.
             */
            public String cp_source;
            public String cp_title;
            public String cp_img;
            public int cp_totals;
            public String cp_use_start_time;
            public String cp_use_end_time;
            public String cp_use_scope;
            public String key_no;
            /**
             * getstatus is a String, and it is the only status value that setGetstatus changes;
             * getCp_get_status does not read it.
             */
            public String getstatus;
            /**
             * type backs both getType and the interface's getCp_type; there is no setCp_type, so
             * setType is how the value getCp_type returns is changed.
             */
            public String type;
            /**
             * A float, so the interface sees a numeric value here even though sell_price, another
             * amount in this record, is a String.
             */
            public float cp_value;
            public String describe;
            /**
             * cp_geted_number and cp_person_limit are plain ints with accessors; no method in this
             * record compares them or uses them in a status.
             */
            public int cp_geted_number;
            public int cp_person_limit;
            public String sell_price;
            public String is_need_buy;

            public int getCate_id() {
                return cate_id;
            }

            public void setCate_id(int cate_id) {
                this.cate_id = cate_id;
            }

            public String getCpid() {
                return cpid;
            }

            public void setCpid(String cpid) {
                this.cpid = cpid;
            }

            /**
             * Satisfies the interface's getSource by returning cp_source.
             */
            @Override
            public String getSource() {
                return cp_source;
            }

            public void setSource(String cp_source) {
                this.cp_source = cp_source;
            }

            @Override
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

            public String getKey_no() {
                return key_no;
            }

            public void setKey_no(String key_no) {
                this.key_no = key_no;
            }

            @Override
            public String getGetstatus() {
                return getstatus;
            }

            /**
             * Unlike most setters here, this one belongs to the interface, so dialog code holding
             * only a CouponItem reference can still change getstatus.
             */
            @Override
            public void setGetstatus(String getstatus) {
                this.getstatus = getstatus;
            }

            @Override
            public String getCp_type() {
                return type;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            @Override
            public float getCp_value() {
                return cp_value;
            }

            public void setCp_value(float cp_value) {
                this.cp_value = cp_value;
            }

            @Override
            public String getDescribe() {
                return describe;
            }

            public void setDescribe(String describe) {
                this.describe = describe;
            }

            /**
             * Always returns -1 and ignores every field, including getstatus, cp_geted_number and
             * cp_person_limit, so setting them never changes this result.
             */
            @Override
            public int getCp_get_status() {
                return -1;
            }

            public int getCp_geted_number() {
                return cp_geted_number;
            }

            public void setCp_geted_number(int cp_geted_number) {
                this.cp_geted_number = cp_geted_number;
            }

            public int getCp_person_limit() {
                return cp_person_limit;
            }

            public void setCp_person_limit(int cp_person_limit) {
                this.cp_person_limit = cp_person_limit;
            }

            @Override
            public String getSell_price() {
                return sell_price;
            }

            public void setSell_price(String sell_price) {
                this.sell_price = sell_price;
            }

            @Override
            public String getIs_need_buy() {
                return is_need_buy;
            }

            public void setIs_need_buy(String is_need_buy) {
                this.is_need_buy = is_need_buy;
            }

            /**
             * Builds the interface's date text by joining the start and end strings with a dash:
             * start "x" and end "y" give "x-y". String concatenation turns null into the text
             * "null", so an unset end gives "x-null" instead of throwing.
             */
            @Override
            public String getDate() {
                return this.cp_use_start_time + "-" + this.cp_use_end_time;
            }

            /**
             * Returns the same field as getCpid, under the name the interface expects.
             */
            @Override
            public String getCp_id() {
                return this.cpid;
            }
        }
    }
}
