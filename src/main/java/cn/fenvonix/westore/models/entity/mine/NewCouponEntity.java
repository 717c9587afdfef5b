/*
 * A BaseEntity subclass whose data part carries one configuration block of two strings and a list
 * of coupon entries, each entry with six string fields. The outer class and all three nested beans
 * expose their fields publicly and also through getter/setter pairs. Every accessor first asks
 * InstantFixClassMap for an IncrementalChange using two fixed numbers. When it gets one, it passes
 * itself and any argument to _access$dispatch and returns the cast result instead of touching the
 * field. The plain field access runs only when no change is returned.
 */
package cn.fenvonix.westore.models.entity.mine;

import cn.fenvonix.westore.models.entity.base.BaseEntity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.ArrayList;
import java.util.List;

public class NewCouponEntity extends BaseEntity{


    /**
     * Null on a fresh object until it is set or filled in. getData does not create a DataBean.
     */
    public DataBean data;

    public NewCouponEntity() {
        InstantFixClassMap.get(2316, 18036);
    }

    /**
     * Returns the field as it stands, so callers get null when no data was assigned.
     */
    public DataBean getData() {
        IncrementalChange change = InstantFixClassMap.get(2316, 18037);
        if (change != null) return ((DataBean) change._access$dispatch(18037, this));
        return data;
    }

    /**
     * Assigns the reference directly with no check, so passing null makes getData return null
     * again.
     */
    public void setData(DataBean data) {
        IncrementalChange change = InstantFixClassMap.get(2316, 18038);
        if (change != null) { change._access$dispatch(18038, this, data); return; }
        this.data = data;
    }

    /**
     * A static nested class, so it can be built without an outer NewCouponEntity instance. It
     * carries the config block and the coupon list.
     */
    public static class DataBean {

        public CfgInfoBean cfgInfo;
        public List<CouponListBean> couponList;



        /**
         * couponList starts as an empty ArrayList, so a fresh DataBean can be iterated without a
         * null check as long as nothing later sets it to null.
         */
        public DataBean() {
            InstantFixClassMap.get(2315, 18031);
            couponList=new ArrayList<>();

        }

        /**
         * Returns null when no configuration block was assigned, because cfgInfo has no default.
         */
        public CfgInfoBean getCfgInfo() {
            IncrementalChange change = InstantFixClassMap.get(2315, 18032);
            if (change != null) return ((CfgInfoBean) change._access$dispatch(18032, this));
            return cfgInfo;
        }

        public void setCfgInfo(CfgInfoBean cfgInfo) {
            IncrementalChange change = InstantFixClassMap.get(2315, 18033);
            if (change != null) { change._access$dispatch(18033, this, cfgInfo); return; }
            this.cfgInfo = cfgInfo;
        }

        public List<CouponListBean> getCouponList() {
            IncrementalChange change = InstantFixClassMap.get(2315, 18034);
            // Because of generic erasure the cast is unchecked, so the element type of the
            // dispatched list is not verified at this point.
            if (change != null) return ((List<CouponListBean>) change._access$dispatch(18034, this));
            return couponList;
        }

        /**
         * Stores the caller's list reference rather than a copy made here. Later changes through
         * that list show through getCouponList, and passing null replaces the empty default.
         */
        public void setCouponList(List<CouponListBean> couponList) {
            IncrementalChange change = InstantFixClassMap.get(2315, 18035);
            if (change != null) { change._access$dispatch(18035, this, couponList); return; }
            this.couponList = couponList;
        }

    }

    /**
     * Two string fields, both null by default. Unlike the coupon list, nothing here is
     * initialised.
     */
    public static class CfgInfoBean {

        public String area_msg;
        public String area_url;



        /**
         * The constructor only performs the lookup and discards its result, so area_msg and
         * area_url stay null.
         */
        public CfgInfoBean() {
            InstantFixClassMap.get(2313, 18013);
        }

        /**
         * Neither this getter nor the setter below checks for null or empty text. They return or
         * store exactly what they are given.
         */
        public String getArea_msg() {
            IncrementalChange change = InstantFixClassMap.get(2313, 18016);
            if (change != null) return ((String) change._access$dispatch(18016, this));
            return area_msg;
        }

