/*
 * Shows the goods of one category in a pull-to-refresh list whose header holds a rotating banner,
 * a tag grid and a filter bar, with a filter panel in a right-hand drawer. Each load builds a new
 * CategoryDetailRequest from the shared requestParams map and the current pageIndex; its answer
 * arrives in onSuccess or onFailure. Page 0 replaces categoryDetail and later pages append to its
 * goods, after which the list, filters and banners are redrawn from that one object. Banner
 * rotation and dock-bar visibility run through bannerHandler messages, and rotation stops in
 * onPause and is scheduled again in onResume. onCreate must inflate the layout and run initView
 * before the listeners and the first load, because they read the views and the intent values that
 * initView sets.
 */
package cn.fenvonix.westore.ui.home.category;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenvonix.thbase.log.RainbowLogger;
import cn.fenvonix.thbase.ui.LoadingDialog;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.thbase.ui.pulltorefresh.PullToRefreshAbsBase;
import cn.fenvonix.thbase.ui.pulltorefresh.PullToRefreshListViewEx;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.WestoreApplication;
import cn.fenvonix.westore.common.goods.PriceUtils;
import cn.fenvonix.westore.daojia.THDaojiaFrameActivity;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.category.CategoryDetailRequest;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.category.CategoryDetailEntity;
import cn.fenvonix.westore.models.entity.category.CategoryItemEntity;
import cn.fenvonix.westore.models.entity.element.BannerItemEntity;
import cn.fenvonix.westore.models.entity.search.SearchResultListEntity;
import cn.fenvonix.westore.ui.banner.BannerAdapter;
import cn.fenvonix.westore.ui.base.AbstractFragment;
import cn.fenvonix.westore.ui.home.adapter.GoodsAdapter;
import cn.fenvonix.westore.ui.home.category.adapter.TagGridAdapter;
import cn.fenvonix.westore.ui.home.filter_goods.FilterGoodsDialogFragment;
import cn.fenvonix.westore.ui.home.filter_goods.GoodsFilterFragment;
import cn.fenvonix.westore.ui.home.goods.GoodsDetailsActivity;
import cn.fenvonix.westore.ui.titlebar.TitleBarFragment;
import cn.fenvonix.westore.ui.views.GoodsScreenPopupWindow;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategoryActivity extends THDaojiaFrameActivity implements FilterGoodsDialogFragment.FilterListener, TitleBarFragment.SearchListener {

    /**
     * Intent extra keys read in initView and written by createIntent; FROM is the literal key
     * "from" that setupTitleBar also reads.
     */
    public static final String TITLE = "title";
    public static final String CATEGORY_ID = "categoryId";
    public static final String PTYPE = "ptype";
    public static final String MALL_ID = "mallId";
    public static final String SORT = "sort";
    public static final String FROM = "from";
    public static final String FROM_SEARCH = "from_search";
    public static final String FROM_THEME = "from_theme";
    /**
     * Page index of the category request
     */
    public int pageIndex = 0;
    /**
     * Current scroll state of the banner pager
     */
    public int scrollState = 0;
    /**
     * The newest request; onSuccess ignores answers from any other request, so replacing this
     * field drops older answers.
     */
    public CategoryDetailRequest categoryRequest;
    /**
     * Data of the loaded pages; null means nothing is loaded yet, which makes onFailure show the
     * error layout.
     */
    public CategoryDetailEntity categoryDetail;

    /**
     * Null or empty marks a load as an index category (IS_INDEX_CATE "1"); any other value is sent
     * as FROM with IS_INDEX_CATE "0".
     */
    public String from = null;
    /**
     * Default sort order
     */
    public String sortOrder = "sort_time_desc";

    public String label;

    /**
     * Filled in place on each onScroll call with the filter container's visible area.
     */
    public Rect visibleRect = new Rect();
    /**
     * Parameters of every load; onFilter replaces the whole map, loadCategoryData only adds or
     * overwrites keys, so entries from earlier filters or loads stay in it.
     */
    public Map<String, String> requestParams = new HashMap<String, String>();

    /**
     * Hands out the live map, so callers see and can change the parameters of the next load.
     */
    public Map<String, String> getRequestParams() {
        return requestParams;
    }

    public long getTotalCount() {
        // Total item count from the first page's pagination, or 0 before any page is loaded.
        return categoryDetail != null ? categoryDetail.getPagination().getTotal() : 0;
    }

    public void updateFilterData(Map<String, String> params, SearchResultListEntity.SearchItems items, long count) {
        // Forwards fresh filter data to the drawer's filter fragment, or does nothing when that
        // fragment was not found.
        if (goodsFilterFragment != null) {
            goodsFilterFragment.updateData(params, items, count);
        }
    }

    /**
     * Applies a filter from the drawer: the given map becomes requestParams and is sent as it is,
     * without the category id, page and sort keys that loadCategoryData adds. categoryDetail is
     * kept until the answer, which replaces it because pageIndex is 0 again.
     */
    @Override
    public void onFilter(Map<String, String> requestParams) {
        closeFilterDrawer();
        pageIndex = 0;
        this.requestParams = requestParams;
        categoryRequest = new CategoryDetailRequest(this);
        categoryRequest.setParams(requestParams);
        categoryRequest.buildRequest();

        //show loading progress dialog
        if (mTHProgressDialog != null) {
            mTHProgressDialog.show();
        }
    }

    // ====================================================================
    // 下拉刷新上拉更多
    // ====================================================================

    /**
     * init refresh listener
     */
    private void setupRefreshListener() {
        // While a pull load runs, that pull direction is switched off; onSuccess and onFailure
        // switch pull-down back on, and pull-up only when another page exists or a later page
        // failed.
        pullRefreshList.setOnRefreshListener(new PullToRefreshAbsBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshAbsBase<ListView> refreshView) {
                // Pulling is disabled while a load runs. Any answer turns pull-down back on;
                // onSuccess turns pull-up back on only when more pages exist.
                pullRefreshList.setPullRefreshEnabled(false);
                pageIndex = 0;
                loadCategoryData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshAbsBase<ListView> refreshView) {
                pullRefreshList.setPullLoadEnabled(false);
                // Moves to the next page before the load; if it fails, onFailure steps pageIndex
                // back, e.g. from 3 to 2, so the same page is asked for again.
                pageIndex++;
                loadCategoryData();
            }
        });
    }

    /**
     * init the load error view and its reload button
     */
    private void initErrorView() {
        loadErrorLayout = (RelativeLayout) rootView.findViewById(R.id.load_err_re);
        reloadButton = (Button) rootView.findViewById(R.id.reload_bu);
        // A reload clears categoryDetail so the answer replaces the list as a fresh first page,
        // and onFailure shows the error layout again if it fails.
        reloadButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pageIndex = 0;
                categoryDetail = null;
                loadCategoryData();
                mTHProgressDialog.show();
            }
        });
    }

    /**
     * cancel the pending category request
     */
    private void cancelPendingLoad() {
        //cancel cate get request
        if (categoryRequest != null) { categoryRequest.cancel(); }

        //close refresh view.
        pullRefreshList.onHeaderReset();

    }

    // ====================================================================
    // 加载数据
    // ====================================================================

    /**
     * 加载分类列表商品数据
     */
    private void loadCategoryData() {

        // An id of 0, which getIntExtra returns when the extra is missing, sends no request;
        // onCreate shows the progress dialog only for a non-zero id so that it is not left open.
        if (categoryId == 0) { return; }

        // A new request object is made for each load so that onSuccess can tell the newest answer
        // by identity.
        categoryRequest = new CategoryDetailRequest(this);
        requestParams.put(CategoryDetailRequest.CATEGORY_ID, categoryId + "");
        requestParams.put(CategoryDetailRequest.PAGE_INDEX, pageIndex + "");
        // from "test" set by callBack puts FROM=test and IS_INDEX_CATE=0; from null puts only
        // IS_INDEX_CATE=1 and leaves any earlier FROM entry in the map.
        if (!TextUtils.isEmpty(from)) {
            requestParams.put(CategoryDetailRequest.FROM, from);
            requestParams.put(CategoryDetailRequest.IS_INDEX_CATE, "0");
        } else {
            requestParams.put(CategoryDetailRequest.IS_INDEX_CATE, "1");
        }

        if (!TextUtils.isEmpty(ptype)) {
            requestParams.put(CategoryDetailRequest.PTYPE, ptype);
        }

        if (!TextUtils.isEmpty(mallId)) {
            requestParams.put(CategoryDetailRequest.MALL_ID, mallId);
        }

        // An empty or null sortOrder, e.g. from a missing SORT extra, falls back to sorting by
        // total sales.
        if (!TextUtils.isEmpty(sortOrder)) {
            requestParams.put(CategoryDetailRequest.SORT, sortOrder);
        } else {
            requestParams.put(CategoryDetailRequest.SORT, "sort_totalsales_desc");
        }

        categoryRequest.setParams(requestParams);
        categoryRequest.buildRequest();
    }

    /**
     * switch between the goods list and the load error layout
     */
    private void changeUIModel(boolean state) {
        // true shows the goods list and hides the error layout; false does the reverse, which
        // onFailure does only while nothing is loaded.
        if (state) {
            pullRefreshList.setVisibility(View.VISIBLE);
            loadErrorLayout.setVisibility(View.GONE);
        } else {
            loadErrorLayout.setVisibility(View.VISIBLE);
            pullRefreshList.setVisibility(View.GONE);
        }
    }

    // ====================================================================
    // banner DockBar
    // ====================================================================

    /**
     * view container for banner
     */
    public ViewGroup bannerContainer;

    /**
     * 间隔线
     */
    public View bannerDivider;

    /**
     * Viewpager for banner
     */
    public ViewPager bannerPager;
    /**
     * Adapter for banner
     */
    public BannerAdapter bannerAdapter;
    /**
     * A radio group to show switch tip for banner
     */
    public RadioGroup bannerIndicator;

    /**
     * The interval of banner next item scroll
     */
    public static final int BANNER_INTERVAL_MS = 5 * 1000;

    /**
     * Message sent to toggle to next banner item
     */
    public static final int MSG_BANNER_NEXT = 0;

    /**
     * Runs on the main thread that created it. Banner messages reschedule themselves every
     * BANNER_INTERVAL_MS while more than one banner exists, and the dock-bar messages set the
     * bar's visibility on a later turn of the loop.
     */
    @SuppressLint("HandlerLeak")
    public Handler bannerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_BANNER_NEXT:
                    // With zero or one banner the loop ends here, because nothing schedules the
                    // next message.
                    if (categoryDetail != null
                            && categoryDetail.getBanners() != null
                            && categoryDetail.getBanners().size() > 1) {
                        // A page move is skipped while the user drags or the pager settles, but
                        // the next tick is still scheduled.
                        if (scrollState == 0) {
                            int currentItem = bannerPager.getCurrentItem();
                            bannerPager.setCurrentItem(currentItem + 1);
                        }
                        // Schedules the next tick 5000 ms from now, keeping the rotation going.
                        bannerHandler.sendEmptyMessageDelayed(MSG_BANNER_NEXT, BANNER_INTERVAL_MS);
                    }
                    break;

                case MSG_PADDING:
                    int padding = (int) (50 * getResources().getDisplayMetrics().density);
                    break;
                case MSG_SHOW_DOCKBAR:
                    // dockBar is null until initView runs, so these cases do nothing before then.
                    if (dockBar != null) {
                        dockBar.setVisibility(View.VISIBLE);
                    }
                    break;
                case MSG_HIDE_DOCKBAR:
                    if (dockBar != null) {
                        dockBar.setVisibility(View.GONE);
                    }
                    break;

                default:
                    break;
            }
        }
    };

    public static final int MSG_PADDING = 1;

    /**
     * the container in the ListView header.
     */
    public ViewGroup filterContainer;

    /**
     * 停靠
     */
    public ViewGroup dockBar;

    /**
     * Show dock bar
     */
    public static final int MSG_SHOW_DOCKBAR = 2;
    /**
     * Hide dock bar
     */
    public static final int MSG_HIDE_DOCKBAR = 3;

    // ====================================================================
    // 分类导航
    // ====================================================================

    /**
     * 标签菜单
     */
    public GridView categoryGridView;
    /**
     * 标签适配器
     */
    public TagGridAdapter categoryMenuAdapter;

    /**
     * 商品列表适配器
     */
    public GoodsAdapter goodsAdapter;

    // ====================================================================
    // 推荐商品
    // ====================================================================
    /**
     * 推荐商品列表
     */
    public PullToRefreshListViewEx pullRefreshList;
    /**
     * 没有更多数据的提示
     */
    public TextView noMoreDataText;
    /**
     * rootview
     */
    public View rootView;

    /**
     * reload button of the load error layout
     */
    public Button reloadButton;

    /**
     * product type passed in the intent
     */
    public String ptype;
    /**
     * mall 的id
     */
    public String mallId;
    /**
     * Category id
     */
    public int categoryId;

    /**
     * The pop window for sort operation
     */
    public GoodsScreenPopupWindow sortPopup;

    /**
     * layout shown when loading fails
     */
    public RelativeLayout loadErrorLayout;

    /**
     * 筛选抽屉
     */

    public DrawerLayout filterDrawer;

    public GoodsFilterFragment goodsFilterFragment;

    public LoadingDialog mTHProgressDialog;

    public ListView listView;

    public View headerView;

    public View emptyView;

    /**
     * Switches to category id: type 0 loads it as an index category (from null), and any other
     * type sends from "test". Paging and data restart from scratch, and the dialog is dismissed
     * and shown again so one dialog covers the new load.
     */
    @Override
    public void callBack(int type, int id, String name) {
        pageIndex = 0;
        categoryDetail = null;
        this.categoryId = id;
        if (type == 0) {
            from = null;
        } else {
            from = "test";
        }
        loadCategoryData();
        if (mTHProgressDialog != null && mTHProgressDialog.isShowing()) {
            mTHProgressDialog.dismiss();
        }
        if (mTHProgressDialog != null) {
            mTHProgressDialog.show();
        }
    }

    /**
     * Takes code as the new sort order and reloads from page 0; an empty code makes
     * loadCategoryData fall back to the total-sales sort.
     */
    @Override
    public void callBack(String code) {
        pageIndex = 0;
        categoryDetail = null;
        sortOrder = code;
        loadCategoryData();
        if (mTHProgressDialog != null && mTHProgressDialog.isShowing()) {
            mTHProgressDialog.dismiss();
        }
        if (mTHProgressDialog != null) {
            mTHProgressDialog.show();
        }
    }

    /**
     * Search items of the loaded data, or null before the first page arrives.
     */
    public SearchResultListEntity.SearchItems getSearchItems() {
        return categoryDetail != null ? categoryDetail.getSearchItems() : null;
    }

    // ====================================================================
    // 初始化/生命周期
    // ====================================================================

    /**
     * initialize all the views
     */
    public void initView() {
        // Creates the dialog that every load shows and onSuccess or onFailure dismisses.
        mTHProgressDialog = LoadingDialog.create(this);
        mTHProgressDialog.setMessage(R.string.loading);

        // All load inputs come from the intent; getStringExtra gives null for missing keys and
        // CATEGORY_ID defaults to 0, which blocks loading.
        String intentTitle = getIntent().getStringExtra(TITLE);
        categoryId = getIntent().getIntExtra(CATEGORY_ID, 0);
        from = getIntent().getStringExtra(FROM);
        ptype = getIntent().getStringExtra(PTYPE);
        mallId = getIntent().getStringExtra(MALL_ID);
        sortOrder = getIntent().getStringExtra(SORT);
        setTitleBarTitle(intentTitle == null ? "" : intentTitle);

        dockBar = (ViewGroup) rootView.findViewById(R.id.ll_dockbar);

        // scroll view
        pullRefreshList = (PullToRefreshListViewEx) rootView.findViewById(R.id.category_scrollview);
        // Banner, tag grid and filter bar sit in one header view added to the list, so they scroll
        // away with the goods.
        headerView = getLayoutInflater().inflate(R.layout.activity_category_content, null);
        filterContainer = (ViewGroup) headerView.findViewById(R.id.frag_filter);
        listView = (ListView) pullRefreshList.getRefreshableView();
        listView.addHeaderView(headerView);
        // 向上箭头
        doUpScrollViewAction(pullRefreshList);
        goodsAdapter = new GoodsAdapter(this);
        listView.setAdapter(goodsAdapter);
        //set item click listener
        goodsAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Ignores clicks whose position has no matching goods entry, e.g. before data
                // arrives or at an index past the end of the list.
                if (categoryDetail == null
                        || categoryDetail.getGoodses() == null
                        || arg2 >= categoryDetail.getGoodses().size()) {
                    return;
                }
                long goodsId = categoryDetail.getGoodses().get(arg2).getGoodsId();

                Intent intent = new Intent(CategoryActivity.this, GoodsDetailsActivity.class);
                intent.putExtra("goodsId", goodsId);
                startActivity(intent);
            }
        });

        // Must run after the layout with both filter fragments is set.
        linkFilterFragments();
        // the category navigator
        categoryGridView = (GridView) headerView.findViewById(R.id.category_gridView);
        // configure width + height
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) categoryGridView.getLayoutParams();
        // Fixed pixel sizes: 10 columns of 120 px make the 1200 px width, and the height is 39 dp,
        // e.g. 117 px at density 3.
        layoutParams.width = 1200;
        layoutParams.height = (int) (39 * getResources().getDisplayMetrics().density);
        categoryGridView.setLayoutParams(layoutParams);
        categoryGridView.setNumColumns(10);
        categoryGridView.setColumnWidth(120);
        categoryGridView.setStretchMode(GridView.NO_STRETCH);
        categoryGridView.setFastScrollEnabled(false);

        categoryMenuAdapter = new TagGridAdapter(this);
        categoryGridView.setAdapter(categoryMenuAdapter);
        // A tap only moves the checked mark in the adapter and starts no load.
        categoryGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (categoryMenuAdapter != null) {
                    categoryMenuAdapter.setCheckedPosition(position);
                }
            }
        });

        // configuration banner
        bannerContainer = (ViewGroup) headerView.findViewById(R.id.category_banner);
        bannerDivider = headerView.findViewById(R.id.banner_divider);

        bannerPager = (ViewPager) headerView.findViewById(R.id.category_viewpager);
        bannerIndicator = (RadioGroup) headerView.findViewById(R.id.category_indicator_layout);
        // keep the banner at a width/height ratio of 2.524
        bannerContainer.post(new Runnable() {
            @Override
            public void run() {
                int w = bannerContainer.getWidth();
                ViewGroup.LayoutParams lp = bannerContainer.getLayoutParams();
                lp.width = w;
                int h = (int) (w / 2.524);
                lp.height = h;
                bannerContainer.setLayoutParams(lp);
            }
        });

        noMoreDataText = (TextView) findViewById(R.id.no_more_data_text);
        // The listener must be set here because onFilter is how this activity learns of a chosen
        // filter.
        goodsFilterFragment = (GoodsFilterFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_goods_filter);

        goodsFilterFragment.setFilterListener(this);
        emptyView = findViewById(R.id.search_has_not_re);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate.
        addTitleBar();
        super.onCreate(savedInstanceState);
        //渲染布局
        rootView = getLayoutInflater().inflate(R.layout.activity_category, null);
        //加载rootview
        setContentView(rootView);
        //show cart button
        if (WestoreApplication.getWestoreApplication().isRunningInForeground()) {
            // The cart button is shown only when the application reports itself in the foreground.
            setCartVisible(View.VISIBLE);
        }
        // init the views
        initView();

        // setup title
        setupTitleBar();

        // configure refresh listener
        setupRefreshListener();

        // configure error view
        initErrorView();

        // load category
        loadCategoryData();

        //start loading
        if (categoryId != 0) {
            mTHProgressDialog.show();
        }
    }

    /**
     * Only a "from" extra equal to "cate", ignoring case, sets a search title bar; its hint is the
     * "keyWord" extra or else the default search hint, and this activity becomes the search
     * listener.
     */
    private void setupTitleBar() {
        // setup title
        String from = getIntent().getStringExtra("from");
        if (!TextUtils.isEmpty(from) && from.compareToIgnoreCase("cate") == 0) {
            ((TitleBarFragment) getTitleBarFragment()).setSearchListener(this);

            TitleBarFragment.SearchState searchState2 = new TitleBarFragment.SearchState();
            searchState2.searchBoxState = 2;
            searchState2.scanItemState = 0;
            searchState2.topItemState = 0;
            searchState2.shareItemState = 0;
            searchState2.cancelState = 0;
            searchState2.enterKeyEnabled = false;
            searchState2.searchModeFlag = false;

            if (getIntent() != null) {
                searchState2.searchHint = getIntent().getStringExtra("keyWord");
            }

            if (TextUtils.isEmpty(searchState2.searchHint)) {
                searchState2.searchHint = getString(R.string.search_hint);
            }
            getTitleBarFragment().setData(searchState2);

            TitleBarFragment.CartState cartState = new TitleBarFragment.CartState();
            cartState.cartShown = true;
            getTitleBarFragment().setData(cartState);
        }
    }

    /**
     * Gives each of the two filter fragments the other as its parent; when either is missing, the
     * one that exists is passed null.
     */
    private void linkFilterFragments() {
        CategoryFilterFragment filterFrm = (CategoryFilterFragment) getSupportFragmentManager().findFragmentById(R.id.frag_filter);
        CategoryFilterFragment dockFilterFrm = (CategoryFilterFragment) getSupportFragmentManager().findFragmentById(R.id.frag_filter_dock);
        if (filterFrm != null) { filterFrm.setParentFragment(dockFilterFrm); }
        if (dockFilterFrm != null) { dockFilterFrm.setParentFragment(filterFrm); }
    }

    /**
     * open the filter drawer
     */
    public void openFilterDrawer() {
        // filterDrawer is set in setContentView, so these two methods need it to have run; the
        // locked mode blocks swipes but not these calls.
        filterDrawer.openDrawer(Gravity.RIGHT);
    }

    /**
     * close the filter drawer
     */
    public void closeFilterDrawer() {
        filterDrawer.closeDrawer(Gravity.RIGHT);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops banner rotation while the screen is not in front; onResume schedules it again.
        bannerHandler.removeMessages(MSG_BANNER_NEXT);
    }

    @Override
    public void onResume() {
        super.onResume();
        bannerHandler.sendEmptyMessageDelayed(MSG_BANNER_NEXT, BANNER_INTERVAL_MS);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, so a still pending answer is cancelled before it can reach
        // the destroyed views.
        cancelPendingLoad();

        //dismiss the progress dialog
        if (mTHProgressDialog != null) {
            mTHProgressDialog.dismiss();
        }

        //clear all the goods
        if (goodsAdapter != null) {
            goodsAdapter.clearData();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);

        if (filterContainer == null) { return; }

        // A top of 0 while the first list item is visible means the filter bar has not been
        // scrolled past, so the dock bar is hidden through a handler message.
        filterContainer.getLocalVisibleRect(visibleRect);
        if (visibleRect.top == 0 && firstVisibleItem == 0) {
            // hide
            if (dockBar != null && dockBar.getVisibility() == View.VISIBLE) {
                bannerHandler.sendEmptyMessage(MSG_HIDE_DOCKBAR);
            }
        } else {
            if (dockBar != null && dockBar.getVisibility() != View.VISIBLE) {
            }
        }
    }

    @Override
    public void onUpScrollViewClick() {
        // Jumps back to the list's first row, which is the header view.
        listView.setSelection(0);
    }

    /**
     * Redraws the goods list from categoryDetail. Null goods shows the empty view and keeps the
     * old adapter data; otherwise the adapter gets the list and the empty view shows only when
     * both are empty.
     */
    private void refreshRecommendLayout() {
        if (categoryDetail == null) { return; }
        List<PriceUtils.Item2> goodses = categoryDetail.getGoodses();

        if (goodses == null) {
            RainbowLogger.error("null == goods at refreshRecommendLayout()");
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        goodsAdapter.setData(goodses);

        if (goodsAdapter.isEmpty() && goodses.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    // ====================================================================
    // 更新界面
    // ====================================================================

    /**
     * 根据分类数据刷新 banner
     */
    private void refreshBannerViews() {
        // Rebuilds banner pages and indicators from categoryDetail on each successful answer, so
        // the pager and its listeners are set anew each time.
        if (categoryDetail == null) { return; }

        final List<BannerItemEntity> bannerItems = categoryDetail.getBanners();

        // No banners hides the banner and divider and removes pending rotation messages.
        if (bannerItems == null || bannerItems.size() == 0) {
            RainbowLogger.error("null == bannerItems at refreshBannerViews()");
            bannerContainer.setVisibility(View.GONE);
            bannerDivider.setVisibility(View.GONE);

            bannerHandler.removeMessages(MSG_BANNER_NEXT);
            return;
        } else {
            // show banner
            bannerContainer.setVisibility(View.VISIBLE);
            bannerDivider.setVisibility(View.VISIBLE);

            // Removing before sending keeps one pending rotation message from this path.
            bannerHandler.removeMessages(MSG_BANNER_NEXT);
            bannerHandler.sendEmptyMessageDelayed(MSG_BANNER_NEXT, BANNER_INTERVAL_MS);
        }

        bannerAdapter = new BannerAdapter(this, bannerItems);
        bannerPager.setAdapter(bannerAdapter);

        // configure indicators
        bannerIndicator.removeAllViews();
        // prepare layout param for indicator item
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < bannerItems.size(); i++) {
            // create indicator
            RadioButton radioButton = (RadioButton) getLayoutInflater().inflate(
                    R.layout.main_page_banner_indicator_item_layout, null, false);
            // The indicator ids are 0 to n-1, one per banner.
            radioButton.setId(i);
            bannerIndicator.addView(radioButton);

            // configure params
            RadioGroup.LayoutParams lp = (RadioGroup.LayoutParams) radioButton.getLayoutParams();
            // Each indicator dot is 8 dp square with 3 dp side margins, e.g. 16 px and 6 px at
            // density 2.
            lp.width = (int) (8 * density);
            lp.height = (int) (8 * density);
            lp.leftMargin = (int) (3 * density);
            lp.rightMargin = (int) (3 * density);
            radioButton.setLayoutParams(lp);
        }
        bannerPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
                scrollState = state;

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {
                int count = bannerIndicator.getChildCount();
                ((RadioButton) bannerIndicator.getChildAt(arg0 % count)).performClick();
            }

        });

        bannerPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                boolean touch = false;
                // Every touch action except ACTION_UP and ACTION_CANCEL stops rotation, and those
                // two schedule it again. Returning false leaves the event to the pager, so swiping
                // still works.
                if (event.getAction() != MotionEvent.ACTION_UP
                        && event.getAction() != MotionEvent.ACTION_CANCEL) {
                    bannerHandler.removeMessages(MSG_BANNER_NEXT);
                } else {
                    //while time up, schedule next banner item
                    bannerHandler.sendEmptyMessageDelayed(MSG_BANNER_NEXT, BANNER_INTERVAL_MS);
                }
                return touch;
            }
        });

        // configure viewpager
        if (bannerItems.size() > 1) {
            // Starts far from 0 at a multiple of the banner count, so the modulo in onPageSelected
            // maps it to the first banner, e.g. 3 banners give 50000 - 2 = 49998.
            int item = 50000 - 50000 % bannerItems.size();
            bannerPager.setCurrentItem(item);
            bannerIndicator.setVisibility(View.VISIBLE);
        } else {
            // hide indicators
            bannerIndicator.setVisibility(View.GONE);
        }
    }

    /**
     * Show sort window
     */
    private void showSortPopup() {
        // The popup is made once and reused, and is shown at the window bottom only when not
        // already visible.
        if (sortPopup == null) {
            sortPopup = new GoodsScreenPopupWindow(this);
            sortPopup.setOnScreenSelectedListener(new GoodsScreenPopupWindow.OnScreenSelectedListener() {

                @Override
                public void onScreenSelected(String screenItem, String sortOrder) {
                }

            });
        }
        if (!sortPopup.isShowing()) {
            sortPopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void onSearch(String text) {
        ((TitleBarFragment) getTitleBarFragment()).disableTitleActions();
    }

    @Override
    public void setContentView(View inner_layout) {
        // Wraps the given layout in the daojia frame and then in a DrawerLayout whose content is
        // child 0, before the filter panel it already holds. Locking it closed blocks swipes, so
        // it opens only through openFilterDrawer.
        DrawerLayout drawer = (DrawerLayout) LayoutInflater.from(this).inflate(R.layout.goods_filter_drawer_layout, null);
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        //  set the drawer listener
        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                if (WestoreApplication.getWestoreApplication().isRunningInForeground()) {
                }
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                if (WestoreApplication.getWestoreApplication().isRunningInForeground()) {
                }

                // On close, the filter fragment's current query, when present, is applied through
                // onFilter.
                if (goodsFilterFragment != null && goodsFilterFragment.getQueryParams() != null) {
                    // Passes the fragment's query map itself to onFilter, so that map becomes
                    // requestParams and later loads add their keys to it.
                    onFilter(goodsFilterFragment.getQueryParams());
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        ViewGroup daojiaFrame = setupDaojiaFrame(inner_layout);
        initDaojiaFrame(daojiaFrame);

        ViewGroup ll = (ViewGroup) genarateLayout(daojiaFrame);

        drawer.addView(ll, 0);
        // filterDrawer is set only after the drawer becomes the content view.
        super.setContentView(drawer, true);
        filterDrawer = drawer;

    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflates without a parent and goes through the view overload, so this path gets the same
        // drawer wrapping.
        View inner_layout = LayoutInflater.from(this).inflate(layoutResID, null);
        setContentView(inner_layout);
    }

    // ====================================================================
    // Open api
    // ====================================================================

    @NonNull
    public static Intent createIntent(Context context, String title, int categoryId, String mallId, String ptype, String sort, String from) {

        Intent intent = new Intent(context, CategoryActivity.class);
        // Copies "trace_number" from the caller's own intent only when the caller is an Activity
        // and the value is non-empty.
        if (context instanceof Activity && ((Activity) context).getIntent() != null) {
            String traceNum = ((Activity) context).getIntent().getStringExtra("trace_number");
            if (!TextUtils.isEmpty(traceNum)) {
                intent.putExtra("trace_number", traceNum);
            }
        }
        intent.putExtra(TITLE, title);
        intent.putExtra(CATEGORY_ID, categoryId);
        intent.putExtra(MALL_ID, mallId);
        intent.putExtra(PTYPE, ptype);
        intent.putExtra(SORT, sort);

        // from is reduced to a flag: any non-empty value other than "1" after trimming stores "0",
        // e.g. "2" gives "0", while "1", " 1 ", null or empty store no FROM, which loads as an
        // index category.
        if (!TextUtils.isEmpty(from) && from.trim().compareTo("1") != 0) {
            intent.putExtra(FROM, "0");
        }
        return intent;
    }

    /**
     * Starts the screen with the intent from createIntent; context must allow startActivity.
     */
    public static void start(Context context, String title, int categoryId, String mallId, String ptype, String sort, String from) {

        context.startActivity(
                createIntent(context, title, categoryId, mallId, ptype, sort, from));
    }

    /**
     * Sends the same data to both the header filter and the dock filter: first the subcategories,
     * then a one-item list with the sort label; either fragment may be missing and is then
     * skipped.
     */
    private void setupSortFilters(List<CategoryItemEntity> subcates) {
        AbstractFragment filterFragment = (AbstractFragment) getSupportFragmentManager().findFragmentById(R.id.frag_filter);
        AbstractFragment dockFilterFragment = (AbstractFragment) getSupportFragmentManager().findFragmentById(R.id.frag_filter_dock);

        if (filterFragment != null) {
            filterFragment.onDataLoaded(subcates, Integer.valueOf(7));
            List<CategoryItemEntity> sortList = new ArrayList<>();
            CategoryItemEntity entity3 = new CategoryItemEntity();
            entity3.setCatename(getString(R.string.sort));
            sortList.add(entity3);
            filterFragment.onDataLoaded(sortList, Integer.valueOf(6));
        }

        if (dockFilterFragment != null) {
            dockFilterFragment.onDataLoaded(subcates, Integer.valueOf(7));
            List<CategoryItemEntity> sortList = new ArrayList<>();
            CategoryItemEntity entity3 = new CategoryItemEntity();
            entity3.setCatename(getString(R.string.sort));
            sortList.add(entity3);
            dockFilterFragment.onDataLoaded(sortList, Integer.valueOf(6));
        }

    }

    // ====================================================================
    // volley接口
    // ====================================================================

    @Override
    public void onFailure(final SecureModel request, VolleyError error) {
        //closed dialog
        mTHProgressDialog.dismiss();
        // Resets the pull header and footer and turns pull-down back on; while nothing is loaded
        // the error layout with its reload button is shown.
        RainbowLogger.error(error.getMessage());
        // The header and footer are reset so that the pull views do not stay in their loading
        // state after an error. A first page that failed shows the error view with its reload
        // button; a later one can be pulled for again.
        pullRefreshList.onHeaderReset();
        pullRefreshList.onFooterReset();
        pullRefreshList.setPullRefreshEnabled(true);
        if (categoryDetail == null) {
            changeUIModel(false);
        }

        //change the page index.
        if (pageIndex > 0) {
            pullRefreshList.setPullLoadEnabled(true);
        }
        // Steps back one page, clamped at 0: a failed page 2 leaves 1, and a failed page 0 stays
        // 0.
        pageIndex--;
        if (pageIndex < 0) {
            pageIndex = 0;
        }
    }

    @Override
    public void onSuccess(SecureModel request, Object result) {
        if (mTHProgressDialog != null) {
            mTHProgressDialog.dismiss();
        }

        //turn off the header and footer
        pullRefreshList.onHeaderReset();
        pullRefreshList.onFooterReset();
        pullRefreshList.setPullRefreshEnabled(true);
        // A non-200 code shows the server message, leaves the data as it was and does not call
        // super.onSuccess.
        if (((BaseEntity) result).getCode() != 200) {
            ThToast.showError(this, ((BaseEntity) result).getMessage());
        } else {
            // Answers from older requests are dropped here, but the dialog and pull views above
            // were still reset for them.
            if (categoryRequest == request) {
                CategoryDetailEntity entity = (CategoryDetailEntity) result;
                if (entity != null) {
                    ((AbstractFragment) getSupportFragmentManager().findFragmentById(R.id.frag_filter)).onDataLoaded(null, entity.getSearchItems(), Integer.valueOf(7));
                    // Page 0 replaces all data and rebuilds filters and the list; a later page's
                    // goods are appended to the existing list in place, e.g. 20 then 20 more gives
                    // 40.
                    if (pageIndex == 0) {
                        categoryDetail = entity;
                        if (categoryDetail != null) {
                            setupSortFilters(categoryDetail.getSubcates());
                        }
                        refreshRecommendLayout();
                    } else {
                        // 更新加载数据
                        if (categoryDetail != null) {
                            List<PriceUtils.Item2> list = categoryDetail.getGoodses();
                            list.addAll(list.size(), entity.getGoodses());

                            categoryDetail.setGoodses(list);
                            refreshRecommendLayout();
                        }
                    }
                    // Banners are rebuilt from the kept categoryDetail for every page, not only
                    // for the first.
                    refreshBannerViews();

                    //make no more data layout shown or hide
                    if (entity.getPagination() != null && entity.getPagination().getHas_next() != 1) {
                        pullRefreshList.setNoMoreData(true);
                    } else {
                        pullRefreshList.setNoMoreData(false);
                        pullRefreshList.setPullLoadEnabled(true);
                    }
                }
                // Shows the list again and hides the error layout after any current answer with
                // code 200.
                changeUIModel(true);
            }
            // Also runs for answers from older requests, as long as their code is 200.
            super.onSuccess(request, result);

        }
    }

}
