/*
 * Defines how the park home screen and its presenter talk to each other. The view side receives
 * messages and park order details to render in one of several states. The presenter side loads and
 * refreshes those details and submits a car payment with an optional coupon.
 */
package cn.fenvonix.westore.ui.home.park.mvp.contract;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.westore.base.presenter.BasePresenter;
import cn.fenvonix.westore.models.entity.park.ParkOrderDetailEntityNew;

public interface AparkHomeContract {
  interface AparkView {
    void showMessage(String msg);
    void renderView(ParkOrderDetailEntityNew parkOrderDetail);
    void bindCartNoParkView();
    void payedParkView();
    void paySuccess();
    void noBindCartView(ParkOrderDetailEntityNew parkOrderDetail);

    void freeParkView(ParkOrderDetailEntityNew.CarOrderDetailBean bean);

    void normalParkView(ParkOrderDetailEntityNew.CarOrderDetailBean bean);
  }

  interface SuperParkPresenter extends BasePresenter {
    void sendRefreshTask();
    void sendLoadingParksTask();
    /**
     * Takes the callback as a parameter, so each caller decides how the detail response affects
     * the screen.
     */
    void sendParkInfosTask(ResponseCallback callback);

    void sendGoToPayMoney(ParkOrderDetailEntityNew.CarOrderDetailBean carOrderDetailBean, ParkOrderDetailEntityNew.CarOrderDetailBean.ValidCouponsBean bean);
  }
}
