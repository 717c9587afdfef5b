/*
 * Shows a member's coupons of one type in a pull-to-refresh list that loads page by page. initView
 * must run before setType, because setType builds the adapter on the list that initView looks up
 * and wires the click, scroll and refresh listeners. A pull sets mPageIndex and calls loadData,
 * which is empty here. The request callbacks then end both pull states, replace or extend
 * mDataList, and switch between the list and the empty view.
 */
package cn.fenvonix.westore.ui.coupon.mine.fragment;

import a.does.not.Exists2;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.thbase.ui.pulltorefresh.PullToRefreshListViewEx;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.coupon.CouponEntity;
import cn.fenvonix.westore.models.entity.coupon.StoreCouponsEntity;
import cn.fenvonix.westore.ui.base.AbstractFragment;
import cn.fenvonix.westore.ui.coupon.mine.MyCouponsFilterPresenter;
import cn.fenvonix.westore.ui.coupon.mine.adapter.MyCouponAdapter;

import com.ali.fixHelper;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;
import cn.fenvonix.thbase.ui.pulltorefresh.PullToRefreshAbsBase;

/**
 * 我的优惠券基类
 */

public class MyCouponBaseFragment extends AbstractFragment
        implements AdapterView.OnItemClickListener, MyCouponsFilterPresenter.CouponRequestCallback {

    static {
        fixHelper.fixfunc(new int[]{1424, 1425, 1426, 1427, 1428, 1429, 1430, 1431, 1432, 1433, 1434, 1435, 1436});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * The number of rows reached (first visible plus visible count) must exceed this before
     * pull-up loading is allowed. For example, 3 + 6 = 9 is above 8 and turns loading on, while 0
     * + 6 = 6 keeps it off.
     */
    public final int loadThreshold = 8;
    public View loadingView;
    public View headerView;
    public View emptyView;
    public PullToRefreshListViewEx pullListView;
    public ListView mListView;
    public BaseAdapter adapter;
    /**
     * Handed to the adapter as is and only cleared or appended to, never reassigned, so the
     * adapter always sees the current rows.
     */
    public List<CouponEntity> mDataList = new ArrayList<>();
    /**
     * Zero-based page being requested; 0 means a fresh load that replaces the list.
     */
    public int mPageIndex = 0;
    public int mType;//列表类型

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_coupons_mine;
    }

    /**
     * The list, or the empty view when the member has no coupon of this kind.
     */
    private void updateViews() {
        if (mDataList.isEmpty()) {
            showEmpty();
        } else {
            emptyView.setVisibility(View.GONE);
            pullListView.setVisibility(View.VISIBLE);
        }
    }

    public void setLoadMoreEnabled(boolean enabled) {
        pullListView.setPullLoadEnabled(enabled);
    }

    public AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (firstVisibleItem + visibleItemCount > loadThreshold) {//足够
                setLoadMoreEnabled(true);
            } else {
                setLoadMoreEnabled(false);
            }
        }
    };

    public View.OnClickListener scrollToTopListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (pullListView != null && pullListView.getRefreshableView() != null) {
                pullListView.getRefreshableView().setSelection(0);
            }
        }
    };

    @Override
    public void initView() {
        loadingView = findViewById(R.id.rl_progress);
        headerView = findViewById(R.id.view_up);
        emptyView = findViewById(R.id.load_empty);
        pullListView = (PullToRefreshListViewEx) findViewById(R.id.lv_coupons);
        // The cast holds only if the pull list wraps a ListView; setupList relies on mListView
        // being set here.
        mListView = (ListView) pullListView.getRefreshableView();
        if (headerView != null) {
            headerView.setOnClickListener(scrollToTopListener);
        }
    }

    /**
     * The list of the type set: its rows, their clicks, its pulls.
     */
    public void setupList() {
        // Uses mListView and pullListView without null checks, so initView must have run first.
        // Calling this again replaces the adapter but keeps the same mDataList.
        adapter = new MyCouponAdapter<>(getActivity(), mDataList, mType);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
        pullListView.setOnScrollListener(scrollListener);
        pullListView.setPullRefreshEnabled(true);
        // Pull-up stays off until the scroll listener sees more than loadThreshold rows reached.
        pullListView.setPullLoadEnabled(false);
        pullListView.setOnRefreshListener(new PageRefreshListener(this));
    }

    @Override
    public void initData() {
        mPageIndex = 0;
        // Only shows the loading view; the request itself is left to loadData.
        showLoading(true);
    }

    /**
     * Each list opens its own detail.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * A page of the member's coupons: the first replaces the list, a later one is added to it.
     */
    @Override
    public void onRequestSucceeded(SecureModel model, Object responseObj) {
        showLoading(false);
        showDialog(false);
        // Both pull states are ended whichever one started the request, and pull-down, disabled
        // during a refresh, is turned back on.
        pullListView.onPullDownRefreshComplete();
        pullListView.onPullUpRefreshComplete();
        pullListView.setPullRefreshEnabled(true);
        StoreCouponsEntity entity = (StoreCouponsEntity) responseObj;
        if (entity == null || !entity.isSuccessful()) {
            // A missing or unsuccessful body goes through the failure path, which also steps
            // mPageIndex back; a null message shows no toast.
            onRequestFailed(model, new VolleyError(entity != null ? entity.getMessage() : null));
            return;
        }
        // A later page is appended, so rows from earlier pages stay.
        if (mPageIndex == 0) {
            mDataList.clear();
        }
        if (entity.getCouponlist() != null) {
            mDataList.addAll(entity.getCouponlist());
        }
        adapter.notifyDataSetChanged();
        // Only a has_next of exactly 1 leaves more pages to load.
        pullListView.setNoMoreData(entity.getHas_next() != 1);
        updateViews();
    }

    @Override
    public void onRequestFailed(SecureModel model, VolleyError error) {
        showLoading(false);
        showDialog(false);
        pullListView.onPullDownRefreshComplete();
        pullListView.onPullUpRefreshComplete();
        pullListView.setPullRefreshEnabled(true);
        // the page that failed is asked for again by the next pull
        if (mPageIndex > 0) {
            // For example, a failed page 2 returns the index to 1, so the next pull-up increments
            // it back to 2; page 0 stays at 0.
            mPageIndex--;
        }
        if (!TextUtils.isEmpty(error.getMessage())) {
            ThToast.showError(getActivity(), error.getMessage());
        }
        updateViews();
    }

    /**
     * The adapter is created with this type, so it must be set after initView and before any data
     * arrives.
     */
    public void setType(int type) {
        mType = type;
        setupList();
    }

    public void showLoading(boolean isShow) {
        if (loadingView != null) {
            loadingView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    public void showEmpty() {
        emptyView.setVisibility(View.VISIBLE);
        pullListView.setVisibility(View.GONE);
    }

    /**
     * Each list loads its own coupons.
     */
    public void loadData() {
    }


    /**
     * 下拉刷新,上拉加载
     */
    public static class PageRefreshListener implements PullToRefreshAbsBase.OnRefreshListener<ListView> {

        /**
         * Holds the fragment so the pulls can change its list view and page index directly.
         */
        public final MyCouponBaseFragment fragment;

        public PageRefreshListener(MyCouponBaseFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onPullDownToRefresh(PullToRefreshAbsBase<ListView> refreshView) {
            // Pull-down stays disabled until a callback re-enables it, so a second pull cannot
            // start a parallel first-page load.
            fragment.pullListView.setPullRefreshEnabled(false);
            fragment.mPageIndex = 0;
            fragment.loadData();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshAbsBase<ListView> refreshView) {
            // Loading is turned off for this request; the next scroll past loadThreshold turns it
            // back on.
            fragment.pullListView.setPullLoadEnabled(false);
            fragment.mPageIndex++;
            fragment.loadData();
        }
    }
}
