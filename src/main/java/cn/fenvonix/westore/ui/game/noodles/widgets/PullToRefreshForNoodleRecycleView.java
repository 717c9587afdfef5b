/*
 * RecyclerView pull-to-refresh container with three jobs. When asked to pull down, it moves the
 * header a fixed distance and starts refreshing. When a noodle header reports a pull past its
 * threshold while a game is started, it opens the noodle game activity. It also passes the base
 * class's animation-end callback on to an optional listener with the value true.
 */
package cn.fenvonix.westore.ui.game.noodles.widgets;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import cn.fenvonix.thbase.ui.pulltorefresh.LoadingLayout;
import cn.fenvonix.thbase.ui.pulltorefresh.PullToRefreshRecycleView;
import cn.fenvonix.westore.ui.game.noodles.NoodlesGameActivity;

public class PullToRefreshForNoodleRecycleView extends
        PullToRefreshRecycleView implements
        NoodleLoadingLayout.OverHalfListener {
    public PullToRefreshForNoodleRecycleView(Context context) {
        super(context);
    }

    public PullToRefreshForNoodleRecycleView(Context context,
            AttributeSet attrs) {
        super(context, attrs);
    }

    private AnimationEndListener animationEndListener;

    public interface AnimationEndListener {
        void onAnimationEndChanged(boolean animationEnd);
    }

    @Override
    protected void onAnimationEnd() {
        super.onAnimationEnd();
        if (animationEndListener != null) {
            animationEndListener.onAnimationEndChanged(true);
        }
    }

    @Override
    protected boolean handlePullDown() {
        boolean result = false;
        if (null != mHeaderLayout) {
            mHeaderLayout.setVisibility(View.VISIBLE);
        }
        int y = getScrollYValue();
        // Acts only when no refresh is running and the content sits at scroll 0; otherwise it
        // returns false and leaves the header as it is.
        if (!isPullRefreshing() && y == 0) {
            // The scroll value was just read as 0, so degree comes out as 0 unless it changed, and
            // the divisor falls back to 1.1.
            float degree = (float) (-getScrollYValue() * 10 / (float) (((RecyclerView) getRefreshableView())
                    .getHeight() + getScrollYValue()));
            // A noodle header gets 50dp and any other header 80dp, both divided by 1.1. At density
            // 2, 50dp is 100px, which gives a pull of about 90.9px.
            double deltaY = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                            mHeaderLayout instanceof NoodleLoadingLayout ? 50
                                    : 80, getContext().getResources()
                                    .getDisplayMetrics())
                    / (degree > 1 ? degree : 1.1);
            pullHeaderLayout(deltaY);
            startRefreshing();
            result = true;
        }
        return result;
    }

    @Override
    protected void resetHeader() {
        super.resetHeader();
    }

    @Override
    public void onOverHalfChanged(boolean overHalf) {
        // The game opens only if the manager instance exists and reports a started game.
        if (overHalf && NoodleGameManager.getInstance() != null
                && NoodleGameManager.getInstance().isGameStarted()) {
            NoodlesGameActivity.start(getContext());
        }
    }

    @Override
    protected LoadingLayout createLoadingLayout(Context context,
            AttributeSet attrs) {
        LoadingLayout loadingLayout = super.createLoadingLayout(context,
                attrs);
        return loadingLayout;
    }

    public void setAnimationEndListener(
            AnimationEndListener animationEndListener) {
        this.animationEndListener = animationEndListener;
    }
}
