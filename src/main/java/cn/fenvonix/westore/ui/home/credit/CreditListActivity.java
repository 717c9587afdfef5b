/*
 * Shows the signed-in user's exchange records as a paged pull-to-refresh list, 20 items per
 * request. doInitData sends the request for page 0. Pull-down resets to page 0 and pull-up
 * advances mPageIndex; both turn pulling off until onSuccess or onFailure turns it back on. Only
 * callbacks for the request held in creditRequest are handled, and each page is merged into
 * mDataList, which the adapter displays. A failure on page 0 shows the error view, while a failure
 * on a later page only marks the end of data.
 */
package cn.fenvonix.westore.ui.home.credit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.thbase.log.LogUtils;
import cn.fenvonix.thbase.ui.ToastUtils;
import cn.fenvonix.thbase.ui.pulltorefresh.PullToRefreshAbsBase;
import cn.fenvonix.thbase.ui.pulltorefresh.PullToRefreshListViewEx;
import cn.fenvonix.westore.R;
import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.westore.models.credit.OrderListRequest;
import cn.fenvonix.westore.models.entity.element.OrderItemEntity;
import cn.fenvonix.westore.models.entity.order.OrderListEntity;
import cn.fenvonix.westore.ui.base.UserAuthenticationActivity;
import cn.fenvonix.westore.ui.home.credit.adapter.CreditOrderAdapter;
import cn.fenvonix.westore.ui.home.credit.request.CreditRequestFactory;
import cn.fenvonix.westore.ui.mine.order.OrderDetailActivity;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分页面
 */
public class CreditListActivity extends UserAuthenticationActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, PullToRefreshAbsBase.OnRefreshListener<ListView> {
    public static final String TAG = "CreditListActivity";

    /**
     * Assigned in doInitView and then used without a null check by the response, error and pull
     * handlers.
     */
    public PullToRefreshListViewEx refreshListView;
    public View noMoreDataView;
    public View loadErrorView;
    public View reloadButton;

    // 积分记录适配器
    public CreditOrderAdapter orderAdapter;
    // 积分列表请求
    public OrderListRequest creditRequest;
    // 积分记录数据
    public List<OrderItemEntity> mDataList = new ArrayList<>();
    // 页码
    public int mPageIndex = 0;
    // 请求个数
    public int pageSize = 20;

