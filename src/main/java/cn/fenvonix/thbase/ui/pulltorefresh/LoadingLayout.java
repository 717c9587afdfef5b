/*
 * Keeps the current and previous State of a header or footer and calls a hook only on a real
 * change, so repeating setState with the same value does nothing. NO_MORE_DATA can be switched off
 * per layout. The refresh size is the container's height when a container exists, and the layout's
 * own height otherwise.
 */
package cn.fenvonix.thbase.ui.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Base of the header and footer of a pull-to-refresh view. It holds the view made by
 * createLoadingView and turns each state change into one of the onReset, onPullToRefresh,
 * onReleaseToRefresh, onRefreshing and onNoMoreData hooks.
 */
public abstract class LoadingLayout extends FrameLayout implements ILoadingLayout {

    /**
     * Null unless createView is overridden; getOnRefeshSize then falls back to the layout's own
     * height and nothing is added as a child.
     */
    public View mContainer;
    public State mCurState = State.NONE;
    public State mPreState = State.NONE;
    /**
     * While false the layout ignores the NO_MORE_DATA state.
     */
    public boolean noMoreDataEnabled = true;

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs inside the superclass constructor, before a subclass's own field initializers, so
        // an overriding createView must not rely on subclass fields.
        mContainer = createLoadingView(context, attrs);
        if (mContainer != null) {
            addView(mContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    protected View createLoadingView(Context context, AttributeSet attrs) {
        return createView(context, attrs);
    }

    public View createView(Context context, AttributeSet attrs) {
        return null;
    }

    public void show(boolean show) {
        setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    public void setLastUpdatedLabel(CharSequence label) {
    }

    public void setNoMoreData(boolean enabled) {
        noMoreDataEnabled = enabled;
    }

    @Override
    public int getOnRefeshSize() {
        // For example, a 100 px container in a 150 px layout gives 100, which PullToRefreshBase
        // uses as its pull threshold and resting offset.
        return mContainer != null ? mContainer.getHeight() : getHeight();
    }

    @Override
    public void setState(State state) {
        // Dropped before the change check, so mCurState and mPreState keep their values and no
        // hook fires.
        if (state == State.NO_MORE_DATA && !noMoreDataEnabled) {
            return;
        }
        // Equal states are ignored, so a drag that reports PULL_TO_REFRESH on every move calls
        // onPullToRefresh only once.
        if (mCurState != state) {
            mPreState = mCurState;
            mCurState = state;
            onStateChanged(state, mPreState);
        }
    }

    @Override
    public State getState() {
        return mCurState;
    }

    /**
     * Pulled by the given fraction of the refresh size.
     */
    protected void onPull(float scale) {
    }

    /**
     * REFRESHING and LOADING share the onRefreshing hook; any other state, such as NONE, calls no
     * hook.
     */
    protected void onStateChanged(State curState, State oldState) {
        switch (curState) {
            case RESET:
                onReset();
                break;
            case PULL_TO_REFRESH:
                onPullToRefresh();
                break;
            case RELEASE_TO_REFRESH:
                onReleaseToRefresh();
                break;
            case REFRESHING:
            case LOADING:
                onRefreshing();
                break;
            case NO_MORE_DATA:
                onNoMoreData();
                break;
            default:
                break;
        }
    }

    protected void onReset() {
    }

    protected void onPullToRefresh() {
    }

    protected void onReleaseToRefresh() {
    }

    protected void onRefreshing() {
    }

    protected void onNoMoreData() {
    }
}
