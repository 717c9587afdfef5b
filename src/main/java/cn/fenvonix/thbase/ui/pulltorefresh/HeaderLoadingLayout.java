/*
 * A LoadingLayout header for pull-down refresh, which maps each pull state to a hint string and
 * spinner visibility through setHint and shows or hides the last-updated label. init looks up its
 * views after the superclass constructor and moves the header to RESET. Each return to RESET calls
 * mOnAnimationEndListener, if one is set, so the owner can scroll the header away. The pull and
 * release hooks go through onPullStart and onReadyToRelease, which subclasses can override.
 */
package cn.fenvonix.thbase.ui.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.fenvonix.thbase.R;

/**
 * Pull-down header: a hint that follows the pull, a spinner while refreshing and the last update
 * label. When it returns to RESET it tells its OnAnimationEndListener, so the view scrolls back.
 */
public class HeaderLoadingLayout extends LoadingLayout {

    /**
     * Told when the header has finished and the view may scroll it away.
     */
    public interface OnAnimationEndListener {
        void onAnimationEnd();
    }

    /**
     * Because init resets the state during construction, a listener can only be set after that
     * first reset has passed.
     */
    protected OnAnimationEndListener mOnAnimationEndListener;
    public View mHeaderContainer;
    public View mProgressBar;
    public TextView mHintTextView;
    public TextView mHeaderTimeView;

    public HeaderLoadingLayout(Context context) {
        super(context);
        init(context);
    }

    public HeaderLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    protected void init(Context context) {
        mHeaderContainer = findViewById(R.id.pull_to_refresh_header_content);
        mProgressBar = findViewById(R.id.pull_to_refresh_header_progressbar);
        mHintTextView = (TextView) findViewById(R.id.pull_to_refresh_header_hint_textview);
        mHeaderTimeView = (TextView) findViewById(R.id.pull_to_refresh_header_time);
        setState(State.RESET);
    }

    @Override
    protected View createLoadingView(Context context, AttributeSet attrs) {
        return LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header, null);
    }

    public void setmOnAnimationEndListener(OnAnimationEndListener listener) {
        this.mOnAnimationEndListener = listener;
    }

    /**
     * Falls back to the whole layout's height when the content container was not found.
     */
    public int getHeaderHeight() {
        return mHeaderContainer != null ? mHeaderContainer.getHeight() : getHeight();
    }

    /**
     * The 60 dp fallback applies only when the container is missing; a container that has not been
     * laid out yet gives 0.
     */
    @Override
    public int getOnRefeshSize() {
        if (mHeaderContainer != null) {
            return mHeaderContainer.getHeight();
        }
        return (int) (getResources().getDisplayMetrics().density * 60);
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        if (mHeaderTimeView != null) {
            // A null or empty label hides the time view, so it takes no space.
            mHeaderTimeView.setVisibility(label == null || label.length() == 0 ? View.GONE : View.VISIBLE);
            mHeaderTimeView.setText(label);
        }
    }

    /**
     * The spinner becomes INVISIBLE rather than GONE, so the hint text keeps its place across
     * states.
     */
    private void setHint(int resId, boolean loading) {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(loading ? View.VISIBLE : View.INVISIBLE);
        }
        if (mHintTextView != null) {
            mHintTextView.setText(resId);
        }
    }

    @Override
    protected void onReset() {
        setHint(R.string.pull_to_refresh_header_hint_normal, false);
        if (mOnAnimationEndListener != null) {
            mOnAnimationEndListener.onAnimationEnd();
        }
    }

    @Override
    protected void onPullToRefresh() {
        onPullStart();
    }

    @Override
    protected void onReleaseToRefresh() {
        onReadyToRelease();
    }

    protected void onPullStart() {
        setHint(R.string.pull_to_refresh_header_hint_normal, false);
    }

    protected void onReadyToRelease() {
        setHint(R.string.pull_to_refresh_header_hint_ready, false);
    }

    /**
     * Only the refreshing state shows the spinner; every other state hides it.
     */
    @Override
    protected void onRefreshing() {
        setHint(R.string.pull_to_refresh_header_hint_loading, true);
    }
}
