/*
 * Shows a paged list of group-buy goods with optional banners. It loads page 0 on create and
 * fetches later pages as the list nears its end. Each request is a GrouponModel kept in
 * currentRequest, and the loading flag keeps scrolling from starting a second page request while
 * one is in flight. onSuccess and onFailure receive the sending model, clear that flag and pick
 * one of three views (list, error layout, empty layout) through showState. Pull-down refresh and
 * the reload button both restart from page 0, and onStop cancels the outstanding request.
 */
package cn.fenvonix.westore.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenvonix.thbase.log.LogUtils;
import cn.fenvonix.thbase.ui.LoadingDialog;
import cn.fenvonix.thbase.ui.ToastUtils;
import cn.fenvonix.thbase.ui.pulltorefresh.PullListView;
import cn.fenvonix.thbase.ui.pulltorefresh.PullToRefreshBase;
import cn.fenvonix.thbase.ui.pulltorefresh.PullToRefreshListView;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.WestoreApplication;
import cn.fenvonix.westore.daojia.THDaojiaFrameActivity;
import cn.fenvonix.westore.models.activity.GrouponModel;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.activities.GrouponEntity;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.element.PaginationEntity;
import cn.fenvonix.westore.ui.activities.groupon.GrouponAdapter;
import cn.fenvonix.westore.ui.home.goods.GoodsDetailsActivity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.android.volley.VolleyError;

/**
 * The click handler only reacts to backView, finishing the screen; list rows and the reload button
 * have their own listeners set up in initView and bindReloadButton.
 */
