/*
 * Shared contract for switching between content, empty and error views by the state codes below,
 * with click listeners attached by view, by the view of a state, or by view id.
 */
package cn.fenvonix.thbase.ui.pulltorefresh.emptyview;

import android.view.View;

/**
 * Switches a list between its content, empty and error views.
 */
public interface EmptyViewController {
    int STATE_CONTENT = 1;
    int STATE_EMPTY = 2;
    int STATE_ERROR = 3;

    void setState(int state);

    void setEmptyView(View emptyView);

    void setErrorView(View errorView);

    void setContentView(View contentView);

    void setViewOnClickListener(View view, View.OnClickListener clickListener);

    void setClickListenerForState(int state, View.OnClickListener clickListener);

    void setClickListenerForId(int id, View.OnClickListener clickListener);

    void setClickListenerForView(View target, View.OnClickListener clickListener);
}
