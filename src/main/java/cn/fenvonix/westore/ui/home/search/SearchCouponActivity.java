package cn.fenvonix.westore.ui.home.search;

import a.does.not.Exists2;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.thbase.ui.pulltorefresh.PullToRefreshListViewEx;
import cn.fenvonix.westore.common.ui.PathView;
import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.westore.models.entity.coupon.CouponCountEntity;
import cn.fenvonix.westore.models.entity.coupon.CouponEntity;
import cn.fenvonix.westore.models.entity.coupon.SearchCouponEntity;
import cn.fenvonix.westore.models.entity.coupon.StoreCouponsEntity;
import cn.fenvonix.westore.ui.base.BaseActivity;
import cn.fenvonix.westore.ui.coupon.contract.CouponCountContract;
import cn.fenvonix.westore.ui.coupon.presenter.CouponCountPresenterImpl;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Coupon search screen. The static accessors below let the listener classes in this package read
 * and write its fields. Each accessor first asks InstantFixClassMap for a replacement. When one is
 * present, its result is returned and the field is not touched by the accessor.
 */
public class SearchCouponActivity extends BaseActivity implements View.OnClickListener, CouponCountContract.CouponCountView, SearchResultPresenter.SearchResultView, Observer {
    public static JoinPoint.StaticPart ajc$tjp_0 = null;
    /**
     * These are the intent extra keys for this screen. launch() sets all three, while the start()
     * overloads set only KEY_WORD.
     */
    public static final String KEY_WORD = "KeyWord";
    public static final String MY_COUPON = "MyCoupon";
    public static final String SOURCE = "source";
    public PullToRefreshListViewEx pullListView;
    public View headerView;
    public View footerView;
    public BaseAdapter adapter;
    public CouponCountPresenterImpl couponHelper;
    public SearchCouponLayout layout;
    public PathView pathView;
    public View noDataView;
    public StoreCouponsEntity storeCoupons;
    public TextView keyWordView;
    public TextView titleView;
    public TextView countView;
    public ImageView searchImage;
    public SearchResultPresenter presenter;
    public ImageView clearImage;
    public View clearView;
    public SearchCouponEntity.CouponListBean selectedBean;
    public boolean myCoupon;
    public ListView mListView;
    public int page_index;
    public String source;
    public List<CouponEntity> mDataList = new ArrayList<>();
    public List<SearchCouponEntity.CouponListBean> searchResults = new ArrayList<>();

