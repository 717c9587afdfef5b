/*
 * Shows a pull-to-refresh list of the user's expired coupons, loaded with one StoreCouponsRequest
 * built from two comma-separated code strings passed in the launch intent under the offline and
 * shanghu keys. doInitView must run before doInitData, because doInitData attaches the adapter to
 * mListView. Each response comes back through onSuccess or onFailure. Both callbacks stop the pull
 * header and footer, close the progress dialog and switch between the list, empty and error views.
 * A tapped row opens the coupon detail only when its cp_code is in one of the two split code
 * arrays.
 */
package cn.fenvonix.westore.ui.coupon.mine;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenvonix.thbase.ui.pulltorefresh.PullToRefreshAbsBase;
import cn.fenvonix.thbase.ui.pulltorefresh.PullToRefreshListViewEx;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.coupon.StoreCouponsRequest;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.coupon.CouponEntity;
import cn.fenvonix.westore.models.entity.coupon.StoreCouponsEntity;
import cn.fenvonix.westore.ui.base.UserAuthenticationActivity;
import cn.fenvonix.westore.ui.coupon.CouponDetailActivity;
import cn.fenvonix.westore.ui.coupon.mine.adapter.MyCouponAdapter;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的优惠券 就是那个过期了的
 */

public class CouponExpiredActivity extends UserAuthenticationActivity implements AdapterView.OnItemClickListener {

	/**
	 * Intent extra keys, each holding a comma-separated list of coupon codes; createIntent and
	 * start write them and doInitData reads them.
	 */
	public static final String KEY_OFFLINE = "offline";
	public static final String KEY_SHANGHU = "shanghu";

	private PullToRefreshListViewEx pullRefreshListView;
	/**
	 * Holds only the latest request, because loadData replaces it on every load; onDestroy cancels
	 * this one only.
	 */
	private SecureModel request;
	private MyCouponAdapter<CouponEntity> adapter;
	private ListView mListView;
	private View emptyView;
	private View errorView;
	private View viewUp;

	/**
	 * Row count that the last visible row must pass before the back-to-top view appears.
	 */
	private final int scrollThreshold = 8;

	private List<CouponEntity> mDataList = new ArrayList<>();

	private String offlineValue;
	private String shanghuValue;
	/**
	 * Stay null when their extra is empty; onItemClick checks for null before searching them.
	 */
	private String[] offlineCodes;
	private String[] shanghuCodes;

	private String category = KEY_OFFLINE;

	/**
	 * Create the launch intent
	 * 
	 * @param context
	 *            Context
	 * @return Intent
	 */
	public static Intent createIntent(Context context, String offline, String shanghu) {
		// Builds the same extras as start but returns the intent so the caller can launch it.
		Intent intent = new Intent(context, CouponExpiredActivity.class);
		intent.putExtra(KEY_OFFLINE, offline);
		intent.putExtra(KEY_SHANGHU, shanghu);
		return intent;
	}

	public static void start(Context context, String offline, String shanghu) {
		Intent intent = new Intent(context, CouponExpiredActivity.class);
		intent.putExtra(KEY_OFFLINE, offline);
		intent.putExtra(KEY_SHANGHU, shanghu);
		context.startActivity(intent);
	}

	@Override
	public int getContentView() {
		return R.layout.activity_expired_list;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelling keeps a late response from reaching callbacks after the views are gone.
		if (request != null) {
			request.cancel();
		}
	}

