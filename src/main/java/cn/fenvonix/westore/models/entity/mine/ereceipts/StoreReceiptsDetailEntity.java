/*
 * Holds the detail of one receipt: four lists (coupons given out, coupons used, goods lines and
 * payments) plus order, member, store, clerk and total fields, all public with a getter and setter
 * each. Every constructor and accessor first calls InstantFixClassMap.get with two fixed numbers.
 * When that returns a non-null IncrementalChange, the call is handed to its _access$dispatch with
 * the same second number and the arguments, and the field is left alone; otherwise the field is
 * read or written directly. Nothing here validates, converts or links fields, so accessors may be
 * called in any order. The nested CouponsUsed and Payment follow the same pattern with their own
 * first number.
 */
package cn.fenvonix.westore.models.entity.mine.ereceipts;

import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.coupon.CouponEntity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.List;

/**
 * Description: <店员电子小票详情> <br>
 *
 */

public class StoreReceiptsDetailEntity extends BaseEntity {

    /**
     * One coupon applied to the order, kept as two Strings; every member of this nested class
     * passes 2299 as the first lookup number, which sets it apart from Payment (2300) and the
     * outer class (2301).
     */
    public static class CouponsUsed {

        /**
         * Stored as text with no parsing, so whatever string is set comes back unchanged, and it
         * is null until set; because the field is public, writing it directly skips the dispatch
         * check that the setter performs.
         */
        public String cp_amount_detail;
        public String cp_title;

        /**
         * The lookup result is discarded here, so unlike the accessors the constructor never
         * forwards; fields start at their Java defaults (null for both Strings) whatever the
         * lookup returns.
         */
        public CouponsUsed() {
            InstantFixClassMap.get(2299, 17837);
        }

