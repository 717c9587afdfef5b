/*
 * Lists merchants near the user's current location and hands the chosen one back to the caller.
 * doInitData creates the list and adapter, then requestLocation registers LocationReceiver and
 * starts the shared locator under a loading dialog. The first broadcast that carries both
 * coordinates stores them and requests page 0 through MerchantListRequest, then stops the locator
 * and unregisters the receiver. onSuccess and onFailure act on replies from the current
 * merchantPresenter, clearing loading and either filling mDataList or showing the error page.
 * MerchantScrollListener asks for further pages near the end of the list, and a pull-down starts
 * again from page 0.
 */
package cn.fenvonix.westore.ui.home.sendhome;

import a.does.not.Exists2;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.fenvonix.thbase.app.placeholder.MessagePlaceHolder;
import cn.fenvonix.thbase.app.placeholder.PlaceHolderFragment;
import cn.fenvonix.thbase.log.RainbowLogger;
import cn.fenvonix.thbase.model.THBaseRequest;
import cn.fenvonix.thbase.thirdparty.location.LocationManager2;
import cn.fenvonix.thbase.ui.LoadingDialog;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.thbase.ui.pulltorefresh.PullListView;
import cn.fenvonix.thbase.ui.pulltorefresh.PullToRefreshBase;
import cn.fenvonix.thbase.ui.pulltorefresh.PullToRefreshListView;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.element.PaginationEntity;
import cn.fenvonix.westore.models.entity.location.MerchantListEntity;
import cn.fenvonix.westore.models.location.MerchantListRequest;
import cn.fenvonix.westore.ui.base.FloatOverlayerActivity;
import cn.fenvonix.westore.ui.home.sendhome.adapter.SearchAddressAdapter;

import com.ali.fixHelper;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.android.volley.VolleyError;
import com.sensorsdata.analytics.android.runtime.AdapterViewOnItemClickListenerAspectj;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Merchant picker. MerchantItemClickListener puts the tapped merchant under SELECT_RESULT_KEY and finishes with
 * RESULT_OK, and getSelectedMerchant reads it back. The nested listeners reach this
 * activity's state only through the static accessors below.
 */
public class AddressSelectBySendHomeActivity extends FloatOverlayerActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener<ListView> {

    /**
     * Join point description for onClick, filled in by ajc$preClinit during static initialization;
     * onClick passes it to Factory.makeJP so the click aspect receives the method signature.
     */
    public static JoinPoint.StaticPart ajc$tjp_0 = null;
    /**
     * MerchantItemClickListener writes the extra with this key and getSelectedMerchant reads it, so both sides must use
     * this constant.
     */
    public static final String SELECT_RESULT_KEY = "KEY_SELECT_RESULT";
    public MessagePlaceHolder placeHolderHandler;
    public PlaceHolderFragment placeHolderFragment;
    /**
     * Non-null while LocationReceiver is registered. requestLocation checks it so the receiver is
     * registered once, and LocationReceiver and onDestroy set it back to null after unregistering.
     */
    public BroadcastReceiver mLocationReceiver;

    public View footerView;
    public PullListView listView;
    public PullToRefreshListView pullToRefreshListView;
    public View emptyView;

    /**
     * The latest request. startLoadingPage replaces it on every load, and onSuccess and onFailure
     * return early for any other model, so a reply from a superseded request is dropped.
     */
    public MerchantListRequest merchantPresenter;
    public SearchAddressAdapter merchantAdapter;
    /**
     * Shared with merchantAdapter. After doInitData it is only cleared and added to, never
     * reassigned, so the adapter always sees the current rows.
     */
    public List<MerchantListEntity.Merchant> mDataList;

    /**
     * Last reply with code 200, or null until the first one arrives. MerchantScrollListener reads
     * its pagination to decide whether another page exists.
     */
    public MerchantListEntity merchantList;

