/*
 * Adds a title bar to the store coupon list that switches between a normal mode and a search mode,
 * and lets the user claim or open coupons from the list. initView looks up the title-bar views and
 * initData then wires their listeners and applies the current mode, so initView must run first or
 * those fields are still null. Pressing Enter in the search field passes its trimmed text to
 * loadCoupons, while selecting a non-cash coupon sends a ReceiveCouponRequest. onSuccess and
 * onFailure recognise that request's reply by comparing the caller with couponRequest, and pass
 * any other caller to the superclass. A successful claim notifies CouponNotifier and plays a
 * floating icon animation that starts at the tapped item's height.
 */
package cn.fenvonix.westore.ui.coupon.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PointF;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenvonix.thbase.log.RainbowLogger;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.coupon.ReceiveCouponRequest;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.coupon.CouponEntity;
import cn.fenvonix.westore.ui.coupon.CouponDetailActivity;
import cn.fenvonix.westore.ui.coupon.StoreCouponsListActivity;
import cn.fenvonix.westore.ui.coupon.adapter.StoreCouponListAdapter;
import cn.fenvonix.westore.ui.coupon.notify.CouponNotifier;
import cn.fenvonix.westore.ui.coupon.trajectory.DropAnimator;
import cn.fenvonix.westore.ui.mine.UserLoginActivity;
import cn.fenvonix.westore.ui.mine.order.OrderCouponSubmitActivity;

import com.android.volley.VolleyError;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;
import com.umeng.analytics.MobclickAgent;

/**
 * 功能描述：卡券页面title 相关代码单独提出来 <br>
 */

