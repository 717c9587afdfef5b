/*
 * Pull-to-refresh container around a ClickScrollerImage. It detects the top and bottom edges using
 * thresholds computed on first use from screen density and window height. On a requested pull-down
 * it moves the header and starts refreshing. It opens the noodle game whenever the header reports
 * a pull past its threshold. The refreshable view comes from createRefreshableView, and each edge
 * check casts it back to ClickScrollerImage. The stored Context must be an Activity for the bottom
 * checks, which read the window's decor view height.
 */
package cn.fenvonix.westore.ui.game.noodles.widgets;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;

import cn.fenvonix.thbase.ui.pulltorefresh.LoadingLayout;
import cn.fenvonix.thbase.ui.pulltorefresh.PullToRefreshBase;
import cn.fenvonix.westore.ui.game.noodles.NoodlesGameActivity;
import cn.fenvonix.westore.ui.views.ClickScrollerImage;

public class PullToRefreshForNoodleScrollView extends PullToRefreshBase implements
        NoodleLoadingLayout.OverHalfListener {
    public PullToRefreshForNoodleScrollView(Context context) {
        super(context);
        this.mContext = context;
    }

    public PullToRefreshForNoodleScrollView(Context context,
            AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    static boolean sEnabled;
    /**
     * Zero means the threshold is not computed yet; both thresholds are filled on first use.
     */
    private float topThreshold = 0; // 上边界
    private float bottomThreshold = 0; // 下边界
    private Context mContext;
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
    public boolean handlePullDown() {
        boolean result = false;
        if (null != mHeaderLayout) {
            mHeaderLayout.setVisibility(View.VISIBLE);
        }
        int y = getScrollYValue();
        if (!isPullRefreshing() && y == 0) {
            // Same formula as the RecyclerView variant: with the scroll value just read as 0,
            // degree is 0 and the divisor becomes 1.1.
            float degree = (float) (-getScrollYValue() * 10 / (float) (((ClickScrollerImage) getRefreshableView())
                    .getHeight() + getScrollYValue()));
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
    public void resetHeader() {
        super.resetHeader();
    }

    @Override
    protected boolean isAtTop() {
        // The top threshold is 5dp: at density 3 it is 15px, so any scrollY up to 15 counts as the
        // top.
        if (topThreshold == 0) {
            topThreshold = 5 * mContext.getResources().getDisplayMetrics().density;
        }
        return ((ClickScrollerImage) getRefreshableView()).getScrollY() <= topThreshold;
    }

    @Override
    public boolean isAtBottom() {
        View scrollViewChild = ((ClickScrollerImage) getRefreshableView()).getChildAt(0);
        if (null != scrollViewChild) {
            // A quarter of the decor view height. If the window is not yet laid out, this is 0 and
            // is computed again on the next call.
            if (bottomThreshold == 0) {
                Window window = ((Activity) mContext).getWindow();
                bottomThreshold = window.getDecorView().getHeight() / 4;
            }
            // Reports the bottom early: with a 3000px child, a 1000px view and a 1600px decor
            // view, the threshold is 400, so scrollY of 1600 or more counts as the bottom.
            return ((ClickScrollerImage) getRefreshableView()).getScrollY() >= (scrollViewChild.getHeight()
                    - getHeight() - bottomThreshold);
        }
        // With no child in the scroller, neither bottom check reports the bottom.
        return false;
    }

    @Override
    public void onOverHalfChanged(boolean overHalf) {
        // Unlike the RecyclerView variant, there is no check on game state here, so any
        // over-threshold pull opens the game.
        if (overHalf) {
            NoodlesGameActivity.start(getContext());
        }
    }

    protected ClickScrollerImage createScrollView(Context context,
            AttributeSet attrs) {
        // The attributes are not passed to the scroller; it is built from the context alone.
        ClickScrollerImage scrollView = new ClickScrollerImage(context);
        return scrollView;
    }

    @Override
    protected LoadingLayout createLoadingLayout(Context context,
            AttributeSet attrs) {
        LoadingLayout loadingLayout = super.createLoadingLayout(context,
                attrs);
        return loadingLayout;
    }

    @Override
    protected View createRefreshableView(Context context, AttributeSet attrs) {
        View scrollView;
        scrollView = createScrollView(context, attrs);
        return scrollView;
    }

    /**
     * Unlike isAtBottom, compares against the exact end with no threshold: with the numbers above,
     * scrollY must reach 2000. It still fills the cached bottom threshold that isAtBottom uses.
     */
    public boolean isScrolledToBottom() {
        View scrollViewChild = ((ClickScrollerImage) getRefreshableView()).getChildAt(0);
        if (null != scrollViewChild) {
            if (bottomThreshold == 0) {
                Window window = ((Activity) mContext).getWindow();
                bottomThreshold = window.getDecorView().getHeight() / 4;
            }
            return ((ClickScrollerImage) getRefreshableView()).getScrollY() >= (scrollViewChild.getHeight()
                    - getHeight());
        }
        return false;
    }

    public void setAnimationEndListener(
            AnimationEndListener animationEndListener) {
        this.animationEndListener = animationEndListener;
    }
}
