package cn.fenvonix.westore.ui.home.search;

import a.does.not.Exists2;

import android.content.ContentValues;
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

import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.database.SearchCouponHistoryDao;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.thbase.ui.pulltorefresh.PullToRefreshListViewEx;
import cn.fenvonix.westore.common.ui.PathView;
import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.westore.models.entity.coupon.CouponCountEntity;
import cn.fenvonix.westore.models.entity.coupon.CouponEntity;
import cn.fenvonix.westore.models.entity.coupon.SearchCouponEntity;
import cn.fenvonix.westore.models.entity.coupon.StoreCouponsEntity;
import cn.fenvonix.westore.ui.base.BaseActivity;
import cn.fenvonix.westore.ui.coupon.CouponDetailActivity;
import cn.fenvonix.westore.ui.coupon.mine.adapter.MyCouponAdapter;
import cn.fenvonix.westore.ui.coupon.contract.CouponCountContract;
import cn.fenvonix.westore.ui.coupon.notify.CouponNotifier;
import cn.fenvonix.westore.ui.coupon.presenter.CouponCountPresenterImpl;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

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

    /** Member's coupons (filter mode) or the coupons found in the mall. */
    private BaseAdapter Gt() {
        if (myCoupon) {
            return new MyCouponAdapter<CouponEntity>(this, mDataList, 0);
        }
        SearchKeywordCouponAdapter found = new SearchKeywordCouponAdapter(this);
        found.setClickListener(new SearchCouponActivity$3(this));
        return found;
    }

    /** Shows the coupons found (or the member's coupons) in the list. */
    private void Gw() {
        if (myCoupon) {
            adapter.notifyDataSetChanged();
        } else {
            ((SearchKeywordCouponAdapter) adapter).setData(searchResults);
        }
        boolean empty = myCoupon ? mDataList.isEmpty() : searchResults.isEmpty();
        if (empty) {
            showEmpty();
        } else {
            noDataView.setVisibility(View.GONE);
            pullListView.setVisibility(View.VISIBLE);
        }
    }

    /** The mall the home screen shows, whose coupons are searched. */
    private String HN() {
        return new UserPreference(this).getString(UserPreference.HOME_MALL_ID_KEY, null);
    }

    /** Hears of coupons taken elsewhere, for as long as the screen lives. */
    private void Qf() {
        CouponNotifier.getInstance().addObserver(this);
    }

    private void Qg() {
        CouponNotifier.getInstance().deleteObserver(this);
    }

    /** The first page again, for the same keyword. */
    private void Qh() {
        page_index = 0;
        if (myCoupon) {
            presenter.reloadFirstPage();
        } else {
            presenter.reloadFirstPageByCategory();
        }
    }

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

    /** A coupon that is bought opens its detail, where it is paid for. */
    private void a(SearchCouponEntity.CouponListBean bean) {
        selectedBean = bean;
        CouponDetailActivity.launchStoreCoupon(this, bean.getSource(), bean.getCp_id(), bean.getCp_type(), "", "", "");
    }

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

    /** Opens (true) or closes the search panel over the list. */
    private void cx(boolean show) {
        if (show) {
            layout.applySearchText(View.VISIBLE, keyWordView.getText());
        } else {
            layout.setVisibility(View.GONE);
        }
    }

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

    /** The member's earlier searches, newest first as stored. */
    private List<String> getSearchRecord() {
        String userId = "" + new UserPreference(this).getLong("user_idv2", 0L);
        List<String> records = new ArrayList<>();
        for (ContentValues values : SearchCouponHistoryDao.getInstance(this).queryByUserId(userId)) {
            records.add(values.getAsString("keyword"));
        }
        return records;
    }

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

    private void showEmpty() {
        noDataView.setVisibility(View.VISIBLE);
        pullListView.setVisibility(View.GONE);
    }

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
    public void showError() {
        countView.setVisibility(View.GONE);
    }

    /** Coupons asked for a page. */
    public int Qe() {
        return 20;
    }

    @Override
    /** How many coupons the member holds. */
    public void showCount(CouponCountEntity countResult) {
        if (countResult == null) {
            return;
        }
        countView.setVisibility(View.VISIBLE);
        countView.setText(String.valueOf(countResult.online + countResult.offline + countResult.shanghu));
    }

    @Override
    /** A page of coupons: the first page replaces the list, later ones add to it; null is a failed load. */
    public void onResult(SecureModel responses, Object object) {
        pullListView.onPullDownRefreshComplete();
        pullListView.onPullUpRefreshComplete();
        pullListView.setPullRefreshEnabled(true);
        if (object == null || ((BaseEntity) object).getCode() != 200) {
            ThToast.showError(this, object == null ? getString(R.string.request_fail) : ((BaseEntity) object).getMessage());
            if (myCoupon ? mDataList.isEmpty() : searchResults.isEmpty()) {
                showEmpty();
            }
            return;
        }
        boolean hasNext;
        if (object instanceof SearchCouponEntity) {
            SearchCouponEntity found = (SearchCouponEntity) object;
            if (page_index == 0) {
                searchResults.clear();
            }
            if (found.getCoupon_list() != null) {
                searchResults.addAll(found.getCoupon_list());
            }
            hasNext = found.getPagination() != null && found.getPagination().getHas_next() == 1;
        } else {
            storeCoupons = (StoreCouponsEntity) object;
            if (page_index == 0) {
                mDataList.clear();
            }
            if (storeCoupons.getCouponlist() != null) {
                mDataList.addAll(storeCoupons.getCouponlist());
            }
            hasNext = storeCoupons.getHas_next() == 1;
        }
        pullListView.setPullLoadEnabled(hasNext);
        Gw();
    }

    @Override
    /** A coupon taken here shows as taken; the member's count follows. */
    public void onCouponResult(String tag, String data, boolean success) {
        if (success && selectedBean != null) {
            selectedBean.setCp_get_status("getover");
            adapter.notifyDataSetChanged();
            couponHelper.loadCount();
        }
    }

    @Override
    public void doInitData() {
        super.doInitData();
        myCoupon = getIntent().getBooleanExtra(MY_COUPON, false);
        source = getIntent().getStringExtra(SOURCE);
        String keyword = getIntent().getStringExtra(KEY_WORD);
        keyWordView.setText(keyword);
        presenter = new SearchResultPresenter(this, this);
        couponHelper = new CouponCountPresenterImpl(this);
        adapter = Gt();
        mListView.setAdapter(adapter);
        layout.setNeedSearchListener(new SearchCouponActivity$2(this));
        if (myCoupon) {
            layout.enableFilterMode();
            presenter.searchBySource(source, keyword == null ? "" : keyword, true);
        } else {
            presenter.search(HN(), "", "", page_index, Qe(), keyword == null ? "" : keyword, true);
        }
        Qf();
    }

    @Override
    public void doInitView() {
        super.doInitView();
        titleView = (TextView) findViewById(R.id.titlebar_center_title);
        keyWordView = (TextView) findViewById(R.id.tv_search_keyword);
        searchImage = (ImageView) findViewById(R.id.iv_search);
        clearView = findViewById(R.id.ll_search_clear);
        clearImage = (ImageView) findViewById(R.id.iv_search_clear);
        countView = (TextView) findViewById(R.id.tv_coupon_count);
        noDataView = findViewById(R.id.ll_search_no_data);
            layout = (SearchCouponLayout) findViewById(R.id.search_coupon_layout);
        pullListView = (PullToRefreshListViewEx) findViewById(R.id.lv_search_coupons);
        mListView = (ListView) pullListView.getRefreshableView();
        layout.setVisibility(View.GONE);
    }

    @Override
    public void doSetListener() {
        super.doSetListener();
        findViewById(R.id.titlebar_back).setOnClickListener(this);
        keyWordView.setOnClickListener(new SearchCouponActivity$1(this));
        clearView.setOnClickListener(this);
        mListView.setOnItemClickListener(new SearchCouponActivity$4(this));
        pullListView.setOnRefreshListener(new SearchCouponActivity$5(this));
    }

    @Override
    public int getContentView() {
        return R.layout.activity_search_coupon;
    }

    @Override
    /** The server refuses the coupon (its limit is reached): its message. */
    public void showCouponError(String result) {
        ThToast.showError(this, result);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        try {
            if (view.getId() == R.id.titlebar_back) {
                finish();
            } else if (view == clearView) {
                keyWordView.setText("");
                cx(true);
            }
        } finally {
            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    public void onDestroy() {
        Qg();
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    /** Back closes an open search panel before it closes the screen. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && layout.getVisibility() == View.VISIBLE) {
            cx(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        couponHelper.loadCount();
    }

    @Override
    /** A coupon taken on another screen: the list is loaded again. */
    public void update(Observable observable, Object o) {
        Qh();
    }
}
