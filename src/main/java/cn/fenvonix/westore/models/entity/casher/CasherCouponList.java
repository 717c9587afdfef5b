/*
 * Holds the coupons offered at checkout as a list of CouponlistBean, each carrying raw string data
 * plus two int flags, isChecked and canUse. The two flags are linked only through setCanUse:
 * passing 0 also clears isChecked, so a coupon set to 0 through that setter is never left checked.
 * getCp_type turns the stored type code into a display label, while the field keeps the code.
 * Every method first asks InstantFixClassMap for an IncrementalChange under its two numbers; when
 * one is returned, the call and its arguments go to _access$dispatch, and that result is used
 * instead of the field.
 */
package cn.fenvonix.westore.models.entity.casher;

import cn.fenvonix.westore.models.entity.base.BaseEntity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券
 */
public class CasherCouponList extends BaseEntity{
    /**
     * Public and mutable, so callers can read or replace it directly, which skips the accessors
     * and their dispatch check.
     */
    public List<CouponlistBean> couponlist;

    public CasherCouponList() {
        // The returned IncrementalChange is discarded, so the body below always runs, whatever the
        // lookup yields.
        InstantFixClassMap.get(2147, 15776);
        // Starts empty, so a new instance returns a non-null list until null is assigned through
        // the setter or the field.
        couponlist = new ArrayList<CasherCouponList.CouponlistBean>();
    }

