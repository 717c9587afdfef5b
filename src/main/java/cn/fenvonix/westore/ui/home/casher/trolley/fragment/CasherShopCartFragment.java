/*
 * Drives a cashier shopping-cart screen: it works out which mall the cart belongs to, asks the
 * cart presenter to load and change the cart, and renders what comes back through the CartView
 * callbacks. The mall comes from the launching intent or saved preferences in initData. It may be
 * replaced by the mall passed to showMall or chosen in the store picker, and is written back to
 * preferences each time loadCart runs. User actions (swipe removal, quantity changes, bag picks,
 * clear, buy) go to the presenter with the current user id, token and mall. Buying needs at least
 * one bag with a positive count, so the bag dialog, showBagItems and submitOrder form a chain that
 * ends in the order screen. The presenters and the CartChangeNotifier observer are set up in
 * initView and released in onDestroy.
 */
package cn.fenvonix.westore.ui.home.casher.trolley.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenvonix.thbase.log.LogUtil;
import cn.fenvonix.thbase.ui.CommonDialog;
import cn.fenvonix.thbase.ui.ToastUtil;
import cn.fenvonix.thbase.ui.pulltorefresh.PullToRefreshBase;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.common.ui.pulltorefresh.PullToRefreshSlideCutListView;
import cn.fenvonix.westore.common.ui.pulltorefresh.SlideCutListView;
import cn.fenvonix.westore.models.entity.casher.CasherCartGoodsEntity;
import cn.fenvonix.westore.models.entity.casher.CashierCartCouponListEntity;
import cn.fenvonix.westore.ui.base.AbstractFragment;
import cn.fenvonix.westore.ui.home.casher.ScanActivity;
import cn.fenvonix.westore.ui.home.casher.order.ACasherOrderList;
import cn.fenvonix.westore.ui.home.casher.order.ACasherSubmitOrder;
import cn.fenvonix.westore.ui.home.casher.provider.Cart;
import cn.fenvonix.westore.ui.home.casher.trolley.CasherShopCartActivity;
import cn.fenvonix.westore.ui.home.casher.trolley.adapter.CartActionListener;
import cn.fenvonix.westore.ui.home.casher.trolley.adapter.CasherCartAdapter;
import cn.fenvonix.westore.ui.home.casher.trolley.observer.CartChangeNotifier;
import cn.fenvonix.westore.ui.home.casher.trolley.presenter.BaseCartPresenter;
import cn.fenvonix.westore.ui.home.casher.trolley.presenter.CartEventTracker;
import cn.fenvonix.westore.ui.home.casher.trolley.presenter.CartPresenter;
import cn.fenvonix.westore.ui.home.casher.trolley.presenter.LocationPresenter;
import cn.fenvonix.westore.ui.home.casher.trolley.view.CartView;
import cn.fenvonix.westore.ui.mine.store.ChooseActivity;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class CasherShopCartFragment extends AbstractFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener<ListView>,
		SlideCutListView.OnRemoveListener, CartActionListener, CartView,
		Observer {

	/**
	 * Request code for the store picker; onActivityResult only acts on this code.
	 */
	public static final int REQUEST_CODE_CHOOSE_STORE = 2;

	public Button buyButton;
	public CasherCartAdapter cartAdapter;
	public ViewStub errorView;
	public View checkAllView;
	public ViewGroup headerView;
	public PullToRefreshSlideCutListView pullListView;
	public ViewGroup titlebar_back;
	public ViewGroup titlebarRight;
	public View couponsView;
	public View lineDividerView;
	public TextView totalView;
	public TextView clearView;
	public TextView discountView;
	/**
	 * Backing list handed to the adapter in initData, so it is cleared and refilled in place
	 * rather than replaced; when the cart is empty it holds one guide placeholder.
	 */
	public List<Cart> mDataList = new ArrayList<>();
	public CashierCartCouponListEntity couponListEntity;
	public BaseCartPresenter cartPresenter = new CartPresenter();
	public String mallId;
	public String mMallName;
	public TextView titlebar_title;
	public TextView storeNameView;
	public SwitchMallDialogFragment switchMallDialog;
	public LocationPresenter locationPresenter = new LocationPresenter();
	/**
	 * Last count from setCartCount; passed to the scan screen and shown on the buy button.
	 */
	public long cartCount = 0;
	public ImageView backImg;
	public SelectBagDialogFragment selectBagDialog;
	/**
	 * Bags last given to showBagItems; the buy button checks these for any positive count before
	 * submitting.
	 */
	public List<CasherCartGoodsEntity.BagItem> bagItems = new ArrayList<>();
	public CommonDialog unSportDialog;
	/**
	 * Guards showLoading so overlapping calls open one dialog; onRestart also skips reloading
	 * while it is set.
	 */
	public boolean isLoading = false;
	/**
	 * Set while the store picker is open; showRetry then loads the cart instead of opening the
	 * picker again.
	 */
	public boolean isSwitchingMall = false;
	public ViewGroup contentView;
	public ViewGroup empty_view;
	/**
	 * Index into bagItems of the last clicked bag, -1 when none has been clicked.
	 */
	public int selectedPosition = -1;
	public ViewGroup scanView;
	/**
	 * Latest cart from showLoadSuccess; submitOrder and getDataList read it, and showLoadFailed
	 * resets it to null.
	 */
	public CasherCartGoodsEntity cartGoods;
	public View bottomScanView;
	public CommonDialog mThDialog;

	@Override
	public int getLayoutId2() {
		return R.layout.fragment_casher_trolley;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Colours the status bar only on API levels above 21 (Lollipop).
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
			Window window = getActivity().getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(getResources().getColor(R.color.th_red));
		}
	}

	@Override
	public void initView() {
		// Presenters get the view before any load starts; the observer added here is removed in
		// onDestroy.
		cartPresenter.setView(this);
		locationPresenter.setView(this);
		CartChangeNotifier.getInstance().addObserver(this);
		titlebar_title = (TextView) findViewById(R.id.titlebar_title);
		titlebarRight = (ViewGroup) findViewById(R.id.titlebar_right);
		titlebar_back = (ViewGroup) findViewById(R.id.titlebar_back);

		findViewById(R.id.title_bar).setBackgroundResource(
				R.drawable.cashier_title_sub_bg);
		findViewById(R.id.titlebar_help).setVisibility(View.GONE);
		findViewById(R.id.titlebar_order).setVisibility(View.VISIBLE);
		titlebar_title.setTextColor(getResources().getColor(R.color.white));
		backImg = (ImageView) findViewById(R.id.back_img);
		backImg.setImageResource(R.drawable.thp_icon_thp_back);
		pullListView = (PullToRefreshSlideCutListView) findViewById(R.id.ptr_list);
		errorView = (ViewStub) findViewById(R.id.viewstub_error);
		contentView = (ViewGroup) findViewById(R.id.fl_content);
		empty_view = (ViewGroup) findViewById(R.id.empty_view);

		pullListView.setErrorView(errorView);
		pullListView.setReloadListener(R.id.reload_bu,
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						refreshGoods();
					}
				});
		pullListView.setContentView(contentView);
		pullListView.setEmptyView(empty_view);

		// The header holds the store name, clear and coupon controls and takes list position 0,
		// which onRemove offsets by one.
		headerView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(
				R.layout.item_casher_cart_head, null, false);
		((ListView) pullListView.getRefreshableView())
				.addHeaderView(headerView);
		pullListView.getmListView().setMinItemToShowNoMore(999);

		pullListView.setOnRefreshListener(this);
		// Hidden until setDataList delivers a cart; showEmpty and showLoadFailed hide it again.
		headerView.setVisibility(View.GONE);
		couponsView = headerView.findViewById(R.id.get_coupons);
		lineDividerView = headerView.findViewById(R.id.line_divider);
		clearView = (TextView) headerView.findViewById(R.id.tv_clear);
		storeNameView = (TextView) headerView.findViewById(R.id.tv_store);// 门店名字

		scanView = (ViewGroup) findViewById(R.id.vg_scan);
		buyButton = (Button) findViewById(R.id.trolley_buy_bu);
		totalView = (TextView) findViewById(R.id.tv_total);
		discountView = (TextView) findViewById(R.id.tv_discount);
		checkAllView = findViewById(R.id.trolley_check_re);
		bottomScanView = findViewById(R.id.bottom_scan_view);

		checkAllView.setVisibility(View.GONE);
		bottomScanView.setVisibility(View.GONE);
		// Coupons start hidden until showCoupons reports a positive count.
		setCouponsVisible(false);

		buyButton.setOnClickListener(this);
		couponsView.setOnClickListener(this);
		clearView.setOnClickListener(this);
		scanView.setOnClickListener(this);

		titlebarRight.setOnClickListener(this);
		titlebar_back.setOnClickListener(this);
		bottomScanView.setOnClickListener(this);

	}

	@Override
	public void initData() {
		cartAdapter = new CasherCartAdapter(getActivity(), mDataList);
		// Triggers one automatic pull refresh once the header is laid out with data present; while
		// the list is empty the listener returns early and stays registered, so it runs again on
		// later layouts.
		headerView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						if (mDataList == null || mDataList.size() == 0) {
							return;
						}
						pullListView.doPullRefreshing(true, 500);
						headerView.getViewTreeObserver()
								.removeOnGlobalLayoutListener(this);
					}
				});
		((ListView) pullListView.getRefreshableView()).setDividerHeight(0);
		((ListView) pullListView.getRefreshableView())
				.setSelector(R.color.transparent);
		((ListView) pullListView.getRefreshableView()).setAdapter(cartAdapter);
		pullListView.setPullRefreshEnabled(true);
		((SlideCutListView) pullListView.getRefreshableView())
				.setRemoveListener(this);
		cartAdapter.setActionListener(this);

		// Mall resolution order: intent extras first, then the home mall saved by loadCart,
		// showMall or onActivityResult; if both id and name are still empty the activity is
		// finished.
		if (getActivity().getIntent() != null) {
			mallId = getActivity().getIntent().getStringExtra("mallId");
			mMallName = getActivity().getIntent().getStringExtra("mallName");
		}
		if (TextUtils.isEmpty(mallId) && TextUtils.isEmpty(mMallName)) {
			mallId = mSharedPreferencesUtil.getString("home_mallId", "");
			mMallName = mSharedPreferencesUtil.getString("home_mallName", "");
		}
		if (TextUtils.isEmpty(mallId) && TextUtils.isEmpty(mMallName)) {
			getActivity().finish();
		}
		titlebar_title.setText(mMallName);
		storeNameView.setText(mMallName);
		// Location starts only after mallId and mMallName are set, which showMall compares
		// against.
		locationPresenter.initLocation(getActivity());
		locationPresenter.startLocation(getActivity());
	}

	/**
	 * Saves the current mall as the home mall and commits before the presenter calls, so a later
	 * initData without intent extras falls back to this mall. Pull-down refresh, mall switching,
	 * showRetry and onRestart all reload through here.
	 */
	private void loadCart() {
		UserPreference pref = new UserPreference(getActivity());
		pref.putStringChained("home_mallId", mallId);
		pref.putStringChained("home_mallName", mMallName);
		pref.commit();
		/**
		 * 重新拉取最新的购物车
		 */
		cartPresenter.removeGoods(mUserId, mAccessToken, mallId, mMallName);
		cartPresenter.removeCoupon(mallId);

	}

	/**
	 * An empty cart gets one placeholder Cart flagged to show the guide, so the list renders a
	 * row, and sliding, load-more and the bottom controls are turned off; otherwise those are
	 * shown and sliding is enabled. Example: an empty cartList leaves mDataList with one guide
	 * entry, which the tv_clear click then recognises.
	 */
	private void updateEmptyState() {
		if (mDataList != null && mDataList.size() == 0) {
			((SlideCutListView) pullListView.getRefreshableView())
					.setEnableSlide(false);
			pullListView.setPullLoadEnabled(false);
			Cart cart = new Cart();
			cart.setShowGuide(true);
			mDataList.add(cart);
			checkAllView.setVisibility(View.GONE);
			bottomScanView.setVisibility(View.GONE);
			titlebarRight.setVisibility(View.GONE);
		} else {
			checkAllView.setVisibility(View.VISIBLE);
			bottomScanView.setVisibility(View.VISIBLE);
			titlebarRight.setVisibility(View.VISIBLE);
			((SlideCutListView) pullListView.getRefreshableView())
					.setEnableSlide(true);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 0 is Activity.RESULT_CANCELED, so leaving the store picker without a choice
		// closes the cart screen; -1 is RESULT_OK and carries the chosen mall.
		if (requestCode == REQUEST_CODE_CHOOSE_STORE && resultCode == 0) {
			if (getActivity() != null) {
				getActivity().finish();
			}
		} else if (requestCode == REQUEST_CODE_CHOOSE_STORE && resultCode == -1
				&& data != null) {
			// The unsupported-store dialog is dropped so showUnSportWindow builds a fresh one next
			// time.
			if (unSportDialog != null && unSportDialog.isShowing()) {
				unSportDialog.dismiss();
				unSportDialog = null;
			}

			isSwitchingMall = false;
			// Adopt the picked mall, tell the location presenter, reload the cart and persist it
			// as the home mall.
			mallId = data.getStringExtra("mall_id");
			mMallName = data.getStringExtra("mall_name");
			if (locationPresenter != null) {
				locationPresenter.setMall(mallId, mMallName);
			}
			refreshCart();
			titlebar_title.setText(mMallName);
			storeNameView.setText(mMallName);
			UserPreference pref = new UserPreference(getActivity());
			pref.putStringChained("home_mallId", mallId);
			pref.putStringChained("home_mallName", mMallName);
			pref.commit();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_back:
			getActivity().finish();
			break;
		case R.id.titlebar_right:
			ACasherOrderList.start(getActivity());
			break;
		case R.id.tv_clear:
			// Relies on mDataList holding at least one entry, which updateEmptyState guarantees
			// after setDataList; a guide placeholder at index 0 means there is nothing to clear.
			if (!mDataList.get(0).isShowGuide()) {
				showMsgDialog(getString(R.string.kind_tips),
						getString(R.string.casher_clear_tip),
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								mThDialog.dismiss();
								clearView.setVisibility(View.GONE);
								// Clearing goes through updateGoods; the label is hidden at once
								// and setCartCleared can show it again.
								cartPresenter.updateGoods(mUserId,
										mAccessToken, mallId, mMallName);
							}
						});
			}
			break;

		case R.id.trolley_buy_bu:
			// 增加选择百变包的判断条件
			boolean noNum = true;
			// A buy needs at least one bag with a positive count; with none, including an empty
			// list, the bag dialog opens instead and showBagItems finishes the submit once a bag
			// is in the cart.
			for (CasherCartGoodsEntity.BagItem bagItem : bagItems) {
				if (bagItem.getNum() > 0) {
					noNum = false;
					break;
				}
			}
			if (noNum) {
				showSelectBagDialog();
			} else {
				submitOrder();
			}
			break;
		case R.id.vg_scan:
		case R.id.bottom_scan_view:
			openScan();
			break;
		case R.id.ll_title:
			chooseStore(REQUEST_CODE_CHOOSE_STORE);
			break;
		case R.id.get_coupons:
			// The coupon dialog only opens once showCoupons has stored a list with a positive
			// count.
			if (couponListEntity != null && couponListEntity.getCoupon_count() > 0) {
				CouponListDialogFragment couponListDialogFragment = new CouponListDialogFragment();
				couponListDialogFragment.setCouponListEntity(couponListEntity);
				couponListDialogFragment.show(getActivity()
						.getSupportFragmentManager(),
						"Couponlist");
			}

			break;
		}
	}

	private void openScan() {
		// The scan screen gets the current cart count and mall.
		ScanActivity.start(getActivity(), cartCount, 0, mallId, mMallName);
	}

	/**
	 * Records the current mall under the cashier_clear_store keys and marks a switch in progress
	 * before opening the picker, whose result onActivityResult handles.
	 */
	private void chooseStore(int requestCode) {
		if (mSharedPreferencesUtil != null) {
			mSharedPreferencesUtil.saveString("cashier_clear_store", mallId);
			mSharedPreferencesUtil.saveString("cashier_clear_store_name",
					mMallName);
		}
		isSwitchingMall = true;
		Intent chooseStore = new Intent(getActivity(), ChooseActivity.class);
		chooseStore.putExtra("onlyChoose", true);
		chooseStore.putExtra("isRecord", false);
		chooseStore.putExtra("isRecord", true);
		startActivityForResult(chooseStore, requestCode);
	}

	@Override
	public void notifyAction(int action, int position, String subId,
			int isFresh, Object object) {
		// Forwards the action to addSubItem with the user id, token and current mall.
		cartPresenter.addSubItem(action, mUserId, mAccessToken, subId, mallId,
				mMallName, isFresh, object);
	}

	@Override
	public void notifyActionWithNum(int action, int position, String subId,
			long num, int fresh, Object object) {
		// Counts from 0 to 998 pass; 999 or a negative number drops the request without a message.
		// The presenter call passes quantity 1 whatever num is.
		if (num >= 0 && num < 999) {// 购物车一次性最多只能购物999
			cartPresenter.addGoods(action, mUserId, mAccessToken, subId, 1,
					mallId, mMallName, fresh, object);
		}

	}

	@Override
	public void notifyQuantityChange(int action, int position, String barCode,
			long num, Object obj) {
		// Three branches: a positive num goes straight to addBagItem; for action 2, zero is also
		// sent and a negative value shows an error toast; any other non-positive num opens a
		// confirmation dialog.
		if (num > 0) {//首先判断数量
			cartPresenter.addBagItem(action, mUserId, mAccessToken, barCode,
					num, mallId, mMallName, obj);
		} else if (action == 2) {
			if (num >= 0) {
				cartPresenter.addBagItem(action, mUserId, mAccessToken, barCode,
						num, mallId, mMallName, obj);
			} else {
				ToastUtil.showError(getActivity(), "不能为负数");
			}

		} else {
			// Confirm only closes the dialog; cancel closes it and sends action 3 with quantity 1
			// for the barcode, the same action code onRemove sends for a swiped row.
			final RemoveGoodsDialogFragment removeGoodsDialogFragment = new RemoveGoodsDialogFragment();
			removeGoodsDialogFragment
					.setConfirmListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							removeGoodsDialogFragment.dismiss();
						}
					});
			removeGoodsDialogFragment
					.setCancelListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							removeGoodsDialogFragment.dismiss();
							cartPresenter.addGoods(3,
									mUserId, mAccessToken, barCode, 1, mallId,
									mMallName, 1, null);

						}
					});
			removeGoodsDialogFragment.show(getFragmentManager(),
					"removeGoodsDialogFragment");

		}
	}

	@Override
	public void showCoupons(CashierCartCouponListEntity couponListEntity) {
		// Coupon controls show only for a positive count; the entity is kept for the get_coupons
		// click.
		setCouponsVisible(couponListEntity.getCoupon_count() > 0);

		this.couponListEntity = couponListEntity;
	}

	@Override
	public void showMall(String mallId, String mallName) {
		// Returns early when the passed mall id is empty.
		if (TextUtils.isEmpty(mallId) || TextUtils.isEmpty(mallId)) {
			return;
		}

		// The located mall differs from the current one. The titles keep the current name, and
		// cancelling keeps this mall and falls through to showRetry; switching takes the located
		// mall and loads its cart.
		if (!(TextUtils.equals(this.mallId, mallId))
				|| !(TextUtils.equals(mallName, mMallName))) {
			titlebar_title.setText(mMallName);
			storeNameView.setText(mMallName);
			switchMallDialog = new SwitchMallDialogFragment();
			switchMallDialog.setLocationText(mallName);
			switchMallDialog.setCancelListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					switchMallDialog.dismiss();
					showRetry();
				}
			});
			switchMallDialog.setSwitchListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					switchMallDialog.dismiss();
					CasherShopCartFragment.this.mallId = mallId;
					mMallName = mallName;
					titlebar_title.setText(mMallName);
					storeNameView.setText(mMallName);
					loadCart();
				}
			});
			switchMallDialog.show(
					getFragmentManager(), "switchMall");
			// Not cancelable, so the dialog closes only through one of its two buttons.
			switchMallDialog.setCancelable(false);

		} else if (!TextUtils.isEmpty(mallId) && !TextUtils.isEmpty(mallId)
				&& (TextUtils.equals(this.mallId, mallId))
				&& (TextUtils.equals(mallName, mMallName))) {

			// Same mall: it is saved as the home mall here and again inside loadCart before the
			// cart loads.
			UserPreference pref = new UserPreference(getActivity());
			pref.putStringChained("home_mallId", this.mallId);
			pref.putStringChained("home_mallName", mMallName);
			pref.commit();
			loadCart();

		}
	}
	/**
	 * Builds a new dialog each time over the shared bagItems list; the field also tells
	 * showBagItems that a bag pick is pending.
	 */
	private void showSelectBagDialog() {
		selectBagDialog = new SelectBagDialogFragment();
		selectBagDialog.setBags(bagItems);
		selectBagDialog
				.setBagSelectListener(new SelectBagDialogFragment.BagSelectListener() {
					@Override
					public void onBagSelected(boolean isSubmit, int barcode,
							CasherCartGoodsEntity.BagItem bag) {
						// The chosen bag goes into the cart; the order is then submitted with it.
						if (isSubmit && bag != null) {
							// Goes through notifyActionWithNum, so a bag count of 999 or more is
							// not sent.
							notifyActionWithNum(2, barcode, bag.getBarcode(), bag.getNum(), 0, bag);
						}
					}
				});
		selectBagDialog.show(getFragmentManager(), "mSelectBagDialogFragment");
	}

	@Override
	public List<Cart> getDataList() {
		// Returns the goods of the last loaded cart rather than mDataList, and null before any
		// load or after a failure.
		return cartGoods == null ? null : cartGoods.getGoods();
	}

	private void setCouponsVisible(boolean visible) {
		if (visible) {
			lineDividerView.setVisibility(View.VISIBLE);
			couponsView.setVisibility(View.VISIBLE);

			// With coupons shown the clear label gets an 8dp right margin, e.g. 16px at density
			// 2.0; without them it gets the activity horizontal margin. Both branches assume the
			// label sits in a LinearLayout.
			int rightMargin = (int) (getResources().getDisplayMetrics().density * 8.0F);
			LinearLayout.LayoutParams clearViewLayoutParams = (LinearLayout.LayoutParams) clearView
					.getLayoutParams();
			clearViewLayoutParams.rightMargin = rightMargin;
			clearView.setLayoutParams(clearViewLayoutParams);
		} else {
			lineDividerView.setVisibility(View.GONE);
			couponsView.setVisibility(View.GONE);
			int rightMargin = (int) getResources().getDimension(
					R.dimen.activity_horizontal_margin);
			LinearLayout.LayoutParams clearViewLayoutParams = (LinearLayout.LayoutParams) clearView
					.getLayoutParams();
			clearViewLayoutParams.rightMargin = rightMargin;
			clearView.setLayoutParams(clearViewLayoutParams);
		}
	}

	private String formatSubmitCount(long count) {
		String s = "";
		// Empty for zero or negative counts, so the buy button then shows only its base label.
		if (count > 0) {
			s = String.format(getString(R.string.casher_submit_count), count);
		}
		return s;
	}

	private String formatAmount(CharSequence format, Double amount) {
		// A null amount is shown as 0 in the given format.
		if (amount == null) {
			amount = 0d;
		}
		return amount != null ? String.format(format.toString(), amount) : "";
	}

	@Override
	public void showError() {
		if (pullListView != null) {
			pullListView.setState(3);
		}
	}

	@Override
	public void hideError() {
		if (pullListView != null) {
			pullListView.setState(1);
		}
	}

	@Override
	public void showEmpty() {
		if (pullListView != null) {
			if (headerView != null) {
				headerView.setVisibility(View.GONE);
			}
			pullListView.setState(2);
			pullListView.setVisibility(View.VISIBLE);

		}
	}

	@Override
	public void showRetry() {
		Log.d("devtag", "locationFail");
		// With a mall already known or a switch in progress, the cart loads only while the adapter
		// is still empty; with no mall at all the store picker opens.
		if (isSwitchingMall || !TextUtils.isEmpty(mallId)
				|| !TextUtils.isEmpty(mMallName)) {
			if (cartAdapter.getCount() == 0) {
				loadCart();
			}
			return;
		}
		chooseStore(REQUEST_CODE_CHOOSE_STORE);

	}

	@Override
	public void showLoading() {
		// Only the first of overlapping calls opens the dialog; hideLoading closes it however many
		// calls came in.
		if (!isLoading) {
			isLoading = true;
			showDialog(true);
		}
	}

	@Override
	public void hideLoading() {
		isLoading = false;
		showDialog(false);
	}

	@Override
	public void setCartCount(long count) {
		this.cartCount = count;
		buyButton.setText((getString(R.string.casher_submit)) + formatSubmitCount(this.cartCount));
	}

	@Override
	public void showBagItems(List<CasherCartGoodsEntity.BagItem> bagItemList) {
		// Replaces the bags in place, with null meaning none.
		bagItems.clear();
		if (bagItemList != null) {
			bagItems.addAll(bagItemList);
		}
		// A dialog that exists but is no longer visible means a pick from showSelectBagDialog is
		// waiting; once any bag has a positive count the reference is dropped before submitting,
		// so the submit happens once.
		if (selectBagDialog != null && !selectBagDialog.isVisible()) {
			boolean noNum = true;
			for (CasherCartGoodsEntity.BagItem bagItem : bagItems) {
				if (bagItem.getNum() > 0) {
					noNum = false;
					break;
				}
			}
			if (!noNum) {
				selectBagDialog = null;
				submitOrder();
			}
		}
	}

	@Override
	public void showTotalPrice(Double price) {
		totalView.setText(formatAmount(getString(R.string.trolley_price), price));
	}

	@Override
	public void showDiscount(Double discount) {
		discountView.setText(formatAmount(getString(R.string.casher_discout_total), discount));
	}

	@Override
	public void setCheckAll(boolean isAll) {
		if (isAll) {
			// Only true triggers a bag refresh; false does nothing.
			cartPresenter.updateBagItem(null);
		}
	}

	@Override
	public void setDataList(List<Cart> cartList) {

		// Bags are reset as well; the adapter is notified while the list is empty and again after
		// the refill, because it holds this same list.
		bagItems.clear();
		mDataList.clear();
		if (cartAdapter != null) {
			cartAdapter.notifyDataSetChanged();
		}
		if (cartList != null) {
			mDataList.addAll(cartList);
		}
		pullListView.setVisibility(View.VISIBLE);
		headerView.setVisibility(View.VISIBLE);
		updateEmptyState();// 更新底部清空和结算按钮
		if (cartAdapter != null) {
			cartAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void showLoadException(int errorCode, String errorMsg) {
		// 10010 opens the blocking store dialog with fixed texts, 10013 is ignored, and any other
		// code shows the message as a toast.
		if (errorCode == 10010) {
			showUnSportWindow("免排队收银提示", errorMsg, "返回", "切换门店");
		} else if (errorCode == 10013) {

		} else {
			ToastUtil.showError(getActivity(), errorMsg);
		}
	}

	@Override
	public void showLoadFailed(VolleyError volleyError) {
		// With the cart dropped, submitOrder shows the no-goods toast until a load succeeds.
		cartGoods = null;
		if (bagItems != null) {
			bagItems.clear();
		}
		if (pullListView != null) {
			if (headerView != null) {
				headerView.setVisibility(View.GONE);
			}
			pullListView.onRefreshComplete();
			pullListView.onLoadComplete();
			pullListView.setState(3);
			pullListView.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void showLoadSuccess(Object object) {
		// Expects a CasherCartGoodsEntity; it only stores it and ends the refresh and load-more
		// indicators, while the rows themselves are shown by setDataList.
		cartGoods = (CasherCartGoodsEntity) object;
		if (pullListView != null) {
			pullListView.onRefreshComplete();
			pullListView.onLoadComplete();
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		cartPresenter.pause();
		locationPresenter.pause();
	}

	@Override
	public void onResume() {
		super.onResume();
		cartPresenter.resume();
		locationPresenter.resume();
	}

	/**
	 * Skips while a load runs or the unsupported-store dialog is up; otherwise it rereads user id
	 * and token from preferences so the reload uses the stored session, and reloads only when a
	 * mall is set.
	 */
	public void onRestart() {
		if (isLoading || (unSportDialog != null && unSportDialog.isShowing())) {
			return;
		}
		if (mSharedPreferencesUtil != null) {
			mUserId = mSharedPreferencesUtil.getLong("user_idv2", 0L);
			mAccessToken = mSharedPreferencesUtil.getString("access_tokenv2",
					null);
		}
		if (cartPresenter == null || TextUtils.isEmpty(mallId)) {
			return;
		}

		loadCart();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mThDialog != null) {
			mThDialog.dismiss();
			mThDialog = null;
		}
		if (unSportDialog != null) {
			unSportDialog.dismiss();
		}
		// Location is fully stopped only when one CasherShopCartActivity is tracked; otherwise
		// only this activity's receiver is unregistered.
		if (CasherShopCartActivity.activities.size() == 1) {
			locationPresenter.stopLocation(getActivity());
		} else {
			locationPresenter.unregisterReceiver(getActivity());
		}
		locationPresenter.pauseLocation(getActivity());
		CartChangeNotifier.getInstance().deleteObserver(this);
		cartPresenter.destory();
		locationPresenter.destory();
		// The mall is saved under the same keys chooseStore writes.
		if (mSharedPreferencesUtil != null) {
			mSharedPreferencesUtil.saveString("cashier_clear_store", mallId);
			mSharedPreferencesUtil.saveString("cashier_clear_store_name",
					mMallName);
		}
	}

	@Override
	public void onRemove(View view, final int position) {
		LogUtil.info("tst", "position:" + (position - 1));
		// Position 0 is the header, so list position p maps to mDataList index p-1; for example,
		// swiping position 3 removes index 2. Out-of-range positions are ignored.
		if (position > 0 && mDataList != null
				&& position - 1 < mDataList.size()) {
			notifyAction(3, position - 1, mDataList.get(position - 1)
					.getBarcode(), mDataList.get(position - 1).getIs_fresh(),
					mDataList.get(position - 1));
		}

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Every pull-down reloads through loadCart, which also re-saves the home mall.
		loadCart();
	}

	private void refreshGoods() {
		// Used by the error view's reload button; it calls updateGoods rather than loadCart, so
		// the home mall is not re-saved.
		cartPresenter.updateGoods(mUserId, mAccessToken, mallId, mMallName);
	}

	private void refreshCart() {
		loadCart();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

	}

	@Override
	public void onCartItemDeleted() {
		((SlideCutListView) pullListView.getRefreshableView()).closeItem();
	}

	@Override
	public void setCartCleared(boolean cleared) {
		clearView.setVisibility(cleared ? View.GONE : View.VISIBLE);
	}

	@Override
	public void hideContent() {
		if (pullListView != null) {
			((SlideCutListView) pullListView.getRefreshableView()).closeItem();
		}
	}

	private void submitOrder() {
		// Needs a loaded cart with at least one goods entry; the order screen opens before the
		// tracking events are sent.
		if (cartGoods != null && cartGoods.getGoods() != null
				&& cartGoods.getGoods().size() > 0) {
			ACasherSubmitOrder.start(getActivity(), cartGoods);
			trackCartItems(cartGoods);
		} else {
			ToastUtil.showErrorMessage(getActivity(), R.string.trolley_none_goods);
		}
	}

	private void trackCartItems(CasherCartGoodsEntity cartGoodsEntity) {
		// One tracker per item, with its count cast to int; bags are tracked only when their count
		// is positive.
		if (cartGoodsEntity.getItems() != null&&cartGoodsEntity.getItems().size()>0) {
			for (int i = 0; i <cartGoodsEntity.getItems().size(); i++) {
				Cart cart = cartGoodsEntity.getItems().get(i);
				CartEventTracker.CartSubmitTracker tracker = new CartEventTracker.CartSubmitTracker(getActivity());
				tracker.setGoodsCount((int) cart.getNum().longValue());
				tracker.setGoods(cart);
				tracker.start();
			}
		}
		if (cartGoodsEntity.getBags()!=null&&cartGoodsEntity.getBags().size()>0) {
			for (int i = 0; i < cartGoodsEntity.getBags().size(); i++) {
				CasherCartGoodsEntity.BagItem bagItem = cartGoodsEntity.getBags().get(i);
				if (bagItem.getNum()>0) {
					CartEventTracker.CartSubmitTracker tracker = new CartEventTracker.CartSubmitTracker(getActivity());
					tracker.setGoodsCount((int) bagItem.getNum());
					tracker.setGoods(bagItem);
					tracker.start();

				}
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Clicks beyond the end of the bag list are ignored.
		if (bagItems == null || bagItems.size() <= 0 || position >= bagItems.size()) {
			return;
		}

		// The previous bag is unmarked only when its count is zero or less, so bags already in the
		// cart stay marked. A clicked bag with no count is added with action 2 and quantity 1.
		// Example: selectedPosition 1 with count 0, then a click on position 2 with count 0
		// unmarks bag 1, and bag 2 is marked and added.
		if (selectedPosition >= 0 && selectedPosition < bagItems.size()
				&& bagItems.get(selectedPosition).getNum() <= 0) {
			bagItems.get(selectedPosition).setSelected(false);
		}
		bagItems.get(position).setSelected(true);
		selectedPosition = position;
		if (bagItems.get(position).getNum() <= 0) {
			cartPresenter.addGoods(2, mUserId,
					mAccessToken, bagItems.get(position).getBarcode(), 1,
					mallId, mMallName, 0, bagItems.get(position));
		}
	}

	private void showMsgDialog(String title, String content, View.OnClickListener okListener) {
		// One dialog instance is reused; each call replaces the title, content and OK listener,
		// and cancel only closes it.
		if (mThDialog == null) {
			mThDialog = new CommonDialog(getActivity());
		}
		mThDialog.setTitle(title);
		mThDialog.setContent(content);
		mThDialog.setOkClickListener(okListener);
		mThDialog.setCancelClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mThDialog.dismiss();
			}
		});
		mThDialog.show();
	}

	private void showUnSportWindow(String title, String content, String cancle, String ok) {
		// Built once and reused while the field holds it, so later calls keep the first texts;
		// empty arguments fall back to string resources.
		if (unSportDialog == null) {
			unSportDialog = new CommonDialog(getActivity());
			unSportDialog.setCancelable(false);
			unSportDialog.setTitle(TextUtils
					.isEmpty(title) ? getString(R.string.sugoo_dialog_title)
					: title);
			unSportDialog
					.setContent(TextUtils
							.isEmpty(content) ? getString(R.string.sugoo_dialog_content)
							: content);
			unSportDialog
					.setCancelText(TextUtils
							.isEmpty(cancle) ? getString(R.string.back)
							: cancle);
			unSportDialog.setOkText(TextUtils
					.isEmpty(ok) ? getString(R.string.sugoo_dialog_okbu) : ok);
			unSportDialog.setCancelClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					unSportDialog.dismiss();
					// Back closes the cart screen; OK opens the store picker, whose result
					// dismisses and clears this dialog.
					getActivity().finish();
				}
			});
			unSportDialog.setOkClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					unSportDialog.dismiss();
					chooseStore(REQUEST_CODE_CHOOSE_STORE);
				}
			});
		}
		unSportDialog.show();
	}

	@Override
	public void update(Observable observable, Object data) {
		// Any cart change notification triggers a bag refresh, whatever the payload.
		if (cartPresenter != null) {
			cartPresenter.updateBagItem(null);
		}
	}
}
