/*
 * Carries one record of four values on top of whatever BaseEntity provides: an int type, a check
 * id, QR content text and a nested CouponInfoBean. Every getter and setter in both classes first
 * asks InstantFixClassMap.get for an IncrementalChange. If one comes back, the call goes to its
 * _access$dispatch with the same number plus this instance, and the new value for setters.
 * Otherwise the field itself is read or written. The outer record and the coupon share nothing
 * except the coupon_info reference, and the accessors can be called in any order.
 */
package cn.fenvonix.westore.models.entity.printing;

import cn.fenvonix.westore.models.entity.base.BaseEntity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * The fields are public, so code may read or assign them directly. Direct access skips the
 * dispatch check that the accessors make, while the accessors fall back to these same fields.
 */
public class ExChangeEntity extends BaseEntity {
    public int type;
    public String check_id;
    public String qr_content;
    /**
     * Holds whatever CouponInfoBean reference was last assigned and stays null until set, because
     * the constructor assigns nothing.
     */
    public CouponInfoBean coupon_info;//优惠券信息

    /**
     * The lookup result is discarded, so construction never dispatches. Every field starts at its
     * Java default: null for the strings and the coupon, 0 for type.
     */
    public ExChangeEntity() {
        InstantFixClassMap.get(2421, 19102);
    }

    /**
     * The number given to InstantFixClassMap.get is repeated in the _access$dispatch call, and the
     * two are kept equal in every accessor of these classes. Without a replacement the stored
     * check_id comes back unchanged, null included.
     */
    public String getCheck_id() {
        IncrementalChange change = InstantFixClassMap.get(2421, 19103);
        return (change != null) ? (String) change._access$dispatch(19103, this) : check_id;
    }

    public CouponInfoBean getCoupon_info() {
        IncrementalChange change = InstantFixClassMap.get(2421, 19109);
        return (change != null) ? (CouponInfoBean) change._access$dispatch(19109, this) : coupon_info;
    }

    public String getQr_content() {
        IncrementalChange change = InstantFixClassMap.get(2421, 19107);
        return (change != null) ? (String) change._access$dispatch(19107, this) : qr_content;
    }

    /**
     * The dispatched result is cast to Number and unboxed with intValue, so a replacement must
     * return a numeric object here. With no replacement the primitive field is returned, and it is
     * 0 by default.
     */
    public int getType() {
        IncrementalChange change = InstantFixClassMap.get(2421, 19105);
        return (change != null) ? ((Number) change._access$dispatch(19105, this)).intValue() : type;
    }

    /**
     * Setters follow the getter pattern but pass the new value as an extra dispatch argument. When
     * a replacement handles the call, this method does not assign the field itself.
     */
    public void setCheck_id(String check_id) {
        IncrementalChange change = InstantFixClassMap.get(2421, 19104);
        if (change != null) {
            change._access$dispatch(19104, this, check_id);
        } else {
            this.check_id = check_id;
        }
    }

    /**
     * Stores the reference it is given without copying it, so later changes to that CouponInfoBean
     * are seen through coupon_info. A null argument is stored as is.
     */
    public void setCoupon_info(CouponInfoBean couponInfoBean) {
        IncrementalChange change = InstantFixClassMap.get(2421, 19110);
        if (change != null) {
            change._access$dispatch(19110, this, couponInfoBean);
        } else {
            this.coupon_info = couponInfoBean;
        }
    }

    public void setQr_content(String qr_content) {
        IncrementalChange change = InstantFixClassMap.get(2421, 19108);
        if (change != null) {
            change._access$dispatch(19108, this, qr_content);
        } else {
            this.qr_content = qr_content;
        }
    }

    /**
     * The primitive is boxed with new Integer before dispatch because _access$dispatch takes
     * objects. For example, setType(3) passes Integer 3 to a replacement, or stores 3 when none
     * exists.
     */
    public void setType(int type) {
        IncrementalChange change = InstantFixClassMap.get(2421, 19106);
        if (change != null) {
            change._access$dispatch(19106, this, new Integer(type));
        } else {
            this.type = type;
        }
    }

    /**
     * A nested coupon record with ten String fields and one getter and setter per field, built on
     * the same dispatch-or-field pattern. It does not extend BaseEntity and holds no link back to
     * the outer record.
     */
    public static class CouponInfoBean {
        public String name;
        public String from;
        public String limit;
        public String use_end_date;
        public String cp_id;
        public String cp_code;
        public String cp_type;
        /**
         * Kept as text rather than a number, so any arithmetic on amount needs the caller to parse
         * it and handle null or non-numeric values.
         */
        public String amount;
        public String order_id;
        public String coupon_source;

