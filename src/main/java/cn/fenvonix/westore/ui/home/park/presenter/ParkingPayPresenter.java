/*
 * Drives the parking payment screen for one car: it fetches that car's parking order detail, hands
 * it to the view, and submits a payment request built from the last fetched detail. The
 * constructor calls start, which shows loading and starts a LooperHelper. Each onNext tick
 * refreshes the detail only once startLooper has set isLooper, and resume refreshes it at once as
 * well. requestParkPay reads the detail cached in mResponse, so a detail response must arrive
 * before paying.
 */
package cn.fenvonix.westore.ui.home.park.presenter;

import android.content.Context;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.thbase.model.THBaseRequest;
import cn.fenvonix.thbase.ui.THToast;
import cn.fenvonix.westore.models.entity.order.OrderSubmitEntity;
import cn.fenvonix.westore.models.entity.park.ParkListEntity;
import cn.fenvonix.westore.models.entity.park.ParkOrderDetailEntity;
import cn.fenvonix.westore.models.park.CarPayRequest;
import cn.fenvonix.westore.models.park.ParkOrderDetailRequest;
import cn.fenvonix.westore.ui.base.BaseView;
import cn.fenvonix.westore.ui.base.Presenter;
import cn.fenvonix.westore.ui.home.park.record.RecordDetailActivity;
import cn.fenvonix.westore.ui.home.park.widgets.LooperHelper;
import cn.fenvonix.westore.ui.mine.order.casher.OrderPayParkActivity;

import com.android.volley.VolleyError;

public class ParkingPayPresenter implements Presenter {

	private Context mContext;

	private ParkingPayView mView;

	private ParkListEntity.CarlistBean mCart;

	private ParkOrderDetailEntity mResponse;

	/**
	 * Value passed to the LooperHelper constructor: 60 * 1000 = 60000.
	 */
	private int time = 60 * 1000;
	/**
	 * Stays false until startLooper runs, so looper ticks before then do nothing.
	 */
	private boolean isLooper = false;
	private LooperHelper looperHelp = new LooperHelper(time) {
		@Override
		public void onNext() {
			if (isLooper) {
				requestParkOrderDetail(mCart.getCar_code());
			}
		}
	};

	public ParkingPayPresenter(Context context, ParkingPayView view, ParkListEntity.CarlistBean car) {
		mContext = context;
		mView = view;
		mCart = car;
		start();
	}

	@Override
	public void destory() {
		looperHelp = null;
	}

	public ParkOrderDetailEntity getParkOrderDetailEntity() {
		return mResponse;
	}

	@Override
	public void pause() {
		looperHelp.onPause();
	}

	public void requestParkOrderDetail(String car_code) {
		ParkOrderDetailRequest parkOrderDetailRequest = new ParkOrderDetailRequest(new ResponseCallback<THBaseRequest,
				ParkOrderDetailEntity>() {
			@Override
			public void onFailure(THBaseRequest requestError, VolleyError volleyError) {
				mView.hideLoading();
			}

			@Override
			public void onSuccess(THBaseRequest requestError, ParkOrderDetailEntity parkOrderDetailEntity) {
				// Cached before any branch so requestParkPay can read it even when the page is
				// about to finish.
				mResponse = parkOrderDetailEntity;
				mView.hideLoading();
				// A leaving car (isOut "1") wins over the code check and finishes the page without
				// rendering; a code other than 200 only hides loading.
				if (parkOrderDetailEntity.getIsOut().equals("1")) {
					mView.finishPage();
				} else if (parkOrderDetailEntity.getCode() == 200) {
					mView.renderView(parkOrderDetailEntity);
				}
			}
		});
		parkOrderDetailRequest.addParam("car_code", car_code);
		parkOrderDetailRequest.buildRequest();
	}

	/**
	 * Precondition: mResponse holds a detail, because its car code and prices go into the request
	 * and its car fields go to the next screen.
	 */
	public void requestParkPay(final int pay_type) {
		mView.showLoading();
		CarPayRequest payRequest = new CarPayRequest(new ResponseCallback<THBaseRequest, OrderSubmitEntity>() {
			@Override
			public void onFailure(THBaseRequest requestError, VolleyError volleyError) {
				mView.hideLoading();
			}

			@Override
			public void onSuccess(THBaseRequest requestError, OrderSubmitEntity orderSubmitEntity) {
				mView.hideLoading();
				if (orderSubmitEntity.getCode() == 200) {
					// A zero total means nothing to pay, so it opens the record detail for the
					// first sub order instead of the cashier, and this page stays open.
					if (orderSubmitEntity.getTotal_pay_amount() == 0) {
						RecordDetailActivity.start(mContext, mResponse.getCarOrderDetail().getCar_code(),
								orderSubmitEntity.getOrder_items().get(0).getSub_order_no());
					} else {
						// The sub order number is passed only when the order has exactly one item;
						// with none or several it stays empty.
						String sub_order_no = "";
						if (orderSubmitEntity.getOrder_items().size() == 1) {
							sub_order_no = orderSubmitEntity.getOrder_items().get(0).getSub_order_no();
						}
						OrderPayParkActivity.start(
								mContext, orderSubmitEntity.getOrder_no(), orderSubmitEntity.getTotal_pay_amount(),
								5, mResponse.getCarOrderDetail()
										.getLastOutTime(),
								mResponse.getCarOrderDetail().getCar_number(),
								mResponse.getCarOrderDetail().getCar_code(), sub_order_no,
								orderSubmitEntity.getOrder_pay_card(), 0);
						mView.finishPage();
					}
				} else {
					// A non-200 reply shows the server message as a toast and keeps the page.
					THToast.makeText(mContext, orderSubmitEntity.getMessage(), 0).show();
				}

			}
		});
		payRequest.addParam("car_code", mResponse.getCarOrderDetail().getCar_code());
		// pay_way is "4" only when both price and pay_integral are zero; otherwise it is sent
		// empty.
		if (mResponse.getCarOrderDetail().getPrice() == 0 && mResponse.getCarOrderDetail().getPay_integral() == 0){
			payRequest.addParam("pay_way", "4");
		} else {
			payRequest.addParam("pay_way", "");
		}
		payRequest.buildRequest();
	}

	@Override
	public void resume() {
		looperHelp.onResume();
		requestParkOrderDetail(mCart.getCar_code());
	}

	@Override
	public void start() {
		mView.showLoading();
		looperHelp.start();
	}

	/**
	 * Enables refreshing on later looper ticks; it does not fetch by itself.
	 */
	public void startLooper() {
		isLooper = true;
	}

	public interface ParkingPayView extends BaseView {

		public void renderView(ParkOrderDetailEntity parkOrderDetailEntity);

		public void finishPage();
	}

}