        /**
         * Getter pattern used throughout: with get(2299, 17838) returning null, the stored
         * cp_amount_detail is returned; with a non-null result, _access$dispatch(17838, this) is
         * called instead and its Object result is cast to String, so a non-String result would
         * raise ClassCastException here.
         */
        public String getCp_amount_detail() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2299, 17838);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(17838, this) : cp_amount_detail;
        }

        /**
         * Setter pattern used throughout: on the dispatch branch the assignment is skipped, so the
         * field keeps its old value unless the dispatched code writes it; on the direct branch a
         * null argument is stored as is, with no check.
         */
        public void setCp_amount_detail(String cp_amount_detail) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2299, 17839);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(17839, this, cp_amount_detail);
            } else {
                this.cp_amount_detail = cp_amount_detail;
            }
        }

        /**
         * Same shape as getCp_amount_detail; the second number passed to get and to
         * _access$dispatch must stay identical inside each method, here 17840.
         */
        public String getCp_title() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2299, 17840);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(17840, this) : cp_title;
        }

        /**
         * Forwards with 17841 or assigns; no trimming or empty-string handling is done before
         * storing.
         */
        public void setCp_title(String cp_title) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2299, 17841);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(17841, this, cp_title);
            } else {
                this.cp_title = cp_title;
            }
        }
    }

    /**
     * One payment entry as two Strings; numbering within this class is not in declaration order
     * (getPay_amount uses 17846, its setter 17845, getPay_way 17843), so a method's number cannot
     * be inferred from its position and must be read from the method itself.
     */
    public static class Payment {

        /**
         * Amount kept as a String; nothing in this class converts it to a number or checks it
         * against total_pay_amount in the outer class.
         */
        public String pay_amount;
        public String pay_way;

        /**
         * Discards the lookup like the other constructors; both fields start as null.
         */
        public Payment() {
            InstantFixClassMap.get(2300, 17842);
        }

        /**
         * Returns pay_amount directly unless get(2300, 17846) is non-null, in which case the
         * dispatched result is cast to String.
         */
        public String getPay_amount() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2300, 17846);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(17846, this) : pay_amount;
        }

        /**
         * Uses 17845 for both the lookup and the dispatch, even though it is declared after the
         * getter that uses 17846.
         */
        public void setPay_amount(String pay_amount) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2300, 17845);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(17845, this, pay_amount);
            } else {
                this.pay_amount = pay_amount;
            }
        }

        /**
         * Reads pay_way, or forwards under 17843 when the lookup returns non-null.
         */
        public String getPay_way() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2300, 17843);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(17843, this) : pay_way;
        }

        /**
         * Stores pay_way as given, or forwards under 17844 with this and the new value.
         */
        public void setPay_way(String pay_way) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2300, 17844);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(17844, this, pay_way);
            } else {
                this.pay_way = pay_way;
            }
        }
    }

    /**
     * The setter keeps the list reference it is given and the getter hands that same reference
     * back on the direct branch, so a change made to the list through either side is seen by the
     * other; it stays null until set.
     */
    public List<CouponEntity> coupons_giveout;
    /**
     * Uses the nested CouponsUsed type, while coupons_giveout uses CouponEntity, so the two coupon
     * lists are not interchangeable.
     */
    public List<CouponsUsed> coupons_used;
    /**
     * Goods lines reuse the GoodsItem type nested in EReceiptsListEntity instead of a type of
     * their own.
     */
    public List<EReceiptsListEntity.GoodsItem> goods;
    /**
     * List of the nested Payment entries; an empty list and a null field are both possible and are
     * not distinguished here.
     */
    public List<Payment> payments;
    public String mall_name;
    /**
     * An int, so an unset value reads as 0 rather than null, unlike the String fields around it.
     */
    public int vip_card_level;
    public String vip_card_no;
    public String out_trade_no;
    public String trade_no;
    public String order_time;
    public String store_code;
    /**
     * Also a plain int that defaults to 0; no range is enforced by its setter.
     */
    public int order_pay_card;
    public String status_name;
    public String status_code;
    /**
     * The only long field; its accessors box with Long and unbox with longValue, so values beyond
     * the int range are kept intact.
     */
    public long order_id;
    public String order_no;
    /**
     * The three totals below are separate Strings; no arithmetic ties product price, discount and
     * pay amount together in this class.
     */
    public String total_product_price;
    public String total_discount;
    public String total_pay_amount;
    public String total_give_points;
    public String total_points;
    public String customer_id;
    public String vip_level_name;
    /**
     * Held as a String rather than a boolean, so callers compare its text; null when never set.
     */
    public String is_deleted;
    public String service_phone;
    /**
     * An int, so 0 is what a caller sees when it was never set.
     */
    public int rebuy_able;
    public int order_type;
    public String clerk_code;
    public String device_number;
    public String counter_name;
    public String assistant_name;
    /**
     * Another amount kept as text, with no link to the payments list.
     */
    public String pay_amount_residues;

    /**
     * Runs get(2301, 17847) and ignores its result, so construction is never forwarded; list
     * fields start as null, not as empty lists.
     */
    public StoreReceiptsDetailEntity() {
        InstantFixClassMap.get(2301, 17847);
    }

    /**
     * The dispatch result is cast to List<CouponEntity> without a runtime check of the element
     * type, so a wrong element type would fail only when an element is read.
     */
    public List<CouponEntity> getCoupons_giveout() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2301, 17852);
        return incrementalChange != null ? (List<CouponEntity>) incrementalChange._access$dispatch(17852, this) : coupons_giveout;
    }

    /**
     * Replaces the whole list reference; passing null clears it, and nothing is copied on the
     * direct branch.
     */
    public void setCoupons_giveout(List<CouponEntity> coupons_giveout) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2301, 17853);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(17853, this, coupons_giveout);
        } else {
            this.coupons_giveout = coupons_giveout;
        }
    }

    /**
     * Unchecked cast of the dispatch result to List<CouponsUsed>, as with the other list getters.
     */
    public List<CouponsUsed> getCoupons_used() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2301, 17854);
        return incrementalChange != null ? (List<CouponsUsed>) incrementalChange._access$dispatch(17854, this) : coupons_used;
    }

    public void setCoupons_used(List<CouponsUsed> coupons_used) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2301, 17855);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(17855, this, coupons_used);
        } else {
            this.coupons_used = coupons_used;
        }
    }

    /**
     * Numbered 17848 and 17849 with its setter, lower than the coupon accessors declared above it.
     */
    public List<EReceiptsListEntity.GoodsItem> getGoods() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2301, 17848);
        return incrementalChange != null ? (List<EReceiptsListEntity.GoodsItem>) incrementalChange._access$dispatch(17848, this) : goods;
    }

    public void setGoods(List<EReceiptsListEntity.GoodsItem> goods) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2301, 17849);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(17849, this, goods);
        } else {
            this.goods = goods;
        }
    }

    /**
     * Here the getter uses 17851 and the setter 17850, the reverse of the order they are declared
     * in.
     */
    public List<Payment> getPayments() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2301, 17851);
        return incrementalChange != null ? (List<Payment>) incrementalChange._access$dispatch(17851, this) : payments;
    }

    public void setPayments(List<Payment> payments) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2301, 17850);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(17850, this, payments);
        } else {
            this.payments = payments;
        }
    }

    public String getMall_name() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2301, 17856);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(17856, this) : mall_name;
    }

    public void setMall_name(String mall_name) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2301, 17857);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(17857, this, mall_name);
        } else {
            this.mall_name = mall_name;
        }
    }

    /**
     * Because _access$dispatch returns an Object, the int is recovered by casting to Number and
     * calling intValue; a dispatch returning Integer 3 gives 3, and a Long above the int range
     * would be truncated.
     */
    public int getVip_card_level() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2301, 17858);
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(17858, this)).intValue() : vip_card_level;
    }

    /**
     * The int is boxed with new Integer because _access$dispatch takes Object arguments.
     */
    public void setVip_card_level(int vip_card_level) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2301, 17859);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(17859, this, new Integer(vip_card_level));
        } else {
            this.vip_card_level = vip_card_level;
        }
    }

    public String getVip_card_no() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2301, 17860);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(17860, this) : vip_card_no;
    }

    public void setVip_card_no(String vip_card_no) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2301, 17861);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(17861, this, vip_card_no);
        } else {
            this.vip_card_no = vip_card_no;
        }
    }

    /**
     * Uses 17864 and 17865, while the trade_no accessors declared after it use 17862 and 17863.
     */
    public String getOut_trade_no() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2301, 17864);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(17864, this) : out_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2301, 17865);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(17865, this, out_trade_no);
        } else {
            this.out_trade_no = out_trade_no;
        }
    }

    public String getTrade_no() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2301, 17862);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(17862, this) : trade_no;
    }

    public void setTrade_no(String trade_no) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2301, 17863);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(17863, this, trade_no);
        } else {
            this.trade_no = trade_no;
        }
    }

    public String getOrder_time() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2301, 17866);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(17866, this) : order_time;
    }

    public void setOrder_time(String order_time) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2301, 17867);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(17867, this, order_time);
        } else {
            this.order_time = order_time;
        }
    }

    public String getStore_code() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2301, 17868);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(17868, this) : store_code;
    }

    public void setStore_code(String store_code) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2301, 17869);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(17869, this, store_code);
        } else {
            this.store_code = store_code;
        }
    }

    /**
     * Same Number-to-int unboxing as getVip_card_level.
     */
    public int getOrder_pay_card() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2301, 17870);
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(17870, this)).intValue() : order_pay_card;
    }

    /**
     * Boxes with new Integer before forwarding; otherwise assigns the primitive.
     */
    public void setOrder_pay_card(int order_pay_card) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2301, 17871);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(17871, this, new Integer(order_pay_card));
        } else {
            this.order_pay_card = order_pay_card;
        }
    }

    /**
     * The getter is numbered 17873 and the setter 17872, reversed relative to the declaration
     * order.
     */
    public String getStatus_name() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2301, 17873);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(17873, this) : status_name;
    }

    public void setStatus_name(String status_name) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2301, 17872);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(17872, this, status_name);
        } else {
            this.status_name = status_name;
        }
    }

    public String getStatus_code() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2301, 17874);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(17874, this) : status_code;
    }

    public void setStatus_code(String status_code) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2301, 17875);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(17875, this, status_code);
        } else {
            this.status_code = status_code;
        }
    }

    /**
     * Unboxes through Number.longValue, so an Integer or Long from the dispatch both yield a long;
     * for example Integer 42 becomes 42L.
     */
    public long getOrder_id() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2301, 17876);
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(17876, this)).longValue() : order_id;
    }

    /**
     * Boxed with new Long for forwarding; the direct branch assigns the primitive unchanged.
     */
    public void setOrder_id(long order_id) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2301, 17877);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(17877, this, new Long(order_id));
        } else {
            this.order_id = order_id;
        }
    }

    public String getOrder_no() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2301, 17878);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(17878, this) : order_no;
    }

    public void setOrder_no(String order_no) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2301, 17879);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(17879, this, order_no);
        } else {
            this.order_no = order_no;
        }
    }

    /**
     * Returns the stored text; no currency formatting or rounding is applied.
     */
    public String getTotal_product_price() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2301, 17880);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(17880, this) : total_product_price;
    }

    public void setTotal_product_price(String total_product_price) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2301, 17881);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(17881, this, total_product_price);
        } else {
            this.total_product_price = total_product_price;
        }
    }

    public String getTotal_discount() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2301, 17882);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(17882, this) : total_discount;
    }

    public void setTotal_discount(String total_discount) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2301, 17883);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(17883, this, total_discount);
        } else {
            this.total_discount = total_discount;
        }
    }

    public String getTotal_pay_amount() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2301, 17884);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(17884, this) : total_pay_amount;
    }

    /**
     * Stores the total as given; nothing recomputes it from the payments list.
     */
    public void setTotal_pay_amount(String total_pay_amount) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2301, 17885);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(17885, this, total_pay_amount);
        } else {
            this.total_pay_amount = total_pay_amount;
        }
    }

    public String getTotal_give_points() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2301, 17886);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(17886, this) : total_give_points;
    }

    public void setTotal_give_points(String total_give_points) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2301, 17887);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(17887, this, total_give_points);
        } else {
            this.total_give_points = total_give_points;
        }
    }

    /**
     * Returns total_points text, kept separate from total_give_points.
     */
    public String getTotal_points() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2301, 17888);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(17888, this) : total_points;
    }

    public void setTotal_points(String total_points) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2301, 17889);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(17889, this, total_points);
        } else {
            this.total_points = total_points;
        }
    }

    public String getCustomer_id() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2301, 17890);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(17890, this) : customer_id;
    }

    public void setCustomer_id(String customer_id) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2301, 17891);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(17891, this, customer_id);
        } else {
            this.customer_id = customer_id;
        }
    }

    /**
     * Returns the String form of the deleted flag; a caller has to interpret its text itself.
     */
    public String getIs_deleted() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2301, 17892);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(17892, this) : is_deleted;
    }

    public void setIs_deleted(String is_deleted) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2301, 17893);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(17893, this, is_deleted);
        } else {
            this.is_deleted = is_deleted;
        }
    }

    /**
     * int getter forwarding under 17894 with the same Number-to-int unboxing.
     */
    public int getOrder_type() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2301, 17894);
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(17894, this)).intValue() : order_type;
    }

    /**
     * Boxes order_type with new Integer for the dispatch branch.
     */
    public void setOrder_type(int order_type) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2301, 17895);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(17895, this, new Integer(order_type));
        } else {
            this.order_type = order_type;
        }
    }

    /**
     * These accessors come after getOrder_type even though the field is declared earlier;
     * declaration order has no effect on behaviour.
     */
    public String getVip_level_name() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2301, 17896);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(17896, this) : vip_level_name;
    }

    public void setVip_level_name(String vip_level_name) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2301, 17897);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(17897, this, vip_level_name);
        } else {
            this.vip_level_name = vip_level_name;
        }
    }

    public String getService_phone() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2301, 17898);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(17898, this) : service_phone;
    }

    public void setService_phone(String service_phone) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2301, 17899);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(17899, this, service_phone);
        } else {
            this.service_phone = service_phone;
        }
    }

    /**
     * Reads rebuy_able or unboxes the dispatched Number; 0 when never set.
     */
    public int getRebuy_able() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2301, 17900);
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(17900, this)).intValue() : rebuy_able;
    }

    /**
     * Any int is accepted and stored; no range of allowed values is enforced.
     */
    public void setRebuy_able(int rebuy_able) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2301, 17901);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(17901, this, new Integer(rebuy_able));
        } else {
            this.rebuy_able = rebuy_able;
        }
    }

    public String getClerk_code() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2301, 17902);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(17902, this) : clerk_code;
    }

    public void setClerk_code(String clerk_code) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2301, 17903);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(17903, this, clerk_code);
        } else {
            this.clerk_code = clerk_code;
        }
    }

    /**
     * Device number is text, so leading zeros are preserved as given.
     */
    public String getDevice_number() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2301, 17904);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(17904, this) : device_number;
    }

    public void setDevice_number(String device_number) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2301, 17905);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(17905, this, device_number);
        } else {
            this.device_number = device_number;
        }
    }

    public String getCounter_name() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2301, 17906);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(17906, this) : counter_name;
    }

    public void setCounter_name(String counter_name) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2301, 17907);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(17907, this, counter_name);
        } else {
            this.counter_name = counter_name;
        }
    }

    /**
     * Returns assistant_name, or forwards under 17908 when the lookup is non-null.
     */
    public String getAssistant_name() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2301, 17908);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(17908, this) : assistant_name;
    }

    public void setAssistant_name(String assistant_name) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2301, 17909);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(17909, this, assistant_name);
        } else {
            this.assistant_name = assistant_name;
        }
    }

    /**
     * Last accessor pair, numbered 17910 and 17911; any new field needs its own getter and setter,
     * each passing one number to both the lookup and the dispatch.
     */
    public String getPay_amount_residues() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2301, 17910);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(17910, this) : pay_amount_residues;
    }

    /**
     * Stores the remaining-amount text as given, or forwards it with 17911.
     */
    public void setPay_amount_residues(String pay_amount_residues) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2301, 17911);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(17911, this, pay_amount_residues);
        } else {
            this.pay_amount_residues = pay_amount_residues;
        }
    }
}
