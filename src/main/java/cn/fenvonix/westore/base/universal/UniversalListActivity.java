/*
 * Shows a paged list through an anonymous BaseListPresenter that doInitView creates. The
 * presenter's request stores the page and three flags, then calls list, which passes onList a new
 * ListCallback built from this activity and those flags. The activity is a StatefulView, and show,
 * empty, error, displayError, activeIndicator, reset and start update its views. doInitData starts
 * mPresenter, so doInitView must run first. mDataList is shared with the adapter, so it is changed
 * in place.
 */
package cn.fenvonix.westore.base.universal;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.base.adapter.BaseListAdapter;
import cn.fenvonix.westore.base.callback.view.ListCallback;
import cn.fenvonix.westore.base.listener.OnItemClickListener;
import cn.fenvonix.westore.base.presenter.BaseListPresenter;
import cn.fenvonix.westore.base.presenter.EntityPresenter;
import cn.fenvonix.westore.base.view.StatefulView;
import cn.fenvonix.westore.ui.base.UserAuthenticationActivity;
import cn.fenvonix.westore.ui.widget.GestureRefreshLayout;
import java.util.ArrayList;
import java.util.List;

/**
 * 通用列表(Activity): a paged list of E loaded page by page through onList, shown by the adapter
 * from provideItemAdapter, with an empty text and an error view that reloads on click.
 */
public abstract class UniversalListActivity<T extends EntityPresenter, E> extends UserAuthenticationActivity
        implements StatefulView<E>, OnItemClickListener<E> {

    public GestureRefreshLayout mGestureRefreshLayout;
    public RecyclerView mRecyclerView;
    public TextView mTvEmpty;
    public View mErrorView;
    /**
     * This same list object goes to the adapter in doInitView, so it must only be cleared or
     * appended to, never replaced, or the adapter would keep showing the old list.
     */
    public List<E> mDataList = new ArrayList<>();
    public BaseListAdapter mAdapter;
    public BaseListPresenter mPresenter;

    /**
     * Requests page page; the answer goes to callback.
     */
    public abstract void onList(int page, ListCallback<T, E> callback);

    /**
     * The listener handed in is mPresenter, whose onItemClick casts the item to E and forwards it
     * to this activity's onItemClick.
     */
    public abstract BaseListAdapter provideItemAdapter(Context context, List<E> data, OnItemClickListener listener);

    /**
     * Default is a vertical linear list; override to lay the items out another way.
     */
    public RecyclerView.LayoutManager provideLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_universal_list;
    }

    @Override
    public void doInitView() {
        super.doInitView();
        mGestureRefreshLayout = (GestureRefreshLayout) findViewById(R.id.gesture_refresh_layout);
        // A pull reloads the first page; the spinner stops once the answer or failure arrives.
        mGestureRefreshLayout.setOnRefreshListener(new GestureRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reaches mPresenter.refresh, which requests page 0 with resetUI false and
                // clearList and displayError true.
                load(MODE_REFRESH);
            }
        });
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mTvEmpty = (TextView) findViewById(R.id.tv_empty);
        mErrorView = findViewById(R.id.layout_error);
        mRecyclerView.setLayoutManager(provideLayoutManager());
        // request sets pageIndex and the flags just before calling list, so the is* getters read
        // inside list always describe the current request.
        mPresenter = new BaseListPresenter() {
            @Override
            public void list(int page) {
                // For example, load() after page 2 asks for page 3 with all three flags false, so
                // the callback neither resets the UI, clears the list nor shows the error view.
                onList(page, new ListCallback<T, E>(UniversalListActivity.this, isNeedResetUI(), isNeedClearList(),
                        isDisplayErrorView()));
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onItemClick(View view, int position, Object item) {
                // Unchecked cast: items come from the adapter built over mDataList, which holds E.
                UniversalListActivity.this.onItemClick(view, position, (E) item);
            }
        };
        mAdapter = provideItemAdapter(this, mDataList, mPresenter);
        mRecyclerView.setAdapter(mAdapter);
        mErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // reStart asks for page 0 with all three flags true, the same full load as the
                // first start.
                mPresenter.reStart();
            }
        });
    }

    @Override
    public void doInitData() {
        super.doInitData();
        // start calls reStart, so the first page loads with the loading state shown.
        mPresenter.start();
    }

    @Override
    public void onItemClick(View view, int position, E item) {
    }

    @Override
    public void show(List<E> list, boolean resetUI, boolean clearList) {
        // clearList is true for page 0 (start, refresh) and false when appending the next page.
        if (clearList) {
            mDataList.clear();
        }
        if (list != null) {
            mDataList.addAll(list);
        }
        // The empty text follows the whole list, not this page: an empty page appended to 10 items
        // keeps it hidden.
        mTvEmpty.setVisibility(mDataList.isEmpty() ? View.VISIBLE : View.GONE);
        mErrorView.setVisibility(View.GONE);
        // Passes whether this page itself brought any items, which can differ from whether the
        // whole list is non-empty.
        mAdapter.notifyDataSetChanged(list != null && !list.isEmpty());
    }

    @Override
    public void empty(String message) {
        // Drops every item, including pages loaded earlier.
        mDataList.clear();
        mAdapter.notifyDataSetChanged(false);
        mErrorView.setVisibility(View.GONE);
        mTvEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void error(String message) {
        // Only shows a toast; the error view is left to displayError.
        if (!TextUtils.isEmpty(message)) {
            ThToast.showError(this, message);
        }
    }

    @Override
    public void displayError(boolean display) {
        // Stops the pull spinner on every outcome. The error view appears only when asked and
        // nothing is listed, so a failed next page leaves earlier items visible.
        mGestureRefreshLayout.setRefreshing(false);
        mErrorView.setVisibility(display && mDataList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void activeIndicator(boolean active) {
        if (active) {
            showProgressDialog();
        } else {
            dismissProgressDialog();
        }
    }

    /** Whether the list holds no items yet. */
    public boolean isAdapterEmpty() {
        return mDataList.isEmpty();
    }

    @Override
    public void reset() {
        mErrorView.setVisibility(View.GONE);
        mTvEmpty.setVisibility(View.GONE);
    }

    @Override
    public void start(boolean needLoading) {
        // needLoading true shows the progress dialog, false dismisses it.
        activeIndicator(needLoading);
    }

    @Override
    public void load(int mode) {
        // Any mode other than MODE_REFRESH appends the next page.
        if (mode == MODE_REFRESH) {
            mPresenter.refresh();
        } else {
            mPresenter.load();
        }
    }

    /**
     * Leaves space pixels below each list item.
     */
    public void setItemSpace(final int space) {
        // Each call adds another decoration, and RecyclerView adds up their offsets, so two calls
        // leave twice the space.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(android.graphics.Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Only the bottom edge is set, so the last item also gets the gap.
                outRect.bottom = space;
            }
        });
    }
}