    /**
     * Returns the live list, not a copy, so a caller's additions or removals change this entity.
     */
    public List<CouponlistBean> getCouponlist() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2147, 15777);
        // The dispatched result is cast to a raw List, so a wrong element type is not caught here;
        // it fails only when an element is later read as CouponlistBean.
        return incrementalChange != null ? (List) incrementalChange._access$dispatch(15777, this) : couponlist;
    }

    public void setCouponlist(List<CouponlistBean> couponlist) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2147, 15778);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(15778, this, couponlist);
        } else {
            // Keeps the caller's reference as it is, so later changes to that list show through
            // getCouponlist. Null is accepted.
            this.couponlist = couponlist;
        }
    }

    /**
     * Static nested class, so it can be created without an enclosing CasherCouponList. Every data
     * field below is a String, including those named for prices and times, and no method here
     * parses or checks them.
     */
    public static class CouponlistBean {

        public String cp_code;
        public String cp_id;
        public String cp_title;
        public String cp_img;
        public String cp_use_start_time;
        public String cp_use_end_time;
        public String cp_min_price;
        public String cp_join_shop;
        public String cp_join_storehouse;
        public String cp_use_limit_new;
        public String cp_join_product;
        public String cp_join_shop_ids;
        public String cp_type;
        public String cp_value1;
        public String cp_value2;
        public String amount_detail;

        /**
         * Default 0, the same value setCanUse(0) resets it to.
         */
        public int isChecked = 0;
        /**
         * Default 1. Any value other than 0 passed to setCanUse leaves isChecked as it is.
         */
        public int canUse = 1;
        public String amount;
        public String cp_malls_limit;

        public CouponlistBean() {
            InstantFixClassMap.get(2146, 15735);
        }

        public int getCanUse() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2146, 15736);
            // The dispatch returns an Object, so it is cast to Number and unboxed. A null result
            // would throw NullPointerException here.
            return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(15736, this)).intValue() : canUse;
        }

        public void setCanUse(int canUse) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2146, 15737);
            if (incrementalChange != null) {
                // The int is boxed because _access$dispatch takes its arguments as Objects.
                incrementalChange._access$dispatch(15737, this, new Integer(canUse));
            } else {
                this.canUse = canUse;
                // Only 0 triggers the reset, so call order matters. setIsChecked(1) then
                // setCanUse(0) ends with isChecked 0, while setCanUse(1) then setIsChecked(1) ends
                // with 1. Writing the canUse field directly skips this step.
                if (canUse == 0) {
                    this.isChecked = 0;
                }
            }
        }

        public int getIsChecked() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2146, 15738);
            return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(15738, this)).intValue() : isChecked;
        }

        /**
         * Does not look at canUse, so a setIsChecked(1) after setCanUse(0) still leaves isChecked
         * at 1. The link between the flags runs only from setCanUse.
         */
        public void setIsChecked(int isChecked) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2146, 15739);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(15739, this, new Integer(isChecked));
            } else {
                this.isChecked = isChecked;
            }
        }

        public String getCp_code() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2146, 15740);
            // Like every plain getter here, returns the field as stored, null included, unless a
            // change is dispatched.
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(15740, this) : cp_code;
        }

        public void setCp_code(String cp_code) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2146, 15741);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(15741, this, cp_code);
            } else {
                // Plain setters assign the value without trimming, copying or null checks.
                this.cp_code = cp_code;
            }
        }

        public String getCp_id() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2146, 15742);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(15742, this) : cp_id;
        }

        public void setCp_id(String cp_id) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2146, 15743);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(15743, this, cp_id);
            } else {
                this.cp_id = cp_id;
            }
        }

        public String getCp_title() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2146, 15744);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(15744, this) : cp_title;
        }

        public void setCp_title(String cp_title) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2146, 15745);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(15745, this, cp_title);
            } else {
                this.cp_title = cp_title;
            }
        }

        public String getCp_img() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2146, 15746);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(15746, this) : cp_img;
        }

        public void setCp_img(String cp_img) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2146, 15747);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(15747, this, cp_img);
            } else {
                this.cp_img = cp_img;
            }
        }

        /**
         * Returned exactly as stored text; nothing here parses it or compares it with the current
         * time.
         */
        public String getCp_use_start_time() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2146, 15748);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(15748, this) : cp_use_start_time;
        }

        public void setCp_use_start_time(String cp_use_start_time) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2146, 15749);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(15749, this, cp_use_start_time);
            } else {
                this.cp_use_start_time = cp_use_start_time;
            }
        }

        public String getCp_use_end_time() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2146, 15750);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(15750, this) : cp_use_end_time;
        }

        public void setCp_use_end_time(String cp_use_end_time) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2146, 15751);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(15751, this, cp_use_end_time);
            } else {
                this.cp_use_end_time = cp_use_end_time;
            }
        }

        /**
         * Kept as a String, so any numeric comparison needs the caller to parse it and handle null
         * or malformed text.
         */
        public String getCp_min_price() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2146, 15752);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(15752, this) : cp_min_price;
        }

        public void setCp_min_price(String cp_min_price) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2146, 15753);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(15753, this, cp_min_price);
            } else {
                this.cp_min_price = cp_min_price;
            }
        }

        public String getCp_join_shop() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2146, 15758);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(15758, this) : cp_join_shop;
        }

        public void setCp_join_shop(String cp_join_shop) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2146, 15759);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(15759, this, cp_join_shop);
            } else {
                this.cp_join_shop = cp_join_shop;
            }
        }

        public String getCp_join_storehouse() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2146, 15756);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(15756, this) : cp_join_storehouse;
        }

        public void setCp_join_storehouse(String cp_join_storehouse) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2146, 15757);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(15757, this, cp_join_storehouse);
            } else {
                this.cp_join_storehouse = cp_join_storehouse;
            }
        }

        public String getCp_use_limit_new() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2146, 15754);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(15754, this) : cp_use_limit_new;
        }

        public void setCp_use_limit_new(String cp_use_limit_new) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2146, 15755);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(15755, this, cp_use_limit_new);
            } else {
                this.cp_use_limit_new = cp_use_limit_new;
            }
        }

        public String getCp_join_product() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2146, 15762);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(15762, this) : cp_join_product;
        }

        public void setCp_join_product(String cp_join_product) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2146, 15763);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(15763, this, cp_join_product);
            } else {
                this.cp_join_product = cp_join_product;
            }
        }

        /**
         * A single String; any list structure inside it is left for the reader of the value to
         * split.
         */
        public String getCp_join_shop_ids() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2146, 15760);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(15760, this) : cp_join_shop_ids;
        }

        public void setCp_join_shop_ids(String cp_join_shop_ids) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2146, 15761);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(15761, this, cp_join_shop_ids);
            } else {
                this.cp_join_shop_ids = cp_join_shop_ids;
            }
        }

        /**
         * value1 and value2 are separate strings; no getter combines either of them with cp_type.
         */
        public String getCp_value1() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2146, 15764);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(15764, this) : cp_value1;
        }

        public void setCp_value1(String cp_value1) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2146, 15765);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(15765, this, cp_value1);
            } else {
                this.cp_value1 = cp_value1;
            }
        }

        public String getCp_value2() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2146, 15766);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(15766, this) : cp_value2;
        }

        public void setCp_value2(String cp_value2) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2146, 15767);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(15767, this, cp_value2);
            } else {
                this.cp_value2 = cp_value2;
            }
        }

        public String getAmount_detail() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2146, 15768);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(15768, this) : amount_detail;
        }

        public void setAmount_detail(String amount_detail) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2146, 15769);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(15769, this, amount_detail);
            } else {
                this.amount_detail = amount_detail;
            }
        }

        /**
         * amount and amount_detail are independent fields, and setting one does not update the
         * other.
         */
        public String getAmount() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2146, 15770);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(15770, this) : amount;
        }

        public void setAmount(String amount) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2146, 15771);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(15771, this, amount);
            } else {
                this.amount = amount;
            }
        }

        public String getCp_malls_limit() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2146, 15772);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(15772, this) : cp_malls_limit;
        }

        public void setCp_malls_limit(String cp_malls_limit) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2146, 15773);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(15773, this, cp_malls_limit);
            } else {
                this.cp_malls_limit = cp_malls_limit;
            }
        }

        public String getCp_type() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2146, 15774);
            // Maps the four known codes to their labels by exact, case-sensitive match; any other
            // value, null included, comes back unchanged. For example, a stored "fullred" yields
            // 满减 and "Cash" yields "Cash". Null yields null without an exception, because equals
            // is called on the literal rather than on the field.
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(15774, this) : "change".equals(cp_type) ? "换倍" : "discount".equals(cp_type) ? "折扣" : "fullred".equals(cp_type) ? "满减" : "cash".equals(cp_type) ? "现金券" : cp_type;
        }

        public void setCp_type(String cp_type) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2146, 15775);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(15775, this, cp_type);
            } else {
                // Stores the raw code, so the field and the getter can differ: after
                // setCp_type("discount") the field holds "discount" while getCp_type() returns 折扣.
                // Passing a label back in, as with setCp_type(getCp_type()), stores the label,
                // which the getter then returns as it is.
                this.cp_type = cp_type;
            }
        }
    }
}
