/*
 * Holds the data for one row of the coupon list, with type telling which kind of row it is:
 * banners, a coupon group, a single coupon, a more row or an end row. Each show or select method
 * stores its data and sets type together, while markMore and markEnd change only type. Selecting a
 * group also splits its coupons into rows for display.
 */
package cn.fenvonix.westore.ui.coupon;

import cn.fenvonix.westore.common.utils.CouponListUtils;
import cn.fenvonix.westore.models.entity.coupon.CouponListEntity;

import java.util.ArrayList;
import java.util.List;

public class CouponListModel {
    public static final int TYPE_BANNERS = 0;
    public static final int TYPE_GROUP = 1;
    public static final int TYPE_COUPON = 2;
    public static final int TYPE_MORE = 3;
    public static final int TYPE_END = 4;
    public List<CouponListEntity.BannersBean> banners;
    public CouponListEntity.CouponListBean selectedCoupon;
    public CouponListEntity.GroupCouponListBean selectedGroup;
    // 列数
    public int groupColumnCount = 2;
    public int type = TYPE_BANNERS;
    public boolean expanded = false;
    // 分组的列
    public List<List<CouponListEntity.CouponListBean>> groupedCoupons = null;
    // 当前要显示的分组
    public List<List<CouponListEntity.CouponListBean>> displayedGroups = new ArrayList<List<CouponListEntity.CouponListBean>>();


    public CouponListModel() {
    }

    public void markEnd() {
        type = TYPE_END;
    }

    public void markMore()  {
        type = TYPE_MORE;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public CouponListEntity.CouponListBean getSelectedCoupon() {
        return selectedCoupon;
    }

    public CouponListEntity.GroupCouponListBean getSelectedGroup() {
        return selectedGroup;
    }

    public List<List<CouponListEntity.CouponListBean>> getGroupedCoupons() {
        return groupedCoupons;
    }

    public List<List<CouponListEntity.CouponListBean>> getDisplayedGroups() {
        return displayedGroups;
    }

    /**
     * Needs a selected group; with five coupons in it this returns 3, the coupon count minus two.
     */
    public int getLastGroupIndex() {
        return getSelectedGroup().getCoupon_list().size() - 2;
    }

    public void showBanners(List<CouponListEntity.BannersBean> banners) {
        this.banners = banners;
        type = TYPE_BANNERS;
    }

    /**
     * Set groupColumnCount before calling, as it is read here to split the coupons via
     * CouponListUtils.partition.
     */
    public void selectGroup(CouponListEntity.GroupCouponListBean groupedCoupons) {
        this.selectedGroup = groupedCoupons;
        type = TYPE_GROUP;
        this.groupedCoupons = CouponListUtils.partition(selectedGroup.getCoupon_list(), groupColumnCount);
        // Only the first split chunk is shown after a new selection, and partition must return at
        // least one chunk or get(0) throws.
        displayedGroups.clear();
        displayedGroups.add(this.groupedCoupons.get(0));
    }

    /**
     * expanded is kept apart from selectGroup, which does not reset it.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void selectCoupon(CouponListEntity.CouponListBean coupon) {
        this.selectedCoupon = coupon;
        type = TYPE_COUPON;
    }

    public List<CouponListEntity.BannersBean> getBanners() {
        return banners;
    }

    public int getType() {
        return type;
    }

    /**
     * Unlike showBanners, this leaves type unchanged.
     */
    public void setBanners(List<CouponListEntity.BannersBean> banners) {
        this.banners = banners;
    }
}
