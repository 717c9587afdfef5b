/*
 * Shows the signed-in user's favorited goods in a pull-to-refresh list and loads them one page at
 * a time. onCreate builds the views, wires the refresh and reload listeners, then loads page 0
 * with the loading dialog unless isGoToLogin is set. Each loadData call replaces the request
 * field, and the result comes back through onSuccess or onFailure. onSuccess replaces or extends
 * favoriteList, pushes it into the adapter and uses updateVisibility to choose between the list,
 * empty and error layouts. The fields page, favoriteList and request are shared by all these
 * callbacks and decide whether a response replaces or appends.
 */
package cn.fenvonix.westore.ui.mine.favorite;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenvonix.thbase.ui.LoadingDialog;
import cn.fenvonix.thbase.ui.MessageUtils;
import cn.fenvonix.thbase.ui.pulltorefresh.PullToRefreshAbsBase;
import cn.fenvonix.thbase.ui.pulltorefresh.PullToRefreshListViewEx;
import cn.fenvonix.thbase.util.AppLog;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.WestoreApplication;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.element.GoodsItemEntity;
import cn.fenvonix.westore.models.entity.mine.favorites.FavoriteListEntity;
import cn.fenvonix.westore.models.favorites.FavoriteListRequest;
import cn.fenvonix.westore.ui.base.UserAuthenticationActivity;
import cn.fenvonix.westore.ui.home.MainActivityNew;
import cn.fenvonix.westore.ui.home.ShopFragmentNew;
import cn.fenvonix.westore.ui.home.goods.GoodsDetailsActivity;
import cn.fenvonix.westore.ui.home.sendhome.SendHomeActivity;

import com.android.volley.VolleyError;

import java.util.List;

/**
 * 我的收藏
 *
 */
public class FavoriteActivity extends UserAuthenticationActivity {

	/**
	 * Replaced on every loadData call; onSuccess compares the responding request against it, so
	 * late answers from older requests are ignored.
	 */
	private FavoriteListRequest request;// 收藏列表请求
	/**
	 * Zero-based page index: pull-down and reload set it to 0, pull-up adds one, and a failure
	 * steps it back but never below 0.
	 */
	private int page = 0;
	/**
	 * Goods from every loaded page; null means nothing is loaded or the adapter reported zero
	 * items, which updateVisibility and onFailure treat as having no data.
	 */
	private FavoriteListEntity favoriteList;// 收藏的商品数据实体类
	private RelativeLayout emptyLayout;// 没有商品时显示的页面
	private RelativeLayout loadErrorLayout;// 加载失败时显示的页面
	private ListView listView;
	private PullToRefreshListViewEx pullRefreshList;// 下拉刷新控件
	private View headerView;
	private FavoriteGoodsAdapter adapter;
	private Button goShopButton;// 逛一逛按钮
	private Button reloadButton;// 重新加载按钮
	private TextView noMoreText;

