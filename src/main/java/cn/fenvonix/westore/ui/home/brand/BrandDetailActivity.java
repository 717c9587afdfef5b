/*
 * Shows one merchant's store page: a pull-to-refresh list of goods under either a full merchant
 * header (follow toggle, nearest store, brand info, web view) or a filter-only header in
 * goods-only mode. The static start helpers build an Intent whose extras choose the mode, and
 * initView reads them back. onCreate then registers a dismiss receiver, wires refresh and error
 * views, shows a loading dialog and calls loadData. Each response arrives in onSuccess or
 * onFailure, which fill or append the adapter, update the header and send a dismiss broadcast that
 * the inner receiver counts down. pageIndex is shared state: pull-down and reload reset it,
 * pull-up advances it, and a failure steps it back.
 */
package cn.fenvonix.westore.ui.home.brand;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenvonix.sdk.analytics.THAnalytics;
import cn.fenvonix.sdk.analytics.event.FollowMerchantEvent;
import cn.fenvonix.thbase.device.DeviceUtil;
import cn.fenvonix.thbase.log.LogUtil;
import cn.fenvonix.thbase.network.JsonSyntaxError;
import cn.fenvonix.thbase.ui.LoadingDialog;
import cn.fenvonix.thbase.ui.ToastHelper;
import cn.fenvonix.thbase.ui.pulltorefresh.PullToRefreshAbsBase;
import cn.fenvonix.thbase.ui.pulltorefresh.PullToRefreshListViewEx;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.WestoreApplication;
import cn.fenvonix.westore.base.callback.ListenerDelegate;
import cn.fenvonix.westore.base.callback.RequestListener;
import cn.fenvonix.westore.base.presenter.EntityPresenter;
import cn.fenvonix.westore.base.view.holder.BaseViewHolder;
import cn.fenvonix.westore.common.UrlConfig;
import cn.fenvonix.westore.common.goods.PriceUtils;
import cn.fenvonix.westore.common.storage.prefs.StorePicker;
import cn.fenvonix.westore.common.thirdparty.ShareToolkit;
import cn.fenvonix.westore.common.utils.ScreenUtils;
import cn.fenvonix.westore.daojia.THDaojiaFrameActivity;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.brand.BrandInfoEntity;
import cn.fenvonix.westore.models.entity.category.CategoryDetailEntity;
import cn.fenvonix.westore.models.entity.goods.Merchant;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.street.BrandGoodsListRequest;
import cn.fenvonix.westore.ui.base.AbstractFragment;
import cn.fenvonix.westore.ui.home.adapter.GoodsAdapter;
import cn.fenvonix.westore.ui.home.brand.request.IdTypeRequest;
import cn.fenvonix.westore.ui.home.brand.request.IdTypeBrandRequest;
import cn.fenvonix.westore.ui.home.brand.utils.BrandWebController;
import cn.fenvonix.westore.ui.home.brand.widgets.CategoryPopupMenu;
import cn.fenvonix.westore.ui.home.category.CategoryFilterFragment;
import cn.fenvonix.westore.ui.home.goods.GoodsDetailsActivity;
import cn.fenvonix.westore.ui.home.goods.utils.IntentTaskLauncher;
import cn.fenvonix.westore.ui.home.header.BrandInfoHeader;
import cn.fenvonix.westore.ui.home.store.details.Store;
import cn.fenvonix.westore.ui.home.store.list.StoreListActivity;
import cn.fenvonix.westore.ui.mine.UserLoginActivity;
import cn.fenvonix.westore.ui.titlebar.TitleBarFragment;
import cn.fenvonix.westore.ui.views.FollowView;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌商家详情页
 */
public class BrandDetailActivity extends THDaojiaFrameActivity implements CategoryPopupMenu.OnCategorySelectedListener, TitleBarFragment.SearchListener {

    /**
     * Extra keys read back in initView. INTENT_ID and INTENT_STORE_ID hold Strings when set by
     * buildIntent but longs when set by startByLink, so initView reads them by type depending on
     * INTENT_IS_FROM_GOODS.
     */
    public static final String INTENT_ID = "id";
    public static final String INTENT_STORE_ID = "store_id";
    public static final String INTENT_TITLE = "title";
    public static final String CATEGORY_ID = "category_id";
    public static final String IS_VIEW_GOODS = "IS_VIEW_GOODS";
    public static final String IS_VIEW_ALL_GOODS = "IS_VIEW_ALL_GOODS";
    public static final String INTENT_MERCHANT_CODE = "merchant_code";
    /**
     * buildIntent always sets this flag to true and startByLink never sets it, so it tells
     * initView and loadData which entry path built the intent.
     */
    public static final String INTENT_IS_FROM_GOODS = "goods";
    /**
     * Action this activity broadcasts to itself from onSuccess and onFailure; DismissReceiver
     * counts these broadcasts down against pendingLoads before closing the loading dialog.
     */
    public static String INTENT_FILTER_ACTION_DISMISS_ACTION = "BrandDetailActivitydismiss";
    /**
     * Posted with a 5 second delay in onResume and removed in onPause; the handler's switch has no
     * case for it, so delivery falls to the default branch.
     */
    private static final int MANUAL_AUTOSCROLL = 0;
    private static final int SHOW_DOCKBAR = 2;
    private static final int HIDE_DOCKBAR = 3;
    private static final int UP_SCROLLVIEW = 1;

    //记录分页的页数
    private int pageIndex = 0;

    private ListView listView;

    /**
     * Initial sort key sent with every request; callBack(String) replaces it and reloads from the
     * first page.
     */
    private String sortOrder = "sort_totalsales_desc";

    private String pendingQueryDefault = "";

    private View headerView;

    /**
     * True when the intent asks for goods only, or whenever a non-empty category id is present. It
     * selects the filter-only header, keeps the bottom bar hidden and affects the title rule in
     * onSuccess.
     */
    private boolean viewGoodsOnly;

    /**
     * Read only in goods-only mode, where it picks search box state 2 instead of 0 and leaves the
     * title alone.
     */
    private boolean viewAllGoods;

    private TextView followCountText;

