package cn.fenvonix.westore.ui.coupon.mine.fragment;

import a.does.not.Exists2;

import android.os.Build;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import cn.fenvonix.thbase.ui.pulltorefresh.PullToRefreshListViewEx;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.coupon.CouponEntity;
import cn.fenvonix.westore.ui.base.AbstractFragment;
import cn.fenvonix.westore.ui.coupon.mine.MyCouponsFilterPresenter;

import com.ali.fixHelper;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的优惠券基类
 */

public class MyCouponBaseFragment extends AbstractFragment
        implements AdapterView.OnItemClickListener, MyCouponsFilterPresenter.CouponRequestCallback {

    static {
        fixHelper.fixfunc(new int[]{1424, 1425, 1426, 1427, 1428, 1429, 1430, 1431, 1432, 1433, 1434, 1435, 1436});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * Load-more turns on only once the visible rows reach past this count. For example, 3 rows
     * visible from position 6 gives 6 + 3 = 9 > 8.
     */
    public final int loadThreshold = 8;
    public View loadingView;
    public View headerView;
    public View emptyView;
    public PullToRefreshListViewEx pullListView;
    public ListView mListView;
    public BaseAdapter adapter;
    public List<CouponEntity> mDataList = new ArrayList<>();
    /**
     * Page counter starting at 0. Pull-down resets it to 0 and pull-up adds 1 before loadData
     * runs.
     */
    public int mPageIndex = 0;
    public int mType;//列表类型

    @Override
    public native int getLayoutId2();

    private native void updateViews();

    public native void setLoadMoreEnabled(boolean enabled);

    public AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // This runs on every scroll callback and sets the state both ways, so scrolling back
            // near the top turns load-more off again.
            if (firstVisibleItem + visibleItemCount > loadThreshold) {//足够
                setLoadMoreEnabled(true);
            } else {
                setLoadMoreEnabled(false);
            }
        }
    };

    public View.OnClickListener scrollToTopListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Does nothing until both pullListView and its inner list exist. Selection 0 jumps
            // straight to the first row.
            if (pullListView != null && pullListView.getRefreshableView() != null) {
                pullListView.getRefreshableView().setSelection(0);
            }
        }
    };

    @Override
    public native void initView();

    public native void setupList();

    @Override
    public native void initData();

    @Override
    public native void onItemClick(AdapterView<?> parent, View view, int position, long id);

    @Override
    public native void onRequestSucceeded(SecureModel model, Object responseObj);

    @Override
    public native void onRequestFailed(SecureModel model, VolleyError error);

    public native void setType(int type);

    public native void showLoading(boolean isShow);

    public native void showEmpty();

    public native void loadData();

}
