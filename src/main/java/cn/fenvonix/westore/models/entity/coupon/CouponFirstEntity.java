/*
 * Models a coupon response: a result string, an allowed flag, and a nested CouponResult holding a
 * coupon number with an error code and message. The nested class routes each getter and setter
 * through InstantFixClassMap and _access$dispatch before falling back to its field. The outer
 * class's accessors read and write their fields directly.
 */
package cn.fenvonix.westore.models.entity.coupon;

import a.does.not.Exists2;

import android.os.Build;

import cn.fenvonix.westore.models.entity.base.BaseEntity;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class CouponFirstEntity extends BaseEntity {

    /**
     * Static nested, so it can be built without a CouponFirstEntity. errcode is held as a string,
     * so checks against codes must compare strings, not numbers.
     */
    public static class CouponResult {
        public String couponNo;
        public String errcode;
        public String errmsg;

        public CouponResult() {
            InstantFixClassMap.get(2169, 16108);
        }

        public String getCouponNo() {
            IncrementalChange change = InstantFixClassMap.get(2169, 16113);
            if (change != null) {
                return (String) change._access$dispatch(16113, this);
            }
            return couponNo;
        }

        public String getErrcode() {
            IncrementalChange change = InstantFixClassMap.get(2169, 16109);
            if (change != null) {
                return (String) change._access$dispatch(16109, this);
            }
            return errcode;
        }

        public String getErrmsg() {
            IncrementalChange change = InstantFixClassMap.get(2169, 16111);
            if (change != null) {
                return (String) change._access$dispatch(16111, this);
            }
            return errmsg;
        }

        /**
         * When a change is present this returns right after dispatch, leaving couponNo unassigned
         * here; the other two setters behave the same way.
         */
        public void setCouponNo(String couponNo) {
            IncrementalChange change = InstantFixClassMap.get(2169, 16114);
            if (change != null) {
                change._access$dispatch(16114, this, couponNo);
                return;
            }
            this.couponNo = couponNo;
        }

        public void setErrcode(String errcode) {
            IncrementalChange change = InstantFixClassMap.get(2169, 16110);
            if (change != null) {
                change._access$dispatch(16110, this, errcode);
                return;
            }
            this.errcode = errcode;
        }

        public void setErrmsg(String errmsg) {
            IncrementalChange change = InstantFixClassMap.get(2169, 16112);
            if (change != null) {
                change._access$dispatch(16112, this, errmsg);
                return;
            }
            this.errmsg = errmsg;
        }
    }

    public String result;

    /**
     * A primitive boolean, so when the key is absent it stays false and reads as not allowed.
     */
    public boolean allowed;

    /**
     * Stays null unless set or present in the input, so getData().getCouponNo() throws
     * NullPointerException when no data object was given.
     */
    public CouponResult data;

    // Registers the native method ids of this class with the hotfix runtime.
    static {
        fixHelper.fixfunc(new int[]{2564, 2565, 2566, 2567, 2568, 2569});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * This lookup uses 2170 rather than the nested class's 2169, and its result is ignored, so
     * construction always runs normally.
     */
    public CouponFirstEntity() {
        super();
        InstantFixClassMap.get(2170, 16115);
    }

    public CouponResult getData() {
        return data;
    }
    
    public String getResult() {
        return result;
    }
    
    public boolean isAllowed() {
        return allowed;
    }
    
    public void setAllowed(boolean allowed) {
        this.allowed = allowed;
    }
    
    public void setData(CouponResult data) {
        this.data = data;
    }
    
    public void setResult(String result) {
        this.result = result;
    }
    
}