    @Override
    public void doInitView() {
        ((TextView) findViewById(R.id.titlebar_center_title)).setText(R.string.exchange_record);

        findViewById(R.id.titlebar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // 刷新
        refreshListView = (PullToRefreshListViewEx) findViewById(R.id.pr_list);
        // 没有更多数据页面
        noMoreDataView = findViewById(R.id.no_more_data_text);
        // 加载错误页面
        loadErrorView = findViewById(R.id.load_err_re);
        reloadButton = findViewById(R.id.reload_bu);

        // 设置刷新
        refreshListView.setPullLoadEnabled(true);
        refreshListView.setPullRefreshEnabled(true);
        // 设置空view
        refreshListView.setEmptyView(noMoreDataView);
        refreshListView.setErrorView(loadErrorView);

        // Both views are routed to onClick, which acts only on reloadButton, so a click on
        // noMoreDataView does nothing there.
        refreshListView.setViewOnClickListener(noMoreDataView, this);
        refreshListView.setClickListenerForView(reloadButton, this);
        refreshListView.setOnRefreshListener(this);

        // The adapter is built over mDataList; afterwards the handlers only change that list and
        // then call notifyDataSetChanged.
        orderAdapter = new CreditOrderAdapter(this, mDataList);
        refreshListView.getRefreshableView().setAdapter(orderAdapter);
        refreshListView.getRefreshableView().setOnItemClickListener(this);

    }

    @Override
    public void doSetListener() {
        super.doSetListener();
    }

    @Override
    public void doInitData() {
        // The first load asks for page 0, the initial value of mPageIndex.
        sendRequest();
    }


    @Override
    public int getContentView() {
        return R.layout.activity_creditlist;
    }

    @Override
    public void onClick(View v) {
        // Reloading after an error starts again from page 0 and drops any rows already shown.
        if (reloadButton == v) {
            // 加载错误
            reset();
            sendRequest();
        }
    }

    @Override
    public void onUpScrollViewClick() {

    }

    @Override
    public void
    onSuccess(SecureModel callback, Object response) {
        super.onSuccess(callback, response);
        // Identity check: a callback from an earlier request that creditRequest no longer points
        // to is passed to the superclass but otherwise ignored.
        if (callback == creditRequest) {
            handleResponse(response);
        }
    }

    @Override
    public void onFailure(SecureModel callback, VolleyError error) {
        super.onFailure(callback, error);
        if (callback == creditRequest) {
            // The header and footer are reset and pull-down is turned back on, because the pull
            // handlers switched it off before sending.
            refreshListView.onHeaderReset();
            refreshListView.onFooterReset();
            refreshListView.setPullRefreshEnabled(true);

            // 数据加载失败，显示错误界面
            showDialog(false);
            // showLoadError runs before the page step-back below, so it sees the index of the
            // failed page. Page 0 gets the error view and an emptied list; any later page only
            // sets no-more-data.
            showLoadError();
            // A later page that failed is asked for again by the next pull-up.
            if (mPageIndex > 0) {
                mPageIndex--;
                refreshListView.setPullLoadEnabled(true);
            }
        }
    }

    /**
     * The response is cast to OrderListEntity, so any other type would throw ClassCastException. A
     * code other than 200 is handled like a load error, keyed on the current page.
     */
    private void handleResponse(Object response) {
        showDialog(false);
        refreshListView.onHeaderReset();
        refreshListView.onFooterReset();
        refreshListView.setState(1);

        if (null != response) {
            final OrderListEntity entity = (OrderListEntity) response;
            if (entity.getCode() != 200) {
                LogUtils.verbose(TAG, "return code : " + entity.getCode());
                showLoadError();
            } else {
                if (mPageIndex == 0) {// 重新刷新的时候
                    mDataList.clear();
                    if (null != orderAdapter) {
                        orderAdapter.notifyDataSetChanged();
                    }
                }
                // A missing pagination counts as the last page. Only has_next == 1 turns pull-up
                // back on; pull-down is turned back on either way.
                if (entity.getPagination() != null && entity.getPagination().getHas_next() == 1) {
                    refreshListView.setPullLoadEnabled(true);
                    refreshListView.setPullRefreshEnabled(true);
                    // For example, has_next 1 with 20 orders appends all of them and leaves
                    // pull-up available for the next page.
                    appendOrders(entity.getOrder(), true);
                } else {
                    refreshListView.setPullLoadEnabled(false);
                    refreshListView.setPullRefreshEnabled(true);
                    appendOrders(entity.getOrder(), false);
                }

                // Reached when the list is still empty after a successful response, for example
                // page 0 returning no orders; state 2 then replaces the state 1 set above.
                if (null == mDataList || mDataList.size() <= 0) {
                    refreshListView.setState(2);
                }
            }
        } else {
            // 数据为空的时候，显示Toast并显示错误页面
            ToastUtils.showError(this, getString(R.string.load_err));
            showLoadError();
        }
    }

    /**
     * Branches on mPageIndex. On page 0 the rows are cleared so the error state is not shown over
     * old data. On later pages the rows already loaded are kept.
     */
    private void showLoadError() {
        if (mPageIndex == 0) {
            refreshListView.setState(3);
            mDataList.clear();
            if (null != orderAdapter) {
                orderAdapter.notifyDataSetChanged();
            }
        } else {
            refreshListView.setNoMoreData(true);
        }
    }

    /**
     * 重置
     */
    private void reset() {
        // Callers follow this with sendRequest, so the next request is for page 0 and its rows are
        // not appended after old ones.
        mPageIndex = 0;
        mDataList.clear();
        if (null != orderAdapter) {
            orderAdapter.notifyDataSetChanged();
        }
    }

    // 取消请求
    private void cancelRequest() {
        showDialog(false);
        if (creditRequest != null) {
            creditRequest.cancel();
        }
    }

    /**
     * Appends the page's orders. No-more-data is set unless more pages exist and this page brought
     * at least one order, so has_next 1 with an empty list still sets no-more-data even though the
     * caller left pull-up enabled.
     */
    private void appendOrders(List<OrderItemEntity> orders, boolean hasNext) {
        if (orders != null && hasNext && orders.size() > 0) {
            mDataList.addAll(orders);
            if (null != orderAdapter) {
                orderAdapter.notifyDataSetChanged();
            }
        } else {
            if (orders != null) {
                mDataList.addAll(orders);
            }
            if (null != orderAdapter) {
                orderAdapter.notifyDataSetChanged();
            }
            refreshListView.setNoMoreData(true);
        }
    }

    /**
     * 获取intent
     */
    public
    @NonNull
    static Intent buildIntent(Context context) {
        Intent intent = new Intent(context, CreditListActivity.class);
        // trace_number is carried over only when the caller is an Activity that has an intent and
        // a non-empty value; otherwise the new intent has no such extra.
        if (context instanceof Activity && ((Activity) context).getIntent() != null) {
            String traceNo = ((Activity) context).getIntent().getStringExtra("trace_number");
            if (!TextUtils.isEmpty(traceNo)) {
                intent.putExtra("trace_number", traceNo);
            }
        }
        return intent;
    }

    public static void start(Context context) {
        context.startActivity(buildIntent(context));
    }

    /**
     * 发起请求
     */
    private void sendRequest() {
        // Each call replaces creditRequest, so callbacks from any earlier request stop matching in
        // onSuccess and onFailure. mUserId and mAccessToken are inherited from the authenticated
        // base activity.
        showDialog(true);
        creditRequest = CreditRequestFactory.buildPageRequest(this, "" + mUserId, mAccessToken,
                mPageIndex, pageSize);
        creditRequest.buildRequest();
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshAbsBase<ListView> refreshView) {
        // Pulling stays disabled until handleResponse or onFailure turns it back on.
        refreshListView.setPullLoadEnabled(false);
        refreshListView.setPullRefreshEnabled(false);
        reset();
        sendRequest();
    }

    /**
     * 上推加载更多
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshAbsBase<ListView> refreshView) {
        refreshListView.setPullLoadEnabled(false);
        refreshListView.setPullRefreshEnabled(false);
        // Pages are counted from 0, so after page 0 has loaded, this asks for page 1 with the same
        // pageSize of 20.
        mPageIndex++;
        // 发起请求
        sendRequest();
    }

    /**
     * 订单详情
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row is looked up through the ListView's own adapter at the clicked position and cast
        // to OrderItemEntity.
        OrderItemEntity order = (OrderItemEntity) parent.getAdapter().getItem(position);
        OrderDetailActivity.startForResult(this, order.getOrder_id(), 3);
    }

    /**
     * 返回结果后刷新列表
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this pair of request and result codes triggers a reload from page 0; the superclass
        // still receives every result first.
        if (requestCode == 1050 && resultCode == 1049) {
            // 刷新界面
            reset();
            sendRequest();
        }
    }
}
