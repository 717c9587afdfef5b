/*
 * Shows the coupons of the mall saved in user preferences and lets the user claim them. If no mall
 * is saved, getContentView returns 0 and checkMallSelected opens a mall chooser; onActivityResult
 * builds the screen once a mall comes back. The list request and the claim request both report to
 * the shared onSuccess and onFailure callbacks. Those callbacks tell the two apart by comparing
 * the model with the stored sortRequest and couponRequest fields. A successful claim plays a drop
 * animation toward the title bar's edit text on API 11 and up, or only swaps its background and
 * shows a toast below that.
 */
package cn.fenvonix.westore.ui.coupon;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenvonix.thbase.log.RainbowLogger;
import cn.fenvonix.thbase.ui.LoadingDialog;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.thbase.ui.pulltorefresh.PullToRefreshAbsBase;
import cn.fenvonix.thbase.ui.pulltorefresh.PullToRefreshListViewEx;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.coupon.ReceiveCouponRequest;
import cn.fenvonix.westore.models.coupon.ShopCouponsRequest;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.coupon.CouponEntity;
import cn.fenvonix.westore.models.entity.coupon.CouponsSortEntity;
import cn.fenvonix.westore.ui.base.AbstractFragment;
import cn.fenvonix.westore.ui.base.FloatOverlayerActivity;
import cn.fenvonix.westore.ui.coupon.adapter.StoreCouponListAdapter;
import cn.fenvonix.westore.ui.coupon.notify.CouponNotifier;
import cn.fenvonix.westore.ui.coupon.trajectory.DropAnimator;
import cn.fenvonix.westore.ui.coupon.fragment.CouponsTitleFragment;
import cn.fenvonix.westore.ui.coupon.mine.CouponListActivity;
import cn.fenvonix.westore.ui.mine.UserLoginActivity;
import cn.fenvonix.westore.ui.mine.order.OrderCouponSubmitActivity;
import cn.fenvonix.westore.ui.mine.store.ChooseActivity;

