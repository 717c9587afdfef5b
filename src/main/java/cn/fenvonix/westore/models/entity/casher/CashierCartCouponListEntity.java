/*
 * Holds a cashier cart's coupon list and coupon count, with one Coupon per entry carrying its
 * status, type, redemption code, face value, validity times and purchase flag. Every getter first
 * asks InstantFixClassMap for a replacement keyed by a class number (2153 here, 2152 for Coupon)
 * and a method number. If a replacement is returned, the call is routed through its
 * _access$dispatch with that method number and this object. Otherwise the plain field is read. The
 * fields are public, so callers can also read or write them directly and bypass that lookup.
 */
package cn.fenvonix.westore.models.entity.casher;

import cn.fenvonix.westore.models.entity.base.BaseEntity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.List;

/**
 * Beyond what BaseEntity supplies, the cart data is just these two public fields; nothing here
 * keeps coupon_count equal to coupon_list.size(), so a caller that needs both must read them
 * separately.
 */
public class CashierCartCouponListEntity extends BaseEntity {

    /**
     * Stays null until assigned; the getter returns this same list object, so changes a caller
     * makes to it are seen by every later reader.
     */
    public List<Coupon> coupon_list;
    public int coupon_count;

    /**
     * The lookup result is discarded here, so construction always runs this body; only the getters
     * can be redirected.
     */
    public CashierCartCouponListEntity() {
        super();
        InstantFixClassMap.get(2153, 15830);
    }

    public int getCoupon_count() {
        // The dispatch result is an Object, so it is cast to Number and unboxed with intValue() to
        // fit the int return type.
        IncrementalChange change = InstantFixClassMap.get(2153, 15831);
        return change != null ? ((Number) change._access$dispatch(15831, this)).intValue() : coupon_count;
    }

    public List<Coupon> getCoupon_list() {
        IncrementalChange change = InstantFixClassMap.get(2153, 15832);
        return change != null ? (List<Coupon>) change._access$dispatch(15832, this) : coupon_list;
    }

    /**
     * Static nested class, so a Coupon can be created without an enclosing list entity;
     * setGetstatus is its only setter, and the other fields change only through direct assignment.
     */
    public static class Coupon{
        /* getstatus	String	是	状态  可取/未生效/画中画  */
        /* type	String	是	Moneysale=>购物车时 出现[需购买]和[立即购买]来区分代金券/金额折扣券(满减)/discountsale＝＞购物车时出现[打折]/非金额折扣券（打折） */
        /* key_no	String 是  代金券核销码 */
        /* describe	String	是	描述 */
        /* sell_price	String	否	券面额  满减券/代金券/打折券  */
        /* cp_title	String	否	券名 */
        /* cp_totals	Int	是	券张数 */
        /* cp_use_start_time	String	是	券有效使用时间 */
        /* cp_use_end_time	String	是	券过期时间 */
        /* cp_id	String	是	券id */
        /* is_need_buy	Int	否	0不需销售即可出现 1需销售才能出现 */

        public String cp_id;
        public String cp_title;
        /**
         * A plain int, unlike sell_price, which is kept as a String and must be parsed by a caller
         * before any arithmetic.
         */
        public int cp_totals;
        public String cp_use_start_time;
        public String cp_use_end_time;
        public String getstatus;
        public String describe;
        public String key_no;
        public String type;
        public String sell_price;
        /**
         * Stored as an int; the getter returns it unchecked, so values other than 0 or 1 pass
         * through as they are.
         */
        public int is_need_buy;

        public Coupon() {
            InstantFixClassMap.get(2152, 15817);
        }

        public String getCp_id() {
            IncrementalChange change = InstantFixClassMap.get(2152, 15818);
            return change != null ? (String) change._access$dispatch(15818, this) : cp_id;
        }

        public String getCp_title() {
            IncrementalChange change = InstantFixClassMap.get(2152, 15819);
            return change != null ? (String) change._access$dispatch(15819, this) : cp_title;
        }

        public int getCp_totals() {
            IncrementalChange change = InstantFixClassMap.get(2152, 15820);
            return change != null ? ((Number) change._access$dispatch(15820, this)).intValue() : cp_totals;
        }

        public String getCp_use_start_time() {
            IncrementalChange change = InstantFixClassMap.get(2152, 15821);
            return change != null ? (String) change._access$dispatch(15821, this) : cp_use_start_time;
        }

        public String getCp_use_end_time() {
            IncrementalChange change = InstantFixClassMap.get(2152, 15822);
            return change != null ? (String) change._access$dispatch(15822, this) : cp_use_end_time;
        }

        public String getGetstatus() {
            IncrementalChange change = InstantFixClassMap.get(2152, 15823);
            return change != null ? (String) change._access$dispatch(15823, this) : getstatus;
        }

        /**
         * Same lookup as the getters: with a replacement present, the new status goes to
         * _access$dispatch and this field is left untouched.
         */
        public void setGetstatus( String getstatus )  {
            IncrementalChange change = InstantFixClassMap.get(2152, 15824);
            if (change != null) {
                change._access$dispatch(15824, this, getstatus);
            } else {
                this.getstatus = getstatus;
            }
        }

        public String getDescribe() {
            IncrementalChange change = InstantFixClassMap.get(2152, 15825);
            return change != null ? (String) change._access$dispatch(15825, this) : describe;
        }

        public String getKey_no() {
            IncrementalChange change = InstantFixClassMap.get(2152, 15826);
            return change != null ? (String) change._access$dispatch(15826, this) : key_no;
        }

        public String getType() {
            IncrementalChange change = InstantFixClassMap.get(2152, 15827);
            return change != null ? (String) change._access$dispatch(15827, this) : type;
        }

        public String getSell_price() {
            IncrementalChange change = InstantFixClassMap.get(2152, 15828);
            return change != null ? (String) change._access$dispatch(15828, this) : sell_price;
        }

        public int getIs_need_buy() {
            IncrementalChange change = InstantFixClassMap.get(2152, 15829);
            return change != null ? ((Number) change._access$dispatch(15829, this)).intValue() : is_need_buy;
        }
    }
}
