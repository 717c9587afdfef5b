/*
 * Base activity for a paged list screen built on a pull-to-refresh wrapper. doInitView finds the
 * wrapper, takes its inner ListView, gets the adapter and backing list from the subclass, and
 * registers itself for item clicks, the reload button and refresh events. Pull-down sets
 * mPageIndex to 0, pull-up increments it, and both call the subclass's sendRequest with that
 * index. The result is handed to onDataLoaded, which clears the list on page 0, appends items,
 * sets the wrapper's no-more-data flag and redraws the adapter. showDialogEnabled suppresses the
 * progress dialog for loads started by a pull gesture.
 */
package cn.fenvonix.westore.ui.message.base;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenvonix.thbase.ui.pulltorefresh.PullToRefreshBase;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.base.ListPageEntity;
import cn.fenvonix.westore.ui.base.UserAuthenticationActivity;

import java.util.List;

public abstract class BaseListActivity<T extends ListPageEntity, K extends ListView> extends UserAuthenticationActivity implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<K> {

    /**
     * The wrapper's inner list view; it stays null when the layout has no common_list_wrap, and
     * setAdapter then cannot be used.
     */
    public ListView mListView;

    public View mErrorView;

    public View mEmptyView;

    public PullToRefreshBase<K> refreshLayout;

    public View progressView;

    /**
     * Zero-based index of the page last requested; page 0 means the list is replaced rather than
     * appended to.
     */
    public int mPageIndex;

    public BaseAdapter adapter;

    /**
     * List from getDataList, filled in place with addAll and cleared with clear, never reassigned
     * after doInitView.
     */
    public List mDataList;

    /**
     * Read by showDialog; the pull handlers set it false and refreshList sets it back to true.
     */
    public boolean showDialogEnabled = true;

