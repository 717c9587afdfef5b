/*
 * Holds a noodle game response: a coupon list, the number of players beaten, the noodle length,
 * share data, a free-shipping amount and an H5 shopping link. Coupon and ShareInfo are static
 * nested holders for one coupon and for the share content, so they can be created without an outer
 * instance. Every class here only stores values in public fields with getter and setter pairs;
 * nothing is computed or checked.
 */
package cn.fenvonix.westore.models.entity.game.noodles;

import cn.fenvonix.westore.models.entity.base.BaseEntity;

import java.util.List;

public class NoodlesGameGetCouponsEntity extends BaseEntity {

    /**
     * Returns the stored list itself, so changes made through it change this entity's list. The
     * result is null until a list is assigned.
     */
    public List<Coupon> getCouponList() {
        return couponList;
    }

    public void setCouponList(List<Coupon> couponList) {
        this.couponList = couponList;
    }

    /**
     * Times and amounts are kept as the strings received; nothing here parses or compares them.
     */
    public static class Coupon {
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

        /**
         *  卡券ID
         */
        public String cp_id;

        /**
         *  卡券标题
         */
        public String cp_title;

        /**
         *  卡券来源
         */
        public String coupon_source;

        /**
         *  卡券生效时间
         */
        public String cp_use_start_time;

        /**
         * 卡券失效时间
         *
         */
        public String cp_use_end_time;

        /**
         * 卡券详情
         */
        public String amount_detail;

        /**
         * 卡券价格
         */
        public String amount;

    }

    public int getBeatof() {
        return beatof;
    }

    public void setBeatof(int beatof) {
        this.beatof = beatof;
    }

    /**
     * Returns the same ShareInfo instance, or null when no share data was assigned.
     */
    public ShareInfo getShare() {
        return share;
    }

    public void setShare(ShareInfo share) {
        this.share = share;
    }

    public int getNoo_length() {
        return noo_length;
    }

    public void setNoo_length(int noo_length) {
        this.noo_length = noo_length;
    }

    public String getShopping_link() {
        return shopping_link;
    }

    public void setShopping_link(String shopping_link) {
        this.shopping_link = shopping_link;
    }

    public List<NoodlesGameGetCouponsEntity.Coupon> couponList ;

    /**
     * 打败的人数
     */
    public int beatof;

    /**
     * 面条长度
     */
    public int noo_length;
    /**
     * 分享数据
     */
    public ShareInfo share;

    /**
     * 免邮价格
     */
    public int free_shipping_amount;

    /**
     * 购物连接,H5
     */
    public String shopping_link ;

    /**
     * All four values are plain strings with paired accessors. None is checked for emptiness, so a
     * missing share value stays null.
     */
    public static class  ShareInfo{

        public String share_icon ;

        public String share_url ;

        public String share_title ;

        public String share_content ;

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

        public String getShare_title() {
            return share_title;
        }

        public void setShare_title(String share_title) {
            this.share_title = share_title;
        }

        public String getShare_content() {
            return share_content;
        }

        public void setShare_content(String share_content) {
            this.share_content = share_content;
        }
    }

}
