/*
 * Sets out the account page's contract: the presenter takes a user session and an auto-refresh
 * switch, then loads badges, coupon count, order status counts and user info. The view receives
 * each result through its own callback. onLoadStarted and onLoadFinished bracket loading,
 * onPageSelected reports a chosen page position, and user info arrives either as a first load or
 * as an update.
 */
package cn.fenvonix.westore.ui.mine.distribution.view;

import cn.fenvonix.westore.base.mvp.BasePresenter;
import cn.fenvonix.westore.models.entity.coupon.CouponCountEntity;
import cn.fenvonix.westore.models.entity.mine.UserInfoEntity;
import cn.fenvonix.westore.models.entity.order.OrderStatusStatEntity;
import cn.fenvonix.westore.ui.base.UserSession;

public interface MineContract {
    interface MinePresenter extends BasePresenter {
        void setAutoRefresh(boolean autoRefresh);

        void setTokenInfo(UserSession tokenInfo);

        void loadBadges(boolean force, int times);

        void loadCouponCount();

        void loadOrderStatus();

        void loadUserInfo();
    }

    interface MineView {
        void onBadgeUpdated(boolean forceRefresh, int times);

        void onCouponCountLoaded(CouponCountEntity coupon, boolean update);

        void onLoadFinished();

        void onLoadStarted();

        void onOrderStatusLoaded(OrderStatusStatEntity result);

        void onPageSelected(int position);

        void onUserInfoLoaded(UserInfoEntity userInfo);

        void onUserInfoUpdated(UserInfoEntity userInfo);

        void showMessage(String message);
    }
}
