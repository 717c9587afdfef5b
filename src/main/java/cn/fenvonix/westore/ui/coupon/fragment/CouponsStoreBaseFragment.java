/*
 * Shows a store's coupons as a paged list with pull-to-refresh. loadCoupons stores the filters,
 * goes back to the first page and calls requestData, which builds a StoreCouponListRequest with
 * this fragment as its callback. onSuccess and onFailure act only when the response belongs to the
 * request held in the request field, so replies to replaced requests are dropped. page_index goes
 * to 0 on pull-down and up by one on pull-up, and drops back by one when a later page fails. The
 * handlers then show exactly one of the list, the empty view or the error view.
 */
package cn.fenvonix.westore.ui.coupon.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;

import cn.fenvonix.thbase.log.LogUtil;
import cn.fenvonix.thbase.ui.LoadingDialog;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.thbase.ui.pulltorefresh.PullToRefreshAbsBase;
import cn.fenvonix.thbase.ui.pulltorefresh.PullToRefreshListViewEx;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.coupon.StoreCouponListRequest;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.coupon.CouponEntity;
import cn.fenvonix.westore.models.entity.coupon.StoreCouponsEntity;
import cn.fenvonix.westore.ui.base.AbstractFragment;
import cn.fenvonix.westore.ui.coupon.adapter.StoreCouponListAdapter;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class CouponsStoreBaseFragment extends AbstractFragment implements AdapterView.OnItemClickListener, ResultCallback, Observer {

    public final static     String TAG                 = "CouponsStoreBaseFragment";
    public     final static String IS_SEARCH_KEY       = "is_search";
    /**
     * The scroll-to-top button appears once the last visible row passes this count; for example,
     * first row 3 with 6 visible rows gives 9, which is more than 8, so it shows.
     */
    public     final static int    SCROLL_THRESHOLD = 8;

    public PullToRefreshListViewEx refreshListView;
    public View                    emptyView;
    public View                    errorView;
    public Button                  reloadButton;
    public BaseAdapter             adapter;
    public View                    scrollToTopView;
    public StoreCouponsEntity      storeCouponsEntity;
    public String                  storeId;
    public Long                    categoryId;
    public String                  keyword;
    public String                  extra;
    public String                  coupon_source;
    public String                  sort;
    public LoadingDialog           mTHProgressDialog;
    public SecureModel             request          = null;
    /**
     * The adapter from createAdapter wraps this same list, so every change here must be followed
     * by notifyDataSetChanged.
     */
    public List<CouponEntity>      mDataList        = new ArrayList<CouponEntity>();
    /**
     * Zero-based page number sent with each request; onSuccess replaces the rows when it is 0 and
     * appends them otherwise.
     */
    public int                     page_index       = 0;
    public ListView           mListView;
    public boolean            isLoading        = false;
    public View.OnClickListener scrollToTopListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (refreshListView != null && refreshListView.getRefreshableView() != null) {
                refreshListView.getRefreshableView().setSelection(0);
            }
        }
    };

    public AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScroll(AbsListView view, int firstVisiableItem, int visibleItemCount, int totalItemCount) {
            // firstVisiableItem plus visibleItemCount is the position just past the last visible
            // row.
            if (firstVisiableItem + visibleItemCount > SCROLL_THRESHOLD) {
                setScrollToTopVisible(true);
            } else {
                setScrollToTopVisible(false);
            }
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }
    };

    private void setupRefreshListener() {
        refreshListView.setOnRefreshListener(new PullToRefreshAbsBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshAbsBase<ListView> refreshView) {
                // Pulling is disabled while the request runs, so a second pull cannot start a
                // parallel request. onHeaderReset in both response handlers enables it again.
                refreshListView.setPullRefreshEnabled(false);
                // Going back to page 0 makes onSuccess clear the old rows before it adds the new
                // ones.
                page_index = 0;
                requestData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshAbsBase<ListView> refreshView) {
                // Loading more stays off until onSuccess sees a non-empty page with has_next set
                // and turns it on again, so one pull-up fetches one page.
                refreshListView.setPullLoadEnabled(false);
                page_index++;
                requestData();
            }
        });
    }

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_coupons_store;
    }

    public void clearData() {
        if (mDataList != null && mDataList.size() > 0) {
            mDataList.clear();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public int getPageIndex() {
        return page_index;
    }

    public SecureModel createRequest() {
        if (TextUtils.isEmpty(storeId)) {
            ThToast.showErrorMessage(getActivity(), R.string.coupon_store_unchoosen);
        }
        UserPreference userPreference = new UserPreference(getActivity());
        String userToken = userPreference.getString("access_tokenv2", "");
        // Without a stored user id the request gets "-1" as its user id string, and an empty
        // token.
        long userId = userPreference.getLong("user_idv2", Long.valueOf(-1L));

        // The field is replaced here, so the handlers can tell this request's response from an
        // earlier one's by reference.
        request = new StoreCouponListRequest(this, storeId, "" + userId, userToken, coupon_source, sort, categoryId, extra, page_index, keyword);
        return request;
    }

    public void cancelRequest() {
        if (request != null) {
            request.cancel();
        }

        // The loading dialog and header are reset even when no request exists.
        showDialog(false);
        refreshListView.onHeaderReset();
    }

    public void requestData() {
        // The new request is stored before buildRequest runs, so a response that arrives fast
        // still matches the request field.
        request = createRequest();
        // Stays true until onSuccess or onFailure clears it; onTabHostChange reads it.
        isLoading = true;
        request.buildRequest();
    }

    public BaseAdapter createAdapter() {
        // getType lets the adapter pick its row style; here it is always 1.
        return new StoreCouponListAdapter(getActivity(), mDataList, getType());
    }

    /**
     * Empty hook that setErrorVisible(false) calls when data loads.
     */
    public void clearErrorState() {
    }

    public void loadCoupons(String storeId, String couponSource, String sort, Long categoryId, String keyword) {
        loadCoupons(storeId, couponSource, sort, categoryId, null, keyword, false);
    }

    public void loadCoupons(String storeId, String couponSource, String sort, Long categoryId, String extra, String keyword) {
        loadCoupons(storeId, couponSource, sort, categoryId, extra, keyword, false);
    }

    public void loadCoupons(String storeId, String couponSource, String sort, Long categoryId, String extra, String keyword, boolean showLoading) {
        this.storeId = storeId;
        this.coupon_source = couponSource;
        this.sort = sort;
        this.categoryId = categoryId;
        this.keyword = keyword;
        this.extra = extra;
        // A new filter set always starts again from the first page with an empty list.
        page_index = 0;
        clearData();

        if (null != refreshListView) {
            // Loading more stays blocked and the list stays hidden until a response decides what
            // to show.
            this.refreshListView.setNoMoreData(true);
            refreshListView.setVisibility(View.INVISIBLE);
        }

        if (showLoading) {
            showDialog(true);
        }

        requestData();
    }

    public void loadCoupons(String storeId, String couponSource, String sort, Long categoryId, String keyword, boolean showLoading) {
        loadCoupons(storeId, couponSource, sort, categoryId, null, keyword, showLoading);
    }

    public void setScrollToTopVisible(boolean visible) {
        if (scrollToTopView == null) {
            return;
        }
        if (visible) {
            scrollToTopView.setVisibility(View.VISIBLE);
            scrollToTopView.setOnClickListener(scrollToTopListener);
        } else {
            scrollToTopView.setVisibility(View.GONE);
            scrollToTopView.setOnClickListener(null);
        }
    }

    /**
     * false shows the list and hides the empty and error views. true also clears every loaded row
     * and runs the fail hook.
     */
    public void setErrorVisible(boolean visible) {
        if (!visible) {// get data success
            clearErrorState();
            if (findViewById(R.id.fl_content) != null) {
                findViewById(R.id.fl_content).setVisibility(View.VISIBLE);
            }
            emptyView.setVisibility(View.GONE);
            refreshListView.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);

        } else {
            clearData();
            fail();
            if (findViewById(R.id.fl_content) != null) {
                findViewById(R.id.fl_content).setVisibility(View.GONE);
            }
            emptyView.setVisibility(View.GONE);
            refreshListView.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void onRequestError(String errMsg) {
        // Undoes the page step so the next pull-up asks for the same page again. The second check
        // keeps the index from going below 0.
        if (page_index > 0) {
            page_index--;
        }
        if (page_index < 0) {
            page_index = 0;
        }

        refreshListView.setNoMoreData(true);
        fail();
        ThToast.showError(getActivity(), errMsg);
    }

    /**
     * 加载失败时的处理，由子类实现
     */
    public void fail() {

    }

    public int getType() {
        return 1;
    }

    @Override
    public void onTabHostChange(String s) {
        // The list is scrolled back only when no request is running.
        if ((!isLoading) && refreshListView != null) {
            refreshListView.scrollTo(0, 0);
            refreshListView.setInterceptTouchEventEnabled(true);
        }
        super.onTabHostChange(s);
    }

    //加载界面
    @Override
    public void showDialog(final boolean show) {
        if (getActivity() == null)
            return;

        // The dialog is only made when it is about to be shown, so a hide call before that does
        // nothing.
        if (mTHProgressDialog == null && show) {
            mTHProgressDialog = LoadingDialog.create(getActivity());
            mTHProgressDialog.setMessage(R.string.loading);
        }

        if (mTHProgressDialog == null)
            return;

        if (show) {
            // Skips showing when the activity is finishing, where showing a dialog could fail.
            if (!getActivity().isFinishing()) {
                mTHProgressDialog.show();
            }
        } else {
            mTHProgressDialog.dismiss();
        }
    }

    public void reset() {
        // Hides the list and clears the rows, but leaves any running request alone.
        refreshListView.setVisibility(View.INVISIBLE);
        if (findViewById(R.id.fl_content) != null) {
            findViewById(R.id.fl_content).setVisibility(View.INVISIBLE);
        }
        clearData();
    }

    public void showEmpty() {

        // Also overrides the list visibility that setErrorVisible(false) set just before in
        // onSuccess.
        emptyView.setVisibility(View.VISIBLE);
        refreshListView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        if (findViewById(R.id.fl_content) != null) {
            findViewById(R.id.fl_content).setVisibility(View.GONE);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void update(Observable observable, Object o) {
    }

    @Override
    public void initData() {
        // mListView is assigned in initView, so this needs initView to have run first.
        adapter = createAdapter();
        mListView.setAdapter(adapter);
    }

    @Override
    public void initView() {
        scrollToTopView = getView().findViewById(R.id.view_up);
        if (null != scrollToTopView) {
            scrollToTopView.setVisibility(View.GONE);
        }
        refreshListView = (PullToRefreshListViewEx) getView().findViewById(R.id.lv_coupons);

        emptyView = getView().findViewById(R.id.load_empty);
        errorView = getView().findViewById(R.id.load_err_re);
        // mListView must come from refreshListView, so refreshListView has to be found first.
        mListView = (ListView) refreshListView.getRefreshableView();
        reloadButton = (Button) getView().findViewById(R.id.reload_bu);
        reloadButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Retry always starts again from the first page, with the loading dialog shown.
                page_index = 0;
                showDialog(true);
                requestData();
            }
        });
        mListView.setOnItemClickListener(this);
        refreshListView.setOnScrollListener(scrollListener);
        setupRefreshListener();
    }

    @Override
    public void onDestroy() {
        // Cancels any running request so its response is not delivered after the fragment is gone.
        cancelRequest();
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

    }

    @Override
    public void onFailure(SecureModel secureModel, VolleyError volleyError) {
        // The dialog and loading flag are reset before the isAdded check, so a fragment that is no
        // longer attached still clears them.
        showDialog(false);
        isLoading = false;

        if (!this.isAdded()) {
            return;
        }

        // Header and footer are reset for any response, even a stale one, so pulling works again.
        refreshListView.onHeaderReset();
        refreshListView.onFooterReset();

        LogUtil.verbose(TAG, "onFailure");
        LogUtil.error(volleyError.getMessage());

        // A failure for a request that has since been replaced changes neither the page nor the
        // views.
        if (request != secureModel) {
            return;
        }
        // A failed later page only rolls back the index and keeps the rows already shown. For
        // example, page 2 fails and the index goes back to 1, so the next pull-up asks for 2
        // again. Only a first-page failure shows the error view.
        if (page_index > 0) {
            page_index--;
        } else {
            setErrorVisible(true);
        }
    }

    @Override
    public void onSuccess(SecureModel secureModel, Object o) {
        showDialog(false);
        isLoading = false;

        if (!this.isAdded()) {
            return;
        }

        refreshListView.onFooterReset();
        refreshListView.onHeaderReset();

        LogUtil.verbose(TAG, "onSuccess ");
        // A code other than 200 on any page shows the error view, and that also clears the rows
        // already loaded.
        if (request == secureModel && ((BaseEntity) o).getCode() != 200) {
            LogUtil.verbose(TAG, "return code : " + ((BaseEntity) o).getCode());
            setErrorVisible(true);
        } else if (request == secureModel) {
            try {
                StoreCouponsEntity entity = (StoreCouponsEntity) o;
                storeCouponsEntity = entity;

                refreshListView.setVisibility(View.VISIBLE);
                if (entity != null) {
                    // Page 0 replaces the list and later pages add to it.
                    if (page_index == 0) {
                        clearData();
                    }
                    if (null != entity.getCouponlist()) {
                        mDataList.addAll(entity.getCouponlist());
                    }

                    adapter.notifyDataSetChanged();

                    // An empty or missing page counts as the end even when has_next is not 0. For
                    // example, has_next 1 with 0 coupons still blocks loading more.
                    if (entity.getHas_next() == 0 || null == entity.getCouponlist() || entity.getCouponlist().size() == 0) {
                        refreshListView.setNoMoreData(true);
                    } else {
                        refreshListView.setNoMoreData(false);
                        refreshListView.setPullLoadEnabled(true);
                    }

                    setErrorVisible(false);

                    // An empty list after merging goes to the empty view.
                    if (adapter.getCount() <= 0) { // 无数据
                        showEmpty();
                    }
                } else { // 无数据
                    setErrorVisible(false);
                    showEmpty();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A page that cannot be read, such as a cast that fails, shows the error view only
                // on the first page; on later pages the existing rows stay.
                if (page_index == 0) {
                    setErrorVisible(true);
                }
            }
        }
    }


}
