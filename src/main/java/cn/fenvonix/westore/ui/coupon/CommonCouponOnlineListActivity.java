package cn.fenvonix.westore.ui.coupon;

import a.does.not.Exists2;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvonix.westore.common.ui.PathView;
import cn.fenvonix.westore.models.entity.coupon.CouponCountEntity;
import cn.fenvonix.westore.models.entity.coupon.CouponListEntity;
import cn.fenvonix.westore.ui.base.BaseActivity;
import cn.fenvonix.westore.ui.base.ViewStateManager;
import cn.fenvonix.westore.ui.coupon.adapter.OnlineCouponAdapter;
import cn.fenvonix.westore.ui.coupon.contract.CouponCountContract;
import cn.fenvonix.westore.ui.coupon.contract.CouponKindContract;
import cn.fenvonix.westore.ui.coupon.presenter.CouponCountPresenterImpl;
import cn.fenvonix.westore.ui.coupon.presenter.MerchantCouponPresenterImpl;
import cn.fenvonix.westore.ui.home.search.SearchCouponLayout;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.andview.refreshview.XRefreshView;

/**
 * Online coupon list screen, acting as both the count view and the kind view for its presenters.
 * Most method bodies are native and bound in the static block, so only the static accessors and
 * the intent builders have Java bodies here.
 */
public class CommonCouponOnlineListActivity extends BaseActivity implements CouponCountContract.CouponCountView, CouponKindContract.CouponKindView
{
    public CouponCountPresenterImpl pageView;
    public ImageView messageView;
    public ImageButton backButton;
    public SearchCouponLayout searchLayout;
    public PathView pathView;
    public View loadingView;
    public TextView titleText;
    public OnlineCouponAdapter couponAdapter;
    public MerchantCouponPresenterImpl listPresenter;
    public ViewStateManager delegate;
    /**
     * Last pagination received. The load-more callback reads page_index from it, so it must be set
     * before the first load-more fires, or that read fails on null.
     */
    public CouponListEntity.PaginationBean pagination;
    public View mEmptyView;
    public View mErrorView;
    public XRefreshView ptr_Rcv;
    public RecyclerView rcv;

    static {
        // binds the native method bodies through the hotfix runtime
        fixHelper.fixfunc(new int[]{2201, 2202, 2203, 2204, 2205, 2206, 2207, 2208, 2209, 2210, 2211, 2212, 2213, 2214,
                2215, 2216, 2217, 2218, 2219, 2220, 2221, 2222, 2223});
        // never true; keeps a reference to a class that does not exist
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public CommonCouponOnlineListActivity()
    {
        super();
        // The lookup result is ignored, so construction always goes through super() only.
        InstantFixClassMap.get(2776, 21360);
    }

    private native String HN();

    /**
     * Static accessors let the listener classes reach fields and HN(). Each one first asks
     * InstantFixClassMap for a registered change and returns the dispatched value instead of the
     * field when there is one.
     */
    public static MerchantCouponPresenterImpl getListPresenter(CommonCouponOnlineListActivity activity)
    {
        IncrementalChange change = InstantFixClassMap.get(2776, 21386);
        return change != null ? (MerchantCouponPresenterImpl) change._access$dispatch(21386, activity)
                : activity.listPresenter;
    }

    public static CouponListEntity.PaginationBean getPagination(CommonCouponOnlineListActivity activity)
    {
        IncrementalChange change = InstantFixClassMap.get(2776, 21387);
        return change != null ? (CouponListEntity.PaginationBean) change._access$dispatch(21387, activity)
                : activity.pagination;
    }

    public static ImageView getMessageView(CommonCouponOnlineListActivity activity)
    {
        IncrementalChange change = InstantFixClassMap.get(2776, 21388);
        return change != null ? (ImageView) change._access$dispatch(21388, activity) : activity.messageView;
    }

    /**
     * Launches this screen with five string extras under the keys mallId, type, cp_type, channel
     * and title. Null arguments are stored as they are. The same keys are written again in
     * createIntent, so keep the two methods in step.
     */
    public static void start(Context context, String mall_id, String type, String cp_type, String channel,String title)
    {
        IncrementalChange change = InstantFixClassMap.get(2776, 21362);
        if (change != null) {
            change._access$dispatch(21362, context, mall_id, type, cp_type, channel, title);
        } else {
            Intent intent = new Intent(context, CommonCouponOnlineListActivity.class);
            intent.putExtra("mallId", mall_id);
            intent.putExtra("type", type);
            intent.putExtra("cp_type", cp_type);
            intent.putExtra("channel", channel);
            intent.putExtra("title",title);
            context.startActivity(intent);
        }
    }

    /**
     * Builds the same intent as start() without launching it. The caller decides how to start it.
     */
    public static Intent createIntent(Context context, String mall_id, String type, String cp_type, String channel,String title)
    {
        IncrementalChange change = InstantFixClassMap.get(2776, 21361);
        Intent intent;
        if (change != null) {
            intent = (Intent) change._access$dispatch(21361, context, mall_id, type, cp_type, channel, title);
        } else {
            intent = new Intent(context, CommonCouponOnlineListActivity.class);
            intent.putExtra("mallId", mall_id);
            intent.putExtra("type", type);
            intent.putExtra("cp_type", cp_type);
            intent.putExtra("channel", channel);
            intent.putExtra("title",title);
        }

        return intent;
    }

    /**
     * Returns HN(). The message-icon listener appends this value to a preference key, so it must
     * not change between sessions or the stored click flag is lost.
     */
    public static String getChannelKey(CommonCouponOnlineListActivity activity)
    {
        IncrementalChange change = InstantFixClassMap.get(2776, 21389);
        return change != null ? (String) change._access$dispatch(21389, activity) : activity.HN();
    }

    private native void d(CouponListEntity.CouponListBean bean);

    public static SearchCouponLayout getSearchLayout(CommonCouponOnlineListActivity activity)
    {
        IncrementalChange change = InstantFixClassMap.get(2776, 21390);
        return change != null ? (SearchCouponLayout) change._access$dispatch(21390, activity) : activity.searchLayout;
    }

    private native void e(CouponListEntity.CouponListBean bean);

    @Override
    public native void showError();

    @Override
    public native void onListError();

    @Override
    public native void onReceived();

    @Override
    public native void onMoreError();

    @Override
    public native void onNotLoggedIn();

    @Override
    public native void showCount(CouponCountEntity entity);

    public native void a(CouponListEntity.PaginationBean page);

    @Override
    public native void showList(CouponListEntity entity);

    @Override
    public native void showUsableList(CouponListEntity entity);

    public native void c(CouponListEntity.CouponListBean bean);

    @Override
    public native void appendList(CouponListEntity entity);

    @Override
    public native void doInitData();

    @Override
    public native void doInitView();

    @Override
    public native void doSetListener();

    @Override
    public native void showReceiveLimit(String message);

    @Override
    public native int getContentView();

    @Override
    public native void onDestroy();

    @Override
    public native boolean onKeyDown(int keyCode, KeyEvent event);

    @Override
    public native void onResume();

    @Override
    public native void showMessage(String message);
}