    static {
        fixHelper.fixfunc(new int[]{1574, 1575, 1576, 1577, 1578, 1579, 1580, 1581, 1582, 1583, 1584, 1585, 1586, 1587,
                1588, 1589, 1590, 1591, 1592, 1593, 1594, 1595, 1596, 1597, 1598, 1599});
        // Fills ajc$tjp_0, which stays null until this runs.
        __clinit__();
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public SearchCouponActivity() {
        super();
        InstantFixClassMap.get(3851, 29338);
    }

    private native BaseAdapter Gt();

    private native void Gw();

    private native String HN();

    private native void Qf();

    private native void Qg();

    private native void Qh();

    public static void __clinit__() {
        ajc$preClinit();
    }

    /**
     * Returns the value stored. When a replacement handles the call, this method leaves the field
     * alone and passes back whatever the replacement returned.
     */
    public static int setPageIndex(SearchCouponActivity activity, int page_index) {
        IncrementalChange change = InstantFixClassMap.get(3851, 29372);
        if (change != null) {
            page_index = ((Number) change._access$dispatch(29372, activity, new Integer(page_index))).intValue();
        } else {
            activity.page_index = page_index;
        }
        return page_index;
    }

    public static String getSource(SearchCouponActivity activity) {
        IncrementalChange change = InstantFixClassMap.get(3851, 29368);
        return change != null ? (String) change._access$dispatch(29368, activity) : activity.source;
    }

    /**
     * Same contract as setPageIndex: it returns the stored source, or the replacement's result
     * without writing the field.
     */
    public static String setSource(SearchCouponActivity activity, String source) {
        IncrementalChange change = InstantFixClassMap.get(3851, 29371);
        String result;
        if (change != null) {
            result = (String) change._access$dispatch(29371, activity, source);
        } else {
            activity.source = source;
            result = source;
        }
        return result;
    }

    /**
     * Opens the screen with all three extras. A null keyWord or source is stored as a null extra.
     */
    public static void launch(Context context, String keyWord, boolean myCoupon, String source) {
        IncrementalChange change = InstantFixClassMap.get(3851, 29341);
        if (change != null) {
            change._access$dispatch(29341, context, keyWord, new Boolean(myCoupon), source);
        } else {
            Intent intent = new Intent(context, SearchCouponActivity.class);
            intent.putExtra(KEY_WORD, keyWord);
            intent.putExtra(SOURCE, source);
            intent.putExtra(MY_COUPON, myCoupon);
            context.startActivity(intent);
        }
    }

    private native void a(SearchCouponEntity.CouponListBean bean);

    /**
     * Gives the listener classes a way to reach the private a(bean).
     */
    public static void selectCoupon(SearchCouponActivity activity, SearchCouponEntity.CouponListBean bean) {
        IncrementalChange change = InstantFixClassMap.get(3851, 29375);
        if (change != null) {
            change._access$dispatch(29375, activity, bean);
        } else {
            activity.a(bean);
        }
    }

    private static void ajc$preClinit() {
        IncrementalChange change = InstantFixClassMap.get(3851, 29381);
        if (change != null) {
            change._access$dispatch(29381);
        } else {
            Factory localFactory = new Factory("SearchCouponActivity.java", SearchCouponActivity.class);
            // The 366 is the source line recorded in the join point for onClick.
            ajc$tjp_0 = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.home.search.SearchCouponActivity", "android.view.View", "v", "", "void"), 366);
        }
    }

    public static TextView getKeyWordView(SearchCouponActivity activity) {
        IncrementalChange change = InstantFixClassMap.get(3851, 29369);
        return change != null ? (TextView) change._access$dispatch(29369, activity) : activity.keyWordView;
    }

    /**
     * Passing null clears the selection. The stored bean is returned.
     */
    public static SearchCouponEntity.CouponListBean setSelectedBean(SearchCouponActivity activity,
            SearchCouponEntity.CouponListBean selectedBean) {
        IncrementalChange change = InstantFixClassMap.get(3851, 29376);
        SearchCouponEntity.CouponListBean bean;
        if (change != null) {
            bean = (SearchCouponEntity.CouponListBean) change._access$dispatch(29376, activity, selectedBean);
        } else {
            activity.selectedBean = selectedBean;
            bean = selectedBean;
        }
        return bean;
    }

    public static SearchCouponLayout getSearchLayout(SearchCouponActivity activity) {
        IncrementalChange change = InstantFixClassMap.get(3851, 29370);
        return change != null ? (SearchCouponLayout) change._access$dispatch(29370, activity) : activity.layout;
    }

    private native void cx(boolean show);

    public static int getPageIndex(SearchCouponActivity activity) {
        IncrementalChange change = InstantFixClassMap.get(3851, 29373);
        return change != null ? ((Number) change._access$dispatch(29373, activity)).intValue() : activity.page_index;
    }

    public static SearchResultPresenter getPresenter(SearchCouponActivity activity) {
        IncrementalChange change = InstantFixClassMap.get(3851, 29374);
        return change != null ? (SearchResultPresenter) change._access$dispatch(29374, activity)
                : activity.presenter;
    }

    public static boolean isMyCoupon(SearchCouponActivity activity) {
        IncrementalChange change = InstantFixClassMap.get(3851, 29377);
        return change != null ? ((Boolean) change._access$dispatch(29377, activity)).booleanValue() : activity.myCoupon;
    }

    /**
     * Returns the list field itself, not a copy, as a raw List. Callers cast each element to
     * CouponListBean.
     */
    public static List getSearchResults(SearchCouponActivity activity) {
        IncrementalChange change = InstantFixClassMap.get(3851, 29378);
        return change != null ? (List) change._access$dispatch(29378, activity) : activity.searchResults;
    }

    private native List<String> getSearchRecord();

    // Increments page_index and returns the value it had before.
    public static int nextPageIndex(SearchCouponActivity activity) {
        IncrementalChange change = InstantFixClassMap.get(3851, 29379);
        int previous;
        if (change != null) {
            previous = ((Number) change._access$dispatch(29379, activity)).intValue();
        } else {
            // For example, page_index 2 returns 2 and leaves 3. Callers wanting the new index read
            // getPageIndex afterwards.
            previous = activity.page_index;
            activity.page_index = previous + 1;
        }
        return previous;
    }

    private native void showEmpty();

    /**
     * Stores an empty keyword. SOURCE and MY_COUPON are not set, so those extras are absent.
     */
    public static void start(Context context) {
        IncrementalChange change = InstantFixClassMap.get(3851, 29340);
        if (change != null) {
            change._access$dispatch(29340, context);
        } else {
            Intent intent = new Intent(context, SearchCouponActivity.class);
            intent.putExtra(KEY_WORD, "");
            context.startActivity(intent);
        }
    }

    /**
     * Only the keyword is passed. SOURCE and MY_COUPON are left unset.
     */
    public static void start(Context context, String keyWord) {
        IncrementalChange change = InstantFixClassMap.get(3851, 29339);
        if (change != null) {
            change._access$dispatch(29339, context, keyWord);
        } else {
            Intent intent = new Intent(context, SearchCouponActivity.class);
            intent.putExtra(KEY_WORD, keyWord);
            context.startActivity(intent);
        }
    }

    @Override
    public native void showError();

    public native int Qe();

    @Override
    public native void showCount(CouponCountEntity countResult);

    @Override
    public native void onResult(SecureModel responses, Object object);

    @Override
    public native void onCouponResult(String tag, String data, boolean success);

    @Override
    public native void doInitData();

    @Override
    public native void doInitView();

    @Override
    public native void doSetListener();

    @Override
    public native int getContentView();

    @Override
    public native void showCouponError(String result);

    @Override
    public native void onClick(View view);

    @Override
    public native void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState);

    @Override
    public native void onDestroy();

    @Override
    public native boolean onKeyDown(int keyCode, KeyEvent event);

    @Override
    public native void onResume();

    @Override
    public native void update(Observable observable, Object o);
}