import com.android.volley.VolleyError;
import com.nineoldandroids.animation.Animator;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class StoreCouponListActivity extends FloatOverlayerActivity
		implements View.OnClickListener, StoreCouponListAdapter.ItemClickListener {
	public static final String TAG = "StoreCouponListActivity";

	private PullToRefreshListViewEx pullListView;
	private ListView listView;
	private View headerView;
	private ViewGroup errorView;
	private ViewGroup emptyView;
	private LoadingDialog mTHProgressDialog;
	private StoreCouponListAdapter adapter;
	/**
	 * This list instance is passed to the adapter when the adapter is built, and it is only
	 * cleared and refilled, never reassigned, so adapter indexes and onClick or onItemSelected
	 * indexes refer to the same entries.
	 */
	private List<CouponEntity> coupons = new ArrayList<CouponEntity>();
	/**
	 * Holds the most recently issued list and claim requests; onSuccess and onFailure route
	 * responses by reference equality against these, and cancelRequests cancels them.
	 */
	private ShopCouponsRequest sortRequest;
	private ReceiveCouponRequest couponRequest;
	private DropAnimator floatOverlayer = new DropAnimator();
	/**
	 * onItemSelected fills this with the tapped row's screen position; playFloatAnimation later
	 * overwrites the x value and keeps the y value as the animation's start height.
	 */
	private int[] location = new int[2];
	private ImageView floatView;
	private TextView editText;
	private String mMallName;
	private String mallId;
	/**
	 * Choosing a mall the first time, which the screen cannot run without, and switching mall from
	 * the title, return through different result codes, so onActivityResult can treat them
	 * differently.
	 */
	private static final int REQUEST_CHOOSE_MALL = 0x1;
	private static final int REQUEST_CHOOSE_MALL_TITLE = 0x2;
	private boolean searching = false;

	/**
	 * Read from the FROM_KEY extra; when true, the title bar's right button just finishes instead
	 * of opening CouponListActivity on top.
	 */
	private boolean fromCouponList;

	public static final String FROM_KEY = "from";

	@Override
	public int getContentView() {
		// checkMallSelected has a side effect: when the mall name or id is empty it starts the
		// chooser, so each call here can launch ChooseActivity again.
		if (checkMallSelected()) {
			return R.layout.activity_coupon_store;
		}
		return 0;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The first mall choice builds the layout, then the views, then the data, in that order,
		// because doInitData wires listeners onto views that doInitView looks up. An OK result
		// with null data does nothing, and a cancel finishes because nothing can be shown.
		if (requestCode == REQUEST_CHOOSE_MALL) {
			if (resultCode == RESULT_OK && data != null) {
				if (getContentView() != 0) {
					setContentView(getContentView());
					doInitView();
					doInitData();
				}
			} else if (resultCode == RESULT_CANCELED) {
				StoreCouponListActivity.this.finish();
			}
		}
		// Switching mall uses the id and name carried in the result extras. The old coupons are
		// cleared before the reload so they are not shown under the new title.
		if (requestCode == REQUEST_CHOOSE_MALL_TITLE) {
			if (resultCode == RESULT_OK && data != null) {
				TextView title = (TextView) findViewById(R.id.titlebar_title);
				this.mallId = data.getStringExtra("mall_id");
				this.mMallName = data.getStringExtra("mall_name");
				title.setText(mMallName);
				clearCoupons();
				if (mTHProgressDialog != null) {
					mTHProgressDialog.show();
					mTHProgressDialog.setCancelable(true);
				}
				loadCoupons();
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void doInitData() {
		// The dialog is created before setupRefresh and bindReloadButton. It is dismissed before
		// being shown again so show is never stacked on a visible dialog.
		if (checkMallSelected()) {
			mTHProgressDialog = LoadingDialog.create(this);
			mTHProgressDialog.setMessage(R.string.loading);
			mTHProgressDialog.setCancelable(true);
			setupRefresh();
			bindReloadButton();
			if (mTHProgressDialog != null) {
				if (mTHProgressDialog.isShowing()) {
					mTHProgressDialog.dismiss();
				}
				mTHProgressDialog.show();
			}
			loadCoupons();
		}
	}

	@Override
	public void onClick(View v) {
		// The tag is read as the coupon index; clicks are ignored while the search fragment is in
		// mode 1. The index is range checked before use.
		Integer index = (Integer) v.getTag();
		CouponsTitleFragment search = (CouponsTitleFragment) getSupportFragmentManager()
				.findFragmentById(R.id.frag_coupon_search);
		if (index != null && search.getMode() != 1) {
			if (coupons != null && index < coupons.size()
					&& coupons.get(index) != null) {
				Intent intent = new Intent(this, CouponDetailActivity.class);
				intent.putExtra("type", 2);
				// Cash coupons carry the entity a second time under "is_cash" besides the common
				// "ENTITY" and "id" extras.
				if (coupons.get(index).getType()
						.compareToIgnoreCase("cash") == 0) {
					intent.putExtra("is_cash",
							coupons.get(index));
				}
				intent.putExtra("ENTITY", coupons.get(index));
				intent.putExtra("id", coupons.get(index).getCp_id());
				startActivity(intent);
			}

		}

	}

	@Override
	public void onItemSelected(View v, int position) {
		CouponEntity coupon = null;
		// A "cash" coupon opens order submission, and any other type is claimed immediately. Both
		// paths need a stored user id other than -1, otherwise the login screen opens. For
		// non-cash coupons the row position is recorded before the login check, as the animation
		// start.
		if (coupons != null && coupons.get(position) != null) {
			coupon = coupons.get(position);
		}
		if (coupon != null && !TextUtils.isEmpty(coupon.getType())) {
			if (coupon.getType().compareToIgnoreCase("cash") == 0) {
				long id = new UserPreference(this).getLong(
						"user_idv2", -1L);

				if (id == -1L) {
					startActivity(new Intent(this, UserLoginActivity.class));
				} else {
					openOrderSubmit(coupon);
				}
			} else {
				v.getLocationOnScreen(location);
				long id = new UserPreference(this).getLong(
						"user_idv2", -1L);
				if (id == -1L) {
					startActivity(new Intent(this, UserLoginActivity.class));
				} else {
					fetchCoupon(Long.toString(coupon.getCp_id()),
							Long.toString(id));
				}
			}
		}

	}

	private void openOrderSubmit(CouponEntity entity) {
		Intent intent = new Intent();
		intent.setClass(this, OrderCouponSubmitActivity.class);
		intent.putExtra("order", entity);
		startActivity(intent);
	}


	private void fetchCoupon(String couponId, String userId) {
		// The dialog is made non-cancelable for a claim, unlike list loading. An empty access
		// token is sent when none is stored, and the result arrives in onSuccess or onFailure.
		if (mTHProgressDialog != null) {
			if (mTHProgressDialog.isShowing()) {
				mTHProgressDialog.dismiss();
			}
			mTHProgressDialog.show();
			mTHProgressDialog.setCancelable(false);
		}
		String accessToken = new UserPreference(this).getString(
				"access_tokenv2", "");
		couponRequest = new ReceiveCouponRequest(this, couponId, userId,
				accessToken, null);
		couponRequest.buildRequest();
	}

	@Override
	public void onDestroy() {
		// Dismisses the dialog, releases the float overlay and cancels any pending requests when
		// the activity is destroyed.
		super.onDestroy();
		if (mTHProgressDialog != null)
			mTHProgressDialog.dismiss();
		floatOverlayer.release(this);
		cancelRequests();
	}

	@Override
	public void doInitView() {
		// When no mall is saved nothing is looked up, so view fields stay null; many methods below
		// null-check them for this reason.
		if (checkMallSelected()) {
			findViewById(R.id.titlebar_back).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							StoreCouponListActivity.this.finish();
						}
					});
			((TextView) findViewById(R.id.titlebar_title)).setText(mMallName);
			((ViewGroup) findViewById(R.id.ll_title)).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(StoreCouponListActivity.this,
							ChooseActivity.class);
					intent.putExtra("onlyChoose", true);
					startActivityForResult(intent, REQUEST_CHOOSE_MALL_TITLE);

				}
			});
			findViewById(R.id.titlebar_search).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							searching = true;
							if (searching) {
								// Mode 1 on the title fragment is the search state that onClick
								// and onBackPressed check.
								CouponsTitleFragment search = (CouponsTitleFragment) getSupportFragmentManager()
										.findFragmentById(R.id.frag_coupon_search);
								if (search != null) {
									search.setMode(1);
								}
								setSearchMode(true);
							}
						}

					});

			fromCouponList = false;
			Intent intent = getIntent();

			if (null != intent) {
				fromCouponList = intent.getBooleanExtra(FROM_KEY, false);
			}

			final View right = findViewById(R.id.titlebar_right);
			editText = (TextView) findViewById(R.id.titlebar_edit_text);
			right.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (fromCouponList) {
						StoreCouponListActivity.this.finish();
					} else {
						Intent intent = new Intent(StoreCouponListActivity.this,
								CouponListActivity.class);
						startActivity(intent);
					}

				}
			});

			pullListView = (PullToRefreshListViewEx) findViewById(R.id.coupon_exlistview);
			errorView = (ViewGroup) findViewById(R.id.load_err_re);
			emptyView = (ViewGroup) findViewById(R.id.load_empty);
			listView = (ListView) pullListView.getRefreshableView();
			headerView = getLayoutInflater().inflate(R.layout.view_coupon_title,
					null);
			listView.addHeaderView(headerView);

			// The activity is registered twice: as item listener, which leads to onItemSelected,
			// and as external click listener, which leads to onClick.
			adapter = new StoreCouponListAdapter(this, coupons, 0x01);
			adapter.setItemListener(this);
			adapter.setExternalClickListener(this);

			listView.setAdapter(adapter);
		}
	}

	/**
	 * Search mode shows the search bar and disables both the list and its pull wrapper, so rows
	 * cannot be tapped or refreshed underneath; false reverses each step.
	 */
	public void setSearchMode(boolean mode) {
		if (mode) {
			if ((findViewById(R.id.ll_search)) != null)
				findViewById(R.id.ll_search).setVisibility(View.VISIBLE);
			if (listView != null) {
				listView.setEnabled(false);
			}
			if (pullListView != null) {
				pullListView.setEnabled(false);
			}
		} else {
			if ((findViewById(R.id.ll_search)) != null)
				findViewById(R.id.ll_search).setVisibility(View.GONE);
			if (listView != null) {
				listView.setEnabled(true);
			}
			if (pullListView != null) {
				pullListView.setEnabled(true);
			}

		}
	}

	@Override
	public void onSuccess(SecureModel model, Object response) {
		// Both requests share this path, so the dialog and pull header are reset first. Any
		// non-200 code only shows the server message.
		mTHProgressDialog.dismiss();
		pullListView.onHeaderReset();
		RainbowLogger.verbose(TAG, "onSuccess ");
		if (((BaseEntity) response).getCode() != 200) {
			RainbowLogger.verbose(TAG,
					"return code : " + ((BaseEntity) response).getCode());
			ThToast.showError(this, ((BaseEntity) response).getMessage());
		} else if (sortRequest == model) {
			try {
				CouponsSortEntity bean = (CouponsSortEntity) response;
				if (bean != null) {
					showErrorView(false);
					clearCoupons();
					fillCoupons(bean);
					updateBanner(bean);
					adapter.notifyDataSetChanged();
					// The whole list arrives in one response and pull-up does nothing, so no more
					// data is marked after each load.
					pullListView.setNoMoreData(true);
				} else {
					clearCoupons();
					adapter.notifyDataSetChanged();
					showErrorView(false);
				}
				// Reached for both the filled and the null branch, so a response whose four lists
				// are all empty also ends on the empty view.
				if (adapter.getCount() <= 0) {
					showEmpty();
				}
			} catch (Exception e) {
				e.printStackTrace();
				// A cast or fill failure is shown like a network failure: the banner is cleared
				// and the error view replaces the list.
				updateBanner((CouponsSortEntity) null);
				showErrorView(true);
			}
		} else if (couponRequest == model) {
			try {
				BaseEntity bean = (BaseEntity) response;
				if (bean != null) {
					// A claim success notifies CouponNotifier observers and records an analytics
					// event before the result is shown.
					if (bean.getCode() == 200) {
						showCouponResult(true, bean.getMessage());
						CouponNotifier.getInstance().notifyObservers();
						MobclickAgent.onEvent(this, getString(R.string.umeng_action_get_coupons));
					} else {
						showCouponResult(false, bean.getMessage());
					}
				} else {
					showCouponResult(false, getString(R.string.coupon_detail_get_fail));
				}
			} catch (Exception e) {
				e.printStackTrace();
				showCouponResult(false, getString(R.string.coupon_detail_get_fail));
			}
		}
	}

	@Override
	public void onFailure(SecureModel model, VolleyError e) {
		mTHProgressDialog.dismiss();
		pullListView.onHeaderReset();
		RainbowLogger.verbose(TAG, "onFailure");
		// A failed claim is only logged and leaves the list alone; any other failure clears the
		// banner and shows the error view.
		if (couponRequest == model) {
			RainbowLogger.error(e.getMessage());
		} else {
			updateBanner((CouponsSortEntity) null);
			showErrorView(true);
			RainbowLogger.error(e.getMessage());
		}
	}

	private void showCouponResult(boolean isSuccess, String msg) {
		// On success with API 11 or higher, the toast comes later, from the animation's end
		// callback. That callback reuses the false branch with the success message only to show a
		// toast.
		if (isSuccess) {
			if (Build.VERSION.SDK_INT >= 11) {
				playFloatAnimation();
			} else {
				editText.setBackgroundResource(R.drawable.icon_mycoupon_selected);
				ThToast.makeText(this, msg, Toast.LENGTH_SHORT).show();
			}
		} else {
			ThToast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		}
	}

	@SuppressLint("NewApi")
	private void playFloatAnimation() {
		// The end point is the edit text's screen position. If no float view can be created, the
		// code falls back to the background swap and toast without animating.
		int[] endLoc = new int[2];
		editText.getLocationOnScreen(endLoc);
		floatView = floatOverlayer.createFloatView(this, endLoc[0],
				endLoc[1], R.drawable.icon_float_coupon_default);
		if (floatView != null) {
			if (Build.VERSION.SDK_INT >= 11) {
				floatView.setAlpha(0.5f);
			}
			floatView.setVisibility(View.GONE);
		} else {
			editText.setBackgroundResource(R.drawable.icon_mycoupon_selected);
			showCouponResult(false,
					getString(R.string.coupon_detail_get_success));
			return;
		}
		// The drop starts at half the display width and at the tapped row's height; for a
		// 1080-pixel-wide display the start x is 540.
		location[0] = getResources().getDisplayMetrics().widthPixels / 2;
		floatOverlayer.setStartPoint(location[0], location[1]);
		PointF startPF = new PointF(location[0],
				location[1]);

		floatView.setVisibility(View.VISIBLE);
		floatOverlayer.launch(this, startPF, floatView, editText,
				new Animator.AnimatorListener() {

					@Override
					public void onAnimationStart(Animator animation) {
						floatView.setVisibility(View.VISIBLE);
					}

					@Override
					public void onAnimationRepeat(Animator animation) {

					}

					@Override
					public void onAnimationEnd(Animator animation) {
						// The overlay is released when the animation ends or is cancelled;
						// onDestroy releases it again.
						editText.setBackgroundResource(R.drawable.icon_mycoupon_selected);
						showCouponResult(false,
								getString(R.string.coupon_detail_get_success));
						floatOverlayer.release(StoreCouponListActivity.this);
					}

					@Override
					public void onAnimationCancel(Animator animation) {
						floatView.setVisibility(View.GONE);
						floatOverlayer.release(StoreCouponListActivity.this);
					}
				});
	}

	private void updateBanner(CouponsSortEntity couponsSortEntity) {
		AbstractFragment fragmentBanner = (AbstractFragment) getSupportFragmentManager()
				.findFragmentById(R.id.frag_banner);
		if (fragmentBanner != null) {
			// A null entity is passed on failure so the banner fragment can show no data.
			fragmentBanner.setData(couponsSortEntity);
		}
	}

	private void clearCoupons() {
		// The adapter is notified even when the list was already empty.
		if (this.coupons != null && this.coupons.size() > 0) {
			this.coupons.clear();
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	private void showEmpty() {
		// Clears the list, then shows only the empty view, hiding both the list and the error
		// view.
		clearCoupons();
		if (pullListView != null) {
			pullListView.setVisibility(View.GONE);
		}
		if (errorView != null) {
			errorView.setVisibility(View.GONE);
		}
		if (emptyView != null) {
			emptyView.setVisibility(View.VISIBLE);
		}

	}

	private void showErrorView(boolean show) {
		// The empty view is hidden in both modes. Showing the error also clears the list so a
		// later reload starts empty.
		if (emptyView != null) {
			emptyView.setVisibility(View.GONE);
		}
		if (!show) {
			if (pullListView != null) {
				pullListView.setVisibility(View.VISIBLE);
			}
			if (errorView != null) {
				errorView.setVisibility(View.GONE);
			}
		} else {
			clearCoupons();
			if (errorView != null) {
				errorView.setVisibility(View.VISIBLE);
			}
			if (pullListView != null) {
				pullListView.setVisibility(View.GONE);
			}
		}
	}

	private void fillCoupons(CouponsSortEntity couponsSortEntity) {
		// The lists are appended in a fixed order: fullredlist, discountlist, changelist,
		// cashlist, skipping null or empty ones. For example 2, 0, 0 and 3 entries give 5 coupons,
		// with the cash ones at indexes 2 to 4.
		this.coupons.clear();
		int count = 0;
		if (couponsSortEntity != null) {
			if (couponsSortEntity.getFullredlist() != null
					&& couponsSortEntity.getFullredlist().size() > 0) {
				this.coupons.addAll(couponsSortEntity.getFullredlist());
				count++;
			}
			if (couponsSortEntity.getDiscountlist() != null
					&& couponsSortEntity.getDiscountlist().size() > 0) {
				this.coupons.addAll(couponsSortEntity.getDiscountlist());
				count++;
			}
			if (couponsSortEntity.getChangelist() != null
					&& couponsSortEntity.getChangelist().size() > 0) {
				this.coupons.addAll(couponsSortEntity.getChangelist());
				count++;
			}
			if (couponsSortEntity.getCashlist() != null
					&& couponsSortEntity.getCashlist().size() > 0) {
				this.coupons.addAll(couponsSortEntity.getCashlist());
				count++;
			}
		}

	}

	@Override
	public void onUpScrollViewClick() {

	}

	/**
	 * 是否选择了商城id
	 */
	private boolean checkMallSelected() {
		// Each call overwrites mMallName and mallId with the stored values, replacing any mall
		// taken from the title chooser.
		UserPreference userPreference = new UserPreference(this);
		mMallName = userPreference.getString(
				"mall_name", null);
		mallId = userPreference.getString("mall_id",
				null);
		if (TextUtils.isEmpty(mMallName) || TextUtils.isEmpty(mallId)) {
			Intent intent = new Intent(this, ChooseActivity.class);
			intent.putExtra("onlyChoose", true);
			startActivityForResult(intent, REQUEST_CHOOSE_MALL);
			return false;
		}
		return true;
	}

	private void loadCoupons() {
		// With no mall id, only the dialog is closed. A stored user id of -1 is sent as null.
		if (!TextUtils.isEmpty(mallId)) {

			UserPreference userPreference = new UserPreference(this);
			long userId = userPreference.getLong("user_idv2",
					-1L);
			String strUserId = userId == -1L ? null : Long.toString(userId);

			sortRequest = new ShopCouponsRequest(this, mallId, strUserId);
			sortRequest.buildRequest();
		} else {
			if (mTHProgressDialog != null && mTHProgressDialog.isShowing()) {
				mTHProgressDialog.dismiss();
			}
		}
	}

	private void bindReloadButton() {
		// The reload button sits inside the error view. It shows the dialog again and repeats the
		// list request.
		if (errorView != null) {
			((Button) (errorView.findViewById(R.id.reload_bu)))
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							RainbowLogger.verbose(TAG, "doReload");
							if (mTHProgressDialog != null) {
								if (mTHProgressDialog.isShowing()) {
									mTHProgressDialog.dismiss();
								}
								mTHProgressDialog.show();
							}
							loadCoupons();
						}
					});
		}
	}

	private void setupRefresh() {
		if (pullListView != null) {
			pullListView
					.setOnRefreshListener(new PullToRefreshAbsBase.OnRefreshListener<ListView>() {
						@Override
						public void onPullDownToRefresh(
								PullToRefreshAbsBase<ListView> listViewPullToRefreshBase) {
							// Further pulling is disabled during the reload so a second pull
							// cannot issue another request.
							pullListView.setPullRefreshEnabled(false);
							loadCoupons();
						}

						@Override
						public void onPullUpToRefresh(
								PullToRefreshAbsBase<ListView> lisPullToRefreshBase) {
						}
					});
		}
	}

	private void cancelRequests() {
		// Cancels both requests and also resets the dialog and pull header, since no callback may
		// follow a cancel.
		if (sortRequest != null) {
			sortRequest.cancel();
		}
		if (couponRequest != null) {
			couponRequest.cancel();
		}
		if (mTHProgressDialog != null && mTHProgressDialog.isShowing()) {
			mTHProgressDialog.dismiss();
		}
		if (pullListView != null) {
			pullListView.onHeaderReset();
		}
	}

	@Override
	public void onBackPressed() {
		CouponsTitleFragment search = (CouponsTitleFragment) getSupportFragmentManager()
				.findFragmentById(R.id.frag_coupon_search);
		// While search is open, back closes search and returns the fragment to mode 0 instead of
		// leaving the screen.
		if (search != null && search.getMode() == 1) {
			searching = false;
			setSearchMode(false);
			search.setMode(0);
		} else {
			super.onBackPressed();
		}
		
	}
}
