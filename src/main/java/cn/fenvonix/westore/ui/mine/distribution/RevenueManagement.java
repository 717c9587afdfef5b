/*
 * Shows the distribution revenue screen: a total, an arrived amount, a pending amount and a paged
 * list of records inside a pull-to-refresh scroll view. doInitView builds the views and adds the
 * inflated content into the scroll view. doInitData then wires the list and state helper and
 * starts the presenter, so it needs the views from doInitView to exist first. The presenter calls
 * back onMyDistributionLoaded to replace the list and onMyDistributionUpdated to append a page.
 * The stored pagination decides whether pull-up loads more, and the rules text is fetched once and
 * then cached.
 */
package cn.fenvonix.westore.ui.mine.distribution;

import android.content.Context;
import android.content.Intent;
import android.support.percent.PercentFrameLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenvonix.thbase.ui.pulltorefresh.PullScrollView;
import cn.fenvonix.thbase.ui.pulltorefresh.PullToRefreshBase;
import cn.fenvonix.thbase.ui.pulltorefresh.PullToRefreshScrollView;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.ui.dialog.FragmentContentDialog;
import cn.fenvonix.westore.models.entity.PaginationBean;
import cn.fenvonix.westore.models.entity.distribution.DistributionHelp;
import cn.fenvonix.westore.models.entity.distribution.DistributionMyEntity;
import cn.fenvonix.westore.ui.base.BaseStateView;
import cn.fenvonix.westore.ui.base.UserAuthenticationActivity;
import cn.fenvonix.westore.ui.hometype.FullyLinearLayoutManager;
import cn.fenvonix.westore.ui.mine.distribution.adapter.RevenueManageAdapter;
import cn.fenvonix.westore.ui.mine.distribution.presenter.MyDistributionPresenterImpl;
import cn.fenvonix.westore.ui.mine.distribution.view.MyDistributionContract;

/**
 * @Title: RevenueManagement.java
 * @Package cn.fenvonix.westore.ui.mine.distribution
 * @Description: 账单
 */
public class RevenueManagement extends UserAuthenticationActivity implements MyDistributionContract.MyDistributionView {

	/**
	 * Set in doInitView and passed to the adapter in doInitData, so it must be assigned before
	 * doInitData runs.
	 */
	public LayoutInflater mInflater;
	private PullToRefreshScrollView refreshLayout;
	private View contentView;
	private TextView moneyText;
	private TextView arrivedText;
	private TextView pendingText;
	private RecyclerView rcv;
	private RelativeLayout emptyLayout;
	private RevenueManageAdapter adapter;
	/**
	 * Holds the last page info returned; while it is null, pulling up requests nothing.
	 */
	private PaginationBean pagination;
	/**
	 * Null until the first help load succeeds; after that the rules dialog opens from this cached
	 * value.
	 */
	private DistributionHelp distributionHelp;
	private MyDistributionPresenterImpl presenter;
	private BaseStateView stateHelper;

	/**
	 * @Description: 启动activity
	 */
	public static void start(Context context) {
		context.startActivity(new Intent(context, RevenueManagement.class));
	}

	@Override
	public void showMessage(String msg) {
	}

	@Override
	public int getContentView() {
		return R.layout.a_revenue_management;
	}

	@Override
	public void doInitData() {
		super.doInitData();
		FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(mContext);
		rcv.setLayoutManager(linearLayoutManager);
		adapter = new RevenueManageAdapter(this, mInflater);
		rcv.setAdapter(adapter);
		// Turned off so that the outer pull-to-refresh scroll view handles scrolling instead of
		// the list.
		rcv.setNestedScrollingEnabled(false);

		// Switches between content, loading, empty and error views of this screen
		stateHelper = new BaseStateView() {
			@Override
			public void initContent() {
				// This is the same ptsv view held in refreshLayout, so the content state shows or
				// hides the whole pull-to-refresh area.
				content = findViewById(R.id.ptsv);
			}

			@Override
			public void initDialog() {
				dialog = findViewById(R.id.rl_progress);
			}

			@Override
			public void initEmpty() {
				empty = findViewById(R.id.linearEmpty);
			}

			@Override
			public void initError() {
				error = findViewById(R.id.linear_error);
			}

			@Override
			public void showError() {
				// Ends both refresh indicators after the error view is shown, so a failed pull
				// does not leave a spinner running.
				super.showError();
				refreshLayout.onPullDownRefreshComplete();
				refreshLayout.onPullUpRefreshComplete();
			}

		};

		// Created only after the adapter and stateHelper exist, because the presenter's callbacks
		// and view switching use them.
		presenter = new MyDistributionPresenterImpl(this, stateHelper);
		presenter.start();
	}

