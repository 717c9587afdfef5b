/*
 * Shows coupons for a keyword in one of two modes, chosen by the MY_COUPON extra: the member's own
 * coupons filtered by source, or coupons found for the home mall. doInitView finds the views,
 * doInitData reads the intent extras, builds the presenters and adapter and starts the first
 * search, and doSetListener wires the nested listener classes. Those listeners reach the
 * activity's state through its static accessors. Results come back through onResult, which
 * replaces the rows on page 0 and appends on later pages, with page_index shared between the
 * pull-to-refresh listener and that callback. Coupon events from CouponNotifier reload the first
 * page, and the activity stays registered for them until onDestroy.
 */
package cn.fenvonix.westore.ui.home.search;

import a.does.not.Exists2;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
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
import cn.fenvonix.thbase.ui.pulltorefresh.PullToRefreshAbsBase;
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
import cn.fenvonix.westore.ui.mine.UserLoginActivity;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.sensorsdata.analytics.android.runtime.AdapterViewOnItemClickListenerAspectj;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Implements the count view, the search-result view and Observer so the presenters and
 * CouponNotifier call back into it directly; its own onClick handles only the back button and the
 * clear control.
 */
public class SearchCouponActivity extends BaseActivity implements View.OnClickListener, CouponCountContract.CouponCountView, SearchResultPresenter.SearchResultView, Observer {
    /**
     * Static join point for onClick, built once in ajc$preClinit and passed to Factory.makeJP on
     * each click.
     */
    public static JoinPoint.StaticPart ajc$tjp_0 = null;
    /**
     * Intent extra keys read back in doInitData; launch sets all three, while the start overloads
     * set only KEY_WORD, so MY_COUPON then reads false and SOURCE null.
     */
    public static final String KEY_WORD = "KeyWord";
    public static final String MY_COUPON = "MyCoupon";
    public static final String SOURCE = "source";
    public PullToRefreshListViewEx pullListView;
    public View headerView;
    public View footerView;
    /**
     * A MyCouponAdapter in member's mode, otherwise a SearchKeywordCouponAdapter; showCoupons and
     * onCouponResult refresh it.
     */
    public BaseAdapter adapter;
    public CouponCountPresenterImpl couponHelper;
    /**
     * Search panel over the list, hidden by doInitView and opened from the keyword or the clear
     * control.
     */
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
    /**
     * Coupon last opened or requested from the search list; onCouponResult marks this one as
     * taken.
     */
    public SearchCouponEntity.CouponListBean selectedBean;
    /**
     * True for the member's-coupons mode; picks the adapter, the presenter calls and the list that
     * the empty checks look at.
     */
    public boolean myCoupon;
    public ListView mListView;
    /**
     * Zero-based page last asked for: reset to 0 by a new search, a pull-down or a coupon update,
     * raised by one on pull-up, and read by onResult to choose between replacing and appending.
     */
    public int page_index;
    /**
     * Coupon source of the member's mode; the keyword listener maps it to a number and the item
     * listener compares it with "shanghu".
     */
    public String source;
    /**
     * Rows of the member's-coupons mode.
     */
    public List<CouponEntity> mDataList = new ArrayList<>();
    /**
     * Rows of the search mode.
     */
    public List<SearchCouponEntity.CouponListBean> searchResults = new ArrayList<>();