public class CouponsTitleFragment extends CouponsStoreFragment implements View.OnClickListener,
		StoreCouponListAdapter.ItemClickListener {
	/**
	 * 模式:普通模式
	 */
	public static final int MODE_NORMAL = 0;
	/**
	 * 模式:搜索模式
	 */
	public static final int MODE_SEARCH = 1;

	/**
	 * Holds MODE_NORMAL or MODE_SEARCH; initData applies its starting value through setMode, and
	 * the search field's touch listener reads it so a tap switches only from normal to search.
	 */
	public int mode = MODE_NORMAL;

	public TextView anchorView;

	public ImageView floatIcon;

	/**
	 * Filled by onItemSelected with the tapped item's screen position; showFloatingCoupon then
	 * replaces the x with half the screen width and keeps the y as the animation's start height.
	 */
	public int[] anchorLocation = new int[2];

	/**
	 * One instance is reused for every successful claim to build the floating icon and run its
	 * animation.
	 */
	public DropAnimator floatHelper = new DropAnimator();
	
	public EditText searchEdit;
	public TextView searchCancel;
	public ImageView addButton;
	public ViewGroup titleBarBack;
	public ViewGroup contentLayout;
	public TextView titleText;
	public TextView titleTextAlt;
        
	/**
	 * 请求卡券接口的资源管理
	 */
	public ReceiveCouponRequest couponRequest;
	/**
	 * 用户ID
	 */
	public long userId;
	/**
	 * accessToken
	 */
	public String mAccessToken;

	@Override
	public int getLayoutId2() {
		return R.layout.fragment_coupon_search;
	}

	@Override
	public void initView() {
		// The superclass setup runs before these lookups, and every lookup goes through getView(),
		// so this works only once the fragment's view exists.
		super.initView();
		titleBarBack = (ViewGroup) getView().findViewById(R.id.titlebar_back);
		searchEdit = (EditText) getView().findViewById(R.id.title_bar_search_edit);
		searchCancel = (TextView) getView().findViewById(R.id.title_bar_search_cancel);

		addButton = (ImageView)getView().findViewById(R.id.iv_add);
		addButton.setOnClickListener(this);

		titleText = (TextView) getView().findViewById(R.id.title_bar_title);
		contentLayout = (ViewGroup) getView().findViewById(R.id.ll_content);

		titleTextAlt = (TextView) getView().findViewById(R.id.title_bar_title);
	}

	@Override
	public BaseAdapter createAdapter() {
		// This fragment serves both as the item listener, whose onItemSelected claims or orders,
		// and as the external click listener, whose onClick opens the detail screen.
		StoreCouponListAdapter adapter = new StoreCouponListAdapter(getActivity(), mDataList, getType());
		adapter.setItemListener(this);
		adapter.setExternalClickListener(this);
		return adapter;
	}
	@Override
	public void initData() {
		super.initData();

		UserPreference preference = new UserPreference(getActivity());

		// A missing user id defaults to 0 here, while onItemSelected rereads the same key with -1
		// as its default to detect that nobody is logged in.
		userId = preference.getLong("user_idv2", 0L);
		mAccessToken = preference.getString("access_tokenv2", null);

		// 返回
		titleBarBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});

		// 搜索
		searchEdit.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false leaves the touch unconsumed, so the EditText still handles it
				// normally while the first tap also switches to search mode.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (mode == MODE_NORMAL) {
						setMode(MODE_SEARCH);
					}
				}
				return false;
			}
		});
		searchEdit.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the key-up of Enter starts a search, with category 0 meaning all, and
				// consumes the event; other keys return false so typing goes on normally.
				if (event.getAction() == KeyEvent.ACTION_UP) {
					// 搜索，进行查询
					if (keyCode == KeyEvent.KEYCODE_ENTER) {
						searchCoupons(0);
						return true;
					}
				}

				return false;
			}
		});

		// 搜索取消
		searchCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setMode(MODE_NORMAL);
			}
		});

		Intent intent = getActivity().getIntent();
		if(intent != null){
			
		}

		// Applying the starting mode sets the visibility of every title-bar view; in normal mode
		// it also clears the search text.
		setMode(mode);

	}

	/**
	 * Searches this store's coupons for the text of the search field, in the given category (0
	 * for all). An empty text shows a tip and sends nothing.
	 */
	private void searchCoupons(long categoryId) {
		String keyword = searchEdit.getText().toString().trim();
		if (TextUtils.isEmpty(keyword)) {
			ThToast.showErrorMessage(getActivity(), R.string.coupon_search_empty_tip);
			return;
		}
		// mall_id defaults to null when it was never stored, and loadCoupons receives it as it is.
		String mallId = new UserPreference(getActivity()).getString("mall_id", null);
		loadCoupons(mallId, SOURCE_OFFLINE, "all", Long.valueOf(categoryId), keyword, true);
	}

	/**
	 * @return 当前模式
	 */
	public int getMode() {
		return mode;
	}

	/**
	 * 设置 模式
	 * 
	 */
	public void setMode(int newMode) {
		// The keyboard is shown or hidden only when the host is StoreCouponsListActivity; in any
		// other host only the views change.
		if (getActivity() != null && getActivity() instanceof StoreCouponsListActivity) {
			InputMethodManager inputMgr = (InputMethodManager) getActivity().getSystemService(
					Context.INPUT_METHOD_SERVICE);
			if (newMode == MODE_NORMAL) {
				inputMgr.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
			} else {
				searchEdit.requestFocus();
				searchEdit.requestFocusFromTouch();
				// Focus is requested first so that showSoftInput has a focused target, and
				// SHOW_FORCED opens the keyboard even though the focus came from code.
				inputMgr.showSoftInput(searchEdit, InputMethodManager.SHOW_FORCED);
			}

		}

		this.mode = newMode;
		if (newMode == MODE_NORMAL) {
			// Leaving search mode calls reset and empties the field, so the next search starts
			// from blank text.
			reset();
            searchEdit.setText("");
            searchCancel.setVisibility(View.GONE);
            addButton.setVisibility(View.VISIBLE);

            titleBarBack.setVisibility(View.VISIBLE);
    		searchEdit.setVisibility(View.VISIBLE);
    		contentLayout.setVisibility(View.GONE);
    		titleText.setVisibility(View.GONE);
            
		} else if (newMode == MODE_SEARCH) {
			searchCancel.setVisibility(View.VISIBLE);
            addButton.setVisibility(View.GONE);

            
			titleBarBack.setVisibility(View.GONE);
    		searchEdit.setVisibility(View.VISIBLE);
    		contentLayout.setVisibility(View.VISIBLE);
    		titleText.setVisibility(View.GONE);
            
		} 

		if (searchEdit != null) {
			searchEdit.setHint(R.string.coupon_list_search_hint);
		}
	}

	/**
	 * 向服务器请求卡券
	 * 
	 * @param cpId
	 * @param userId
	 */
	private void requestCoupon(String cpId, String userId) {
		// The progress dialog opened here is closed in onSuccess or onFailure once the reply to
		// this couponRequest arrives.
		showDialog(true);
		UserPreference preference = new UserPreference(getActivity());
		String accessToken = preference.getString("access_tokenv2", "");
		// Keeping the request in couponRequest lets the callbacks match its reply and lets
		// cancelRequest cancel it; a newer claim replaces the reference, so only the latest
		// request is matched.
		couponRequest = new ReceiveCouponRequest(this, cpId, userId, accessToken, null);

		// 提交请求
		couponRequest.buildRequest();
	}

	@Override
	public void onSuccess(SecureModel caller, Object model) {
		// Replies are matched by identity against the latest claim request, and every other caller
		// goes to the superclass.
		if (couponRequest == caller) {
			showDialog(false);
			try {
				BaseEntity baseEntity = (BaseEntity) model;
				if (baseEntity != null) {
					// Only code 200 counts as claimed. Any other code shows the server message as
					// a failure, while a null entity or any exception, including a failed cast,
					// shows the generic failure text.
					if (baseEntity.getCode() == 200) {
						showTip(true, baseEntity.getMessage());
						CouponNotifier.getInstance().notifyObservers();

						// umeng统计
						MobclickAgent.onEvent(getActivity(), getString(R.string.umeng_action_get_coupons));

					} else {
						// 领取失败
						showTip(false, baseEntity.getMessage());
					}
				} else {
					showTip(false, getString(R.string.coupon_detail_get_fail));
				}

			} catch (Exception e) {
				e.printStackTrace();
				showTip(false, getString(R.string.coupon_detail_get_fail));
			}

		} else {
			super.onSuccess(caller, model);
		}
	}

	@Override
	public void cancelRequest() {
		super.cancelRequest();
		// couponRequest stays null until the first claim, hence the check.
		if (couponRequest != null) {
			couponRequest.cancel();
		}
	}

	@Override
	public void onFailure(SecureModel caller, VolleyError error) {
		if (couponRequest == caller) {
			showDialog(false);
			// Only the error is logged; the user gets no tip when the claim request fails.
			RainbowLogger.error(error.getMessage());
		} else {
			super.onFailure(caller, error);
		}
	}

	/**
	 * 功能说明 提示信息
	 * 
	 * @param isSucc
	 * @param message
	 */
	private void showTip(boolean isSucc, String message) {
		// On success with API 11 or higher the floating animation replaces the toast, so the
		// server message is not shown; below 11, and on every failure, the message appears in a
		// toast.
		if (isSucc) {
			if (Build.VERSION.SDK_INT >= 11){
				showFloatingCoupon();
			}			
			else
				ThToast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
		} else {
			ThToast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
		}
	}

	@SuppressLint("NewApi")
    private void showFloatingCoupon() {
		int[] location = new int[2];
		anchorView = searchCancel;
		anchorView.getLocationOnScreen(location);
		// The icon is created at the cancel button's screen position, then made half transparent
		// and hidden until its start point is set.
		floatIcon = floatHelper.createFloatView(getActivity(), location[0], location[1],
				R.drawable.icon_float_coupon_default);

		if (floatIcon != null) {
			if (android.os.Build.VERSION.SDK_INT >= 11) {
				floatIcon.setAlpha(0.5f);
			}

			floatIcon.setVisibility(View.GONE);
		}

		if (floatIcon == null) {
			return;
		}

		Resources resources = getResources();
		DisplayMetrics dm = resources.getDisplayMetrics();
		float widthPixels = dm.widthPixels;
		// On a 1080-pixel-wide screen the start x becomes 540, while the y is still the top of the
		// tapped item, so the icon starts horizontally centred at that item's height.
		anchorLocation[0] = (int) (widthPixels / 2);

		floatHelper.setStartPoint(anchorLocation[0], anchorLocation[1]);
		PointF point = new PointF(anchorLocation[0], anchorLocation[1]);
		floatIcon.setVisibility(View.VISIBLE);
		floatHelper.launch(getActivity(), point, floatIcon, anchorView, new AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {

			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}
		});
	}

	private void openOrderSubmit(CouponEntity entity) {
		Intent i = new Intent();
		i.setClass(getActivity(), OrderCouponSubmitActivity.class);
		// The CouponEntity goes as an extra under "order", which putExtra accepts only for a
		// Serializable or Parcelable value.
		i.putExtra("order", entity);
		getActivity().startActivity(i);

	}

	@Override
	public void onItemSelected(View view, int postion) {
		// The lookup yields null when the list or the entry is null, and the type check below then
		// does nothing.
		CouponEntity couponEntity = mDataList != null && mDataList.get(postion) != null ? mDataList
				.get(postion) : null;

		if (couponEntity != null && !TextUtils.isEmpty(couponEntity.getType())) {
			// Cash coupons, matched ignoring case, go straight to order submission, while other
			// types are claimed through the server; in both paths a user without a stored
			// user_idv2 is sent to the login screen instead.
			if (couponEntity.getType().compareToIgnoreCase("cash") == 0) {
				// 直接跳走
				UserPreference userPreference = new UserPreference(getActivity());
				long id = userPreference.getLong("user_idv2", -1L);
				if (id == -1) {
					// 未登录
					Intent intent = new Intent(getActivity(), UserLoginActivity.class);
					startActivity(intent);
				} else {
					openOrderSubmit(couponEntity);
				}
			} else {
				// Records the tapped item's screen position before claiming, and
				// showFloatingCoupon later uses it as the vertical start.
				view.getLocationOnScreen(anchorLocation);
				UserPreference userPreference = new UserPreference(getActivity());
				long id = userPreference.getLong("user_idv2", -1L);
				if (id == -1) {
					// 未登录
					Intent intent = new Intent(getActivity(), UserLoginActivity.class);
					startActivity(intent);
				} else {
					// Both ids are sent as decimal strings, for example a coupon id of 42 becomes
					// "42".
					requestCoupon(Long.toString(couponEntity.getCp_id()), Long.toString(id));
				}
			}

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_add:
			break;
		default:
			// 打开卡券详情
			Integer position = (Integer) v.getTag();
			if(position != null && mDataList != null){
				// The tag position is checked against the list size before use; a missing tag or a
				// null list does nothing.
				if (position < mDataList.size() && mDataList.get(position) != null) {
					Intent intent = new Intent(getActivity(), CouponDetailActivity.class);
					// Every coupon sends type 2, the entity under ENTITY and its cp_id; cash
					// coupons also add the entity under is_cash.
					intent.putExtra("type", 2);
					if ("cash".equalsIgnoreCase(mDataList.get(position).getType())) {
						intent.putExtra("is_cash", mDataList.get(position));
					}
					intent.putExtra("ENTITY", mDataList.get(position));
					intent.putExtra("id", mDataList.get(position).getCp_id());
					getActivity().startActivity(intent);
				}
			}
			break;
		}
		
	}

	/**
	 * AdapterView row clicks are ignored, because coupon actions arrive through onItemSelected and
	 * onClick.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
