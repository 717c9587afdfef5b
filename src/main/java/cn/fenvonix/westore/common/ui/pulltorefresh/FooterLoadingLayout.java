/*
 * Footer row for a pull-to-load list that swaps a hint text and a spinning progress image to match
 * the loading State it is given. createLoadingView supplies the inflated footer layout, and init
 * then finds its children by id, so those views must be findable once the superclass constructor
 * returns or the fields stay null. onStateChanged first stops and hides the progress image, then
 * hands over to the superclass. Each per-state hook then sets the hint text, and onRefreshing is
 * the only hook that shows the image and starts the animation.
 */
package cn.fenvonix.westore.common.ui.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenvonix.westore.R;

public class FooterLoadingLayout extends LoadingLayout {
    private RelativeLayout mHeaderContainer;
    protected ImageView mProgressImageView;
    protected TextView mHintView;
    protected Animation mProgressAnimation;
    public FooterLoadingLayout(Context context) {
        super(context);
        init(context);
    }

    public FooterLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Caches the child views and loads the progress animation once, then clears any leftover
     * animation and puts the footer into RESET so it starts out showing the idle hint.
     */
    protected void init(Context context) {
        mHeaderContainer = (RelativeLayout) findViewById(R.id.pull_to_loadmore_content);
        mProgressImageView = (ImageView) findViewById(R.id.pull_to_loadmore_progressbar);
        mProgressAnimation = AnimationUtils.loadAnimation(context, R.anim.progess_bar);
        mHintView = (TextView) findViewById(R.id.pull_to_loadmore_textview);
        mProgressImageView.clearAnimation();
        setState(State.RESET);
    }

    @Override
    protected View createLoadingView(Context context, AttributeSet attrs) {
        // Inflated with no parent, so the root's layout params are not resolved against a
        // container here.
        return LayoutInflater.from(context).inflate(R.layout.pull_to_load_footer, null);
    }

    /**
     * A footer shows no last-updated time, so the label is ignored.
     */
    @Override
    public void setLastUpdatedLabel(CharSequence label) {

    }

    @Override
    public int getOnRefeshSize() {
        // Size in pixels: with a container it is its height plus 25dp, e.g. height 80 at density 2
        // gives 80 + 50 = 130; without one it is a fixed 50dp (100 at density 2). Before layout
        // the container height is 0, leaving just 25dp.
        int size;
        if (mHeaderContainer != null) {
            size = mHeaderContainer.getHeight() + (int) (getResources().getDisplayMetrics().density * 25);
        } else {
            size = (int) (getResources().getDisplayMetrics().density * 50);
        }
        return size;
    }

    @Override
    protected void onStateChanged(State curState, State oldState) {
        // Stopping and hiding the image on every change means it spins only while onRefreshing has
        // restarted it.
        mProgressImageView.clearAnimation();
        mProgressImageView.setVisibility(View.INVISIBLE);

        super.onStateChanged(curState, oldState);
    }

    @Override
    protected void onReset() {
        mHintView.setText(R.string.pull_to_refresh_header_hint_normal);
        // Cancels the Animation object as well as clearing it from the view.
        mProgressAnimation.cancel();
    }

    @Override
    protected void onPullToRefresh() {
        mHintView.setVisibility(View.VISIBLE);
        mHintView.setText(R.string.pull_to_loadmore_hint_normal);
    }

    @Override
    protected void onReleaseToRefresh() {
        mHintView.setVisibility(View.VISIBLE);
        mHintView.setText(R.string.pull_to_loadmore_hint_ready);
    }

    @Override
    protected void onRefreshing() {
        mProgressImageView.setVisibility(View.VISIBLE);
        mProgressImageView.startAnimation(mProgressAnimation);
        mHintView.setVisibility(View.VISIBLE);
        mHintView.setText(R.string.pull_to_loadmore_hint_loading);
    }

    @Override
    protected void onNoMoreData() {
        // Stops the spinner here too, so the final "no more data" text is never shown beside a
        // moving image.
        mProgressImageView.clearAnimation();
        mProgressImageView.setVisibility(View.INVISIBLE);
        mHintView.setVisibility(View.VISIBLE);
        mHintView.setText(R.string.pull_to_refresh_no_more_data);
    }
}
