/*
 * Pairs a presenter that starts a coupon-count load with a view that receives either the count
 * entity or an error.
 */
package cn.fenvonix.westore.ui.coupon.contract;

import cn.fenvonix.westore.models.entity.coupon.CouponCountEntity;

/**
 * 优惠券数量
 */

public interface CouponCountContract {

    interface CouponCountPresenter{
        void loadCount();
    }

    interface CouponCountView{
        void showCount(CouponCountEntity entity);
        void showError();
    }

}
