package cn.fenvonix.thbase.ui.pulltorefresh;

import a.does.not.Exists2;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.ali.fixHelper;

/**
 * 用于上拉功能
 * 1.{@link PullToRefreshListView#setNoMoreData(boolean)}//加载后是否有更多的数据
 * 2.{@link PullToRefreshListView#setAutoPullUp(boolean)}//到底部会自动请求
 * 3.{@link #startLoading()}//加载更多数据，主要用于自动拉起上拉
 *
 */
public class PullToRefreshListView extends PullToRefreshBase implements
        AbsListView.OnScrollListener {

    public PullListView listView;
    public LoadingLayout footerLoadingLayout;

    public AbsListView.OnScrollListener scrollListener;
    /**
     * Defaults to 9 until setNoMoreLines changes it.
     */
    public int noMoreLines = 9;
    /**
     * Automatic loading at the bottom is off until setAutoPullUp(true) is called.
     */
    public boolean autoPullUp = false;
    /**
     * Starts at 0 and is read through getListScrollY.
     */
    public int listScrollY = 0;

    static {
        fixHelper.fixfunc(new int[]{989, 990, 991, 992, 993, 994, 995, 996, 997, 998, 999, 1000, 1001, 1002, 1003, 1004,
                1005, 1006, 1007, 1008, 1009, 1010});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The one-argument constructor delegates here, so pull loading starts disabled for every
        // instance.
        setPullLoadEnabled(false);
    }

    @Override
    public native View createRefreshableView(Context context, AttributeSet attrs);

    public native ListView createListView(Context context, AttributeSet attrs);

    public native PullListView getmListView();

    @Override
    public native boolean isReadyForPullDown();

    @Override
    public native void setAutoPullUp(boolean autoPullUp);

    @Override
    public native void onScrollStateChanged(AbsListView absListView, int i);

    @Override
    public native void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int i2);

    public native int getListScrollY();

    @Override
    public native boolean isReadyForPullUp();

    @Override
    public native boolean isViewAdded(View view);

    private native boolean CM();

    private native boolean CN();

    @Override
    public native LoadingLayout getFooterLoadingLayout();

    @Override
    public native void onPullUpRefreshComplete();

    @Override
    public native void setNoMoreData(boolean hasMoreData);

    @Override
    public native void setHasMoreData(boolean hasMoreData);

    @Override
    public native void startLoading();

    @Override
    public native boolean isPullLoading();

    public native void setNoMoreLines(int n);

    public native void setOnScrollListener(AbsListView.OnScrollListener l);

    @Override
    public native boolean isScrollLoadEnabled();

    @Override
    public native void setScrollLoadEnabled(boolean scrollEnabled);

    /**
     * State codes 1 to 3 for pulling up, loading and error.
     */
    public static final int STATE_PULL_UP = 1;
    public static final int STATE_LOADING = 2;
    public static final int STATE_ERROR = 3;
}
