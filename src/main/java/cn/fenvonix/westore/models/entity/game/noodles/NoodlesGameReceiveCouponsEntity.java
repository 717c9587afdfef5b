/*
 * Carries one response of receiving coupons: a few integers, a nested share payload, a list of
 * coupon records and a link string. Each value sits in a public field that the accessors read or
 * overwrite with no check or conversion. The two nested classes are plain holders, reached only
 * through the outer object's share and couponList fields. Getters hand back the stored references,
 * so a caller that changes the returned list or ShareInfo changes this object too.
 */
package cn.fenvonix.westore.models.entity.game.noodles;

import cn.fenvonix.westore.models.entity.base.BaseEntity;

import java.util.List;

/**
 * Every field is public, so code can bypass the accessors; a read through a getter and a read of
 * the field give the same value because neither path transforms it.
 */
public class NoodlesGameReceiveCouponsEntity extends BaseEntity {
    /**
     * No getter or setter exists for this value, so it can only be read or written through the
     * field itself.
     */
    public int free_shipping_amount;
    public int noo_length;
    public ShareInfo share;
    /**
     * Stays null until setCouponList or a direct assignment fills it, so callers iterating
     * getCouponList must handle that case.
     */
    public List<Coupon> couponList;
    public int beatof;
    public String shopping_link;

    public int getBeatof() {
        return beatof;
    }

    public List<Coupon> getCouponList() {
        return couponList;
    }

    public void setBeatof(int beatof) {
        this.beatof = beatof;
    }


    public int getNoo_length() {
        return noo_length;
    }

    public void setNoo_length(int noo_length) {
        this.noo_length = noo_length;
    }




    public void setCouponList(List<Coupon> couponList) {
        this.couponList = couponList;
    }

    public ShareInfo getShare() {
        return share;
    }

    public void setShare(ShareInfo share) {
        this.share = share;
    }

    public String getShopping_link() {
        return shopping_link;
    }

    public void setShopping_link(String shopping_link) {
        this.shopping_link = shopping_link;
    }

    /**
     * Groups four share strings; none is validated, so any of them may be null or empty when read.
     */
    public static class ShareInfo {
        public String share_icon;
        public String share_url;
        public String share_content;
        public String share_title;

        public String getShare_icon() {
            return share_icon;
        }

        public void setShare_icon(String share_icon) {
            this.share_icon = share_icon;
        }

        public String getShare_url() {
            return share_url;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }

        public String getShare_content() {
            return share_content;
        }

        public void setShare_content(String share_content) {
            this.share_content = share_content;
        }

        public String getShare_title() {
            return share_title;
        }

        public void setShare_title(String share_title) {
            this.share_title = share_title;
        }
    }

    /**
     * One coupon record in couponList. Its start and end times are kept as raw strings, so any
     * comparison or date handling has to parse them somewhere else.
     */
    public static class Coupon {
        public String amount_detail;
        public String cp_id;
        public String cp_title;
        public String coupon_source;
        public String cp_use_end_time;
        public String cp_use_start_time;
        /**
         * The amount is a String while the coupon counters are ints, so a caller doing arithmetic
         * on it must parse it first.
         */
        public String amount;
        public int rec_coupon;

        public String getAmount_detail() {
            return amount_detail;
        }

        public void setAmount_detail(String amount_detail) {
            this.amount_detail = amount_detail;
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

        public String getCoupon_source() {
            return coupon_source;
        }

        public void setCoupon_source(String coupon_source) {
            this.coupon_source = coupon_source;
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

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public int getRec_coupon() {
            return rec_coupon;
        }

        public void setRec_coupon(int rec_coupon) {
            this.rec_coupon = rec_coupon;
        }

        public int getRec_coupon_num() {
            return rec_coupon_num;
        }

        public void setRec_coupon_num(int rec_coupon_num) {
            this.rec_coupon_num = rec_coupon_num;
        }

        /**
         * Declared after the accessors but still an ordinary instance field; like rec_coupon, it
         * starts at 0 until set.
         */
        public int rec_coupon_num;
    }
}
