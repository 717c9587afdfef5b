/*
 * Declares the presenter and view for a mall's coupon list, filtered by type and style. The
 * presenter loads, refreshes, pages and claims coupons, and the view has a separate callback for
 * each outcome, so initial, usable, refreshed and appended lists, and list, refresh and paging
 * errors, can be told apart.
 */
package cn.fenvonix.westore.ui.coupon.contract;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.westore.base.mvp.BasePresenter;
import cn.fenvonix.westore.models.coupon.CouponListV3Request;
import cn.fenvonix.westore.models.entity.coupon.CouponListEntity;

/**
 * 优惠券列表
 */

public interface CouponListContract {

    interface CouponListPresenter extends BasePresenter{
        void loadList();
        void fetchList(String type, String style, int pageIndex, ResponseCallback<CouponListV3Request, CouponListEntity> callback);
        void loadUsableList(String type, String style);
        void refreshList(String type, String style);
        void setMallId(String mallId);
        void loadMore(String type, String style, int pageIndex);
        void receiveCoupon(CouponListEntity.CouponListBean bean);
    }

    interface CouponListView {
        void showList(CouponListEntity entity);
        void showUsableList(CouponListEntity entity);
        void showRefreshedList(CouponListEntity entity);
        void appendList(CouponListEntity entity);
        void onListError();
        void onReceived();
        void onMoreError();
        void onRefreshError();
        void onNotLoggedIn();
        /**
         * Kept apart from showMessage so that a claim-limit response can be shown differently from
         * other server messages.
         */
        void showReceiveLimit(String message);
        void showMessage(String message);
    }

}
