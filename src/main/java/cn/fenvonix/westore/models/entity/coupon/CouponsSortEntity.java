/*
 * Stores coupon lists grouped by kind (CouponEntity lists plus a BannerEntity list) and one int,
 * on top of BaseEntity. Every accessor first asks InstantFixClassMap for an IncrementalChange,
 * passing 2177 and a per-method number. When one comes back, the call goes to its _access$dispatch
 * with that same per-method number and the instance, and the field is not touched. Otherwise the
 * field is read or written directly. Because the fields are public, direct field access skips that
 * hook. The accessors need no call order.
 */
package cn.fenvonix.westore.models.entity.coupon;

import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.category.BannerEntity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.List;

public class CouponsSortEntity extends BaseEntity {
    /**
     * A primitive int, so it reads as 0 until set and can never be null.
     */
    public int timeouting;
    /**
     * Each list field is null until assigned, so getter callers must handle null as well as an
     * empty list.
     */
    public List<CouponEntity> couponlist;
    public List<CouponEntity> historycouponlist;
    public List<CouponEntity> cashlist;
    public List<CouponEntity> changelist;
    public List<CouponEntity> discountlist;
    public List<CouponEntity> fullredlist;
    public List<BannerEntity> banners;

    /**
     * The lookup result is discarded here, so construction goes ahead with every field at its
     * default whatever the hook returns.
     */
    public CouponsSortEntity() {
        InstantFixClassMap.get(2177, 16209);
    }

    public List<CouponEntity> getCouponlist() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2177, 16210);
        if (incrementalChange != null) {
            // The dispatched result is cast to a raw List without checking, so a wrong element
            // type only shows up when items are read.
            return (List) incrementalChange._access$dispatch(16210, this);
        }
        return this.couponlist;
    }

    public void setCouponlist(List<CouponEntity> couponlist) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2177, 16211);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(16211, this, couponlist);
        } else {
            // The caller's list reference itself is stored, so later changes to that list show
            // through getCouponlist.
            this.couponlist = couponlist;
        }
    }

    public List<CouponEntity> getHistorycouponlist() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2177, 16212);
        if (incrementalChange != null) {
            return (List) incrementalChange._access$dispatch(16212, this);
        }
        // Returns the stored reference, which is null until setHistorycouponlist or a direct field
        // write assigns it.
        return this.historycouponlist;
    }

    public void setHistorycouponlist(List<CouponEntity> historycouponlist) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2177, 16213);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(16213, this, historycouponlist);
        } else {
            this.historycouponlist = historycouponlist;
        }
    }

    public List<CouponEntity> getCashlist() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2177, 16214);
        if (incrementalChange != null) {
            return (List) incrementalChange._access$dispatch(16214, this);
        }
        return this.cashlist;
    }

    public void setCashlist(List<CouponEntity> cashlist) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2177, 16215);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(16215, this, cashlist);
        } else {
            this.cashlist = cashlist;
        }
    }

    public List<CouponEntity> getChangelist() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2177, 16216);
        if (incrementalChange != null) {
            return (List) incrementalChange._access$dispatch(16216, this);
        }
        return this.changelist;
    }

    public void setChangelist(List<CouponEntity> changelist) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2177, 16217);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(16217, this, changelist);
        } else {
            this.changelist = changelist;
        }
    }

    public List<CouponEntity> getDiscountlist() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2177, 16218);
        if (incrementalChange != null) {
            return (List) incrementalChange._access$dispatch(16218, this);
        }
        return this.discountlist;
    }

    public void setDiscountlist(List<CouponEntity> discountlist) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2177, 16219);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(16219, this, discountlist);
        } else {
            this.discountlist = discountlist;
        }
    }

    public List<CouponEntity> getFullredlist() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2177, 16220);
        if (incrementalChange != null) {
            return (List) incrementalChange._access$dispatch(16220, this);
        }
        return this.fullredlist;
    }

    public void setFullredlist(List<CouponEntity> fullredlist) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2177, 16221);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(16221, this, fullredlist);
        } else {
            this.fullredlist = fullredlist;
        }
    }

    public int getTimeouting() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2177, 16222);
        if (incrementalChange != null) {
            // _access$dispatch returns an Object, so the int is recovered through Number.intValue;
            // a returned Integer 3 yields 3.
            return ((Number) incrementalChange._access$dispatch(16222, this)).intValue();
        }
        return this.timeouting;
    }

    public void setTimeouting(int timeouting) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2177, 16223);
        if (incrementalChange != null) {
            // The primitive is boxed into a new Integer because _access$dispatch takes object
            // arguments.
            incrementalChange._access$dispatch(16223, this, new Integer(timeouting));
        } else {
            this.timeouting = timeouting;
        }
    }

    /**
     * Unlike the coupon lists, this holds BannerEntity items, with the same null-until-set rule.
     */
    public List<BannerEntity> getBanners() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2177, 16224);
        if (incrementalChange != null) {
            return (List) incrementalChange._access$dispatch(16224, this);
        }
        return this.banners;
    }

    public void setBanners(List<BannerEntity> banners) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2177, 16225);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(16225, this, banners);
        } else {
            this.banners = banners;
        }
    }
}