public class GrouponActivity extends THDaojiaFrameActivity implements
        View.OnClickListener {
    
    public PullToRefreshListView refreshListView;
    public PullListView listView;
    public View noDataLayout;
    public GrouponAdapter adapter;
    public LoadingDialog mTHProgressDialog;
    
    /**
     * The most recent request built by requestData or requestPage. onSuccess compares each sender
     * against it, so only this request's response changes the list.
     */
    public GrouponModel currentRequest;
    /**
     * Data shown so far: a page 0 response replaces it, and later pages append their goods and
     * replace its pagination. Null means nothing has loaded yet, which makes errors show the full
     * error layout instead of keeping the list.
     */
    public GrouponEntity grouponEntity;
    
    public RelativeLayout loadErrLayout; // 错误布局
    public View rootView;
    public TextView tipText;
    public Button reloadButton;
    public View backView;
    /**
     * Set when a request is built and cleared by a matching success or by any failure; the scroll
     * listener checks it so only one next-page request starts at a time.
     */
    public boolean loading = false;
    public LayoutInflater mLayoutInflater;
    
    public GrouponActivity() {
        InstantFixClassMap.get(2643, 20428);
    }
    
    @NonNull
    public static Intent buildIntent(Context context) {
        // When the lookup returns a change for this method id, the call is handed to it and the
        // body below is skipped; the methods below begin with the same check.
        IncrementalChange change = InstantFixClassMap.get(2643, 20430);
        if (change != null) {
            return (Intent) change._access$dispatch(20430, context);
        }
        Intent intent = new Intent(context, GrouponActivity.class);
        // Pass along trace number if present
        if (context instanceof Activity && ((Activity) context).getIntent() != null) {
            // Only an Activity carries an intent, so an intent built from any other context has no
            // trace number; a null or empty value is not copied either.
            String trace_number = ((Activity) context).getIntent().getStringExtra("trace_number");
            if (!TextUtils.isEmpty(trace_number)) {
                intent.putExtra("trace_number", trace_number);
            }
        }
        return intent;
    }
    
    public static void start(Context context) {
        IncrementalChange change = InstantFixClassMap.get(2643, 20429);
        if (change != null) {
            change._access$dispatch(20429, context);
            return;
        }
        Intent intent = buildIntent(context);
        context.startActivity(intent);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        IncrementalChange change = InstantFixClassMap.get(2643, 20431);
        if (change != null) {
            change._access$dispatch(20431, this, savedInstanceState);
            return;
        }
        addTitleBar();
        super.onCreate(savedInstanceState);
        mLayoutInflater = LayoutInflater.from(this);
        // Inflated without a parent and kept in rootView, because initView finds the
        // pull-to-refresh list through it.
        rootView = mLayoutInflater.inflate(R.layout.activity_groupon, null);
        setContentView(rootView);
        // The cart control is made visible only when the application reports it is running in the
        // foreground; otherwise its visibility is left as the superclass set it.
        if (WestoreApplication.getWestoreApplication().isRunningInForeground()) {
            setCartVisible(View.VISIBLE);
        }
        // initView already fires the first request, and bindReloadButton sets loadErrLayout, which
        // showState uses, so both must finish before any response is handled.
        initView();
        bindReloadButton();
    }
    
    @Override
    public void onStart() {
        IncrementalChange change = InstantFixClassMap.get(2643, 20432);
        if (change != null) {
            change._access$dispatch(20432, this);
            return;
        }
        super.onStart();
    }
    
    @Override
    public void onStop() {
        IncrementalChange change = InstantFixClassMap.get(2643, 20433);
        if (change != null) {
            change._access$dispatch(20433, this);
            return;
        }
        super.onStop();
        // Cancels the in-flight request and resets the pull indicators whenever the screen stops
        // being visible.
        cancelRequest();
    }
    
    @Override
    public void onResume() {
        IncrementalChange change = InstantFixClassMap.get(2643, 20434);
        if (change != null) {
            change._access$dispatch(20434, this);
            return;
        }
        super.onResume();
        // Posts message 0 to the adapter's handler after 5000 ms; onPause removes any pending
        // message 0, so it only fires while the screen is resumed.
        adapter.getMainHandler().sendEmptyMessageDelayed(0, 5000);
    }
    
    @Override
    public void onPause() {
        IncrementalChange change = InstantFixClassMap.get(2643, 20435);
        if (change != null) {
            change._access$dispatch(20435, this);
            return;
        }
        super.onPause();
        adapter.getMainHandler().removeMessages(0);
    }
    
    /*
     * 1：显示列表，2：显示错误布局，3：显示无数据布局
     */
    private void showState(int state) {
        IncrementalChange change = InstantFixClassMap.get(2643, 20437);
        if (change != null) {
            change._access$dispatch(20437, this, state);
            return;
        }
        // Any state value other than 1, 2 or 3 leaves all three views unchanged.
        if (state == 1) {
            refreshListView.setVisibility(View.VISIBLE);
            loadErrLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.GONE);
        } else if (state == 2) {
            loadErrLayout.setVisibility(View.VISIBLE);
            refreshListView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.GONE);
        } else if (state == 3) {
            loadErrLayout.setVisibility(View.GONE);
            refreshListView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }
    
    private void cancelRequest() {
        IncrementalChange change = InstantFixClassMap.get(2643, 20441);
        if (change != null) {
            change._access$dispatch(20441, this);
            return;
        }
        if (currentRequest != null) {
            currentRequest.cancel();
        }
        // Ends both pull indicators and re-enables pull-down, which onPullDownToRefresh turns off
        // while its request runs.
        refreshListView.onPullDownRefreshComplete();
        refreshListView.onPullUpRefreshComplete();
        refreshListView.setPullRefreshEnabled(true);
    }
    
    public void initView() {
        IncrementalChange change = InstantFixClassMap.get(2643, 20436);
        if (change != null) {
            change._access$dispatch(20436, this);
            return;
        }
        // The dialog is created here but only shown at the end of initView, after the first
        // request is built; onSuccess and onFailure dismiss it.
        mTHProgressDialog = LoadingDialog.create(this);
        mTHProgressDialog.setMessage(R.string.loading);
        setTitleBarTitle(R.string.groupon);
        refreshListView = (PullToRefreshListView) rootView.findViewById(R.id.pull_to_refresh);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            {
                InstantFixClassMap.get(2639, 20414);
            }
            
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                IncrementalChange change = InstantFixClassMap.get(2639, 20415);
                if (change != null) {
                    change._access$dispatch(20415, this, refreshView);
                    return;
                }
                // Pull-down stays disabled until onSuccess, onFailure or cancelRequest re-enables
                // it, so repeated pulls cannot stack requests; the new request starts again from
                // page 0.
                getRefreshListView(GrouponActivity.this).setPullRefreshEnabled(false);
                triggerRequest(GrouponActivity.this);
            }
            
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up does nothing here; further pages are loaded from the scroll listener
                // below.
                IncrementalChange change = InstantFixClassMap.get(2639, 20416);
                if (change != null) {
                    change._access$dispatch(20416, this, refreshView);
                }
            }
        });
        // 滑动到底部的加载更多监听
        listView = refreshListView.getmListView();
        adapter = new GrouponAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            {
                InstantFixClassMap.get(2640, 20417);
            }
            
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                IncrementalChange change = InstantFixClassMap.get(2640, 20418);
                if (change != null) {
                    change._access$dispatch(20418, this, view, scrollState);
                }
            }
            
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {
                IncrementalChange change = InstantFixClassMap.get(2640, 20419);
                if (change != null) {
                    change._access$dispatch(20419, this, view, firstVisibleItem, visibleItemCount,
                            totalItemCount);
                    return;
                }
                // Loads more once the last visible row is within five rows of the end: with 10
                // first visible, 6 visible and 20 total, 16 >= 15, so the page after the current
                // page_index is requested.
                if ((firstVisibleItem + visibleItemCount) >= (totalItemCount - 5)
                        && getGrouponEntity(GrouponActivity.this) != null) {
                    PaginationEntity pagination = getGrouponEntity(GrouponActivity.this).getPagination();
                    if (pagination != null && pagination.hasNextPage()) {
                        // Scroll events keep firing while a page loads; the loading flag prevents
                        // a second request, while the footer still shows the loading text.
                        if (!isLoading(GrouponActivity.this)) {
                            loadPage(GrouponActivity.this, pagination.getPage_index() + 1);
                        }
                        getListView(GrouponActivity.this).setFootText(R.string.pull_to_refresh_loading_data);
                        
                    } else {
                        // Reached when pagination is absent or has no next page, so the footer
                        // tells the user the list is complete.
                        getListView(GrouponActivity.this).setFootText(R.string.pull_to_refresh_no_more_data);
                    }
                }
                if (firstVisibleItem >= 2) {
                    /*
                     * 第一个可见项位置不小于2时，显示返回顶部控件
                     */
                    setIsUpScrollViewAble(true);
                } else {
                    /*
                     * 否则隐藏返回顶部控件
                     */
                    setIsUpScrollViewAble(false);
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            {
                InstantFixClassMap.get(2641, 20420);
            }
            
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                IncrementalChange change = InstantFixClassMap.get(2641, 20421);
                if (change != null) {
                    change._access$dispatch(20421, this, parent, view, position, id);
                    return;
                }
                if (getGrouponEntity(GrouponActivity.this) != null
                        && getGrouponEntity(GrouponActivity.this).getGoodses() != null) {
                    if (getGrouponEntity(GrouponActivity.this).getBanners() != null
                            && getGrouponEntity(GrouponActivity.this).getBanners().size() != 0) {
                        // With banners present the first row is the banner, so positions shift by
                        // one: position 3 maps to goods index 2, and position 0 becomes -1, which
                        // the next check skips.
                        position--;
                    }
                    if ((position > -1) && getGrouponEntity(GrouponActivity.this).getGoodses().size() > position) {
                        long goodsId = getGrouponEntity(GrouponActivity.this).getGoodses().get(position).getGoodsId();
                        Intent intent = new Intent(GrouponActivity.this, GoodsDetailsActivity.class);
                        intent.putExtra("goodsId", goodsId);
                        startActivity(intent);
                    }
                }
            }
        });
        // Looked up on the activity window rather than rootView; showState toggles it together
        // with the list and the error layout.
        noDataLayout = findViewById(R.id.no_data_layout);
        // The request is built before the dialog is shown, and nothing in initView waits for the
        // response.
        requestData();
        mTHProgressDialog.show();
    }
    
    private void requestData() {
        IncrementalChange change = InstantFixClassMap.get(2643, 20439);
        if (change != null) {
            change._access$dispatch(20439, this);
            return;
        }
        // Replacing currentRequest means a response still arriving for an earlier request no
        // longer updates the list.
        currentRequest = new GrouponModel(this, 0);
        currentRequest.buildRequest();
        loading = true;
    }
    
    private void requestPage(int pageIndex) {
        IncrementalChange change = InstantFixClassMap.get(2643, 20440);
        if (change != null) {
            change._access$dispatch(20440, this, pageIndex);
            return;
        }
        // Same as requestData but for a later page; onSuccess appends its goods unless the
        // response reports page index 0.
        currentRequest = new GrouponModel(this, pageIndex);
        currentRequest.buildRequest();
        loading = true;
    }
    
    @Override
    public void onClick(View v) {
        IncrementalChange change = InstantFixClassMap.get(2643, 20442);
        if (change != null) {
            change._access$dispatch(20442, this, v);
            return;
        }
        if (backView == v) {
            finish();
        } 
    }
    
    @Override
    public void onSuccess(SecureModel sender, Object response) {
        IncrementalChange change = InstantFixClassMap.get(2643, 20443);
        if (change != null) {
            change._access$dispatch(20443, this, sender, response);
            return;
        }
        // The dialog is dismissed and the pull-down indicator reset for any response, including
        // one from an earlier request.
        mTHProgressDialog.dismiss();
        if (currentRequest == sender) {
            // loading is cleared only for the current request, so a stale response cannot let the
            // scroll listener start a duplicate page load.
            loading = false;
        }
        refreshListView.onPullDownRefreshComplete();
        refreshListView.setPullRefreshEnabled(true);
        // A non-200 code shows the server message; earlier data keeps the list visible, otherwise
        // the error layout appears. The early return also skips super.onSuccess.
        if (((BaseEntity) response).getCode() != 200) {
            ToastUtils.showError(this, ((BaseEntity) response).getMessage());
            if (grouponEntity == null) {
                showState(2);
            } else {
                showState(1);
            }
            return;
        }
        
        // Only the request currently held in currentRequest changes the list and clears the
        // loading flag. A response from an earlier request still dismisses the dialog and ends the
        // pull-down indicator above.
        if (currentRequest == sender) {
            GrouponEntity ge = (GrouponEntity) response;
            // Missing pagination or page index 0 means a fresh first page: data is replaced and
            // the list jumps to the top. Otherwise, with 20 goods held and a page-index-1 response
            // of 10, the list grows to 30 and the next scroll requests page 2.
            if (ge.getPagination() == null || ge.getPagination().getPage_index() == 0) {
                grouponEntity = ge;
                adapter.setGroupon(grouponEntity);
                listView.setSelection(0);
                showState(1);
            } else {
                // Inserting at the current size appends the new page's goods after those already
                // held, keeping the server's order.
                grouponEntity.getGoodses().addAll(grouponEntity.getGoodses().size(), ge.getGoodses());
                grouponEntity.setPagination(ge.getPagination());
                adapter.setGroupon(grouponEntity);
            }
            // The empty layout is chosen only when both banners and goods are missing or empty;
            // data with either one keeps the list shown.
            if ((grouponEntity.getBanners() == null || grouponEntity.getBanners().size() == 0)
                    && (grouponEntity.getGoodses() == null || grouponEntity.getGoodses().size() == 0)) {
                showState(3);
            }
        }
        
        // The superclass is only told of successes whose code is 200.
        super.onSuccess(sender, response);
    }
    
    @Override
    public void onFailure(SecureModel sender, VolleyError error) {
        IncrementalChange change = InstantFixClassMap.get(2643, 20444);
        if (change != null) {
            change._access$dispatch(20444, this, sender, error);
            return;
        }
        mTHProgressDialog.dismiss();
        // Unlike onSuccess, the loading flag is cleared without comparing the sender, so any
        // failure lets the next scroll start a page request.
        loading = false;
        refreshListView.onPullDownRefreshComplete();
        refreshListView.setPullRefreshEnabled(true);
        if (grouponEntity != null) {
            // With data already on screen a generic error toast is shown and the list stays
            // visible; with none, the error layout with its reload button is shown.
            ToastUtils.showErrorMessage(this, 0);
            showState(1);
        } else {
            showState(2);
        }
        
        // The failure is also written to the log using the error's message.
        LogUtils.error(error.getMessage());
    }
    
    /**
     * 绑定重新加载数据控件 并设置监听事件
     */
    private void bindReloadButton() {
        IncrementalChange change = InstantFixClassMap.get(2643, 20438);
        if (change != null) {
            change._access$dispatch(20438, this);
            return;
        }
        // Bound after initView has started the first request; showState needs this layout to
        // switch to the error state.
        loadErrLayout = (RelativeLayout) findViewById(R.id.load_err_re); // 错误布局
        reloadButton = (Button) findViewById(R.id.reload_bu);
        reloadButton.setOnClickListener(new View.OnClickListener() {
            {
                InstantFixClassMap.get(2642, 20424);
            }
            
            @Override
            public void onClick(View v) {
                IncrementalChange change = InstantFixClassMap.get(2642, 20425);
                if (change != null) {
                    change._access$dispatch(20425, this, v);
                    return;
                }
                // Clearing the data first means that if this reload fails, onFailure shows the
                // error layout again rather than an empty list.
                setGrouponEntity(GrouponActivity.this, null);
                triggerRequest(GrouponActivity.this);
                getProgressDialog(GrouponActivity.this).show();
            }
        });
    }
    
    @Override
    public void onUpScrollViewClick() {
        IncrementalChange change = InstantFixClassMap.get(2643, 20445);
        if (change != null) {
            change._access$dispatch(20445, this);
            return;
        }
        // Only on API level 15 does the list jump straight to the top; every other level scrolls
        // smoothly.
        if (android.os.Build.VERSION.SDK_INT != 15) {
            // 让其平滑过去的
            listView.smoothScrollToPosition(0);
        } else {
            listView.setSelection(0);
        }
    }
    
    /**
     * The static accessors below let the anonymous listeners read and write the activity's fields
     * and call its private request methods.
     */
    public static PullToRefreshListView getRefreshListView(GrouponActivity activity) {
        IncrementalChange change = InstantFixClassMap.get(2643, 20448);
        return change != null ? (PullToRefreshListView) change._access$dispatch(20448, new Object[]{activity})
                : activity.refreshListView;
    }
    
    public static void triggerRequest(GrouponActivity activity) {
        IncrementalChange change = InstantFixClassMap.get(2643, 20449);
        if (change != null) {
            change._access$dispatch(20449, new Object[]{activity});
        } else {
            // Reloads from page 0 through requestData; used both by pull-down refresh and by the
            // reload button.
            activity.requestData();
        }
    }
    
    public static GrouponEntity getGrouponEntity(GrouponActivity activity) {
        IncrementalChange change = InstantFixClassMap.get(2643, 20450);
        return change != null ? (GrouponEntity) change._access$dispatch(20450, new Object[]{activity})
                : activity.grouponEntity;
    }
    
    public static boolean isLoading(GrouponActivity activity) {
        IncrementalChange change = InstantFixClassMap.get(2643, 20451);
        return change != null ? ((Boolean) change._access$dispatch(20451, new Object[]{activity}))
                .booleanValue() : activity.loading;
    }
    
    public static void loadPage(GrouponActivity activity, int page) {
        IncrementalChange change = InstantFixClassMap.get(2643, 20452);
        if (change != null) {
            change._access$dispatch(20452, new Object[]{activity, new Integer(page)});
        } else {
            // Requests the given page through requestPage; the scroll listener passes the current
            // page_index plus one.
            activity.requestPage(page);
        }
    }
    
    public static PullListView getListView(GrouponActivity activity) {
        IncrementalChange change = InstantFixClassMap.get(2643, 20453);
        return change != null ? (PullListView) change._access$dispatch(20453, new Object[]{activity})
                : activity.listView;
    }
    
    /**
     * Assigns the field and returns the assigned value; the reload button passes null to mark that
     * no data is held.
     */
    public static GrouponEntity setGrouponEntity(GrouponActivity activity,
            GrouponEntity grouponEntity) {
        IncrementalChange change = InstantFixClassMap.get(2643, 20454);
        return change != null ? (GrouponEntity) change._access$dispatch(20454, new Object[]{activity,
                grouponEntity}) : (activity.grouponEntity = grouponEntity);
    }
    
    public static LoadingDialog getProgressDialog(GrouponActivity activity) {
        IncrementalChange change = InstantFixClassMap.get(2643, 20455);
        return change != null ? (LoadingDialog) change._access$dispatch(20455, new Object[]{activity})
                : activity.mTHProgressDialog;
    }
}
