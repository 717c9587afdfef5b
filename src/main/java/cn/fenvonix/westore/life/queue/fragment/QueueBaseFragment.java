/*
 * The scroll listener, requestData and the result callbacks share three fields. loading blocks a
 * second send while one runs, hasMore stops paging after a short page, and pageIndex moves on only
 * when a page brings rows. Replies from any model other than the current request are dropped, so a
 * request replaced through setRequest cannot change the list.
 */
package cn.fenvonix.westore.life.queue.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenvonix.thbase.app.THBaseFragment;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.life.queue.model.entity.QueueBaseEntity;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged list of the queue screens. A subclass builds its request in requestData, hands it to
 * setRequest and calls super.requestData; the reply is turned into rows by parseResponse. Pages
 * count from 1, and the next page is asked for when the list is scrolled to its end.
 */
public abstract class QueueBaseFragment<T> extends THBaseFragment implements ResultCallback, AdapterView.OnItemClickListener {

    public static final int PAGE_SIZE = 10;

    public List<T> mDataList = new ArrayList<T>();
    public ListView listView;
    public TextView emptyView;
    private BaseAdapter adapter;
    private SecureModel request;
    private int pageIndex = 1;
    private boolean loading;
    private boolean hasMore = true;

    /**
     * The rows of one reply, or null when it has none.
     */
    public abstract List parseResponse(Object response);

    @Override
    public void initView() {
        listView = (ListView) findViewById(R.id.lv_queue);
        emptyView = (TextView) findViewById(R.id.tv_queue_empty);
        listView.setEmptyView(emptyView);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires when the last row is in view. For example, 10 rows with the first at 4 and
                // 6 visible gives 10 >= 10. The loading flag keeps repeated onScroll calls from
                // sending the same page twice.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                        && !loading && hasMore && request != null) {
                    requestData(false);
                }
            }
        });
    }

    @Override
    public void initData() {
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        if (listView != null) {
            listView.setAdapter(adapter);
        }
    }

    public BaseAdapter getAdapter() {
        return adapter;
    }

    public void setRequest(SecureModel request) {
        this.request = request;
    }

    public SecureModel getRequest() {
        return request;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return PAGE_SIZE;
    }

    /**
     * Sends the request set last. showLoading puts up the progress dialog while it runs.
     */
    public void requestData(boolean showLoading) {
        if (request == null) {
            return;
        }
        // Set before sending, so scroll events that arrive during the request start no other;
        // onSuccess or onFailure clears it.
        loading = true;
        if (showLoading) {
            showDialog(true);
        }
        request.buildRequest();
    }

    /**
     * Empties the list and starts again from the first page.
     */
    public void resetData() {
        // Sends nothing by itself; a caller has to call requestData afterwards.
        pageIndex = 1;
        hasMore = true;
        mDataList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void showLoadError(String message) {
        if (getActivity() != null && !TextUtils.isEmpty(message)) {
            ThToast.showError(getActivity(), message);
        }
    }

    @Override
    public void onSuccess(SecureModel model, Object response) {
        // Identity check: a reply from a model that is not the current request must not touch this
        // list or its flags.
        if (model != request) {
            return;
        }
        loading = false;
        showDialog(false);
        // An error reply stops here with a toast. pageIndex, hasMore and the rows stay as they
        // were, so the same page can be asked for again.
        if (response instanceof QueueBaseEntity && ((QueueBaseEntity) response).getErrno() != 0) {
            showLoadError(((QueueBaseEntity) response).getErrmsg());
            return;
        }
        List rows = parseResponse(response);
        // On the first page the rows replace the list, so a refresh after resetData, or a repeated
        // first page, adds no duplicates.
        if (pageIndex == 1) {
            mDataList.clear();
        }
        if (rows != null) {
            mDataList.addAll(rows);
        }
        // A page shorter than PAGE_SIZE ends paging: 10 rows keep hasMore true, while 7 rows or
        // null set it false.
        hasMore = rows != null && rows.size() >= getPageSize();
        if (rows != null && !rows.isEmpty()) {
            // An empty page leaves pageIndex as it is, so a later request asks for the same page
            // again.
            pageIndex++;
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(SecureModel model, VolleyError error) {
        if (model != request) {
            return;
        }
        loading = false;
        showDialog(false);
        // Clears loading and keeps pageIndex, so the next scroll to the end retries the same page.
        showLoadError(error.getMessage());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
