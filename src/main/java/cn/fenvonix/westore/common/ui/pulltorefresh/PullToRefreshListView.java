/*
 * Supplies a ListView to the pull-to-refresh base and works out from the list's scroll position
 * when a pull may begin. Pull-down needs the top of item 0 in view, and pull-up needs the bottom
 * of the last adapter item in view.
 */
package cn.fenvonix.westore.common.ui.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * Pull-to-refresh around a ListView: pulling down at the first item refreshes, pulling up at the
 * last one loads more.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context);
        // A cache color hint of 0 is transparent, so scrolling paints no solid background behind
        // the rows.
        listView.setCacheColorHint(0);
        listView.setVerticalFadingEdgeEnabled(false);
        return listView;
    }

    @Override
    public boolean isReadyForPullStart() {
        ListView listView = getRefreshableView();
        // A list with no adapter, no items or no laid-out children counts as being at its top, so
        // pull-down refresh still works on an empty screen; pull-up is refused in the same case.
        if (listView.getAdapter() == null || listView.getAdapter().isEmpty() || listView.getChildCount() == 0) {
            return true;
        }
        View first = listView.getChildAt(0);
        // Item 0 must be the first visible row and its top must not sit above the top padding. For
        // example, with 8px of padding a top of 8 passes and 7 does not.
        return listView.getFirstVisiblePosition() == 0 && first.getTop() >= listView.getPaddingTop();
    }

    @Override
    public boolean isReadyForPullEnd() {
        ListView listView = getRefreshableView();
        if (listView.getAdapter() == null || listView.getAdapter().isEmpty() || listView.getChildCount() == 0) {
            return false;
        }
        View last = listView.getChildAt(listView.getChildCount() - 1);
        // Mirror of the start check: the last adapter item must be visible and its bottom must lie
        // within the bottom padding.
        return listView.getLastVisiblePosition() == listView.getAdapter().getCount() - 1
                && last.getBottom() <= listView.getHeight() - listView.getPaddingBottom();
    }
}
