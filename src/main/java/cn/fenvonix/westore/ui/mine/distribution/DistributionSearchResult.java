package cn.fenvonix.westore.ui.mine.distribution;

import a.does.not.Exists2;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.RelativeLayout;

import cn.fenvonix.westore.models.entity.PaginationBean;
import cn.fenvonix.westore.models.entity.distribution.DistributionSearchEntity;
import cn.fenvonix.westore.ui.base.BaseActivity;
import cn.fenvonix.westore.ui.base.BaseStateView;
import cn.fenvonix.westore.ui.mine.distribution.adapter.DistributionGoodsAdapter;
import cn.fenvonix.westore.ui.mine.distribution.presenter.DistributionSearchPresenterImpl;
import cn.fenvonix.westore.ui.mine.distribution.view.DistributionSearchContract;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.andview.refreshview.XRefreshView;

public class DistributionSearchResult extends BaseActivity implements DistributionSearchContract.DistributionSearchView {
    public BaseStateView stateHelper;

    public EditText searchEdit;

    public DistributionSearchHelper2 searchBar;

    public RecyclerView rcv;

    public RelativeLayout emptyLayout;

    public RelativeLayout contentLayout;

    public DistributionGoodsAdapter adapter;

    public DistributionSearchPresenterImpl presenter;

    public XRefreshView ptr_Rcv;

    /**
     * Load-more is skipped while this is null, and the next page index is read from it.
     */
    public PaginationBean pagination;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity, so
     * the delayed loads posted by the refresh listener run on that thread.
     */
    public Handler handler = new Handler();

    static {
        // Registers the hot-fix table for the native methods below
        fixHelper.fixfunc(new int[]{2490, 2491, 2492, 2493, 2494, 2495, 2496, 2497});
        // Never true; only keeps the class reference
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public DistributionSearchResult() {
        super();
        InstantFixClassMap.get(4284, 32038);
    }

    /**
     * Each static accessor first asks InstantFixClassMap for a registered replacement and returns
     * its result if there is one. Otherwise it returns the field, so the listener classes can
     * reach activity state through it.
     */
    public static XRefreshView getRefreshView(DistributionSearchResult result) {
        IncrementalChange change = InstantFixClassMap.get(4284, 32048);
        return change != null ? (XRefreshView) change._access$dispatch(32048, result) : result.ptr_Rcv;
    }

    private native void a(PaginationBean pagination);

    public static DistributionSearchPresenterImpl getPresenter(DistributionSearchResult result) {
        IncrementalChange change = InstantFixClassMap.get(4284, 32049);
        return change != null ? (DistributionSearchPresenterImpl) change._access$dispatch(32049, result) : result.presenter;
    }

    public static BaseStateView getStateHelper(DistributionSearchResult result) {
        IncrementalChange change = InstantFixClassMap.get(4284, 32050);
        return change != null ? (BaseStateView) change._access$dispatch(32050, result) : result.stateHelper;
    }

    public static Handler getHandler(DistributionSearchResult result) {
        IncrementalChange change = InstantFixClassMap.get(4284, 32051);
        return change != null ? (Handler) change._access$dispatch(32051, result) : result.handler;
    }

    public static PaginationBean getPagination(DistributionSearchResult result) {
        IncrementalChange change = InstantFixClassMap.get(4284, 32052);
        return change != null ? (PaginationBean) change._access$dispatch(32052, result) : result.pagination;
    }

    /**
     * Passes the query under the extra key "content". No FLAG_ACTIVITY_NEW_TASK is set, so context
     * should be an Activity.
     */
    public static void start(Context context, String searchContent) {
        IncrementalChange change = InstantFixClassMap.get(4284, 32039);
        if (change != null) {
            change._access$dispatch(32039, context, searchContent);
        } else {
            Intent intent = new Intent(context, DistributionSearchResult.class);
            intent.putExtra("content", searchContent);
            context.startActivity(intent);
        }
    }

    @Override
    public native void onSearchResultLoaded(DistributionSearchEntity entity);

    @Override
    public native void onSearchResultUpdated(DistributionSearchEntity entity);

    @Override
    public native void doInitData();

    @Override
    public native void doInitView();

    @Override
    public native void doSetListener();

    @Override
    public native int getContentView();

    @Override
    public native void showMessage(String message);
}
