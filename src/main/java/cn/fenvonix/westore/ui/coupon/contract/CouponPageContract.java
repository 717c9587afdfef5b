/*
 * Declares the presenter and view for a paged coupon page whose list requests use
 * CouponListRequest; the presenter fetches by type and page index with a caller-supplied callback,
 * sets the coupon type, claims coupons and sends a refresh task, while the view gets lists, errors
 * and claim results.
 */
package cn.fenvonix.westore.ui.coupon.contract;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.westore.base.mvp.BasePresenter;
import cn.fenvonix.westore.models.coupon.CouponListRequest;
import cn.fenvonix.westore.models.entity.coupon.CouponListEntity;

public interface CouponPageContract {

    interface CouponPagePresenter extends BasePresenter{
        void fetchList(String type, int pageIndex, ResponseCallback<CouponListRequest, CouponListEntity> callback);
        void receiveCoupon(CouponListEntity.CouponListBean bean);
        void setCouponType(int couponType);
        void sendRefreshTask();
    }

    interface CouponPageView {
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