	@Override
	public void doInitView() {
		super.doInitView();
		refreshLayout = (PullToRefreshScrollView) findViewById(R.id.ptsv);
		mInflater = LayoutInflater.from(this);

		refreshLayout = (PullToRefreshScrollView) findViewById(R.id.ptsv);

		PullScrollView scrollView = refreshLayout.getRefreshableView();
		// Fill viewport makes short content stretch to the scroll view's full height.
		scrollView.setFillViewport(true);
		ViewGroup.LayoutParams params_scroll = scrollView.getLayoutParams();
		params_scroll.width = ViewGroup.LayoutParams.MATCH_PARENT;
		params_scroll.height = ViewGroup.LayoutParams.MATCH_PARENT;

		scrollView.setLayoutParams(params_scroll);
		scrollView.setBackgroundColor(getResources().getColor(R.color.th_color_red));
		// Inflated without a parent; its layout params are given when it is added below.
		contentView = mInflater.inflate(R.layout.a_revenue_content, null, false);
		moneyText = (TextView) contentView.findViewById(R.id.tvMoney);
		arrivedText = (TextView) contentView.findViewById(R.id.btnHasArrived);
		pendingText = (TextView) contentView.findViewById(R.id.btnPendAccount);

		PercentFrameLayout.LayoutParams params = new PercentFrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		refreshLayout.getRefreshableView().addView(contentView, params);
		// The list and empty layout belong to contentView, so they are looked up there rather than
		// on the activity.
		rcv = (RecyclerView) contentView.findViewById(R.id.rcv);
		emptyLayout = (RelativeLayout) contentView.findViewById(R.id.rltNone);
	}

	@Override
	public void doSetListener() {
		super.doSetListener();
		findViewById(R.id.linearBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		/**
		 * 错误视图 点击重试
		 */
		findViewById(R.id.reload_bu).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Shows the loading view before reloading the full data set.
				stateHelper.showLoading();
				presenter.loadMyDistribution();
			}
		});

		refreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<PullScrollView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<PullScrollView> refreshView) {
				// A full reload whose result goes to onMyDistributionLoaded, which replaces the
				// list.
				presenter.loadMyDistribution();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<PullScrollView> refreshView) {
				// Requests the next page: with page_index 2 it asks for page 3, and the result is
				// appended through onMyDistributionUpdated.
				if (pagination != null) {
					presenter.loadPage(pagination.getPage_index() + 1);
				}
			}
		});

		findViewById(R.id.tvRule).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Uses the cached help if present; otherwise it loads it, and onHelpLoaded opens
				// the dialog.
				if (distributionHelp != null) {
					FragmentContentDialog.showContentDialog(getSupportFragmentManager(), distributionHelp);
				} else {
					presenter.loadHelp();
				}
			}
		});
	}

	@Override
	public void onHelpLoaded(DistributionHelp distributionHelp) {
		// Cached so later taps on the rules link open the dialog without another load.
		this.distributionHelp = distributionHelp;
		FragmentContentDialog.showContentDialog(getSupportFragmentManager(), this.distributionHelp);
	}

	@Override
	public void onMyDistributionLoaded(DistributionMyEntity distributionMyEntity) {
		// Both indicators are ended because this callback can follow either a pull-down or a
		// retry.
		refreshLayout.onPullDownRefreshComplete();
		refreshLayout.onPullUpRefreshComplete();
		if (distributionMyEntity != null && distributionMyEntity.getList() != null) {
			adapter.setData(distributionMyEntity.getList().getData());
			updatePagination(distributionMyEntity.getList().getPagination());

			DistributionMyEntity.AccountBean account = distributionMyEntity.getAccount();
			// The account amounts are set on every successful load, together with the replaced
			// list.
			moneyText.setText(account.getCumulative_amount());
			arrivedText.setText(getString(R.string.has_arrived_pre, account.getGeted_amount()));
			pendingText.setText(getString(R.string.pending_account, account.getToget_amount()));
			// An empty data list hides the RecyclerView and shows the empty layout; otherwise the
			// reverse.
			if (distributionMyEntity.getList().getData().size() == 0) {
				rcv.setVisibility(View.GONE);
				emptyLayout.setVisibility(View.VISIBLE);
			} else {
				rcv.setVisibility(View.VISIBLE);
				emptyLayout.setVisibility(View.GONE);
			}
		} else {
			// With no entity or no list, the empty layout is shown, and pagination and the amounts
			// keep their earlier values.
			rcv.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onMyDistributionUpdated(DistributionMyEntity distributionMyEntity) {
		refreshLayout.onPullDownRefreshComplete();
		refreshLayout.onPullUpRefreshComplete();
		if (distributionMyEntity != null && distributionMyEntity.getList() != null) {
			// Appends the page without toggling the empty view, so an empty extra page leaves the
			// visible list as it is.
			adapter.addData(distributionMyEntity.getList().getData());
			updatePagination(distributionMyEntity.getList().getPagination());
		}
	}

	/**
	 * 设置分页参数，判断是否可继续加载
	 */
	private void updatePagination(PaginationBean pagination) {
		this.pagination = pagination;
		if (pagination == null) {
			refreshLayout.setPullLoadEnabled(false);
		} else {
			// Pull-up loading is enabled only when has_next is 1; any other value, or a null
			// pagination, disables it.
			if (pagination.getHas_next() == 1) {
				refreshLayout.setPullLoadEnabled(true);
			} else {
				refreshLayout.setPullLoadEnabled(false);
			}
		}
	}
}
