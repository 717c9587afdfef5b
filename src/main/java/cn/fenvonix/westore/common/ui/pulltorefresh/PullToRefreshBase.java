/*
 * Adapts the thbase pull-to-refresh layout for these screens. It copies the wrapped view into the
 * public field mRefreshableView when the base wraps it. It also translates refresh listeners, so
 * callbacks receive this subclass type instead of the thbase one. Subclasses such as
 * PullToRefreshListView supply the view and the pull-readiness checks.
 */
package cn.fenvonix.westore.common.ui.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The pull-to-refresh layout of the thbase package, with the field and listener names these
 * screens use: mRefreshableView, and an OnRefreshListener that is handed this view.
 */
public abstract class PullToRefreshBase<T extends View> extends cn.fenvonix.thbase.ui.pulltorefresh.PullToRefreshBase<T> {

    public interface OnRefreshListener<V extends View> {

        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public T mRefreshableView;

    public PullToRefreshBase(Context context) {
        super(context);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void wrapRefreshableView(Context context, T refreshableView) {
        // Set before delegating, so any code that runs inside the base wrapping already sees the
        // field.
        mRefreshableView = refreshableView;
        super.wrapRefreshableView(context, refreshableView);
    }

    public void setOnRefreshListener(final OnRefreshListener<T> listener) {
        // A null listener clears the base listener. The cast is needed because a bare null would
        // match both setOnRefreshListener overloads.
        if (listener == null) {
            setOnRefreshListener((cn.fenvonix.thbase.ui.pulltorefresh.PullToRefreshBase.OnRefreshListener<T>) null);
            return;
        }
        setOnRefreshListener(new cn.fenvonix.thbase.ui.pulltorefresh.PullToRefreshBase.OnRefreshListener<T>() {
            @Override
            public void onPullDownToRefresh(cn.fenvonix.thbase.ui.pulltorefresh.PullToRefreshBase<T> refreshView) {
                // Passes this outer view instead of refreshView, so the listener gets the subclass
                // type it declares; the pull-up callback below does the same.
                listener.onPullDownToRefresh(PullToRefreshBase.this);
            }

            @Override
            public void onPullUpToRefresh(cn.fenvonix.thbase.ui.pulltorefresh.PullToRefreshBase<T> refreshView) {
                listener.onPullUpToRefresh(PullToRefreshBase.this);
            }
        });
    }
}