        public void setArea_msg(String area_msg) {
            IncrementalChange change = InstantFixClassMap.get(2313, 18017);
            if (change != null) { change._access$dispatch(18017, this, area_msg); return; }
            this.area_msg = area_msg;
        }

        public String getArea_url() {
            IncrementalChange change = InstantFixClassMap.get(2313, 18014);
            if (change != null) return ((String) change._access$dispatch(18014, this));
            return area_url;
        }

        public void setArea_url(String area_url) {
            IncrementalChange change = InstantFixClassMap.get(2313, 18015);
            if (change != null) { change._access$dispatch(18015, this, area_url); return; }
            this.area_url = area_url;
        }
    }

    /**
     * Every coupon attribute, including value, unit and condition, is kept as a String, so any
     * arithmetic on them needs parsing by the caller.
     */
    public static class CouponListBean {

        public String coupon_condition;
        public String coupon_title;
        public String coupon_type;
        public String coupon_unit;
        public String coupon_url;
        public String coupon_value;



        /**
         * Sets no field, so all six coupon strings of a new entry are null.
         */
        public CouponListBean() {
            InstantFixClassMap.get(2314, 18018);
        }

        /**
         * The getter and setter pairs below share one shape: look up a change, dispatch when one
         * is present, otherwise read or write the field directly.
         */
        public String getCoupon_condition() {
            IncrementalChange change = InstantFixClassMap.get(2314, 18025);
            if (change != null) return ((String) change._access$dispatch(18025, this));
            return coupon_condition;
        }

        public void setCoupon_condition(String coupon_condition) {
            IncrementalChange change = InstantFixClassMap.get(2314, 18026);
            if (change != null) { change._access$dispatch(18026, this, coupon_condition); return; }
            this.coupon_condition = coupon_condition;
        }

        public String getCoupon_title() {
            IncrementalChange change = InstantFixClassMap.get(2314, 18019);
            if (change != null) return ((String) change._access$dispatch(18019, this));
            return coupon_title;
        }

        public void setCoupon_title(String coupon_title) {
            IncrementalChange change = InstantFixClassMap.get(2314, 18020);
            if (change != null) { change._access$dispatch(18020, this, coupon_title); return; }
            this.coupon_title = coupon_title;
        }

        public String getCoupon_type() {
            IncrementalChange change = InstantFixClassMap.get(2314, 18021);
            if (change != null) return ((String) change._access$dispatch(18021, this));
            return coupon_type;
        }

        public void setCoupon_type(String coupon_type) {
            IncrementalChange change = InstantFixClassMap.get(2314, 18022);
            if (change != null) { change._access$dispatch(18022, this, coupon_type); return; }
            this.coupon_type = coupon_type;
        }

        public String getCoupon_unit() {
            IncrementalChange change = InstantFixClassMap.get(2314, 18029);
            if (change != null) return ((String) change._access$dispatch(18029, this));
            return coupon_unit;
        }

        public void setCoupon_unit(String coupon_unit) {
            IncrementalChange change = InstantFixClassMap.get(2314, 18030);
            if (change != null) { change._access$dispatch(18030, this, coupon_unit); return; }
            this.coupon_unit = coupon_unit;
        }

        public String getCoupon_url() {
            IncrementalChange change = InstantFixClassMap.get(2314, 18023);
            if (change != null) return ((String) change._access$dispatch(18023, this));
            return coupon_url;
        }

        public void setCoupon_url(String coupon_url) {
            IncrementalChange change = InstantFixClassMap.get(2314, 18024);
            if (change != null) { change._access$dispatch(18024, this, coupon_url); return; }
            this.coupon_url = coupon_url;
        }

        public String getCoupon_value() {
            IncrementalChange change = InstantFixClassMap.get(2314, 18027);
            if (change != null) return ((String) change._access$dispatch(18027, this));
            return coupon_value;
        }

        public void setCoupon_value(String coupon_value) {
            IncrementalChange change = InstantFixClassMap.get(2314, 18028);
            if (change != null) { change._access$dispatch(18028, this, coupon_value); return; }
            this.coupon_value = coupon_value;
        }
    }
}