    /**
     * Starts at 0. MerchantScrollListener raises it through incrementPageIndex before each further page load.
     */
    public int mPageIndex = 0;
    /**
     * Set from the broadcast extras by LocationReceiver; empty or null means there is no fix yet,
     * which retry and LocationReceiver both test.
     */
    public String mLongitude;
    public String mLatitude;

    /**
     * MerchantScrollListener reads this through isLoading. While it is true, scrolling does not advance mPageIndex.
     */
    public boolean loading;
    /**
     * Created on the first requestLocation and reused by later calls.
     */
    public LoadingDialog progressDialog;

    static {
        fixHelper.fixfunc(new int[]{1496, 1497, 1498, 1499, 1500, 1501, 1502, 1503, 1504, 1505, 1506, 1507, 1508, 1509,
                1510, 1511, 1512, 1513, 1514, 1515});
        // Runs ajc$preClinit so ajc$tjp_0 is set before any instance can call onClick.
        __clinit__();
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public AddressSelectBySendHomeActivity() {
        super();
        InstantFixClassMap.get(3926, 29904);
    }

    public static void __clinit__() {
        ajc$preClinit();
    }

    /**
     * If InstantFixClassMap supplies a change, the call is forwarded to it and ajc$tjp_0 is not
     * set here; otherwise a Factory builds the static join point for onClick(View).
     */
    private static void ajc$preClinit() {
        IncrementalChange change = InstantFixClassMap.get(3926, 29942);
        if (change != null) {
            change._access$dispatch(29942);
        } else {
            Factory factory = new Factory("AddressSelectBySendHomeActivity.java", AddressSelectBySendHomeActivity.class);
            ajc$tjp_0 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onClick",
                    "cn.fenvonix.westore.ui.home.sendhome.AddressSelectBySendHomeActivity", "android.view.View", "v", "",
                    "void"), 207);
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_address_select_by_send_home;
    }

