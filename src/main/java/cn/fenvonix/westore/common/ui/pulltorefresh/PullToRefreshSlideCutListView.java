/*
 * Wraps a SlideCutListView in the pull-to-refresh container. createListView inflates
 * view_pull_cut_list as the inner list, and initAttributes passes the removeViewId from XML down
 * to it so that swipes move only that child of each row. The remaining methods are thin names over
 * the base class's completion and click hooks.
 */
package cn.fenvonix.westore.common.ui.pulltorefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import cn.fenvonix.thbase.ui.pulltorefresh.PullToRefreshListView;
import cn.fenvonix.westore.R;

public class PullToRefreshSlideCutListView extends PullToRefreshListView {
    /**
     * Resource id of the row child that slides; 0 makes the whole row slide.
     */
    public int removeViewId = 0;

    public PullToRefreshSlideCutListView(Context context) {
        super(context);
        initAttributes(null, 0);
    }

    public PullToRefreshSlideCutListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0);
    }

    private void initAttributes(AttributeSet attrs, int defStyle) {
        // Runs after super(), and the cast needs listView to already hold the list that
        // createListView stores. With no attributes the id stays 0, and in either case it replaces
        // the id the inner list read for itself.
        if (attrs != null) {
            final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.SlideCutListView, defStyle, 0);
            removeViewId = a.getResourceId(0, 0);
            a.recycle();
        }
        ((SlideCutListView)listView).setRemoveViewId(removeViewId);
    }

    @Override
    public View createRefreshableView(Context context, AttributeSet attrs) {
        return createListView(context, attrs);
    }

    @Override
    public ListView createListView(Context context, AttributeSet attrs) {
        listView = (SlideCutListView)inflate(context, R.layout.view_pull_cut_list, null);
        return listView;
    }

    public void finishPullDownRefresh() {
        onPullDownRefreshComplete();
    }

    public void finishPullUpRefresh() {
        onPullUpRefreshComplete();
    }

    /**
     * Ends whichever of refreshing and loading more is running.
     */
    public void onLoadComplete() {
        onRefreshComplete();
    }

    /**
     * Reloads through the listener when the view with the given id (in the error view) is clicked.
     */
    public void setReloadListener(int id, OnClickListener listener) {
        setClickListenerForId(id, listener);
    }
}
