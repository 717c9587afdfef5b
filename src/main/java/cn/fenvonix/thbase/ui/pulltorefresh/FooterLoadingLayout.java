/*
 * A LoadingLayout footer for loading more, whose state callbacks set a progress view and a hint
 * text from string resources. init runs after the superclass constructor, looks up the views by
 * id, and then puts the footer into RESET. The progress and hint fields each have a second alias
 * name that points to the same view, and every method checks for a view that was not found before
 * using it.
 */
package cn.fenvonix.thbase.ui.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.fenvonix.thbase.R;

/**
 * Pull-up footer: a spinner and a hint while loading more, a "no more data" hint at the end.
 * progressBar/mProgressView and hintTextView/mHintView are the same views.
 */
public class FooterLoadingLayout extends LoadingLayout {

    public View mFooterContainer;
    public View progressBar;
    public TextView hintTextView;
    public View mProgressView;
    public TextView mHintView;
    public TextView mSubHintView;

    public FooterLoadingLayout(Context context) {
        super(context);
        init(context);
    }

    public FooterLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void init(Context context) {
        mFooterContainer = findViewById(R.id.pull_to_loadmore_content);
        progressBar = findViewById(R.id.pull_to_loadmore_progressbar);
        hintTextView = (TextView) findViewById(R.id.pull_to_loadmore_textview);
        mSubHintView = (TextView) findViewById(R.id.pull_to_loadmore_sub_textview);
        // The aliases are set once here; replacing one field later does not change its alias.
        mProgressView = progressBar;
        mHintView = hintTextView;
        setState(State.RESET);
    }

    @Override
    public View createView(Context context, AttributeSet attrs) {
        return LayoutInflater.from(context).inflate(R.layout.pull_to_load_footer, null);
    }

    /**
     * Before layout the container height is 0, so the 40 dp fallback is used, for example 120 px
     * at density 3.0.
     */
    @Override
    public int getOnRefeshSize() {
        if (mFooterContainer != null && mFooterContainer.getHeight() > 0) {
            return mFooterContainer.getHeight();
        }
        return (int) (getResources().getDisplayMetrics().density * 40);
    }

    public void showLoading() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        if (hintTextView != null) {
            hintTextView.setVisibility(View.VISIBLE);
            hintTextView.setText(R.string.pull_to_loadmore_hint_loading);
        }
    }

    public void showNoMoreData() {
        if (progressBar != null) {
            // INVISIBLE rather than GONE keeps the spinner's space, so the hint does not move
            // between states.
            progressBar.setVisibility(View.INVISIBLE);
        }
        if (hintTextView != null) {
            hintTextView.setVisibility(View.VISIBLE);
            hintTextView.setText(R.string.pull_to_refresh_no_more_data);
        }
    }

    /**
     * The hint's visibility is left as it is, so a hint shown earlier stays visible with the
     * normal text.
     */
    @Override
    public void onReset() {
        if (progressBar != null) {
            progressBar.setVisibility(View.INVISIBLE);
        }
        if (hintTextView != null) {
            hintTextView.setText(R.string.pull_to_loadmore_hint_normal);
        }
    }

    @Override
    protected void onPullToRefresh() {
        if (hintTextView != null) {
            hintTextView.setVisibility(View.VISIBLE);
            hintTextView.setText(R.string.pull_to_loadmore_hint_normal);
        }
    }

    @Override
    protected void onReleaseToRefresh() {
        if (hintTextView != null) {
            hintTextView.setVisibility(View.VISIBLE);
            hintTextView.setText(R.string.pull_to_loadmore_hint_ready);
        }
    }

    /**
     * Refreshing and no-more-data use the same helpers that callers can invoke directly, so both
     * routes show the same views.
     */
    @Override
    protected void onRefreshing() {
        showLoading();
    }

    @Override
    protected void onNoMoreData() {
        showNoMoreData();
    }
}
