/*
 * Runs the park home screen. start shows the empty state and then a full load, whose shared
 * listener switches between the loading, content and error states and renders the result.
 * sendRefreshTask reloads without touching those states. Each parsed detail response is kept in
 * mParkDetail for getParkDetail. sendGoToPayMoney submits a car payment and then either reports
 * success or opens the cashier screen.
 */
package cn.fenvonix.westore.ui.home.park.mvp.presenter;

import android.app.Activity;
import android.text.TextUtils;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.order.OrderSubmitEntity;
import cn.fenvonix.westore.models.entity.park.ParkOrderDetailEntityNew;
import cn.fenvonix.westore.models.park.CarPayRequest;
import cn.fenvonix.westore.models.park.ParkOrderDetailNewRequest;
import cn.fenvonix.westore.ui.base.BaseStateView;
import cn.fenvonix.westore.ui.home.park.mvp.contract.AparkHomeContract;
import cn.fenvonix.westore.ui.mine.order.casher.OrderPayParkActivity;

import com.android.volley.VolleyError;

public class AParkHomePresenter implements AparkHomeContract.SuperParkPresenter {
  public AparkHomeContract.AparkView mView;
  public Activity mContext;
  public ParkOrderDetailEntityNew mParkDetail;
  public BaseStateView mSimpleView;

  /**
   * Used by sendLoadingParksTask. It stores every parsed response before checking isSuccessful, so
   * getParkDetail can return an unsuccessful entity.
   */
  public ResponseCallback listener = new ResponseCallback<SecureModel, ParkOrderDetailEntityNew>() {
    @Override
    public void onSuccess(SecureModel request, ParkOrderDetailEntityNew poden) {
      mSimpleView.hideLoading();
      mParkDetail = poden;
      if (poden.isSuccessful()) {
        mView.renderView(poden);
        mSimpleView.showContent();
      } else {
        mSimpleView.showError();
      }
    }

    @Override
    public void onFailure(SecureModel request, VolleyError e) {
      // On network failure the loading state is hidden and the error state is shown, and
      // mParkDetail keeps its previous value.
      mSimpleView.hideLoading();
      mSimpleView.showError();
    }
  };

  public AParkHomePresenter(Activity activity, AparkHomeContract.AparkView iParkView, BaseStateView baseStateView) {
    mContext = activity;
    mView = iParkView;
    mSimpleView = baseStateView;
  }

  /**
   * Returns null until the first detail response has been parsed.
   */
  public ParkOrderDetailEntityNew getParkDetail() {
    return mParkDetail;
  }

  @Override
  public void sendGoToPayMoney(final ParkOrderDetailEntityNew.CarOrderDetailBean carOrderDetailBean, final ParkOrderDetailEntityNew.CarOrderDetailBean.ValidCouponsBean bean) {
    mSimpleView.showLoading();
    CarPayRequest request = new CarPayRequest(new ResponseCallback<SecureModel, OrderSubmitEntity>() {
      @Override
      public void onSuccess(SecureModel request, OrderSubmitEntity entity) {
        mSimpleView.hideLoading();
        if (entity.isSuccessful()) {
          // A zero total means nothing is left to pay, so paySuccess is reported and no cashier
          // screen is opened.
          if (entity.getTotal_pay_amount() == 0) {
            mView.paySuccess();
          } else {
            // The sub-order number is passed only when there is exactly one order item; with zero
            // or several items it stays empty.
            String subOrderNo = "";
            if (entity.getOrder_items().size() == 1) {
              subOrderNo = entity.getOrder_items().get(0).getSub_order_no();
            }
            // The car's last out time, number and code come from the bean passed in, not from the
            // payment response.
            OrderPayParkActivity.launch(mContext, entity.getOrder_no(), entity.getTotal_pay_amount(),
                5, carOrderDetailBean.getLastOutTime(),
                carOrderDetailBean.getCar_number(), carOrderDetailBean.getCar_code(), subOrderNo,entity.getOrder_pay_card(),0,999);
          }
        } else {
          // If the response is unsuccessful and its message is empty, the user gets no feedback
          // beyond the hidden loading state.
          if (!TextUtils.isEmpty(entity.getMessage())) {
            mView.showMessage(entity.getMessage());
          }
        }
      }

      @Override
      public void onFailure(SecureModel request, VolleyError e) {
        // A network failure only hides the loading state and shows no message.
        mSimpleView.hideLoading();
      }
    });

    request.addParam("car_code", carOrderDetailBean.getCar_code());
    // Without a coupon, neither cp_codes nor discountType is sent; with a coupon, discountType is
    // sent even when its code is empty.
    if (bean != null) {
      if (!TextUtils.isEmpty(bean.getCp_code())) {
        request.addParam("cp_codes", bean.getCp_code());
      }
      request.addParam("discountType", (bean.getDiscountType()));
    }
    // Nothing to pay (the chosen coupon's discount price, or without a coupon the car's price) sends pay_way
    // "4"; anything else an empty pay_way. Double.valueOf throws NumberFormatException on a non-numeric price.
    if ((bean != null ? Double.valueOf(bean.getDiscountPrice()) : carOrderDetailBean.getPrice()) == 0d) {
      request.addParam("pay_way", "4");
    } else {
      request.addParam("pay_way", "");
    }
    request.buildRequest();
  }


  @Override
  public void sendLoadingParksTask() {
    mSimpleView.showLoading();
    // The shared listener hides this loading state on success and on failure alike.
    sendParkInfosTask(listener);
  }

  @Override
  public void sendParkInfosTask(ResponseCallback callback) {
    ParkOrderDetailNewRequest request = new ParkOrderDetailNewRequest(callback);
    request.buildRequest();
  }

  @Override
  public void sendRefreshTask() {
    // Refresh keeps the current screen state: it shows no loading indicator, and failures or
    // unsuccessful responses render nothing. mParkDetail is still replaced by any parsed response.
    sendParkInfosTask(new ResponseCallback<SecureModel, ParkOrderDetailEntityNew>() {
      @Override
      public void onSuccess(SecureModel request, ParkOrderDetailEntityNew poden) {
        mParkDetail = poden;
        if (poden.isSuccessful()) {
          mView.renderView(poden);
        }
      }

      @Override
      public void onFailure(SecureModel request, VolleyError e) {

      }
    });
  }

  @Override
  public void start() {
    // The empty state is shown first and is replaced by loading at once when sendLoadingParksTask
    // runs.
    mSimpleView.showEmpty();
    sendLoadingParksTask();
  }
}