    private TextView goodsCountText;

    private PullToRefreshListViewEx refreshListView;

    private FollowHolder followHolder;

    private ShopLocationHolder shopLocationHolder;

    private WebView webView;

    private BrandWebController webViewHelper;

    /**
     * Reset to empty at the start of every response and set from merchant info only on a
     * first-page success; the contact button compares it to pick which support task to launch.
     */
    private String clientType = "";

    /**
     * Taken from the "KEYWORD" extra. It is sent with each request, used as the title in
     * goods-only mode, and blocks the brand-name title there.
     */
    private String keyword;

    @SuppressLint("HandlerLeak")
    private android.os.Handler handler = new android.os.Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UP_SCROLLVIEW:
                    int defaultOffSize = (int) (TAB_HIDE_OFFSET_HEIGHT * getResources().getDisplayMetrics().density);
                    break;

                case SHOW_DOCKBAR:
                    // dockBar is assigned in initView, so messages handled before that see null.
                    if (dockBar != null) {
                        dockBar.setVisibility(View.VISIBLE);
                    }
                    break;
                case HIDE_DOCKBAR:
                    if (dockBar != null) {
                        dockBar.setVisibility(View.GONE);
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Binds the nearest-store row inside the full header. It starts hidden; onSuccess fills it and
     * calls show only when the response has a store with a name.
     */
    class ShopLocationHolder extends BaseViewHolder {

        private TextView mTvShopName;
        private TextView mTvDistance;
        private TextView mTvShopAddress;
        private Button mBtViewAll;

        public ShopLocationHolder(View v) {
            super(v, R.id.shop_item_location);
            mTvShopName = (TextView) itemView.findViewById(R.id.tv_shop_name);
            mTvDistance = (TextView) itemView.findViewById(R.id.tv_distance);
            mTvShopAddress = (TextView) itemView.findViewById(R.id.tv_shop_address);
            mBtViewAll = (Button) itemView.findViewById(R.id.bt_view_all);
            // Keeps the row invisible until a response supplies a store name, so no empty row is
            // shown.
            hide();
        }

    }

    /**
     * Follow toggle for the merchant. A click checks login, then sends a request type chosen by
     * the current follow state. onSuccess tells the two requests apart by class, flips the state,
     * adjusts the count, notifies the count listener and sends an analytics event.
     */
    class FollowHolder extends BaseViewHolder implements OnClickListener, RequestListener<EntityPresenter<BaseEntity>, BaseEntity> {

        private int mFollowCount;
        private FollowView followView;
        private TextView tvFollow;
        private String mMerchantId;
        private StorePicker mLocalPref;
        private FollowCountListener mFollowCountChangeListener;

        public FollowHolder(View itemView) {
            super(itemView);
            mLocalPref = new StorePicker(BrandDetailActivity.this.mContext);

            // Both views are looked up in the activity's window rather than in itemView, so they
            // must exist in the activity's content once the header has been added.
            followView = (FollowView) BrandDetailActivity.this.findViewById(R.id.follow_view);
            tvFollow = (TextView) BrandDetailActivity.this.findViewById(R.id.tv_follow);

            // The whole follow span and the follow icon share the same click handler.
            itemView.setOnClickListener(this);
            followView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Without stored credentials the user is sent to the login screen and no request is
            // made.
            if (isLoggedIn()) {
                performFollowRequest();
            } else {
                cueThenLogin();
            }
        }

        private void cueThenLogin() {
            ToastHelper.makeTextRes(BrandDetailActivity.this, R.string.no_login, Toast.LENGTH_SHORT).show();
            startActivity(new Intent(BrandDetailActivity.this, UserLoginActivity.class));
        }

        private void performFollowRequest() {
            // The choice rests on followView's current state. When followed, an IdTypeBrandRequest
            // is sent, and its success path unfollows. Otherwise an IdTypeRequest is sent, and its
            // success path follows. Each result comes back to this holder through
            // ListenerDelegate.
            if (isFollowed()) {
                new IdTypeBrandRequest(mMerchantId, "merchant", new ListenerDelegate<>(
                        this)).buildRequest();
            } else {
                new IdTypeRequest(mMerchantId, "merchant", new ListenerDelegate<>(
                        this)).buildRequest();
            }
        }

        public boolean isFollowed() {
            return followView.isFollowed();
        }

        @Override
        public void onStart(EntityPresenter<BaseEntity> request) {
        }

        @Override
        public void onFailure(EntityPresenter<BaseEntity> request, VolleyError error) {
            // A JsonSyntaxError shows a fixed failure message; any other error shows its own
            // message. The follow state is left unchanged.
            if (error instanceof JsonSyntaxError) {
                ToastHelper.makeText(getApplicationContext(), "操作失败！", Toast.LENGTH_SHORT)
                        .show();
            } else {
                ToastHelper.makeText(getApplicationContext(), error.getMessage(),
                        Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onSuccess(EntityPresenter<BaseEntity> request, BaseEntity t) {
            // A response that reports no success only shows the server's message, so the icon,
            // label and count keep their old values.
            if (t.isSuccessful()) {
                // The unfollow path sends event code 3002 and the follow path sends 3001. State
                // and count are updated before the animation starts, so the empty animation
                // callbacks need to do nothing.
                if (request instanceof IdTypeBrandRequest) {
                    trackMerchantFollowEvent(new FollowMerchantEvent(3002));
                    setFollowed(false);
                    decreaseFollowCount();

                    followView.playUnfollowAnimation(new Animation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {

                        }
                    });
                } else if (request instanceof IdTypeRequest) {
                    trackMerchantFollowEvent(new FollowMerchantEvent(3001));
                    setFollowed(true);
                    increaseFollowCount();

                    followView.playFollowAnimation(new Animation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {

                        }
                    });
                }
            } else {
                ToastHelper.makeText(getApplicationContext(), t.getMessage(),
                        Toast.LENGTH_SHORT).show();
            }
        }

        public void setMerchantId(String merchantId) {
            this.mMerchantId = merchantId;
        }

        /**
         * Reads the stored user id and token and returns true when the token is non-null and the
         * id is nonzero.
         */
        public boolean isLoggedIn() {
            long id = mLocalPref.getLong("user_idv2", 0L);
            String token = mLocalPref.getString("access_tokenv2", "");

            return (token != null && id != 0L);
        }

        /**
         * Sets the icon state and the label together. isFollowed reads back from followView, so
         * the next click picks its request from the state set here.
         */
        public void setFollowed(boolean isFollowed) {
            followView.setFollowed(isFollowed);
            if (isFollowed) {
                tvFollow.setText(R.string.followed);
            } else {
                tvFollow.setText(R.string.follow);
            }
        }

        public void setFollowCountChangeListener(
                FollowCountListener followCountChangeListener) {
            this.mFollowCountChangeListener = followCountChangeListener;
        }

        /**
         * Only stores the value. The visible text is updated by the count listener or directly in
         * onSuccess.
         */
        public void setFollowCount(int followCount) {
            this.mFollowCount = followCount;
        }

        private void refreshFollowCount() {

        }

        /**
         * Pre-increments and stores the count, then reports it. For example, 10 becomes 11, and
         * the activity's listener writes "11" to the follow count text.
         */
        private void increaseFollowCount() {
            setFollowCount(++mFollowCount);

            if (mFollowCountChangeListener != null) {
                mFollowCountChangeListener.onFollowCountChanged(mFollowCount);
            }
        }

        /**
         * Pre-decrements and stores the count, then reports it. For example, 11 becomes 10.
         */
        private void decreaseFollowCount() {
            setFollowCount(--mFollowCount);

            if (mFollowCountChangeListener != null) {
                mFollowCountChangeListener.onFollowCountChanged(mFollowCount);
            }
        }

        /**
         * Fills the event with the trace number, merchant id and device id, plus the stored user
         * id as a decimal string, then hands it to THAnalytics.
         */
        private void trackMerchantFollowEvent(FollowMerchantEvent event) {
            event.setTraceNumber(traceNumber());
            event.setMerchantId(mMerchantId);
            event.setId(DeviceUtil.getDeviceID(WestoreApplication.getInstance()));

            // uid
            String uid = new StorePicker(
                    getApplicationContext()).getLong("user_idv2", 0L)
                    + "";
            event.setUid(uid);

            THAnalytics.track(event);
        }
    }

    /**
     * Receives the new count after a follow or unfollow; the activity's implementation writes it
     * into the follow count text.
     */
    public interface FollowCountListener {
        public void onFollowCountChanged(long followCount);
    }

    /**
     * 进入品牌商家馆的入口(带有merchant_code)
     *
     * @param context
     * @param id
     * @param title
     */
    public static void start(Context context, String id, String title, String merchant_code) {
        // Full-header entry point: no category, query or goods-only flags, but it carries the
        // merchant code that loadData sends with the request.
        launchActivity(context, buildIntent(context, id, title, merchant_code, null, null, false, false));
    }

    private static void launchActivity(Context context, Intent intent) {
        context.startActivity(intent);
    }

    /**
     * Opens a new instance in goods-only, view-all mode. No title is passed, so initView sets an
     * empty title and the search box state becomes 2.
     */
    public static void startAllGoods(Context context, String merchantId) {
        launchActivity(context, buildIntent(context, merchantId, null, null, null,
                null, true, true));
    }

    /**
     * 点击分类
     */
    private void openShopCategories(String merchantId,
                                    ArrayList<Merchant.ShopCategory> shopCategories) {
        // Opens the separate category screen with the merchant id and its full category list.
        ShopCategoryActivity.start(this, merchantId, shopCategories);
    }

    /**
     * 通过搜索入口进入
     *
     * @param context
     * @param merchantId
     * @param query
     */
    public static void startSearch(Context context, String merchantId,
                                   String query) {
        // Goods-only entry point. Because categoryId is null, buildIntent stores a non-empty query
        // under "KEYWORD", which later becomes the title.
        launchActivity(context, buildIntent(context, merchantId, null, null, null,
                query, true, false));
    }

    public static void startCategory(Context context, String merchantId,
                                     String categoryId, String title) {
        // Goods-only entry point with a category. The non-empty category id also forces
        // viewGoodsOnly to true in initView.
        launchActivity(context, buildIntent(context, merchantId, title, null,
                categoryId, null, true, false));
    }

    /**
     * Builds the intent used by the start helpers. The trace number is copied from the calling
     * activity when that is non-empty. The merchant id is stored as a String under both the id and
     * store id keys. Category and query are exclusive: with categoryId "12" and query "tea", only
     * category_id is set.
     */
    public static Intent buildIntent(Context context, String merchantId,
                                     String title, String merchantCode, String categoryId, String query,
                                     boolean viewGoodsOnly, boolean viewAllGoods) {
        Intent intent = new Intent(context, BrandDetailActivity.class);
        if (context instanceof Activity && ((Activity) context).getIntent() != null) {
            String traceNumber = ((Activity) context).getIntent().getStringExtra("trace_number");
            if (!TextUtils.isEmpty(traceNumber)) {
                intent.putExtra("trace_number", traceNumber);
            }
        }

        intent.putExtra("from", "1");
        // Always true here, so intents from this builder take the String-reading branch of
        // initView and the merchant-code branch of loadData.
        intent.putExtra(INTENT_IS_FROM_GOODS, true);
        intent.putExtra(INTENT_TITLE, title);
        intent.putExtra(INTENT_ID, merchantId);
        intent.putExtra(INTENT_STORE_ID, merchantId);
        intent.putExtra(INTENT_MERCHANT_CODE, merchantCode);

        if (categoryId != null) {
            intent.putExtra(CATEGORY_ID, categoryId);
        } else if (!TextUtils.isEmpty(query)) {
            intent.putExtra("KEYWORD", query);
        }

        intent.putExtra(IS_VIEW_GOODS, viewGoodsOnly);
        intent.putExtra(IS_VIEW_ALL_GOODS, viewAllGoods);
        return intent;
    }

    /**
     * 打开一个品牌商家的详情页

     * @param from  打开的from地址
     * @param title 品牌商家的名字
     */
    public static void startByLink(Context context, String from, String title, String id, String storeId) {
        try {
            Intent intent = new Intent(context, BrandDetailActivity.class);

            if (context instanceof Activity && ((Activity) context).getIntent() != null) {
                String traceNumber = ((Activity) context).getIntent().getStringExtra("trace_number");

                if (!TextUtils.isEmpty(traceNumber)) {
                    intent.putExtra("trace_number", traceNumber);
                }
            }

            // Marks the link entry path with "cate", unlike buildIntent's "1".
            intent.putExtra("from", "cate");

            if (!TextUtils.isEmpty(title)) {
                intent.putExtra(INTENT_TITLE, title);
            }
            if (!TextUtils.isEmpty(id)) {
                intent.putExtra(INTENT_ID, Long.parseLong(id));
            }
            if (!TextUtils.isEmpty(storeId)) {
                intent.putExtra(INTENT_STORE_ID, Long.parseLong(storeId));
            }
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 标签隐藏的偏移高度(dp)
     */
    private static final int TAB_HIDE_OFFSET_HEIGHT = 50;

    /**
     * 请求超时时的引导网络重新设置
     */
    private RelativeLayout loadErrorLayout;

    private Button loadErrorButton;

    /**
     * 商品列表的适配器
     */
    private GoodsAdapter goodsAdapter;

    private CategoryDetailEntity categoryDetail;

    private ViewGroup dockBar;

    private TextView noMoreDataText;

    private ViewGroup filterContainer;

    /**
     * Reused by every onScroll call instead of allocating a new Rect per scroll event.
     */
    private Rect visibleRect = new Rect();

    /**
     * Number of dismiss broadcasts required before the dialog closes. onCreate sets it to 1 and
     * each broadcast decrements it, so after the first response it stays at or below 0 and every
     * later broadcast closes the dialog straight away.
     */
    private int pendingLoads = 1;

    /**
     * Null until a first-page success supplies merchant info, which is why the category button and
     * onSearch check it first.
     */
    private ArrayList<Merchant.ShopCategory> shopCategories;

    private BrandInfoHeader brandInfoView;

    private CategoryPopupMenu categoryPopup;

    private StorePicker userPrefs;
    private String merchantId;
    private String storeId;
    private String categoryId;
    private ShareToolkit shareToolkit;
    /**
     * The most recent request. onSuccess compares by identity so that only this request's response
     * fills the page, and cancelLoading cancels it when the activity stops.
     */
    private BrandGoodsListRequest getBrandDetailRequest;
    /**
     * Created with the activity, registered in onCreate and unregistered in onDestroy.
     */
    private DismissReceiver dismissReceiver = new DismissReceiver();
    private LoadingDialog loadingDialog;

    class DismissReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the dismiss action decrements the counter. The dismiss check below runs for any
            // action delivered.
            if (intent.getAction().compareTo(
                    INTENT_FILTER_ACTION_DISMISS_ACTION) == 0) {
                pendingLoads--;
            }

            // The dialog closes once the counter reaches zero or below. Later broadcasts decrement
            // further and find the dialog already dismissed.
            if (pendingLoads <= 0 && loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }

    }

    @SuppressLint("InflateParams")
    public void initView() {
        loadingDialog = LoadingDialog.create(this);

        loadingDialog.setMessage(R.string.loading);

        String title = getIntent().getStringExtra(INTENT_TITLE);

        boolean isformGoods = getIntent().getBooleanExtra(INTENT_IS_FROM_GOODS, false);
        // Link path. The ids may be longs; if both read as 0 (absent or stored as Strings), the
        // String extras are used instead. For example, id 42 with no store id gives merchantId
        // "42" and storeId "0".
        if (!isformGoods) {
            long id = getIntent().getLongExtra(INTENT_ID, 0);
            long storeId = getIntent().getLongExtra(INTENT_STORE_ID, 0);
            if (id == 0 && storeId == 0) {
                merchantId = getIntent().getStringExtra(INTENT_ID);
                this.storeId = getIntent().getStringExtra(INTENT_STORE_ID);
            } else {
                merchantId = "" + id;
                this.storeId = "" + storeId;
            }

        } else {
            merchantId = getIntent().getStringExtra(INTENT_ID);
            storeId = getIntent().getStringExtra(INTENT_STORE_ID);
            categoryId = getIntent().getStringExtra(CATEGORY_ID);
            viewGoodsOnly = getIntent().getBooleanExtra(IS_VIEW_GOODS, false);
            viewAllGoods = getIntent().getBooleanExtra(IS_VIEW_ALL_GOODS, false);
            // Any non-empty category forces goods-only mode, whatever IS_VIEW_GOODS said.
            if (!TextUtils.isEmpty(categoryId)) {
                viewGoodsOnly = true;
            }

            keyword = getIntent().getStringExtra("KEYWORD");
        }

        // onCreate assigns shareToolkit only after initView returns, so this block is skipped on
        // creation. onSuccess sets up the share once the merchant name is known.
        if (shareToolkit != null) {
            shareToolkit.createShare(
                    "http://m.shop.example/store/index?merchant_id="
                            + merchantId,
                    title, getString(R.string.search_shop_share),
                    getString(R.string.search_shop_share));
        }

        if (title != null) {
            setTitleBarTitle(title);
        } else {
            setTitleBarTitle("");
        }

        dockBar = (ViewGroup) findViewById(R.id.ll_dockbar);
        refreshListView = (PullToRefreshListViewEx) findViewById(R.id.brand_scrollview);
        // The list stays hidden until setContentVisible or refreshRecommend reveals it after a
        // response.
        refreshListView.setVisibility(View.GONE);
        listView = (ListView) refreshListView.getRefreshableView();

        // Full-header mode creates the follow and location holders, the brand header and the web
        // view. In goods-only mode those fields stay null, which is why later code checks them.
        if (!viewGoodsOnly) {
            headerView = getLayoutInflater().inflate(R.layout.activity_brand_detail_content, null);
            filterContainer = (ViewGroup) headerView.findViewById(R.id.frag_filter);
            listView.addHeaderView(headerView);

            followHolder = new FollowHolder(headerView.findViewById(R.id.follow_span));
            followHolder.setMerchantId(merchantId);
            followHolder.setFollowCountChangeListener(new FollowCountListener() {

                @Override
                public void onFollowCountChanged(long followCount) {
                    if (followCountText != null) {
                        followCountText.setText(String.valueOf(followCount));
                    }
                }
            });
            followCountText = (TextView) headerView.findViewById(R.id.tv_follow_count);
            goodsCountText = (TextView) headerView.findViewById(R.id.tv_goods_count);

            shopLocationHolder = new ShopLocationHolder(headerView);
            shopLocationHolder.mBtViewAll.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    StoreListActivity.start(BrandDetailActivity.this, merchantId);
                }
            });

            // Tapping anywhere on the store row behaves like tapping its view-all button.
            shopLocationHolder.itemView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    shopLocationHolder.mBtViewAll.performClick();
                }
            });

            brandInfoView = new BrandInfoHeader(headerView);

            // The web view loads the store detail base URL followed by the store id read above.
            String url = UrlConfig.getStoreDetailUrl() + storeId;
            webView = (WebView) headerView.findViewById(R.id.webview);
            webViewHelper = new BrandWebController(this, webView, url);
        } else {
            // The goods-only header holds only the filter container. Here the title bar gets a
            // search box and cart instead of the merchant header.
            headerView = getLayoutInflater().inflate(R.layout.fragment_brand_filter, null);
            filterContainer = (ViewGroup) headerView.findViewById(R.id.frag_filter);
            listView.addHeaderView(headerView);
            TitleBarFragment.SearchState config = new TitleBarFragment.SearchState();

            if (!viewAllGoods) {
                // In goods-only mode a non-empty keyword replaces the passed title in the title
                // bar.
                if (TextUtils.isEmpty(keyword)) {
                    setTitleBarTitle(title);
                } else {
                    setTitleBarTitle(keyword);
                }
                config.searchBoxState = 0;

            } else {
                config.searchBoxState = 2;
            }

            config.scanItemState = 1;
            config.topItemState = 1;
            config.shareItemState = 1;
            config.enterKeyEnabled = true;
            config.searchModeFlag = false;
            getTitleBarFragment().setData(config);

            TitleBarFragment.CartState extraConfig = new TitleBarFragment.CartState();
            extraConfig.cartShown = true;
            getTitleBarFragment().setData(extraConfig);
        }

        listView.setSelection(0);
        doUpScrollViewAction(refreshListView);

        goodsAdapter = new GoodsAdapter(this);
        listView.setAdapter(goodsAdapter);

        goodsAdapter
                .setOnItemClickListener(new OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        long goodId = categoryDetail.getGoodses().get(position)
                                .getGoodsId();
                        Intent i = new Intent(BrandDetailActivity.this,
                                GoodsDetailsActivity.class);
                        i.putExtra("goodsId", goodId);
                        startActivity(i);
                    }
                });

        // Wires the bottom bar buttons, then pairs the inline and docked filter fragments.
        bindButtons();
        linkFilterFragments();

        noMoreDataText = (TextView) findViewById(R.id.no_more_data_text);
    }

    /**
     * Bottom bar actions. "All" opens a new goods-only, view-all instance; the category button
     * shows a picker, or a toast when no categories are loaded; the contact button picks a support
     * task based on clientType.
     */
    private void bindButtons() {

        Button scan = (Button) findViewById(R.id.bt_all);
        scan.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                startAllGoods(BrandDetailActivity.this, merchantId);
            }
        });

        Button homeButton = (Button) findViewById(R.id.bt_category);
        homeButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (shopCategories != null && !shopCategories.isEmpty()) {
                    clickCategoryButton(v, shopCategories);
                } else {
                    ToastHelper.makeText(BrandDetailActivity.this, "该店铺没有分类",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });

        Button dockButton = (Button) findViewById(R.id.bt_contact);
        dockButton.setOnClickListener(new OnClickListener() {


            @Override
            public void onClick(View v) {
                // 商家客服需要登录，其余走平台在线客服
                if (!TextUtils.isEmpty(clientType)
                        && (clientType.compareToIgnoreCase("bbc") == 0 || clientType.compareToIgnoreCase("ht") == 0) && !TextUtils.isEmpty(merchantId)) {

                    // The preference reader is created once and kept for later clicks.
                    if (userPrefs == null) {
                        userPrefs = new StorePicker(BrandDetailActivity.this);
                    }
                    if (userPrefs != null) {
                        long userId = userPrefs.getLong("user_idv2", 0L);
                        String token = userPrefs.getString("access_tokenv2",
                                (String) null);
                        // A null token or a zero user id sends the user to login and returns
                        // before any task is launched.
                        if (token == null || userId == 0L) {
                            Intent intent = new Intent(BrandDetailActivity.this,
                                    UserLoginActivity.class);
                            startActivity(intent);
                            return;
                        }
                    }
                    // This branch passes the merchant id and its own task tag. The branch below
                    // uses a different tag and no merchant id.
                    IntentTaskLauncher.runTaskWithExtra(BrandDetailActivity.this, getIntent(),
                            "HLJ-app", "", merchantId);
                } else {
                    IntentTaskLauncher.runTask(BrandDetailActivity.this, getIntent(),
                            "HLJ-APP-ANDROID", "");
                }
            }
        });
    }

    /**
     * Finds the filter fragment in the header and the docked copy, and makes each the other's
     * parent. Either may be missing, and each link is set only when that fragment was found.
     */
    private void linkFilterFragments() {
        CategoryFilterFragment originalFavorityFilter = (CategoryFilterFragment) getSupportFragmentManager().findFragmentById(
                R.id.frag_filter);
        CategoryFilterFragment dockFilter = (CategoryFilterFragment) getSupportFragmentManager().findFragmentById(
                R.id.frag_filter_dock);

        if (originalFavorityFilter != null) {
            originalFavorityFilter.setParentFragment(dockFilter);
        }

        if (dockFilter != null) {
            dockFilter.setParentFragment(originalFavorityFilter);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The title bar is added before super.onCreate.
        addTitleBar();
        super.onCreate(savedInstanceState);

        // The content view is set before initView, which looks up views in it and creates
        // loadingDialog before show is called below.
        setContentView(R.layout.activity_brand_detail);
        initView();

        if (getTitleBarFragment() != null) {
            ((TitleBarFragment) getTitleBarFragment()).setSearchListener(this);
        }

        // One load is outstanding, so a single dismiss broadcast closes the dialog.
        pendingLoads = 1;
        shareToolkit = new ShareToolkit("", this);

        IntentFilter intentFilter = new IntentFilter(
                INTENT_FILTER_ACTION_DISMISS_ACTION);
        // The receiver is registered before loadData, so the broadcast sent when the first
        // response arrives is caught.
        registerReceiver(dismissReceiver, intentFilter);
        setupRefresh();
        setupErrorView();
        loadingDialog.show();
        loadData();
    }

    /**
     * Pull-down disables further pull-down and reloads page 0. Pull-up disables pull-load and
     * requests the next page; onSuccess re-enables pull-load only when the response has a next
     * page.
     */
    private void setupRefresh() {
        refreshListView
                .setOnRefreshListener(new PullToRefreshAbsBase.OnRefreshListener<ListView>() {

                    @Override
                    public void onPullDownToRefresh(PullToRefreshAbsBase<ListView> refreshView) {
                        refreshListView.setPullRefreshEnabled(false);
                        pageIndex = 0;
                        loadData();
                    }

                    @Override
                    public void onPullUpToRefresh(PullToRefreshAbsBase<ListView> refreshView) {
                        refreshListView.setPullLoadEnabled(false);
                        pageIndex++;
                        loadData();
                    }
                });
    }

    /**
     * The reload button restarts from page 0 and shows the dialog. Because pendingLoads is already
     * at or below 0, the next response's broadcast closes it.
     */
    private void setupErrorView() {
        loadErrorLayout = (RelativeLayout) findViewById(R.id.load_err_re);
        loadErrorButton = (Button) findViewById(R.id.reload_bu);
        loadErrorButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                pageIndex = 0;
                loadData();
                loadingDialog.show();
            }
        });
    }

    /**
     * Sends a request for the current page and sort order. The link path sends merchant id and
     * keyword. The goods path also sends the merchant code, the category id when present, and
     * lat/lon when both are stored.
     */
    private void loadData() {
        boolean isFromGoods = false;
        if (getIntent() != null) {
            isFromGoods = getIntent().getBooleanExtra(INTENT_IS_FROM_GOODS, false);
        }
        if (!isFromGoods) {
            // The conditional argument evaluates to true in this branch and to false in the other.
            getBrandDetailRequest = new BrandGoodsListRequest(this, merchantId, 1,
                    sortOrder, pageIndex, isFromGoods ? false : true, keyword);

            getBrandDetailRequest.buildRequest();
        } else {
            String merchantCode = getIntent().getStringExtra(INTENT_MERCHANT_CODE);
            getBrandDetailRequest = new BrandGoodsListRequest(this, merchantId, 1,
                    sortOrder, pageIndex, isFromGoods ? false : true, keyword, merchantCode);
            if (!TextUtils.isEmpty(categoryId)) {
                getBrandDetailRequest.addParam("category_id", categoryId);
            }

            StorePicker sp = new StorePicker(this);
            String lon = sp.getString("longitude", (String) null);
            String lat = sp.getString("latitude", (String) null);
            // Coordinates are sent only as a pair; if either one is missing, neither is added.
            if (lon != null && lat != null) {
                getBrandDetailRequest.addParam("lat", lat);
                getBrandDetailRequest.addParam("lon", lon);
            }
            getBrandDetailRequest.buildRequest();
        }
    }

    /**
     * Called from onStop. It cancels the in-flight request and ends the pull-down indicator, which
     * would otherwise keep spinning.
     */
    private void cancelLoading() {
        if (getBrandDetailRequest != null) {
            getBrandDetailRequest.cancel();
        }

        refreshListView.onPullDownRefreshComplete();
    }

    /**
     * With false, the adapter is cleared only for the first page, so later pages keep what was
     * loaded; the error layout then replaces the list.
     */
    private void setContentVisible(boolean show) {
        if (show) {
            refreshListView.setVisibility(View.VISIBLE);
            loadErrorLayout.setVisibility(View.GONE);
        } else {
            if (pageIndex == 0) {
                if (goodsAdapter != null) {
                    goodsAdapter.clearData();
                }
            }
            loadErrorLayout.setVisibility(View.VISIBLE);
            refreshListView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so the call is wrapped to keep the rest of teardown running.
        try {
            if (dismissReceiver != null) {
                unregisterReceiver(dismissReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (shareToolkit != null) {
            shareToolkit.destroyShare();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (webViewHelper != null) {
            webViewHelper.deInit();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (webView != null) {
        }
        // Records the merchant id on the inherited page-view event before super.onPause runs.
        if (mApvEvent != null) {
            mApvEvent.setMerchantId(merchantId);
        }

        super.onPause();
        // Drops the delayed message posted by onResume so it is not delivered while paused.
        handler.removeMessages(MANUAL_AUTOSCROLL);
    }

    @Override
    public void onResume() {
        if (webView != null) {
        }

        super.onResume();

        handler.sendEmptyMessageDelayed(MANUAL_AUTOSCROLL,
                5000L);

        // Gives the web view focus and a fresh layout each time the page returns to the
        // foreground.
        if (webView != null) {
            webView.setFocusable(true);
            webView.setFocusableInTouchMode(true);
            webView.requestFocus();
            webView.requestLayout();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Stopping cancels the current request; a reload happens through pull, the reload button
        // or a sort change.
        cancelLoading();
    }

    @Override
    public void onSuccess(SecureModel request, Object data) {
        clientType = "";
        sendBroadcast(new Intent(INTENT_FILTER_ACTION_DISMISS_ACTION));
        scrollListToTop();
        refreshListView.onPullDownRefreshComplete();
        refreshListView.onPullUpRefreshComplete();

        // The response is expected to be a BaseEntity and, for this request, a
        // CategoryDetailEntity.
        BaseEntity responseWrapper = (BaseEntity) data;
        if (responseWrapper.getCode() != 200) {
            ToastHelper.show(this, responseWrapper.getMessage());
        } else {
            super.onSuccess(request, data);

            // Identity check: a response from an older request, for example one replaced by a sort
            // change, is passed to super but does not update the page.
            if (getBrandDetailRequest == request) {
                CategoryDetailEntity brandDetail = (CategoryDetailEntity) data;
                if (brandDetail != null) {
                    if (shareToolkit != null) {
                        // The share title falls back to the app name when the merchant info or its
                        // name is missing.
                        shareToolkit.createShare(
                                "http://m.shop.example/store/index?merchant_id="
                                        + merchantId,
                                (brandDetail.getMerchant_info() != null && brandDetail.getMerchant_info().getMerchantName() != null) ? brandDetail.getMerchant_info().getMerchantName()
                                        : getString(R.string.app_name),
                                getString(R.string.search_shop_share),
                                getString(R.string.search_shop_share));
                    }

                    if (brandDetail.getPagination() != null && goodsCountText != null) {
                        goodsCountText.setText(String.valueOf(brandDetail.getPagination().getTotal()));
                    }

                    // First page: store the whole response and reset the coupons, clientType,
                    // brand header, follow state, store row and title from it.
                    if (pageIndex == 0) {
                        categoryDetail = brandDetail;
                        listView.setSelection(0);
                        if (categoryDetail.getCoupons() != null) {
                            AbstractFragment couponFragment = (AbstractFragment) getSupportFragmentManager().findFragmentById(
                                    R.id.frag_brand_coupon);

                            if (couponFragment != null) {
                                couponFragment.setData(categoryDetail.getCoupons());
                            }
                        }

                        if (categoryDetail.getMerchant_info() != null) {
                            clientType = categoryDetail.getMerchant_info().getClientType();
                        }

                        // The fallback brand info is built only when the response has none,
                        // copying the logo, name and client name from merchant info.
                        if (categoryDetail.getBrandinfo() == null && brandDetail.getMerchant_info() != null) {
                            BrandInfoEntity brandInfoEntity = new BrandInfoEntity();
                            brandInfoEntity.setBrand_logo(brandDetail.getMerchant_info().getMerchantLogo());
                            brandInfoEntity.setBrand_name(brandDetail.getMerchant_info().getMerchantName());
                            brandInfoEntity.setClientName(brandDetail.getMerchant_info().getClientName());

                            // 品牌库没维护图片的用商家库图片兼容
                            categoryDetail.setBrandinfo(brandInfoEntity);
                        }
                        Merchant merchantInfo = brandDetail.getMerchant_info();
                        if (merchantInfo != null) {
                            this.shopCategories = merchantInfo.getShopCategories();
                            // followHolder exists only in full-header mode, the same mode in which
                            // followCountText is assigned, so both are set together here.
                            if (followHolder != null) {
                                followHolder.setFollowed(merchantInfo.isFollowed());
                                followCountText.setText(String.valueOf(merchantInfo.getFollowCount()));
                                followHolder.setFollowCount(merchantInfo.getFollowCount());
                            }
                        }
                        Store store = brandDetail.getLocationInfo();

                        // The store row appears only in full-header mode and only with a non-empty
                        // store name. A distance such as "1.2km" is shown as "(1.2km)"; an empty
                        // distance is set as is.
                        if (store != null && !TextUtils.isEmpty(store.getStoreName()) && shopLocationHolder != null) {
                            shopLocationHolder.mTvShopName.setText(store.getStoreName());
                            if (!TextUtils.isEmpty(store.getDistance())) {
                                shopLocationHolder.mTvDistance.setText("(" + store.getDistance() + ")");
                            } else {
                                shopLocationHolder.mTvDistance.setText(store.getDistance());
                            }
                            shopLocationHolder.mTvShopAddress.setText(store.getContractAddress());
                            shopLocationHolder.mBtViewAll.setText(getString(R.string.view_all_shop, brandDetail.getMerchantCount()));
                            shopLocationHolder.show();
                        }

                        if (categoryDetail.getBrandinfo() != null) {
                            if (!TextUtils.isEmpty(categoryDetail.getBrandinfo().getBrand_logo()) && brandInfoView != null) {
                                brandInfoView.setLogo(categoryDetail.getBrandinfo().getBrand_logo());
                            }

                            if (!TextUtils.isEmpty(categoryDetail.getBrandinfo().getBrand_name()) && brandInfoView != null) {
                                brandInfoView.setName(categoryDetail.getBrandinfo().getBrand_name());
                            }
                            if (brandInfoView != null) {
                                brandInfoView.setClientName(categoryDetail.getBrandinfo().getClientName());
                            }
                            if (!TextUtils.isEmpty(categoryDetail.getBrandinfo().getBrand_name())) {
                                // When not in goods-only mode the brand name always becomes the
                                // title. In goods-only mode it does so only with an empty keyword
                                // and no title extra. buildIntent always puts the title key, even
                                // with a null value, so its goods-only intents keep their own
                                // title.
                                if ((TextUtils.isEmpty(keyword) || !viewGoodsOnly) && (!getIntent().hasExtra(INTENT_TITLE) || !viewGoodsOnly)) {
                                    setTitleBarTitle(categoryDetail.getBrandinfo().getBrand_name());
                                }
                            }
                        }

                        // Clears the adapter before refreshRecommend gives it the new first-page
                        // list.
                        if (goodsAdapter != null) {
                            goodsAdapter.clearData();
                        }

                        refreshRecommend();
                    } else {
                        // Later pages are appended to the list stored from page 0, which the
                        // adapter then receives whole.
                        categoryDetail.getGoodses()
                                .addAll(categoryDetail.getGoodses().size(),
                                        brandDetail.getGoodses());
                        refreshRecommend();
                    }

                    // A missing pagination or a has_next other than 1 marks the end. Only has_next
                    // equal to 1 re-enables the pull-load that pull-up disabled.
                    if (brandDetail.getPagination() == null || brandDetail.getPagination().getHas_next() != 1) {
                        refreshListView.setNoMoreData(true);
                    } else {
                        refreshListView.setNoMoreData(false);
                        refreshListView.setPullLoadEnabled(true);
                    }
                }
                setContentVisible(true);

                // The bottom bar is revealed only in full-header mode.
                if (!viewGoodsOnly) {
                    findViewById(R.id.shop_bottom_bar).setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Hides the list, the error layout and the bottom bar together.
     */
    public void reset() {
        refreshListView.setVisibility(View.GONE);
        loadErrorLayout.setVisibility(View.GONE);
        findViewById(R.id.shop_bottom_bar).setVisibility(View.GONE);
    }

    private void scrollListToTop() {
        if (listView != null) {
            // Posted 500 ms later, so the scroll runs after the rest of onSuccess has refilled the
            // adapter on the main thread.
            listView.postDelayed(new Runnable() {

                @Override
                public void run() {
                    listView.scrollTo(0, 0);
                }
            }, 500);
        }
    }

    /**
     * Gives the adapter the whole stored goods list. The empty view is hidden and the list shown
     * only when the adapter ends up non-empty; a null list is logged and the adapter keeps its
     * data.
     */
    private void refreshRecommend() {
        if (categoryDetail != null) {
            List<PriceUtils.Item2> goods = categoryDetail.getGoodses();

            if (goods == null) {
                LogUtil.log("null == goods at refreshRecommendLayout()");
            } else { // 刷新
                goodsAdapter.setData(goods);
            }

            if (!goodsAdapter.isEmpty()) {
                findViewById(R.id.empty_view).setVisibility(View.GONE);
                refreshListView.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public void callBack(int type, int size, String onClickType) {
        // Only resets the page counter; no reload is started here.
        pageIndex = 0;
    }

    @Override
    public void callBack(String sortOrder) {
        // Sort change: drop the stored data, reload page 0 with the new order, and show the dialog
        // again so it stays up until the response's broadcast.
        pageIndex = 0;
        categoryDetail = null;
        this.sortOrder = sortOrder;

        loadData();

        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        if (loadingDialog != null) {
            loadingDialog.show();
        }

    }

    /**
     * 出现店铺所有分类

     * @param root 点击的按钮
     */
    public void clickCategoryButton(View root, ArrayList<Merchant.ShopCategory> shopCategories) {
        // More than six categories, or any category with subcategories, opens the full category
        // screen. For example, seven flat categories open the screen, while four flat ones show
        // the popup.
        if (shopCategories != null) {
            if (shopCategories.size() > 6) {
                openShopCategories(merchantId, shopCategories);
            } else {
                for (Merchant.ShopCategory category : shopCategories) {
                    if (category.getSubCategory() != null && !category.getSubCategory().isEmpty()) {
                        openShopCategories(merchantId, shopCategories);
                        return;
                    }
                }
                // The popup is built once, from the first list passed, and reused on later clicks.
                if (categoryPopup == null) {
                    categoryPopup = new CategoryPopupMenu(this, shopCategories, this);
                }

                categoryPopup.showAt(root);
            }
        }
    }

    @Override
    public void onSearch(String search) {
        // The search text is not used. With data loaded it opens the category screen; otherwise
        // the activity finishes.
        if (merchantId != null && shopCategories != null) {
            ShopCategoryActivity.start(this, merchantId, shopCategories);
        } else {
            finish();
        }
    }

    @Override
    public boolean shareTo() {
        // Sends the share prepared in onSuccess before the base class handles the action.
        if (shareToolkit != null) {
            shareToolkit.sendInvite();
        }
        return super.shareTo();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);

        // Measures the header filter's visible part on screen and toggles the docked bar, sending
        // a message only when the bar's visibility would actually change.
        if (filterContainer != null) {
            filterContainer.getLocalVisibleRect(visibleRect);
            Log.d("jdoe", "jdoe top:" + visibleRect.top);
            Log.d("jdoe", "jdoe bottom:" + visibleRect.bottom);

            // The dock hides when the list is at the top with the filter's top at 0, or when the
            // rect lies beyond the screen height. For example, with a 1920 px screen and a 60 px
            // status bar, a bottom of 1900 exceeds 1860 and hides the dock. Because && binds
            // before ||, the first pair is tested together.
            if (visibleRect.top == 0 && firstVisibleItem == 0
                    || visibleRect.top > getResources().getDisplayMetrics().heightPixels
                    || visibleRect.bottom > getResources().getDisplayMetrics().heightPixels - ScreenUtils.getStatusBarHeight(this)) {
                if (dockBar != null && dockBar.getVisibility() == View.VISIBLE) {
                    handler.sendEmptyMessage(HIDE_DOCKBAR);
                }
            } else {
                if (dockBar != null && dockBar.getVisibility() != View.VISIBLE) {
                    handler.sendEmptyMessage(SHOW_DOCKBAR);
                }
            }
        }
    }

    @Override
    public void onUpScrollViewClick() {
        // Jumps to the first row, which is the header.
        listView.setSelection(0);
    }

    @Override
    public void onFailure(SecureModel request, VolleyError error) {
        LogUtil.log(error.getMessage());
        clientType = "";
        refreshListView.onPullDownRefreshComplete();
        refreshListView.onPullUpRefreshComplete();
        if (pageIndex == 0) {
            setContentVisible(false);
        }
        pageIndex--;
        if (pageIndex < 0) {
            pageIndex = 0;
        }
        // Broadcasts even on failure so the loading dialog still closes.
        sendBroadcast(new Intent(INTENT_FILTER_ACTION_DISMISS_ACTION));
    }

    @Override
    public void onShopCategorySelected(Merchant.ShopCategory category) {
        if (categoryPopup != null) {
            categoryPopup.dismiss();
        }
        startCategory(this, merchantId, String.valueOf(category.getId()),
                category.getName());
    }
}
