/*
 * Uses a PullScrollView as the refreshable child and tests its scrollY against pixel thresholds to
 * detect the top and bottom. The start threshold is 5 dp, while the end threshold is a quarter of
 * the window's decor view height, so loading can begin before the true bottom is reached.
 */
package cn.fenvonix.thbase.ui.pulltorefresh;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PullToRefreshScrollView extends PullToRefreshBase<PullScrollView> {

    public float pullStartThreshold;
    public float pullEndThreshold;
    public Context mContext;

    public PullToRefreshScrollView(Context context) {
        this(context, null);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    public boolean isReadyForPullStart() {
        if(pullStartThreshold == 0){
            // At density 3 this is 15 px, so scrolling up to 15 px below the top still counts as
            // the top.
            pullStartThreshold = 5 * mContext.getResources().getDisplayMetrics().density;
        }
        return ((PullScrollView) refreshableView).getScrollY() <= pullStartThreshold;
    }

    @Override
    public boolean isReadyForPullEnd() {
        View scrollViewChild = ((PullScrollView) refreshableView).getChildAt(0);
        if (null != scrollViewChild) {
            if(pullEndThreshold == 0){
                // The cast requires the context to be an Activity; integer division gives 480 for
                // a 1920 px decor view.
                pullEndThreshold = ((Activity)mContext).getWindow().getDecorView().getHeight() / 4;
            }
            // With a 3000 px child, a 1600 px widget and a 480 px threshold, this is true once
            // scrollY reaches 920.
            return ((PullScrollView) refreshableView).getScrollY() >=
                    scrollViewChild.getHeight() - getHeight() - pullEndThreshold;
        }
        return false;
    }

    @Override
    public PullScrollView createRefreshableView(Context context, AttributeSet attrs) {
        return createScrollView(context, attrs);
    }

    public PullScrollView createScrollView(Context context,
                                           AttributeSet attrs) {
        return new PullScrollView(context);
    }

    /**
     * 判断是否滚动到底部
     *
     * @return true表示滚动到底部，false表示没有
     */
    public boolean isScrolledToBottom() {
        View scrollViewChild = ((PullScrollView) refreshableView).getChildAt(0);
        if (null != scrollViewChild) {
            if(pullEndThreshold == 0){
                pullEndThreshold = ((Activity)mContext).getWindow().getDecorView().getHeight() / 4;
            }
            // No threshold is applied here, so the same sizes need scrollY of at least 1400.
            return ((PullScrollView) refreshableView).getScrollY() >=
                    scrollViewChild.getHeight() - getHeight() ;
        }
        return false;
    }
}