    @Override
    public void doInitView() {
        super.doInitView();
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.ptr_list);
        // Pulling down loads the first page again; pages after it load while scrolling (MerchantScrollListener).
        pullToRefreshListView.setPullLoadEnabled(false);
        // The inner list gets the adapter, item and scroll listeners and footer text; the wrapper
        // only handles pulling.
        listView = (PullListView) pullToRefreshListView.getRefreshableView();
        emptyView = findViewById(R.id.empty_view);
        // initPlaceHolder needs both emptyView and listView, so it must run after they are found.
        initPlaceHolder();
    }

    @Override
    public void doInitData() {
        super.doInitData();
        mDataList = new ArrayList<>();
        merchantAdapter = new SearchAddressAdapter(this, mDataList);
        listView.setAdapter(merchantAdapter);
        // The list and adapter must exist before locating starts, because a reply adds to
        // mDataList and notifies merchantAdapter.
        requestLocation();
    }

    @Override
    public void doSetListener() {
        super.doSetListener();
        findViewById(R.id.back).setOnClickListener(this);
        // Each listener keeps this activity and calls back through the static accessors.
        listView.setOnItemClickListener(new MerchantItemClickListener(this));
        listView.setOnScrollListener(new MerchantScrollListener(this));
        pullToRefreshListView.setOnRefreshListener(this);
    }

    /**
     * No merchant near: the empty text under the list. A failed load: the error page, whose reload retries (RetryClickListener).
     */
    private void initPlaceHolder() {
        placeHolderHandler = new MessagePlaceHolder(emptyView);
        placeHolderHandler.bindToAdapterView(listView);
        // The fragment is declared in the layout under R.id.place_holder.
        placeHolderFragment = (PlaceHolderFragment) getSupportFragmentManager().findFragmentById(R.id.place_holder);
        placeHolderFragment.setErrorRetryListener(new RetryClickListener(this));
        // Nothing is shown at start; startLoadingPage hides them again before each request.
        placeHolderFragment.hideAllPlaceHolders();
    }

    @Override
    public void onClick(View v) {
        // The join point is built first and handed to the click aspect in finally, so the click is
        // reported even if finish throws.
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, v);
        try {
            if (v.getId() == R.id.back) {
                finish();
            }
        } finally {
            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
        }
    }

    @Override
    public void onSuccess(SecureModel baseModel, Object any) {
        if (baseModel != merchantPresenter) {
            return;
        }
        // loading is cleared before the code check, so a reply with an error code still lets
        // MerchantScrollListener request again.
        loading = false;
        dismissProgress();
        // Ends the pull-down animation whether the load came from a pull, from scrolling or from
        // the first location fix.
        pullToRefreshListView.onPullDownRefreshComplete();
        MerchantListEntity entity = (MerchantListEntity) any;
        // A code other than 200 shows the message and keeps both the rows and merchantList, so
        // pagination still reflects the last good page.
        if (entity.getCode() != 200) {
            ThToast.showError(this, entity.getMessage());
            return;
        }
        merchantList = entity;
        // The first page replaces the list, later pages add to it.
        if (mPageIndex == 0) {
            mDataList.clear();
        }
        // A null merchant list still counts as success: on page 0 the list ends up empty, on later
        // pages nothing is added.
        if (entity.getMerchants() != null) {
            mDataList.addAll(entity.getMerchants());
        }
        merchantAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(SecureModel baseModel, VolleyError exception) {
        if (baseModel != merchantPresenter) {
            return;
        }
        // Cleared here as in onSuccess, so a failed load does not block the next one.
        loading = false;
        dismissProgress();
        pullToRefreshListView.onPullDownRefreshComplete();
        // The error page shows only over an empty list; rows already shown stay.
        if (mDataList.isEmpty()) {
            placeHolderFragment.showError(true);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Back to the first page so onSuccess clears mDataList before adding. Example: after pages
        // 0 and 1 mPageIndex is 1; a pull sets 0 and its reply replaces both pages.
        mPageIndex = 0;
        startLoadingPage();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-up loading is switched off in doInitView, so this only ends any pull-up state;
        // later pages come from MerchantScrollListener.
        pullToRefreshListView.onPullUpRefreshComplete();
    }

    /**
     * Merchants are listed around the user: the list loads once the locator answers (LocationReceiver).
     */
    private void requestLocation() {
        if (mLocationReceiver == null) {
            mLocationReceiver = new LocationReceiver(this);
            IntentFilter filter = new IntentFilter("action_location_call_back");
            // From API 33 the receiver is registered as not exported, so only broadcasts sent from
            // this app reach it.
            if (Build.VERSION.SDK_INT >= 33) {
                registerReceiver(mLocationReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(mLocationReceiver, filter);
            }
        }
        if (progressDialog == null) {
            progressDialog = LoadingDialog.create(this);
        }
        // Stays up until a reply arrives, a broadcast comes without both coordinates, or the
        // activity is destroyed.
        progressDialog.show();
        // init then start; startLocationRefresh or onDestroy later stops and releases the same
        // instance.
        LocationManager2.getInstance().init();
        LocationManager2.getInstance().start();
    }

    private void dismissProgress() {
        // Null if requestLocation has never run before this is called, for example from onDestroy.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private void retry() {
        // Without a location yet, locating starts again; with one, the page loads again.
        if (TextUtils.isEmpty(mLongitude) || TextUtils.isEmpty(mLatitude)) {
            requestLocation();
        } else {
            startLoadingPage();
        }
    }

    /**
     * The location is known: the locator stops, and pulling down loads the list again for it.
     */
    private void startLocationRefresh() {
        // Stop comes before release, the same order onDestroy uses.
        LocationManager2.getInstance().stop();
        LocationManager2.getInstance().release();
        // Enabling the pull here means any pull from now on has coordinates to send.
        pullToRefreshListView.setPullRefreshEnabled(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissProgress();
        // The locator is still running only when no broadcast with both coordinates arrived,
        // because that broadcast already stopped it and cleared the receiver.
        if (mLocationReceiver != null) {
            unregisterReceiver(mLocationReceiver);
            mLocationReceiver = null;
            LocationManager2.getInstance().stop();
            LocationManager2.getInstance().release();
        }
        if (merchantPresenter != null) {
            // Only the latest request is cancelled; replies from earlier ones are already ignored
            // by onSuccess and onFailure.
            merchantPresenter.cancel();
        }
    }

    /**
     * Requests page mPageIndex with the stored coordinates. loading stays true until onSuccess or
     * onFailure, which keeps MerchantScrollListener from starting another request meanwhile.
     */
    private void startLoadingPage() {
        loading = true;
        placeHolderFragment.hideAllPlaceHolders();
        merchantPresenter = new MerchantListRequest(this, mPageIndex);
        merchantPresenter.addParam(MerchantListRequest.lonKey, mLongitude);
        merchantPresenter.addParam(MerchantListRequest.latKey, mLatitude);
        merchantPresenter.buildRequest();
    }

    @Override
    public void hideSoftKey() {
        // peekDecorView returns null before the window's decor view exists; then there is no
        // window token and nothing is hidden.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onUpScrollViewClick() {
        // Jumps to the first row; MerchantScrollListener shows the up-scroll view once the first
        // visible row is 2 or more.
        listView.setSelection(0);
    }

    /**
     * For the caller's result handling. Returns null for a null intent or one without the extra,
     * as when the picker is closed with back and no result was set.
     */
    public static MerchantListEntity.Merchant getSelectedMerchant(Intent data) {
        IncrementalChange change = InstantFixClassMap.get(3926, 29921);
        if (change != null) {
            return (MerchantListEntity.Merchant) change._access$dispatch(29921, data);
        }
        if (data != null && data.hasExtra(SELECT_RESULT_KEY)) {
            return (MerchantListEntity.Merchant) data.getSerializableExtra(SELECT_RESULT_KEY);
        }
        return null;
    }

    // Accessors used by the listener classes.

    public static List getDataList(AddressSelectBySendHomeActivity activity) {
        // Each accessor below first asks InstantFixClassMap for a change; if one exists the call
        // is forwarded to it, otherwise it reads or writes the field or calls the private method
        // directly.
        IncrementalChange change = InstantFixClassMap.get(3926, 29926);
        return change != null ? (List) change._access$dispatch(29926, activity) : activity.mDataList;
    }

    public static MerchantListEntity getMerchantList(AddressSelectBySendHomeActivity activity) {
        IncrementalChange change = InstantFixClassMap.get(3926, 29927);
        return change != null ? (MerchantListEntity) change._access$dispatch(29927, activity) : activity.merchantList;
    }

    public static boolean isLoading(AddressSelectBySendHomeActivity activity) {
        IncrementalChange change = InstantFixClassMap.get(3926, 29928);
        return change != null ? ((Boolean) change._access$dispatch(29928, activity)).booleanValue() : activity.loading;
    }

    // Returns the page index before it is incremented.
    public static int incrementPageIndex(AddressSelectBySendHomeActivity activity) {
        IncrementalChange change = InstantFixClassMap.get(3926, 29929);
        int pageIndex;
        if (change != null) {
            pageIndex = ((Number) change._access$dispatch(29929, activity)).intValue();
        } else {
            // Example: with mPageIndex 0 it returns 0 and leaves 1, so the following
            // startLoadingPage requests page 1.
            pageIndex = activity.mPageIndex;
            activity.mPageIndex = pageIndex + 1;
        }
        return pageIndex;
    }

    public static void runStartLoadingPage(AddressSelectBySendHomeActivity activity) {
        IncrementalChange change = InstantFixClassMap.get(3926, 29930);
        if (change != null) {
            change._access$dispatch(29930, activity);
        } else {
            activity.startLoadingPage();
        }
    }

    public static PullListView getListView(AddressSelectBySendHomeActivity activity) {
        IncrementalChange change = InstantFixClassMap.get(3926, 29931);
        return change != null ? (PullListView) change._access$dispatch(29931, activity) : activity.listView;
    }

    public static void runRetry(AddressSelectBySendHomeActivity activity) {
        IncrementalChange change = InstantFixClassMap.get(3926, 29932);
        if (change != null) {
            change._access$dispatch(29932, activity);
        } else {
            activity.retry();
        }
    }

    public static String setLongitude(AddressSelectBySendHomeActivity activity, String longitude) {
        IncrementalChange change = InstantFixClassMap.get(3926, 29933);
        String result;
        if (change != null) {
            result = (String) change._access$dispatch(29933, activity, longitude);
        } else {
            // Returns the value just stored, so the call can be used like an assignment
            // expression.
            activity.mLongitude = longitude;
            result = longitude;
        }
        return result;
    }

    public static String setLatitude(AddressSelectBySendHomeActivity activity, String latitude) {
        IncrementalChange change = InstantFixClassMap.get(3926, 29934);
        String result;
        if (change != null) {
            result = (String) change._access$dispatch(29934, activity, latitude);
        } else {
            activity.mLatitude = latitude;
            result = latitude;
        }
        return result;
    }

    public static String getLongitude(AddressSelectBySendHomeActivity activity) {
        IncrementalChange change = InstantFixClassMap.get(3926, 29935);
        return change != null ? (String) change._access$dispatch(29935, activity) : activity.mLongitude;
    }

    public static String getLatitude(AddressSelectBySendHomeActivity activity) {
        IncrementalChange change = InstantFixClassMap.get(3926, 29936);
        return change != null ? (String) change._access$dispatch(29936, activity) : activity.mLatitude;
    }

    public static void runStartLocationRefresh(AddressSelectBySendHomeActivity activity) {
        IncrementalChange change = InstantFixClassMap.get(3926, 29937);
        if (change != null) {
            change._access$dispatch(29937, activity);
        } else {
            activity.startLocationRefresh();
        }
    }

    public static BroadcastReceiver getLocationReceiver(AddressSelectBySendHomeActivity activity) {
        IncrementalChange change = InstantFixClassMap.get(3926, 29938);
        return change != null ? (BroadcastReceiver) change._access$dispatch(29938, activity)
                : activity.mLocationReceiver;
    }

    /**
     * Passing null clears the field. LocationReceiver does this after unregistering the receiver.
     */
    public static BroadcastReceiver setLocationReceiver(AddressSelectBySendHomeActivity activity, BroadcastReceiver receiver) {
        IncrementalChange change = InstantFixClassMap.get(3926, 29939);
        BroadcastReceiver result;
        if (change != null) {
            result = (BroadcastReceiver) change._access$dispatch(29939, activity, receiver);
        } else {
            activity.mLocationReceiver = receiver;
            result = receiver;
        }
        return result;
    }

    public static void runDismissProgress(AddressSelectBySendHomeActivity activity) {
        IncrementalChange change = InstantFixClassMap.get(3926, 29940);
        if (change != null) {
            change._access$dispatch(29940, activity);
        } else {
            activity.dismissProgress();
        }
    }

    /**
     * Turns a row tap into the picker's result; the position i is used directly as an index into
     * mDataList.
     */
    public static class MerchantItemClickListener implements AdapterView.OnItemClickListener {
        public static JoinPoint.StaticPart ajc$tjp_0 = null;
        public final AddressSelectBySendHomeActivity activity;

        static {
            ajc$preClinit();
        }

        public MerchantItemClickListener(AddressSelectBySendHomeActivity activity) {
            InstantFixClassMap.get(3922, 29891);
            this.activity = activity;
        }

        private static void ajc$preClinit() {
            IncrementalChange change = InstantFixClassMap.get(3922, 29894);
            if (change != null) {
                change._access$dispatch(29894);
            } else {
                Factory factory = new Factory("AddressSelectBySendHomeActivity.java",
                        MerchantItemClickListener.class);
                ajc$tjp_0 = factory.makeSJP("method-execution",
                        factory.makeMethodSig("1", "onItemClick",
                        "cn.fenvonix.westore.ui.home.sendhome.AddressSelectBySendHomeActivity$MerchantItemClickListener",
                        "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"),
                        100);
            }
        }

        @Override // android.widget.AdapterView.OnItemClickListener
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
            try {
                // A change supplied by InstantFixClassMap takes over the whole call, including the
                // aspect report.
                IncrementalChange change = InstantFixClassMap.get(3922, 29892);
                if (change != null) {
                    change._access$dispatch(29892, this, adapterView, view, new Integer(i), new Long(id));
                } else {
                    JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this,
                            new Object[]{adapterView, view, Conversions.intObject(i), Conversions.longObject(id)});
                    try {
                        MerchantListEntity.Merchant selectedMerchant = (MerchantListEntity.Merchant) AddressSelectBySendHomeActivity.getDataList(activity).get(i);
                        // A null entry leaves the picker open with no result set.
                        if (selectedMerchant != null) {
                            Intent data = new Intent();
                            data.putExtra(AddressSelectBySendHomeActivity.SELECT_RESULT_KEY, selectedMerchant);
                            // getSelectedMerchant reads this extra back.
                            activity.setResult(Activity.RESULT_OK, data);
                            activity.finish();
                        }
                    } finally {
                        AdapterViewOnItemClickListenerAspectj.aspectOf().onItemClickAOP(point);
                    }
                }
            } catch (Throwable undeclared$) {
                // Any throwable, checked or not, leaves unchanged through rethrow$.
                throw rethrow$(undeclared$);
            }
        }

        // Rethrows any throwable without declaring it.
        private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /**
     * Starts the next page load as the user nears the end of the list, updates the footer text and
     * toggles the up-scroll view.
     */
    public static class MerchantScrollListener implements AbsListView.OnScrollListener {
        public final AddressSelectBySendHomeActivity activity;

        public MerchantScrollListener(AddressSelectBySendHomeActivity activity) {
            InstantFixClassMap.get(3923, 29895);
            this.activity = activity;
        }

        @Override // android.widget.AbsListView.OnScrollListener
        public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            // Does nothing unless a change is supplied.
            IncrementalChange change = InstantFixClassMap.get(3923, 29896);
            if (change != null) {
                change._access$dispatch(29896, this, absListView, new Integer(scrollState));
            }
        }

        @Override // android.widget.AbsListView.OnScrollListener
        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            IncrementalChange change = InstantFixClassMap.get(3923, 29897);
            if (change != null) {
                change._access$dispatch(29897, this, absListView, new Integer(firstVisibleItem),
                        new Integer(visibleItemCount), new Integer(totalItemCount));
                return;
            }
            // Near the end means the last visible row is within 5 of the total. Example: first 20,
            // count 10, total 34 gives 30 >= 29, so it fires; with total 36, 30 < 31 and it waits.
            // It runs on every scroll event in that range, which is why isLoading guards the
            // request.
            if (firstVisibleItem + visibleItemCount >= totalItemCount - 5 && AddressSelectBySendHomeActivity.getMerchantList(activity) != null) {
                PaginationEntity pagination = AddressSelectBySendHomeActivity.getMerchantList(activity).getPagination();
                if (pagination != null && pagination.hasNextPage()) {
                    // While a load is in flight no new request starts, but the footer still shows
                    // the loading text.
                    if (!AddressSelectBySendHomeActivity.isLoading(activity)) {
                        AddressSelectBySendHomeActivity.incrementPageIndex(activity);
                        AddressSelectBySendHomeActivity.runStartLoadingPage(activity);
                    }
                    AddressSelectBySendHomeActivity.getListView(activity).setFootText(R.string.pull_to_refresh_loading_data);
                } else {
                    // With no pagination data or no next page, the footer says there is no more
                    // data.
                    AddressSelectBySendHomeActivity.getListView(activity).setFootText(R.string.pull_to_refresh_no_more_data);
                }
            }
            // From the third row (index 2) on the up-scroll view may show; onUpScrollViewClick
            // jumps back to row 0.
            if (firstVisibleItem >= 2) {
                activity.setIsUpScrollViewAble(true);
            } else {
                activity.setIsUpScrollViewAble(false);
            }
        }
    }

    /**
     * Sends the error page's reload tap to retry, reporting the click to the aspect afterwards.
     */
    public static class RetryClickListener implements View.OnClickListener {
        public static JoinPoint.StaticPart ajc$tjp_0 = null;
        public final AddressSelectBySendHomeActivity activity;

        static {
            // Same static setup as in MerchantItemClickListener: ajc$tjp_0 must exist before onClick builds a join point.
            ajc$preClinit();
        }

        public RetryClickListener(AddressSelectBySendHomeActivity activity) {
            InstantFixClassMap.get(3924, 29898);
            this.activity = activity;
        }

        /**
         * Same pattern as in MerchantItemClickListener, here describing onClick(View).
         */
        private static void ajc$preClinit() {
            IncrementalChange change = InstantFixClassMap.get(3924, 29901);
            if (change != null) {
                change._access$dispatch(29901);
            } else {
                Factory factory = new Factory("AddressSelectBySendHomeActivity.java",
                        RetryClickListener.class);
                ajc$tjp_0 = factory.makeSJP("method-execution",
                        factory.makeMethodSig("1", "onClick",
                        "cn.fenvonix.westore.ui.home.sendhome.AddressSelectBySendHomeActivity$RetryClickListener", "android.view.View", "v",
                        "", "void"), 158);
            }
        }

        @Override
        public void onClick(View v) {
            try {
                IncrementalChange change = InstantFixClassMap.get(3924, 29899);
                if (change != null) {
                    change._access$dispatch(29899, this, v);
                } else {
                    JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, v);
                    try {
                        AddressSelectBySendHomeActivity.runRetry(activity);
                    } finally {
                        ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
                    }
                }
            } catch (Throwable undeclared$) {
                throw rethrow$(undeclared$);
            }
        }

        // Rethrows any throwable without declaring it.
        private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /**
     * Receives action_location_call_back broadcasts; the first one with both coordinates starts
     * the list load and then stops listening.
     */
    public static class LocationReceiver extends BroadcastReceiver {
        public final AddressSelectBySendHomeActivity activity;

        public LocationReceiver(AddressSelectBySendHomeActivity activity) {
            super();
            InstantFixClassMap.get(3925, 29902);
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            IncrementalChange change = InstantFixClassMap.get(3925, 29903);
            if (change != null) {
                change._access$dispatch(29903, this, context, intent);
                return;
            }
            // Both extras are stored even when missing, so retry then sees no fix and starts
            // locating again.
            AddressSelectBySendHomeActivity.setLongitude(activity, intent.getStringExtra("longitude"));
            AddressSelectBySendHomeActivity.setLatitude(activity, intent.getStringExtra("latitude"));
            RainbowLogger.error("经纬度", AddressSelectBySendHomeActivity.getLongitude(activity) + "," + AddressSelectBySendHomeActivity.getLatitude(activity));
            // Without both coordinates the dialog closes but the receiver stays registered, so a
            // later broadcast can still start the load.
            if (TextUtils.isEmpty(AddressSelectBySendHomeActivity.getLongitude(activity)) || TextUtils.isEmpty(AddressSelectBySendHomeActivity.getLatitude(activity))) {
                AddressSelectBySendHomeActivity.runDismissProgress(activity);
                return;
            }
            // Load first with the stored coordinates, then stop the locator, then unregister.
            // Clearing the field makes requestLocation register a fresh receiver next time and
            // keeps onDestroy from unregistering twice.
            AddressSelectBySendHomeActivity.runStartLoadingPage(activity);
            AddressSelectBySendHomeActivity.runStartLocationRefresh(activity);
            activity.unregisterReceiver(AddressSelectBySendHomeActivity.getLocationReceiver(activity));
            AddressSelectBySendHomeActivity.setLocationReceiver(activity, null);
        }
    }
}