    /**
     * Handles an empty first page: drops old items, redraws, then enters the no-data state through
     * the overridable hook.
     */
    private void resetData(T entityResult) {
        if (mDataList != null) {
            mDataList.clear();
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        setStateNoData(entityResult);
    }

    /**
     * On a later page the index is stepped back, so a failed pull-up from page 2 to 3 leaves
     * mPageIndex at 2 and the next pull-up asks for page 3 again.
     */
    private void handleLoadError(T entityResult) {
        if (mPageIndex == 0) {
            error(entityResult != null ? entityResult.getMessage() : null);
        } else {
            mPageIndex--;
        }
    }

    /**
     * A result without pagination is treated as the whole list, so pull-up is switched off and the
     * wrapper is told there is no more data.
     */
    private void loadListPage(T entityResult) {
        refreshLayout.setPullLoadEnabled(false);
        if (mPageIndex == 0 && mDataList != null) {
            mDataList.clear();
        }

        if (mDataList != null && entityResult.getDataList() != null) {
            mDataList.addAll(entityResult.getDataList());
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(true);
        }
    }

    /**
     * Reached on page 0 only when onDataLoaded has seen a non-null, non-empty list, which is why
     * that branch adds without a null check.
     */
    private void loadPaginatedPage(T entityResult) {
        // load paging
        if (mPageIndex == 0) {
            if (mDataList != null) {
                mDataList.clear();
            }
            mDataList.addAll(entityResult.getDataList());
            if (refreshLayout != null) {
                refreshLayout.setNoMoreData(false);
            }
        } else if (entityResult.getDataList() != null) {
            mDataList.addAll(entityResult.getDataList());
        }
        // This check runs after the page-0 branch and decides the final no-more-data flag from the
        // server's pagination.
        if (entityResult.getPagination().hasNextPage()) {
            if (refreshLayout != null) {
                refreshLayout.setNoMoreData(false);
            }
        } else {
            if (refreshLayout != null) {
                refreshLayout.setNoMoreData(true);
            }
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void reset() {
        mPageIndex = 0;
    }

    public boolean isRefreshing() {
        return refreshLayout.isPullRefreshing();
    }

    public int getPageIndex() {
        return mPageIndex;
    }

    /**
     * Called once from doInitView; a null return leaves the list view without an adapter.
     */
    public abstract BaseAdapter createAdapter();

    public void setStateNormal() {
        if (refreshLayout != null) {
            refreshLayout.setState(2);
        }
    }

    public PullToRefreshBase<K> getRefreshView(){
        return refreshLayout;
    }
    public void setStateLoaded(T entityResult) {

        if (refreshLayout != null) {
            refreshLayout.setState(1);
        }
    }

    public void setStateNoData(T entityResult) {

        if (refreshLayout != null) {
            refreshLayout.setState(2);
        }
    }

    /**
     * A null result counts as a failure. Both pulls are re-enabled here because the pull handlers
     * disabled them while the request ran.
     */
    public void onDataLoaded(T entityResult) {
        if (entityResult != null) {

            refreshLayout.setPullRefreshEnabled(true);
            refreshLayout.setPullLoadEnabled(true);

            // True when the list has items, or on any page after the first; for example an empty
            // list on page 2 still merges, which updates the no-more-data flag, while an empty
            // list on page 0 goes to resetData.
            if ((entityResult.getDataList() != null && (entityResult.getDataList() == null || entityResult.getDataList().size() > 0))
                    || mPageIndex != 0) {

                if (entityResult.getPagination() != null) {
                    loadPaginatedPage(entityResult);
                } else {
                    loadListPage(entityResult);
                }

                setStateLoaded(entityResult);
            } else {
                resetData(entityResult);
            }

        } else {
            refreshLayout.setPullRefreshEnabled(true);
            refreshLayout.setPullLoadEnabled(true);
            handleLoadError(entityResult);
        }
    }

    @Override
    public void doInitData() {
        super.doInitData();
    }

    @Override
    public void doInitView() {
        super.doInitView();
        // If this id is missing, the rest of the view setup is skipped and the list, adapter and
        // data fields stay null.
        refreshLayout = (PullToRefreshBase<K>) findViewById(R.id.common_list_wrap);
        if (refreshLayout != null) {

            mListView = ( (ListView) refreshLayout.getRefreshableView());
            adapter = createAdapter();
            // getDataList is called after createAdapter, so a subclass can return a list it built
            // while creating the adapter.
            mDataList = getDataList();
            if (adapter != null) {
                mListView.setAdapter(adapter);
            }
            mListView.setOnItemClickListener(this);

            mErrorView = findViewById(R.id.common_list_error);
            mEmptyView = findViewById(R.id.common_list_empty);


            refreshLayout.setEmptyView(mEmptyView);
            refreshLayout.setErrorView(mErrorView);

            refreshLayout.setPullRefreshEnabled(true);
            refreshLayout.setPullLoadEnabled(true);
            refreshLayout.setAutoPullUp(true);

            // 点击刷新
            refreshLayout.setChildOnClickListener(R.id.reload_bu, this);
            // Pull events go to onPullDownToRefresh and onPullUpToRefresh, which start requests
            // through sendRequest.
            refreshLayout.setOnRefreshListener(this);
        }
    }

    @Override
    public void doSetListener() {
        super.doSetListener();
    }

    /**
     * Ends both refresh animations on the wrapper and lets the progress dialog show again.
     */
    public void refreshList(boolean showDialog) {
        if (refreshLayout != null) {
            showDialogEnabled = true;
            refreshLayout.onPullDownRefreshComplete();
            refreshLayout.onPullUpRefreshComplete();
        }
    }


    /**
     * Passes false for isShowDesc, so the error state is shown but msg is not written into the
     * error view.
     */
    public void error(String msg) {
        showError(msg, false);
    }

    /**
     * The text view is looked up in the whole activity, and only when the empty view exists.
     */
    public void setEmptyText(String text) {
        if (mEmptyView != null) {
            if (findViewById(R.id.message_not_text) != null) {
                ( (TextView) findViewById(R.id.message_not_text)).setText(text);
            }
        }

    }

    @Override
    public int getContentView() {
        return R.layout.activity_common_list;
    }

    public abstract List getDataList();

    public void onItemPositionClick(int position) {

    }

    @Override
    public boolean isNeedAuth() {
        return false;
    }


    /**
     * Switches the wrapper to its error state; the message text is set only when isShowDesc is
     * true and the error view exists.
     */
    public void showError(String toastMsg, boolean isShowDesc) {
        if (refreshLayout != null) {
            refreshLayout.setState(3);
        }
        if (mErrorView != null && isShowDesc) {
            View errorText = findViewById(R.id.load_err_text);
            if (errorText != null) {
                ( (TextView) errorText).setText(toastMsg);
            }
        }
    }

    public void notifyDataSetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {

            // The reload button restarts from page 0 without changing showDialogEnabled, so the
            // dialog may show for this load.
            case R.id.reload_bu:
                reset();
                sendRequest(mPageIndex);
                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        onItemPositionClick(position);

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<K> refreshView) {
        // Both pulls stay disabled until onDataLoaded re-enables them, so a second gesture cannot
        // start an overlapping request.
        reset();
        refreshLayout.setPullRefreshEnabled(false);
        refreshLayout.setPullLoadEnabled(false);
        showDialogEnabled = false;
        sendRequest(mPageIndex);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<K> refreshView) {
        mPageIndex++;
        refreshLayout.setPullRefreshEnabled(false);
        refreshLayout.setPullLoadEnabled(false);
        showDialogEnabled = false;
        sendRequest(mPageIndex);
    }

    @Override
    public void onUpScrollViewClick() {

    }

    public abstract void sendRequest(int page);

    /**
     * Rebinds the list view only when a different adapter is passed; the same adapter is just told
     * to redraw.
     */
    public void setAdapter(BaseAdapter adapter) {
        if (this.adapter != adapter) {
            this.adapter = adapter;
            mListView.setAdapter(this.adapter);
        }
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showDialog(boolean show) {
        if(showDialogEnabled) {
            super.showDialog(show);
        }
    }
}
