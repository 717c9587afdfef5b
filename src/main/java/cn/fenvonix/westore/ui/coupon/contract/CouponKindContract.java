/*
 * Declares the presenter and view sides of a coupon list keyed by coupon type: the presenter
 * fetches pages and claims coupons, and the view receives full, usable or appended lists plus
 * error, login and limit signals.
 */
package cn.fenvonix.westore.ui.coupon.contract;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.westore.base.mvp.BasePresenter;
import cn.fenvonix.westore.models.coupon.CouponListRequest2;
import cn.fenvonix.westore.models.entity.coupon.CouponListEntity;

public interface CouponKindContract {

    interface CouponKindPresenter extends BasePresenter{
        /**
         * The caller supplies the callback, so each caller decides which view methods a page
         * result reaches.
         */
        void fetchList(String type, int pageIndex, ResponseCallback<CouponListRequest2, CouponListEntity> callback);
        void receiveCoupon(CouponListEntity.CouponListBean bean);
        void setCouponType(int couponType);
        void sendRefreshTask();
    }

    interface CouponKindView {
        void showList(CouponListEntity entity);
        void showUsableList(CouponListEntity entity);
        void appendList(CouponListEntity entity);
        void onListError();
        void onReceived();
        void onMoreError();
        void onNotLoggedIn();
        void showReceiveLimit(String message);
        void showMessage(String message);
    }

}