	@Override
	public void doInitView() {
		((TextView) findViewById(R.id.titlebar_center_title)).setText(R.string.coupon_mine_invalid);
		pullRefreshListView = (PullToRefreshListViewEx) findViewById(R.id.lv_coupons);
		emptyView = findViewById(R.id.load_empty);
		errorView = findViewById(R.id.load_err_re);
		mListView = (ListView) pullRefreshListView.getRefreshableView();
		pullRefreshListView.setOnScrollListener(scrollListener);
		viewUp = findViewById(R.id.view_up);
		mListView.setOnItemClickListener(this);
		findViewById(R.id.titlebar_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setupPullToRefresh();
	}

	@Override
	public void doInitData() {
		super.doInitData();
		// The adapter shares mDataList, so later code changes that list in place and then calls
		// notifyDataSetChanged instead of swapping the adapter.
		adapter = new MyCouponAdapter<>(this, mDataList, 1);
		mListView.setAdapter(adapter);
		offlineValue = getIntent().getStringExtra(KEY_OFFLINE);
		shanghuValue = getIntent().getStringExtra(KEY_SHANGHU);
		// With neither code string there is nothing to request, so the screen closes without
		// loading.
		if(TextUtils.isEmpty(shanghuValue) && TextUtils.isEmpty(offlineValue)){
			finish();
		}else{
			if(!TextUtils.isEmpty(offlineValue)) {
				// For example "A1,B2" becomes {"A1","B2"}; String.split drops trailing empty
				// pieces, so "A1," gives {"A1"}.
				offlineCodes = offlineValue.split(",");
			}
			if(!TextUtils.isEmpty(shanghuValue)) {
				shanghuCodes = shanghuValue.split(",");
			}
			loadData(true);
		}
	}

	private void loadData(boolean showProgress){
		// Both raw strings go to the request unchanged; the split arrays are only used to match
		// taps.
		request = new StoreCouponsRequest(this, offlineValue, shanghuValue);
		if(showProgress){
			showProgressDialog();
		}
		request.buildRequest();
	}

	@Override
	public void onFailure(SecureModel callback, VolleyError error) {
		// Both indicators are reset on every result so a pull-down or pull-up spinner does not
		// keep running.
		pullRefreshListView.onHeaderReset();
		pullRefreshListView.onFooterReset();
		showDialog(false);
		// Passing true empties the list and shows the error view in its place.
		showStateView(true);
	}

	@Override
	public void onSuccess(SecureModel callback, Object response) {
		pullRefreshListView.onHeaderReset();
		pullRefreshListView.onFooterReset();
		showDialog(false);
		// A response whose flag says it did not succeed is handled like a network failure.
		if (!((BaseEntity) response).isSuccessful()) {
			showStateView(true);
			return;
		}
		try {
			StoreCouponsEntity entity = (StoreCouponsEntity) response;
			pullRefreshListView.setVisibility(View.VISIBLE);
			if(entity != null){
				// Each load replaces the whole list. Every coupon arrives in one response, so
				// setNoMoreData(true) turns off further paging.
				clearDataList();
				if (entity.getCouponlist() != null) {
					mDataList.addAll(entity.getCouponlist());
				}
				adapter.notifyDataSetChanged();
				pullRefreshListView.setNoMoreData(true);
                showStateView(false);
				// showStateView(false) has just shown the list, so an empty result must switch to
				// the empty view afterwards.
				if (adapter.getCount() <= 0) {
					showEmpty();
				}
			}else {
                showStateView(false);
				showEmpty();
			}
		} catch (Exception e) {
			// Any failure while filling the list is only printed, and the views stay as they were
			// last set.
			e.printStackTrace();
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions at or past the list size are ignored.
		if (position < mDataList.size() && mDataList.get(position) != null) {
			String cp_code = mDataList.get(position).getCp_code();
			boolean is_offline = false;
			boolean isMatch = false;
			// Offline codes are checked first, so a code found in both arrays counts as offline.
			// For example, cp_code "A1" with offlineCodes {"A1"} sets is_store to true.
			if(offlineCodes != null && offlineCodes.length > 0) {
				for (String code : offlineCodes) {
					if (cp_code.equals(code)) {
						isMatch = true;
						is_offline = true;
					}
				}
			}
			if(!isMatch){
				if(shanghuCodes != null && shanghuCodes.length > 0) {
					for (String code : shanghuCodes) {
						if (cp_code.equals(code)) {
							isMatch = true;
						}
					}
				}
			}
			// A coupon whose code is in neither array does nothing when tapped.
			if(isMatch) {
				Intent intent = new Intent(this, CouponDetailActivity.class);
				intent.putExtra("type", 1);
				intent.putExtra("is_store", is_offline);
				intent.putExtra("id", mDataList.get(position).getCp_id());
				intent.putExtra("cp_code", mDataList.get(position).getCp_code());
				intent.putExtra("order_id", mDataList.get(position).getOrder_id());
				intent.putExtra("is_use_cnt", mDataList.get(position).getIs_used());
				intent.putExtra("is_timeout_cnt", mDataList.get(position).getTimeout());
				startActivity(intent);
			}
		}
	}

	/**
	 * Shows the empty tip and hides fl_content (when the layout has it), the list and the error
	 * view.
	 */
	public void showEmpty() {
		((TextView) findViewById(R.id.tv_empty)).setText(R.string.coupon_mine_empty_tip);
		if (findViewById(R.id.fl_content) != null) {
			findViewById(R.id.fl_content).setVisibility(View.GONE);
		}
		emptyView.setVisibility(View.VISIBLE);
		pullRefreshListView.setVisibility(View.GONE);
		errorView.setVisibility(View.GONE);
	}

	// error view on failure, otherwise the list content
	private void showStateView(boolean isFailure) {
		// Success shows fl_content and the list. Failure first clears the data, then shows only
		// the error view.
		if (!isFailure) {
			if (findViewById(R.id.fl_content) != null) {
				findViewById(R.id.fl_content).setVisibility(View.VISIBLE);
			}
			emptyView.setVisibility(View.GONE);
			pullRefreshListView.setVisibility(View.VISIBLE);
			errorView.setVisibility(View.GONE);
		} else {
			clearDataList();
			if (findViewById(R.id.fl_content) != null) {
				findViewById(R.id.fl_content).setVisibility(View.GONE);
			}
			emptyView.setVisibility(View.GONE);
			pullRefreshListView.setVisibility(View.GONE);
			errorView.setVisibility(View.VISIBLE);
		}
	}
	private void clearDataList(){
		// Clears the list and then notifies the adapter, which is still null if this runs before
		// doInitData.
		if(mDataList != null && mDataList.size() > 0){
			mDataList.clear();
		}
		if(adapter != null){
			adapter.notifyDataSetChanged();
		}
	}

	private void setupPullToRefresh() {
		pullRefreshListView.setOnRefreshListener(new PullToRefreshAbsBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshAbsBase<ListView> refreshView) {
				// Turns off pull-down refresh while the reload runs, then reloads with the
				// progress dialog shown.
				pullRefreshListView.setPullRefreshEnabled(false);
				loadData(true);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshAbsBase<ListView> refreshView) {
			}
		});
	}
	/**============================ scroll事件和底部view======================================*/
	private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// For example, firstVisibleItem 4 and visibleItemCount 5 give 9, which is more than 8,
			// so the back-to-top view shows. From 0 with 8 visible rows the sum is 8 and it stays
			// hidden.
			int lastItem = firstVisibleItem + visibleItemCount;
			if (lastItem > scrollThreshold) {
				setViewUpVisible(true);
			} else {
				setViewUpVisible(false);
			}
		}
	};
	public void setViewUpVisible(boolean isBelowVisible) {
		if (viewUp != null) {
			if (isBelowVisible) {
				viewUp.setVisibility(View.VISIBLE);
				// The click listener is attached only while the view is visible and removed when
				// it is hidden.
				viewUp.setOnClickListener(viewUpClickListener);
			} else {
				viewUp.setVisibility(View.GONE);
				viewUp.setOnClickListener(null);
			}
		}
	}
	private View.OnClickListener viewUpClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (pullRefreshListView != null && pullRefreshListView.getRefreshableView() != null) {
				// setSelection(0) jumps straight to the first row without animating.
				pullRefreshListView.getRefreshableView().setSelection(0);
			}
		}
	};
}
