/*
 * Shows the payment-success screen for a single order or a combined batch order. launch puts the
 * order id, batch flag and amount into the intent, and doInitData reads them back, sets up the
 * list adapter and starts an OrderPayPresenter with them. The presenter answers through
 * renderOrderDetail and renderLoveGoods, and the adapter collects all of it. renderOrderDetail
 * then starts the ad load; ads arrive in renderView, and endAdTask passes the end of that load
 * back to the presenter. doInitData uses the views that doInitView finds, so doInitView has to run
 * first.
 */
package cn.fenvonix.westore.ui.mine.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenvonix.thbase.ui.LoadingDialog;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.AdEntity;
import cn.fenvonix.westore.models.entity.LoveGoodsEntity;
import cn.fenvonix.westore.models.entity.order.OrderDetailEntity;
import cn.fenvonix.westore.ui.base.BaseActivity;
import cn.fenvonix.westore.ui.base.LoadingView;
import cn.fenvonix.westore.ui.home.presenter.AdPresenter;
import cn.fenvonix.westore.ui.home.presenter.AdPresenter.AdRenderer;
import cn.fenvonix.westore.ui.mine.order.adapter.OrderPayAdapter;
import cn.fenvonix.westore.ui.mine.order.contract.PaySuccessContract.PaySuccessView;
import cn.fenvonix.westore.ui.mine.order.presenter.OrderPayPresenter;

/**
 * 支付成功界面
 */
public class OrderPaySuccessActivity extends BaseActivity implements LoadingView, AdRenderer, PaySuccessView {

	private RecyclerView recyclerView;
	private AdPresenter adPresenter;
	private OrderPayAdapter adapter;
	private OrderPayPresenter presenter;
	private LinearLayout errorLayout;
	private TextView titleText;
	private LoadingDialog loadingDialog;

	/**
	 * 
	 * @param context
	 * @param id 订单id
	 * @param isBatch 是否为合单
	 * @param money 应付金额
	 */
	public static void launch(Context context, String id, boolean isBatch, double money) {

		Intent intent = new Intent(context, OrderPaySuccessActivity.class);

		// trace_number is copied only when the caller is an Activity and its intent holds a
		// non-empty value, so the extra carries from screen to screen.
		if (context instanceof Activity && ((Activity) context).getIntent() != null) {
			String trace_number = ((Activity) context).getIntent().getStringExtra("trace_number");
			if (!TextUtils.isEmpty(trace_number)) {
				intent.putExtra("trace_number", trace_number);
			}
		}
		intent.putExtra("isBatch", isBatch);
		intent.putExtra("orderId", id);
		intent.putExtra("totalMoney", money);
		context.startActivity(intent);
	}

	@Override
	public void renderLoveGoods(LoveGoodsEntity entity) {
		adapter.addLoveGoods(entity);
	}

	@Override
	public void renderOrderDetail(OrderDetailEntity entity, double totalMoney) {
		adapter.setOrderDetail(entity, totalMoney);
		adPresenter.loadAd();
	}

	/**
	 * The body is empty, so any message passed here, including the empty-order-id text below,
	 * shows nothing.
	 */
	@Override
	public void showMessage(String message) {
	}

	@Override
	public void doInitData() {
		super.doInitData();
		// These static flags are set on the other order screens and stay set after this screen
		// closes.
		OrderListActivity.reloadOnStart = true;
		OrderDetailActivity.needRefresh = true;
		titleText.setText(R.string.order_pay_success);
		hideError();
		// The dialog is built only once and reused on later calls; showLoading shows nothing while
		// it is still null.
		if (loadingDialog == null) {
			loadingDialog = LoadingDialog.create(this);
			loadingDialog.setMessage(R.string.processing);
		}
		adPresenter = new AdPresenter(mContext, this, "pay_success");
		adapter = new OrderPayAdapter(this);
		LinearLayoutManager layout = new LinearLayoutManager(mContext);
		layout.a(LinearLayoutManager.VERTICAL);
		recyclerView.setAdapter(adapter);
		recyclerView.setLayoutManager(layout);
		String orderId = getIntent().getStringExtra("orderId");
		// A missing flag counts as a batch, and a batch skips the order id check.
		boolean isBatch = getIntent().getBooleanExtra("isBatch", true);
		double totalMoney = getIntent().getDoubleExtra("totalMoney", 0);
		// Only a single order needs an id; without one the screen closes before any presenter is
		// created.
		if (!isBatch) {
			if (TextUtils.isEmpty(orderId)) {
				showMessage("订单号不能为空");
				finish();
				return;
			}
		}
		presenter = new OrderPayPresenter(orderId, isBatch, totalMoney);
		presenter.attachView(this, this);
		presenter.start();
	}

	@Override
	public void doInitView() {
		super.doInitView();
		titleText = (TextView) findViewById(R.id.titlebar_center_title);
		recyclerView = (RecyclerView) findViewById(R.id.rcv);
		errorLayout = (LinearLayout) findViewById(R.id.linear_error);
	}

	@Override
	public void doSetListener() {
		super.doSetListener();
		// Retry reruns the same load as the first start call in doInitData.
		findViewById(R.id.reload_bu).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				presenter.start();
			}
		});
		findViewById(R.id.titlebar_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void endAdTask() {
		// The ad load reports its end here, and the call is passed on so the presenter can act on
		// it.
		presenter.onAdTaskEnd();
	}

	@Override
	public int getContentView() {
		return R.layout.order_pay_success;
	}

	@Override
	public void hideError() {
		errorLayout.setVisibility(View.GONE);
	}

	@Override
	public void hideLoading() {
		// The dialog is dismissed only while it is showing, so a hide with no earlier show does
		// nothing.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void renderView(AdEntity entity) {
		adapter.addAd(entity);
	}

	@Override
	public void showError() {
		errorLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void showLoading() {
		if (loadingDialog != null) {
			loadingDialog.show();
		}
	}
}
