/*
 * Holds the three views and the current state, and re-applies the state whenever a view is
 * supplied, so setState and the view setters can be called in any order. Hidden views are set to
 * GONE; a state other than the three constants hides every given view. Click listeners are set
 * only on a target that resolves to a non-null view.
 */
package cn.fenvonix.thbase.ui.pulltorefresh.emptyview;

import android.view.View;

/**
 * Shows exactly one of the content, empty and error views for the current state; a view that
 * was not given is left alone.
 */
public class EmptyViewControllerImpl implements EmptyViewController {

    public final View host;
    public View emptyView;
    public View errorView;
    public View contentView;
    /**
     * Starts as content, so a view supplied before any setState call is shown only if it is the
     * content view.
     */
    public int state = STATE_CONTENT;

    public EmptyViewControllerImpl(View host) {
        this.host = host;
    }

    @Override
    public void setState(int state) {
        // The state is stored before the views are updated, so views supplied later pick it up.
        this.state = state;
        show(contentView, state == STATE_CONTENT);
        show(emptyView, state == STATE_EMPTY);
        show(errorView, state == STATE_ERROR);
    }

    private void show(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Any other state code returns null, which setClickListenerForView ignores.
     */
    public View getViewForState(int state) {
        switch (state) {
            case STATE_CONTENT:
                return contentView;
            case STATE_EMPTY:
                return emptyView;
            case STATE_ERROR:
                return errorView;
            default:
                return null;
        }
    }

    @Override
    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        setState(state);
    }

    @Override
    public void setErrorView(View errorView) {
        this.errorView = errorView;
        setState(state);
    }

    @Override
    public void setContentView(View contentView) {
        this.contentView = contentView;
        setState(state);
    }

    @Override
    public void setViewOnClickListener(View view, View.OnClickListener clickListener) {
        setClickListenerForView(view, clickListener);
    }

    @Override
    public void setClickListenerForState(int state, View.OnClickListener clickListener) {
        setClickListenerForView(getViewForState(state), clickListener);
    }

    @Override
    public void setClickListenerForId(int id, View.OnClickListener clickListener) {
        // Searched from the host view; an id not found there gives null and no listener is set.
        setClickListenerForView(host.findViewById(id), clickListener);
    }

    @Override
    public void setClickListenerForView(View target, View.OnClickListener clickListener) {
        if (target != null) {
            target.setOnClickListener(clickListener);
        }
    }
}