    static {
        // Hands the listed ids to fixHelper.fixfunc, then __clinit__ builds the join point used by
        // onClick.
        fixHelper.fixfunc(new int[]{1574, 1575, 1576, 1577, 1578, 1579, 1580, 1581, 1582, 1583, 1584, 1585, 1586, 1587,
                1588, 1589, 1590, 1591, 1592, 1593, 1594, 1595, 1596, 1597, 1598, 1599});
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
    private BaseAdapter buildCouponAdapter() {
        // The two adapters take their data differently, which showCoupons mirrors: the member's
        // adapter is built with mDataList, the search adapter gets searchResults later through
        // setData.
        if (myCoupon) {
            return new MyCouponAdapter<CouponEntity>(this, mDataList, 0);
        }
        SearchKeywordCouponAdapter found = new SearchKeywordCouponAdapter(this);
        // Its coupon taps go to CouponClickListener, which takes the coupon or opens it.
        found.setClickListener(new CouponClickListener(this));
        return found;
    }

    /** Shows the coupons found (or the member's coupons) in the list. */
    private void showCoupons() {
        if (myCoupon) {
            adapter.notifyDataSetChanged();
        } else {
            ((SearchKeywordCouponAdapter) adapter).setData(searchResults);
        }
        // The check looks at the current mode's list, so a search with no rows shows the no-data
        // view in place of the list.
        boolean empty = myCoupon ? mDataList.isEmpty() : searchResults.isEmpty();
        if (empty) {
            showEmpty();
        } else {
            noDataView.setVisibility(View.GONE);
            pullListView.setVisibility(View.VISIBLE);
        }
    }

    /** The mall the home screen shows, whose coupons are searched. */
    private String getHomeMallId() {
        // Null when no home mall is stored; the value goes to the presenter's search as it is.
        return new UserPreference(this).getString(UserPreference.HOME_MALL_ID_KEY, null);
    }

    /** Hears of coupons taken elsewhere, for as long as the screen lives. */
    private void observeCoupons() {
        // Undone by stopObservingCoupons in onDestroy.
        CouponNotifier.getInstance().addObserver(this);
    }

    private void stopObservingCoupons() {
        CouponNotifier.getInstance().deleteObserver(this);
    }

    /** The first page again, for the same keyword. */
    private void reloadFirstPage() {
        // Reset first so onResult sees page 0 and replaces the rows instead of adding to them.
        page_index = 0;
        // Member's mode reloads by source and search mode by category, the same calls the
        // pull-down listener makes.
        if (myCoupon) {
            presenter.reloadFirstPage();
        } else {
            presenter.reloadFirstPageByCategory();
        }
    }

    public static void __clinit__() {
        // Builds the static join point parts that onClick passes to its click aspect.
        ajc$preClinit();
    }

    public static int setPageIndex(SearchCouponActivity activity, int page_index) {
        // As in the other static accessors: when InstantFixClassMap returns an IncrementalChange
        // for this id, the call and its arguments go to it and its answer is returned; otherwise
        // the field is written directly.
        IncrementalChange change = InstantFixClassMap.get(3851, 29372);
        if (change != null) {
            page_index = ((Number) change._access$dispatch(29372, activity, new Integer(page_index))).intValue();
        } else {
            // Returns the value it was given, not the one it replaced.
            activity.page_index = page_index;
        }
        return page_index;
    }

    public static String getSource(SearchCouponActivity activity) {
        IncrementalChange change = InstantFixClassMap.get(3851, 29368);
        return change != null ? (String) change._access$dispatch(29368, activity) : activity.source;
    }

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
     * The only entry point that sets MY_COUPON and SOURCE; a null keyWord becomes an empty search
     * in doInitData.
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
    private void openBoughtCoupon(SearchCouponEntity.CouponListBean bean) {
        // Kept so a later onCouponResult marks this coupon.
        selectedBean = bean;
        CouponDetailActivity.launchStoreCoupon(this, bean.getSource(), bean.getCp_id(), bean.getCp_type(), "", "", "");
    }

    /**
     * Gives the listener classes a way to reach the private openBoughtCoupon(bean).
     */
    public static void selectCoupon(SearchCouponActivity activity, SearchCouponEntity.CouponListBean bean) {
        IncrementalChange change = InstantFixClassMap.get(3851, 29375);
        if (change != null) {
            change._access$dispatch(29375, activity, bean);
        } else {
            activity.openBoughtCoupon(bean);
        }
    }

    private static void ajc$preClinit() {
        IncrementalChange change = InstantFixClassMap.get(3851, 29381);
        if (change != null) {
            change._access$dispatch(29381);
        } else {
            Factory factory = new Factory("SearchCouponActivity.java", SearchCouponActivity.class);
            // Describes the public onClick(View) so each click can be turned into a join point for
            // the click aspect.
            ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.home.search.SearchCouponActivity", "android.view.View", "v", "", "void"), 366);
        }
    }

    public static TextView getKeyWordView(SearchCouponActivity activity) {
        IncrementalChange change = InstantFixClassMap.get(3851, 29369);
        return change != null ? (TextView) change._access$dispatch(29369, activity) : activity.keyWordView;
    }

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
    private void showSearchPanel(boolean show) {
        if (show) {
            // The panel is shown together with the keyword currently on screen.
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

    public static List getSearchResults(SearchCouponActivity activity) {
        IncrementalChange change = InstantFixClassMap.get(3851, 29378);
        return change != null ? (List) change._access$dispatch(29378, activity) : activity.searchResults;
    }

    /** The member's earlier searches, newest first as stored. */
    private List<String> getSearchRecord() {
        // The stored user id, read with a 0 default and turned into text as the history key; for
        // example, id 42 gives "42".
        String userId = "" + new UserPreference(this).getLong("user_idv2", 0L);
        List<String> records = new ArrayList<>();
        // Each history row adds its keyword column, in the order queryByUserId returns the rows.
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
            previous = activity.page_index;
            // Example: with page 2 loaded, the call returns 2 and leaves 3, which the pull-up
            // listener then reads back with getPageIndex.
            activity.page_index = previous + 1;
        }
        return previous;
    }

    private void showEmpty() {
        // Swaps the list for the no-data view; showCoupons swaps them back once rows arrive.
        noDataView.setVisibility(View.VISIBLE);
        pullListView.setVisibility(View.GONE);
    }

    public static void start(Context context) {
        IncrementalChange change = InstantFixClassMap.get(3851, 29340);
        if (change != null) {
            change._access$dispatch(29340, context);
        } else {
            Intent intent = new Intent(context, SearchCouponActivity.class);
            // An empty keyword, searched as such by doInitData; MY_COUPON is not set, so the
            // screen opens in search mode.
            intent.putExtra(KEY_WORD, "");
            context.startActivity(intent);
        }
    }

    public static void start(Context context, String keyWord) {
        IncrementalChange change = InstantFixClassMap.get(3851, 29339);
        if (change != null) {
            change._access$dispatch(29339, context, keyWord);
        } else {
            Intent intent = new Intent(context, SearchCouponActivity.class);
            // MY_COUPON and SOURCE are not set, so this also opens search mode with no source.
            intent.putExtra(KEY_WORD, keyWord);
            context.startActivity(intent);
        }
    }

    @Override
    public void showError() {
        // Only the count is hidden; the list stays as it is.
        countView.setVisibility(View.GONE);
    }

    /** Coupons asked for a page. */
    public int getPageSize() {
        // The search listener passes the same 20 as a literal.
        return 20;
    }

    @Override
    /** How many coupons the member holds. */
    public void showCount(CouponCountEntity countResult) {
        // A null result leaves the count view as it was.
        if (countResult == null) {
            return;
        }
        countView.setVisibility(View.VISIBLE);
        // Sum of the three counts; for example, 2 online, 3 offline and 1 shanghu show "6".
        countView.setText(String.valueOf(countResult.online + countResult.offline + countResult.shanghu));
    }

    @Override
    /** A page of coupons: the first page replaces the list, later ones add to it; null is a failed load. */
    public void onResult(SecureModel responses, Object object) {
        // Both refresh indicators are closed whichever pull started the load, and pull-down is
        // turned back on after CouponRefreshListener turned it off.
        pullListView.onPullDownRefreshComplete();
        pullListView.onPullUpRefreshComplete();
        pullListView.setPullRefreshEnabled(true);
        // Any code other than 200 counts as failure and shows the server's message; a null result
        // shows request_fail.
        if (object == null || ((BaseEntity) object).getCode() != 200) {
            ThToast.showError(this, object == null ? getString(R.string.request_fail) : ((BaseEntity) object).getMessage());
            // Rows already loaded stay on screen; the no-data view appears only when the current
            // mode's list is empty.
            if (myCoupon ? mDataList.isEmpty() : searchResults.isEmpty()) {
                showEmpty();
            }
            return;
        }
        boolean hasNext;
        // The result's type, not myCoupon, picks the list: a SearchCouponEntity fills
        // searchResults, and anything else is cast to StoreCouponsEntity and fills mDataList.
        if (object instanceof SearchCouponEntity) {
            SearchCouponEntity found = (SearchCouponEntity) object;
            // Page 0 replaces the rows; for example, after pages 0 and 1 (40 rows), a reload with
            // page_index 0 clears them before adding the new page.
            if (page_index == 0) {
                searchResults.clear();
            }
            if (found.getCoupon_list() != null) {
                searchResults.addAll(found.getCoupon_list());
            }
            // Further pages exist only when pagination is present and has_next is 1; a missing
            // pagination ends paging.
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
        // Turns pull-up on or off for the next page; CouponRefreshListener turned it off while
        // this page loaded.
        pullListView.setPullLoadEnabled(hasNext);
        showCoupons();
    }

    @Override
    /** A coupon taken here shows as taken; the member's count follows. */
    public void onCouponResult(String tag, String data, boolean success) {
        // Only a successful take of a selected coupon changes anything: the row gets status
        // getover, the list redraws and the member's count is loaded again.
        if (success && selectedBean != null) {
            selectedBean.setCp_get_status("getover");
            adapter.notifyDataSetChanged();
            couponHelper.loadCount();
        }
    }

    @Override
    public void doInitData() {
        // Needs keyWordView, mListView and layout, which doInitView sets.
        super.doInitData();
        // Absent extras give false and null, so the start overloads open search mode with no
        // source.
        myCoupon = getIntent().getBooleanExtra(MY_COUPON, false);
        source = getIntent().getStringExtra(SOURCE);
        String keyword = getIntent().getStringExtra(KEY_WORD);
        keyWordView.setText(keyword);
        // Both presenters take this activity as their view and report back to it.
        presenter = new SearchResultPresenter(this, this);
        couponHelper = new CouponCountPresenterImpl(this);
        // Built after myCoupon is read, because that flag picks the adapter type.
        adapter = buildCouponAdapter();
        mListView.setAdapter(adapter);
        layout.setNeedSearchListener(new SearchRequestListener(this));
        // A null keyword is searched as an empty one; member's mode puts the panel in filter mode
        // and searches by source, and search mode asks for the home mall's page page_index (0
        // here) of 20 rows.
        if (myCoupon) {
            layout.enableFilterMode();
            presenter.searchBySource(source, keyword == null ? "" : keyword, true);
        } else {
            presenter.search(getHomeMallId(), "", "", page_index, getPageSize(), keyword == null ? "" : keyword, true);
        }
        // Registered last, once the presenter exists, because update calls reloadFirstPage on it.
        observeCoupons();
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
        // Rows and item clicks go to the inner ListView, not to the pull-to-refresh wrapper.
        mListView = (ListView) pullListView.getRefreshableView();
        // The panel starts hidden; onKeyDown uses its visibility to decide what back does.
        layout.setVisibility(View.GONE);
    }

    @Override
    public void doSetListener() {
        super.doSetListener();
        // Back and clear go to this activity's onClick; the other views get the nested listener
        // classes, each holding this activity.
        findViewById(R.id.titlebar_back).setOnClickListener(this);
        keyWordView.setOnClickListener(new KeywordClickListener(this));
        clearView.setOnClickListener(this);
        mListView.setOnItemClickListener(new CouponItemClickListener(this));
        pullListView.setOnRefreshListener(new CouponRefreshListener(this));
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
        // The join point is made before the body and handed to the click aspect in finally, so the
        // click is reported even if the body throws.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        try {
            if (view.getId() == R.id.titlebar_back) {
                finish();
            } else if (view == clearView) {
                // Clearing empties the keyword and then opens the panel with that empty text.
                keyWordView.setText("");
                showSearchPanel(true);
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
        // Coupon events stop first; presenter may still be null if doInitData never ran, hence the
        // check.
        stopObservingCoupons();
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    /** Back closes an open search panel before it closes the screen. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && layout.getVisibility() == View.VISIBLE) {
            // Returning true consumes the key, so the activity stays open.
            showSearchPanel(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The count is loaded on each return to the screen, so coupons taken elsewhere show in it.
        couponHelper.loadCount();
    }

    @Override
    /** A coupon taken on another screen: the list is loaded again. */
    public void update(Observable observable, Object o) {
        // Restarts from page 0 with the same keyword and mode.
        reloadFirstPage();
    }

    /**
     * Opens the search panel with the shown keyword and a number for the current source.
     */
    public static class KeywordClickListener implements View.OnClickListener {

        public static JoinPoint.StaticPart ajc$tjp_0 = null;

        public final SearchCouponActivity activity;

        static {
            ajc$preClinit();
        }

        public KeywordClickListener(SearchCouponActivity activity) {
            InstantFixClassMap.get(3846, 29323);
            this.activity = activity;
        }

        private static void ajc$preClinit() {
            IncrementalChange change = InstantFixClassMap.get(3846, 29326);
            if (change != null) {
                change._access$dispatch(29326);
            } else {
                Factory factory = new Factory("SearchCouponActivity.java", KeywordClickListener.class);
                ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.home.search.SearchCouponActivity$KeywordClickListener", "android.view.View", "v", "", "void"), 207);
            }
        }

        @Override
        public void onClick(View v) {
            try {
                // Source number: "shanghu" keeps 1, "park" gives 2, and null, empty or any other
                // source gives 0.
                int source_int = 1;
                IncrementalChange change = InstantFixClassMap.get(3846, 29324);
                if (change != null) {
                    change._access$dispatch(29324, this, v);
                } else {
                    JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, v);
                    try {
                        if (!TextUtils.isEmpty(SearchCouponActivity.getSource(activity))) {
                            if (!SearchCouponActivity.getSource(activity).equals("shanghu")) {
                                if (SearchCouponActivity.getSource(activity).equals("park")) {
                                    source_int = 2;
                                } else {
                                    source_int = 0;
                                }
                            }
                        } else {
                            source_int = 0;
                        }

                        SearchCouponActivity.getSearchLayout(activity).applySearchState(0, SearchCouponActivity.getKeyWordView(activity).getText(), source_int);
                    } finally {
                        ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
                    }
                }
            } catch (Throwable undeclared$) {
                // rethrow$ lets any Throwable, checked ones included, leave onClick unchanged
                // although onClick declares none.
                throw rethrow$(undeclared$);
            }
        }

        /**
         * The cast to T is unchecked and erased, so the same Throwable object is thrown as it is.
         */
        private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /**
     * Runs a new search from the first page when the panel asks for one.
     */
    public static class SearchRequestListener implements SearchCouponLayout.NeedSearchListener {

        public final SearchCouponActivity activity;

        public SearchRequestListener(SearchCouponActivity activity) {
            InstantFixClassMap.get(3847, 29327);
            this.activity = activity;
        }

        @Override
        public void onNeedSearch(boolean myCoupon, String keyWord, String source) {
            IncrementalChange change = InstantFixClassMap.get(3847, 29328);
            if (change != null) {
                change._access$dispatch(29328, this, new Boolean(myCoupon), keyWord, source);
            } else {
                // Keyword and source are stored first so the keyword listener and the item
                // listener see the new ones.
                SearchCouponActivity.getKeyWordView(activity).setText(keyWord);
                SearchCouponActivity.setSource(activity, source);
                if (!myCoupon) {
                    // Page reset before the search so onResult replaces the old rows.
                    SearchCouponActivity.setPageIndex(activity, 0);
                    // The home mall id, read here with a literal key; 20 matches getPageSize.
                    String store = new UserPreference(activity).getString("home_mallId", null);
                    SearchCouponActivity.getPresenter(activity).search(store, "", "", SearchCouponActivity.getPageIndex(activity), 20, keyWord, true);
                } else {
                    SearchCouponActivity.setPageIndex(activity, 0);
                    SearchCouponActivity.getPresenter(activity).searchBySource(source, keyWord, true);
                }
            }
        }
    }

    /**
     * Decides what a tap on a search-result coupon does, starting from the stored user id.
     */
    public static class CouponClickListener implements SearchKeywordCouponAdapter.OnCouponClickListener {

        public final SearchCouponActivity activity;

        public CouponClickListener(SearchCouponActivity activity) {
            InstantFixClassMap.get(3848, 29329);
            this.activity = activity;
        }

        @Override
        public void onCouponClick(int position, SearchCouponEntity.CouponListBean item) {
            IncrementalChange change = InstantFixClassMap.get(3848, 29330);
            if (change != null) {
                change._access$dispatch(29330, this, new Integer(position), item);
                return;
            }
            UserPreference prefs = new UserPreference(activity);
            // A user id of -1, the default when none is stored, means no member is signed in, and
            // the tap then opens the login screen.
            long userIdv2 = prefs.getLong("user_idv2", Long.valueOf(-1L));
            if (item != null) {
                // Cash coupons that must be bought (is_need_buy 1) open their detail through
                // selectCoupon; the type check ignores case, so "CASH" matches too.
                if (!TextUtils.isEmpty(item.getCp_type()) && 0 == item.getCp_type().compareToIgnoreCase("cash") && item.getIs_need_buy() == 1) {
                    if (userIdv2 == -1) {
                        activity.startActivity(new Intent(activity, UserLoginActivity.class));
                    } else {
                        SearchCouponActivity.selectCoupon(activity, item);
                    }
                    return;
                }
                if (userIdv2 == -1) {
                    Intent loginIntent = new Intent(activity, UserLoginActivity.class);
                    activity.startActivity(loginIntent);
                } else if (!TextUtils.isEmpty(item.getCp_type()) && 0 == item.getCp_type().compareToIgnoreCase("cash") && item.getIs_need_buy() == 1) {
                    boolean loggedOut = prefs.getLong("user_idv2", Long.valueOf(-1L)) == -1;

                    if (loggedOut) {
                        Intent loginIntent = new Intent(activity, UserLoginActivity.class);
                        activity.startActivity(loginIntent);
                    } else {
                        SearchCouponActivity.selectCoupon(activity, item);
                    }
                } else {
                    long user_idv2 = prefs.getLong("user_idv2", Long.valueOf(-1L));
                    if (user_idv2 == -1) {

                        Intent loginIntent = new Intent(activity, UserLoginActivity.class);

                        activity.startActivity(loginIntent);
                    } else {

                        // Selected before the request so onCouponResult can mark this coupon as
                        // taken.
                        SearchCouponActivity.setSelectedBean(activity, item);
                        // Coupon id and user id are sent as decimal text; for example, 1005 and 42
                        // become "1005" and "42".
                        SearchCouponActivity.getPresenter(activity).requestCoupon(Long.toString(item.getCp_id()), Long.toString(user_idv2), item.getSource());
                    }
                }
            }
        }
    }

    /**
     * Opens the detail of a tapped row, from mDataList in member's mode or from searchResults in
     * search mode.
     */
    public static class CouponItemClickListener implements AdapterView.OnItemClickListener {
        public static JoinPoint.StaticPart ajc$tjp_0 = null;

        public final SearchCouponActivity activity;

        static {
            ajc$preClinit();
        }

        public CouponItemClickListener(SearchCouponActivity activity) {
            InstantFixClassMap.get(3849, 29331);
            this.activity = activity;
        }

        private static void ajc$preClinit() {
            IncrementalChange change = InstantFixClassMap.get(3849, 29334);
            if (change != null) {
                change._access$dispatch(29334);
            } else {
                Factory factory = new Factory("SearchCouponActivity.java", CouponItemClickListener.class);
                ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "cn.fenvonix.westore.ui.home.search.SearchCouponActivity$CouponItemClickListener", "android.widget.AdapterView:android.view.View:int:long", "parent:view:pos:id", "", "void"), 291);
            }
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                IncrementalChange change = InstantFixClassMap.get(3849, 29332);
                if (change != null) {
                    change._access$dispatch(29332, this, parent, view, new Integer(position), new Long(id));
                } else {
                    JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, new Object[]{parent, view, Conversions.intObject(position), Conversions.longObject(id)});
                    try {
                        if (SearchCouponActivity.isMyCoupon(activity)) {
                            // The position is checked against the current mode's list, so taps
                            // outside its rows do nothing.
                            if (position < activity.mDataList.size()) {
                                // is_store is false only for the "shanghu" source.
                                boolean isStore = SearchCouponActivity.getSource(activity).equals("shanghu") ? false : true;
                                Intent intent = new Intent(activity, CouponDetailActivity.class);
                                // The row's id, code, order, use and timeout values go to
                                // CouponDetailActivity as extras, along with type 1.
                                intent.putExtra("type", 1);
                                intent.putExtra("is_store", isStore);
                                intent.putExtra("id", activity.mDataList.get(position).getCp_id());
                                intent.putExtra("cp_code", activity.mDataList.get(position).getCp_code());
                                intent.putExtra("order_id", activity.mDataList.get(position).getOrder_id());
                                intent.putExtra("is_use_cnt", activity.mDataList.get(position).getIs_used());
                                intent.putExtra("is_timeout_cnt", activity.mDataList.get(position).getTimeout());
                                activity.startActivity(intent);
                            }
                        } else if (position < SearchCouponActivity.getSearchResults(activity).size() && SearchCouponActivity.getSearchResults(activity) != null &&
                                position < SearchCouponActivity.getSearchResults(activity).size() &&
                                SearchCouponActivity.getSearchResults(activity).get(position) != null) {
                            SearchCouponEntity.CouponListBean isNull = (SearchCouponEntity.CouponListBean) SearchCouponActivity.getSearchResults(activity).get(position);
                            if (isNull.getCp_id() == 0) {
                                isNull.setCp_id(((SearchCouponEntity.CouponListBean) SearchCouponActivity.getSearchResults(activity).get(position)).getCp_id());
                            }
                            // Selected here too, so onCouponResult can mark a coupon opened from a
                            // row.
                            SearchCouponActivity.setSelectedBean(activity, (SearchCouponEntity.CouponListBean) SearchCouponActivity.getSearchResults(activity).get(position));
                            CouponDetailActivity.launchStoreCoupon(activity, isNull.getSource(), isNull.getCp_id(), isNull.getCp_type(), "", "", "");
                        }
                    } finally {
                        // Reported to the item-click aspect in finally, whatever the body did.
                        AdapterViewOnItemClickListenerAspectj.aspectOf().onItemClickAOP(point);
                    }
                }
            } catch (Throwable undeclared$) {
                throw rethrow$(undeclared$);
            }
        }

        private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /**
     * Pull-down reloads page 0 and pull-up asks for the next page; each turns its own gesture off
     * until onResult turns it back on.
     */
    public static class CouponRefreshListener implements PullToRefreshAbsBase.OnRefreshListener<ListView> {

        public final SearchCouponActivity activity;

        public CouponRefreshListener(SearchCouponActivity activity) {
            InstantFixClassMap.get(3850, 29335);
            this.activity = activity;
        }

        @Override
        public void onPullDownToRefresh(PullToRefreshAbsBase<ListView> refreshView) {
            IncrementalChange change = InstantFixClassMap.get(3850, 29336);
            if (change != null) {
                change._access$dispatch(29336, this, refreshView);
            } else {
                // Off until onResult enables it again, so a second pull cannot start a load on top
                // of this one.
                activity.pullListView.setPullRefreshEnabled(false);
                SearchCouponActivity.setPageIndex(activity, 0);
                if (SearchCouponActivity.isMyCoupon(activity)) {
                    SearchCouponActivity.getPresenter(activity).reloadFirstPage();
                } else {
                    SearchCouponActivity.getPresenter(activity).reloadFirstPageByCategory();
                }
            }
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshAbsBase<ListView> refreshView) {
            IncrementalChange change = InstantFixClassMap.get(3850, 29337);
            if (change != null) {
                change._access$dispatch(29337, this, refreshView);
            } else {
                activity.pullListView.setPullLoadEnabled(false);
                // The page is raised first and then read back, so the presenter gets the new page;
                // for example, from page 0 it asks for page 1.
                SearchCouponActivity.nextPageIndex(activity);
                if (SearchCouponActivity.isMyCoupon(activity)) {
                    // Member's mode pages by source and search mode by category, as in
                    // reloadFirstPage.
                    SearchCouponActivity.getPresenter(activity).loadSourcePage(SearchCouponActivity.getPageIndex(activity));
                } else {
                    SearchCouponActivity.getPresenter(activity).loadCategoryPage(SearchCouponActivity.getPageIndex(activity));
                }
            }
        }
    }
}