        /**
         * As with the outer constructor, the lookup result is unused and all ten fields start as
         * null.
         */
        public CouponInfoBean() {
            InstantFixClassMap.get(2420, 19081);
        }

        public String getAmount() {
            IncrementalChange change = InstantFixClassMap.get(2420, 19084);
            return (change != null) ? (String) change._access$dispatch(19084, this) : amount;
        }

        public String getCoupon_source() {
            IncrementalChange change = InstantFixClassMap.get(2420, 19100);
            return (change != null) ? (String) change._access$dispatch(19100, this) : coupon_source;
        }

        public String getCp_code() {
            IncrementalChange change = InstantFixClassMap.get(2420, 19094);
            return (change != null) ? (String) change._access$dispatch(19094, this) : cp_code;
        }

        public String getCp_id() {
            IncrementalChange change = InstantFixClassMap.get(2420, 19098);
            return (change != null) ? (String) change._access$dispatch(19098, this) : cp_id;
        }

        public String getCp_type() {
            IncrementalChange change = InstantFixClassMap.get(2420, 19082);
            return (change != null) ? (String) change._access$dispatch(19082, this) : cp_type;
        }

        public String getFrom() {
            IncrementalChange change = InstantFixClassMap.get(2420, 19092);
            return (change != null) ? (String) change._access$dispatch(19092, this) : from;
        }

        public String getLimit() {
            IncrementalChange change = InstantFixClassMap.get(2420, 19086);
            return (change != null) ? (String) change._access$dispatch(19086, this) : limit;
        }

        public String getName() {
            IncrementalChange change = InstantFixClassMap.get(2420, 19088);
            return (change != null) ? (String) change._access$dispatch(19088, this) : name;
        }

        public String getOrder_id() {
            IncrementalChange change = InstantFixClassMap.get(2420, 19096);
            return (change != null) ? (String) change._access$dispatch(19096, this) : order_id;
        }

        public String getUse_end_date() {
            IncrementalChange change = InstantFixClassMap.get(2420, 19090);
            return (change != null) ? (String) change._access$dispatch(19090, this) : use_end_date;
        }

        /**
         * Assigns the string as given, including null and empty text, unless a replacement takes
         * the call.
         */
        public void setAmount(String amount) {
            IncrementalChange change = InstantFixClassMap.get(2420, 19085);
            if (change != null) {
                change._access$dispatch(19085, this, amount);
            } else {
                this.amount = amount;
            }
        }

        public void setCoupon_source(String coupon_source) {
            IncrementalChange change = InstantFixClassMap.get(2420, 19101);
            if (change != null) {
                change._access$dispatch(19101, this, coupon_source);
            } else {
                this.coupon_source = coupon_source;
            }
        }

        public void setCp_code(String cp_code) {
            IncrementalChange change = InstantFixClassMap.get(2420, 19095);
            if (change != null) {
                change._access$dispatch(19095, this, cp_code);
            } else {
                this.cp_code = cp_code;
            }
        }

        public void setCp_id(String cp_id) {
            IncrementalChange change = InstantFixClassMap.get(2420, 19099);
            if (change != null) {
                change._access$dispatch(19099, this, cp_id);
            } else {
                this.cp_id = cp_id;
            }
        }

        public void setCp_type(String cp_type) {
            IncrementalChange change = InstantFixClassMap.get(2420, 19083);
            if (change != null) {
                change._access$dispatch(19083, this, cp_type);
            } else {
                this.cp_type = cp_type;
            }
        }

        public void setFrom(String from) {
            IncrementalChange change = InstantFixClassMap.get(2420, 19093);
            if (change != null) {
                change._access$dispatch(19093, this, from);
            } else {
                this.from = from;
            }
        }

        public void setLimit(String limit) {
            IncrementalChange change = InstantFixClassMap.get(2420, 19087);
            if (change != null) {
                change._access$dispatch(19087, this, limit);
            } else {
                this.limit = limit;
            }
        }

        public void setName(String name) {
            IncrementalChange change = InstantFixClassMap.get(2420, 19089);
            if (change != null) {
                change._access$dispatch(19089, this, name);
            } else {
                this.name = name;
            }
        }

        public void setOrder_id(String order_id) {
            IncrementalChange change = InstantFixClassMap.get(2420, 19097);
            if (change != null) {
                change._access$dispatch(19097, this, order_id);
            } else {
                this.order_id = order_id;
            }
        }

        /**
         * No date format is checked here, so use_end_date holds whatever text is passed.
         */
        public void setUse_end_date(String use_end_date) {
            IncrementalChange change = InstantFixClassMap.get(2420, 19091);
            if (change != null) {
                change._access$dispatch(19091, this, use_end_date);
            } else {
                this.use_end_date = use_end_date;
            }
        }
    }
}