	/**
	 * 初始化视图
	 */
	private void initViews() {
		// Created before any load starts, because onCreate, reload and onRestart show it right
		// after calling loadData.
		mTHProgressDialog = LoadingDialog.createDialog(FavoriteActivity.this);
		mTHProgressDialog.setMessage(R.string.loading);
		View contentView = getLayoutInflater().inflate(
				R.layout.activity_favorite, null);
		setContentView(contentView);

		contentView.findViewById(R.id.titlebar_back).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						FavoriteActivity.this.finish();
					}
				});
		((TextView) contentView.findViewById(R.id.titlebar_center_title))
				.setText(R.string.favorite_title);

		pullRefreshList = (PullToRefreshListViewEx) contentView
				.findViewById(R.id.favorite_scrollview);
		headerView = getLayoutInflater().inflate(
				R.layout.activity_favorite_content, null);
		emptyLayout = (RelativeLayout) contentView
				.findViewById(R.id.favorite_has_not_re);
		goShopButton = (Button) contentView.findViewById(R.id.favorite_not_bu);
		listView = (ListView) pullRefreshList.getRefreshableView();
		// The header is added before setAdapter, so list positions count the header row; the item
		// click handler removes that offset.
		listView.addHeaderView(headerView);
		doUpScrollViewAction(pullRefreshList);
		adapter = new FavoriteGoodsAdapter(this);
		adapter.setmSizeChangeLisener(new FavoriteGoodsAdapter.OnSizeChangeLisener() {

			@Override
			public void onSizeChange(int size) {
				// When the adapter drops to zero items, favoriteList is cleared so
				// updateVisibility shows emptyLayout instead of the list.
				if (size == 0) {
					favoriteList = null;
				}
				updateVisibility(true, size);
			}
		});

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// With one header, tapping row 1 maps to goods index 0; tapping the header gives
				// -1, which the range check below rejects.
				position -= listView.getHeaderViewsCount();
				if (null == favoriteList.getGoodses()
						|| favoriteList.getGoodses().size() <= position
						|| position < 0) {
					return;
				}

				if (null == favoriteList.getGoodses().get(position)) {
					return;
				}

				long goodsId = favoriteList.getGoodses().get(position)
						.getGoods_id();
				Intent intent = new Intent(FavoriteActivity.this,
						GoodsDetailsActivity.class);
				intent.putExtra("goodsId", goodsId);
				startActivity(intent);
			}
		});

		/** 逛一逛点击事件 */
		goShopButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The activity finishes before the next screen starts: SendHomeActivity when the
				// app reports it is in the foreground, otherwise MainActivityNew with a "cls"
				// extra naming ShopFragmentNew.
				finish();
				if (WestoreApplication.getWestoreApplication().isRunningInForeground()) {
					startActivity(new Intent(FavoriteActivity.this,
							SendHomeActivity.class));
				} else {
					Intent intent = new Intent(FavoriteActivity.this,
							MainActivityNew.class);
					intent.putExtra("cls", ShopFragmentNew.class.getName());
					startActivity(intent);
				}
			}
		});
		noMoreText = (TextView) findViewById(R.id.no_more_data_text);
	}

	/**
	 * 控制pullRefreshList, emptyLayout控件的显示与隐藏
	 * 
	 * @param flag
	 *            true为成功, false为失败
	 * @param size
	 *            数据的数量
	 */
	private void updateVisibility(boolean flag, int size) {
		// On success, the list is shown only when favoriteList holds at least one item, otherwise
		// the empty page; the no-more text appears once size reaches 5, so size 3 hides it.
		if (flag) {
			loadErrorLayout.setVisibility(View.GONE);
			if (null != favoriteList && null != favoriteList.getGoodses()
					&& favoriteList.getGoodses().size() > 0) {
				pullRefreshList.setVisibility(View.VISIBLE);
				emptyLayout.setVisibility(View.GONE);
			} else {
				pullRefreshList.setVisibility(View.GONE);
				emptyLayout.setVisibility(View.VISIBLE);
			}
			if (size >= 5) {
				noMoreText.setVisibility(View.VISIBLE);
				noMoreText.setText(R.string.pull_to_refresh_no_more_data);
			} else {
				noMoreText.setVisibility(View.GONE);
			}
		} else {
			// On failure both the list and the empty page are hidden, leaving only the error page
			// visible.
			loadErrorLayout.setVisibility(View.VISIBLE);
			pullRefreshList.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * error_layout
	 */
	private void initErrorLayout() {
		loadErrorLayout = (RelativeLayout) findViewById(R.id.load_err_re);
		reloadButton = (Button) findViewById(R.id.reload_bu);
		reloadButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Restarts from page 0 and clears favoriteList so the response replaces the data
				// rather than appending to it.
				page = 0;
				favoriteList = null;
				loadData();
				mTHProgressDialog.show();
			}
		});
	}

	/**
	 * 设置下拉刷新
	 */
	private void setRefreshListener() {
		pullRefreshList
				.setOnRefreshListener(new PullToRefreshAbsBase.OnRefreshListener<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshAbsBase<ListView> refreshView) {
						// Pull-down stays disabled until a response arrives; onSuccess and
						// onFailure turn it back on, so refreshes cannot overlap.
						pullRefreshList.setPullRefreshEnabled(false);
						page = 0;
						loadData();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshAbsBase<ListView> refreshView) {
						// Pull-up is re-enabled by onSuccess when another page exists or the code
						// is not OK, and by onFailure when page is above 0.
						pullRefreshList.setPullLoadEnabled(false);
						page++;
						loadData();
					}
				});
	}

	private void loadData() {
		// Uses the user id and token held by the base activity; this activity receives the result
		// as onSuccess or onFailure.
		request = new FavoriteListRequest(this, mUserId, mAccessToken, page);
		request.buildRequest();
	}

	/**
	 * 取消请求
	 */
	private void cancelRequest() {
		// request is still null if no load was started, for example when isGoToLogin skipped the
		// first load.
		if (request != null) {
			request.cancel();
		}
		pullRefreshList.onPullDownRefreshComplete();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		setRefreshListener();
		initErrorLayout();

		// With isGoToLogin set, nothing loads here; onRestart starts the load when the activity
		// returns.
		if (!isGoToLogin) {
			page = 0;
			loadData();
			mTHProgressDialog.show();
		}
	}

	/**
	 * 刷新Adapter数据
	 */
	private void refreshAdapter() {
		// With nothing loaded, the adapter keeps whatever it already shows.
		if (null == favoriteList) {
			return;
		}

		List<GoodsItemEntity> goods = favoriteList.getGoodses();

		if (goods == null) {
			AppLog.log("null == goods at refreshRecommendLayout()");
		} else {
			adapter.setData(goods);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		cancelRequest();
		if (mTHProgressDialog != null) {
			mTHProgressDialog.dismiss();
			mTHProgressDialog = null;
		}
	}

	@Override
	public void onFailure(SecureModel request,
			VolleyError error) {
		mTHProgressDialog.dismiss();
		pullRefreshList.setPullRefreshEnabled(true);
		if (null != error) {
			AppLog.log(error.getMessage());
			pullRefreshList.onPullDownRefreshComplete();
			pullRefreshList.onPullUpRefreshComplete();
			// Rollback example: a failed pull-up at page 2 returns to page 1 and re-enables
			// pull-up; a failure at page 0 goes to -1 and is clamped to 0.
			if (page > 0) {
				pullRefreshList.setPullLoadEnabled(true);
			}
			page--;
			if (page < 0) {
				page = 0;
			}
		}
		// The error page appears only when no data is held, so pages already loaded stay visible
		// when a later page fails.
		if (null == favoriteList) {
			updateVisibility(false, 0);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onRestart() {
		super.onRestart();
		// Every return from the stopped state reloads from page 0, and onSuccess then replaces the
		// held list.
		if (!isFinishing()) {
			page = 0;
			loadData();
			mTHProgressDialog.show();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onSuccess(SecureModel request, Object response) {
		mTHProgressDialog.dismiss();
		pullRefreshList.onPullDownRefreshComplete();
		pullRefreshList.onPullUpRefreshComplete();
		pullRefreshList.setPullRefreshEnabled(true);
		// A non-OK code leaves the held data unchanged and shows the server message as a toast
		// unless isGoToLogin is set.
		if (((BaseEntity) response).getCode() != BaseEntity.SC_OK) {
			if (page > 0) {
				pullRefreshList.setPullLoadEnabled(true);
			}
			if (!isGoToLogin) {
				MessageUtils.showToast(this,
						((BaseEntity) response).getMessage());
			}
			return;
		}
		// A response whose request is no longer the current field was superseded by a later
		// loadData and is dropped.
		if (this.request == request) {
			FavoriteListEntity favoriteEntity = (FavoriteListEntity) response;
			if (null != favoriteEntity) {
				// Page 0 or no usable list replaces the data; otherwise the new page is appended,
				// so 10 held items plus a page of 10 gives 20.
				if (page == 0 || null == favoriteList
						|| null == favoriteList.getGoodses()) {
					favoriteList = favoriteEntity;
				} else {
					favoriteList.getGoodses().addAll(
							favoriteList.getGoodses().size(),
							favoriteEntity.getGoodses());
				}
				refreshAdapter();
				updateVisibility(true, favoriteList.getGoodses().size());
				// has_next 为 1 时表示还有下一页
				if (favoriteEntity.getPagination().getHas_next() != 1) {
					// No further page: pull-up, disabled when it was triggered, is not turned back
					// on here.
					pullRefreshList.setNoMoreData(true);
				} else {
					pullRefreshList.setNoMoreData(false);
					pullRefreshList.setPullLoadEnabled(true);
				}
			}

		}
	}

	@Override
	public void onUpScrollViewClick() {
		// Position 0 is the header row, so this scrolls to the very top.
		listView.setSelection(0);
	}

}
