/*
 * Shows goods search results for a keyword, or for a promotion when there is no keyword, in a
 * pull-to-refresh list loaded 20 items per page, with a filter drawer on the right and a search
 * box in the title bar. doInitView reads the intent extras and builds the views, and doInitData
 * then uses them to set up listeners and send the first request, so it has to run after
 * doInitView. Reload, pull, sort, category, new-search and filter actions all reset or advance
 * pageIndex, update the shared requestParams map and send a new SearchRequest. onSuccess replaces
 * the cached searchResult on page 0 or appends to it on later pages, then switches between the
 * list, the empty view and the error view.
 */
package cn.fenvonix.westore.ui.home.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.fenvonix.thbase.log.RainbowLogger;
import cn.fenvonix.thbase.ui.LoadingDialog;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.thbase.ui.pulltorefresh.PullToRefreshAbsBase;
import cn.fenvonix.thbase.ui.pulltorefresh.PullToRefreshListViewEx;
import cn.fenvonix.thbase.utils.AppUtils;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.WestoreApplication;
import cn.fenvonix.westore.events.model.SearchEvent;
import cn.fenvonix.westore.analytics.AnalyticsFacade;
import cn.fenvonix.westore.animate.SearchAnimateManager;
import cn.fenvonix.westore.common.goods.PriceUtils;
import cn.fenvonix.westore.common.prefs.UserIdHolder;
import cn.fenvonix.westore.daojia.THDaojiaFrameActivity;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.search.SearchResultListEntity;
import cn.fenvonix.westore.models.search.SearchRequest;
import cn.fenvonix.westore.ui.base.AbstractFragment;
import cn.fenvonix.westore.ui.home.adapter.GoodsAdapter;
import cn.fenvonix.westore.ui.home.filter_goods.FilterGoodsDialogFragment;
import cn.fenvonix.westore.ui.home.filter_goods.GoodsFilterFragment;
import cn.fenvonix.westore.ui.home.goods.GoodsDetailsActivity;
import cn.fenvonix.westore.ui.home.shop.banner.ShopTitleHolder;
import cn.fenvonix.westore.ui.titlebar.TitleBarFragment;
import cn.fenvonix.westore.ui.views.GoodsScreenPopupWindow;
import cn.fenvonix.westore.ui.widget.AnimationConfig;
import cn.fenvonix.westore.ui.widget.FrameAnimView;

import com.android.volley.VolleyError;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品搜索结果
 * 参数说明：keyword：商品关键字
 * title：搜索框被title替换
 * promotionId：活动id
 */
public class SearchResultActivity extends THDaojiaFrameActivity implements FilterGoodsDialogFragment.FilterListener, TitleBarFragment.SearchListener{
    public static final String TAG = "SearchResultActivity";
    /**
     * Intent extra keys read in doInitView. A non-null title turns the title bar's search mode off
     * in setupTitleBar, and after the first page loads the promotion title can replace the title
     * text.
     */
    public static final String KEY_TITLE = "title";
    public static final String KEY_KEYWORD = "keyword";
    public static final String KEY_STORE_ID = "storeId";
    public static final String KEY_HINT = "hint";
    public static final String KEY_PROMOTION_ID = "promotionId";
    /**
     * extra参数不为空且为true,则说明是点击搜索结果而跳转,否则为输入回车搜索.
     */
    public static final String KEY_CLICK_SEARCH_RESULT = "KEY_CLICK_SEARCH_RESULT";
    /**
     * KEY_PLAY_ANIM 参数数值为true 进入搜索界面播放蒙版动画
     */
    public static final String KEY_PLAY_ANIM = "KEY_PLAY_ANIM";
    /**
     * 来源，作为source参数传给搜索接口
     */
    public static final String KEY_SOURCE = "source";


    /**
     * The drawer that wraps the whole content view, assigned in setContentView(View). It is locked
     * closed, so it opens only through openDrawer.
     */
    public DrawerLayout drawerLayout;
    public LoadingDialog mTHProgressDialog;

    /**
     * Header wrapper that is bound to the result's advertisement each time page 0 loads.
     */
    public ShopTitleHolder advertisementView;

    public PullToRefreshListViewEx pullToRefreshListView;
    public RelativeLayout noResultLayout, loadErrorLayout;

    public ListView listView;
    public Button reloadButton;
    public View headerView;
    public GoodsAdapter goodsAdapter;

    /**
     * A null mKeyword means promotion mode. onSearch overwrites mKeyword, and loadSearchResults
     * strips its slashes.
     */
    public String mKeyword, mTitle, mPromotionId;
    public GoodsFilterFragment filterFragment;

    public SearchRequest searchRequest;

    /**
     * Query parameters shared by every request. Keys build up across calls (sort, source, store,
     * keyword or promotion and promotionId, limit, offset, itemsource), and onFilter swaps in a
     * different map entirely.
     */
    public Map<String, String> requestParams = new HashMap<String, String>();
    /**
     * All results loaded so far. Page 0 replaces it and later pages append their matches to its
     * list. Item clicks, the adapter and the more-data check all read it.
     */
    public SearchResultListEntity searchResult;
    /**
     * Zero-based page number, turned into offset = pageIndex * 20. For example, page 2 asks for
     * offset 40.
     */
    public int pageIndex = 0;
    public String hintText = "";

    /**
     * Created on first use in showSortPopup and reused after that.
     */
    public GoodsScreenPopupWindow sortPopup;


    @Override
    public void doInitView() {
        super.doInitView();
        mKeyword = getIntent().getStringExtra(KEY_KEYWORD);
        mTitle = getIntent().getStringExtra(KEY_TITLE);
        mPromotionId = getIntent().getStringExtra(KEY_PROMOTION_ID);
        //搜索埋点
        sendSearchStatistics();
        // Source defaults to 0 when the extra is missing and is sent as a string.
        int source = getIntent().getIntExtra(KEY_SOURCE, 0);
        String storeId = getIntent().getStringExtra(KEY_STORE_ID);
        // The default sort is total sales, descending. callBack(String) replaces it and onSearch
        // removes it.
        requestParams.put("sort", "sort_totalsales_desc");
        requestParams.put("source", "" + source);
        // The store filter is added only when a non-empty store id was passed in.
        if (!TextUtils.isEmpty(storeId)) {
            requestParams.put("store", storeId);
        }
        hintText = getIntent().getStringExtra(KEY_HINT);

        mTHProgressDialog = LoadingDialog.create(SearchResultActivity.this);
        mTHProgressDialog.setMessageRes(R.string.loading);
        // The title shows the keyword. In promotion mode it starts empty until onSuccess can show
        // the promotion title.
        if (mKeyword != null) {
            setTitleBarTitle(mKeyword);
        } else {
            setTitleBarTitle("");
        }
        pullToRefreshListView = (PullToRefreshListViewEx) findViewById(R.id.search_result_scrollview);
        noResultLayout = (RelativeLayout) findViewById(R.id.search_has_not_re);

        // The header is inflated without a parent and added before setAdapter, because older
        // ListView versions require headers to be added first.
        headerView = getLayoutInflater().inflate(R.layout.activity_search_result_content, null);
        advertisementView = new ShopTitleHolder(headerView);

        listView = (ListView) pullToRefreshListView.getRefreshableView();

        listView.addHeaderView(headerView);

        doUpScrollViewAction(pullToRefreshListView);

        goodsAdapter = new GoodsAdapter(SearchResultActivity.this);
        listView.setAdapter(goodsAdapter);


        goodsAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // The click position indexes searchResult's match list, which is the list last
                // handed to the adapter. searchResult is non-null whenever items are shown.
                long goodsId = searchResult.getMatches().get(position).getGoodsId();
                Intent intent = new Intent(SearchResultActivity.this, GoodsDetailsActivity.class);
                intent.putExtra("goodsId", goodsId);
                startActivity(intent);
            }
        });


        // The filter fragment comes from the layout. Registering this activity as its listener
        // routes its queries to onFilter.
        filterFragment = (GoodsFilterFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_goods_filter);
        filterFragment.setFilterListener(this);


        // The mask animation plays only when the extra is present and true and there is a keyword
        // to choose the animation by.
        boolean needPlayAnim = false;
        //判断是否应该播放蒙版动画
        if (getIntent().hasExtra(SearchResultActivity.KEY_PLAY_ANIM) && getIntent().getBooleanExtra(SearchResultActivity.KEY_PLAY_ANIM, false)) {
            needPlayAnim = true;
        }
        if (mKeyword != null && needPlayAnim) {
            showFrameAnimation(mKeyword);
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_search_result;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        addTitleBar();
        super.onCreate(savedInstanceState);
    }

    /**
     * Binds the error view. Reload starts over at page 0 with the results cleared and shows the
     * loading dialog.
     */
    private void bindErrorViews() {
        loadErrorLayout = (RelativeLayout) findViewById(R.id.load_err_re);
        reloadButton = (Button) findViewById(R.id.reload_bu);

        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageIndex = 0;
                searchResult = null;
                SearchResultActivity.this.loadSearchResults();
                mTHProgressDialog.show();
            }
        });
    }

    /**
     * 设置刷新监听
     */
    private void setupRefreshListener() {
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshAbsBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshAbsBase<ListView> refreshView) {
                // Pull-down stays disabled until onSuccess or onFailure turns it back on, which
                // stops overlapping refreshes. The old results stay on screen until page 0
                // replaces them.
                pullToRefreshListView.setPullRefreshEnabled(false);
                pageIndex = 0;
                SearchResultActivity.this.loadSearchResults();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshAbsBase<ListView> refreshView) {
                // Pull-up is ignored when nothing has loaded yet or every match is already loaded.
                // For example, total 45 with 40 loaded moves from pageIndex 1 to 2, which is
                // offset 40.
                if (searchResult == null || searchResult.getTotal() <= searchResult.getMatches().size()) {
                    return;
                }
                // Pull-load stays off until onSuccess finds that more data remains.
                pullToRefreshListView.setPullLoadEnabled(false);
                pageIndex++;
                SearchResultActivity.this.loadSearchResults();
            }
        });
    }

    /**
     * 停止刷新
     */
    private void stopLoading() {
        // Only the most recent request is kept in searchRequest, so that is the only one cancelled
        // here.
        if (searchRequest != null) {
            searchRequest.cancel();
        }
        pullToRefreshListView.onHeaderReset();
    }


    /**
     * Adds the mode and paging parameters to requestParams and sends a new request. Keyword mode
     * sends the keyword; otherwise a promotion id is required.
     */
    private void loadSearchResults() {
        try {

            if (mKeyword != null) {
                // The stripped keyword is stored back into mKeyword. The trimmed text is then
                // URL-encoded as UTF-8, so "a/b c" becomes "ab+c".
                mKeyword = mKeyword.replaceAll("/", "");
                String encodedKeyword = URLEncoder.encode(mKeyword.trim(), "utf-8");
                requestParams.put("keyword", encodedKeyword);
            } else {
                // Promotion mode sets the promotion flag. With no promotion id the method returns
                // without sending anything.
                requestParams.put("promotion", "1");
                if (mPromotionId == null) {
                    return;
                }
                requestParams.put("promotionId", mPromotionId);
            }

            // The page size is fixed at 20, so the offset follows from pageIndex. For example,
            // pageIndex 3 gives offset 60.
            requestParams.put("limit", "20");
            requestParams.put("offset", pageIndex * 20 + "");

            // Each call creates a new request that replaces searchRequest, and onSuccess ignores
            // responses from any other request. The promotion path is chosen whenever mPromotionId
            // is set, even in keyword mode.
            searchRequest = new SearchRequest(SearchResultActivity.this) {
                @Override
                public String getPath() {
                    if (mPromotionId != null) {
                        return "/searchv11/promotion";
                    }
                    return super.getPath();
                }
            };
            searchRequest.setParams(requestParams);
            searchRequest.buildRequest();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    /**
     * 当前展示排序popup
     */
    private void showSortPopup() {

        // The popup is created once, reused, and shown at the bottom of the window only if it is
        // not already showing.
        if (sortPopup == null) {
            sortPopup = new GoodsScreenPopupWindow(this);
            sortPopup.setOnScreenSelectedListener(new GoodsScreenPopupWindow.OnScreenSelectedListener() {
                @Override
                public void onScreenSelected(String key, String value) {

                }
            });
        }

        if (!sortPopup.isShowing()) {
            sortPopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }


    /**
     * Hands the whole accumulated match list to the adapter, not just the latest page. Nothing
     * happens while searchResult is null.
     */
    private void refreshGoodsList() {
        if (searchResult != null) {
            List<? extends PriceUtils.Item2> goods = searchResult.getMatches();
            if (goods == null) {
                RainbowLogger.error("null == goods at refreshRecommendLayout()");
            } else {
                goodsAdapter.setData(goods);
            }
        }
    }

    /**
     * 根据请求是否成功改变页面状态
     *
     * @param hasData 为false时显示加载失败页面
     */
    private void changeUIModel(boolean hasData) {
        // With data, the error view is hidden and the list stays visible. The no-result view is
        // placed over the list only when there are no matches.
        if (hasData) {
            loadErrorLayout.setVisibility(View.GONE);
            if (searchResult == null || searchResult.getMatches() == null || searchResult.getMatches().size() == 0) {
                // With an advertisement header the no-result view is pushed down 290dp to sit
                // below it; without one it is pushed down 40dp. At density 2.0, 290dp becomes
                // 580px, and the cast drops any fraction.
                if (searchResult != null && searchResult.getAdvertisement() != null) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) noResultLayout.getLayoutParams();
                    layoutParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 290, getResources().getDisplayMetrics()); // dp

                } else {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) noResultLayout.getLayoutParams();
                    layoutParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics()); // dp
                }

                pullToRefreshListView.setVisibility(View.VISIBLE);
                noResultLayout.setVisibility(View.VISIBLE);
            } else {

                pullToRefreshListView.setVisibility(View.VISIBLE);
                noResultLayout.setVisibility(View.GONE);
            }
        } else {
            // A failed response hides both the list and the no-result view and shows only the
            // error view with its reload button.
            loadErrorLayout.setVisibility(View.VISIBLE);
            pullToRefreshListView.setVisibility(View.GONE);
            noResultLayout.setVisibility(View.GONE);
        }
    }


    @Override
    public void doInitData() {
        super.doInitData();

        // The cart is shown only while the app is in the foreground.
        if(WestoreApplication.getInstance().isRunningInForeground()) {
            setCartVisible(View.VISIBLE);
        }

        // The error views are bound before the first request, because changeUIModel needs
        // loadErrorLayout when the response arrives.
        setupTitleBar(hintText, mKeyword, mTitle);
        setupRefreshListener();
        bindErrorViews();
        loadSearchResults();
        mTHProgressDialog.show();
    }

    /**
     * 发送搜索行为收集数据
     */
    private void sendSearchStatistics() {
        // Statistics are sent only in keyword mode. The keyword is also stored on the intent as
        // search_keyword.
        if (mKeyword != null) {
            getIntent().putExtra("search_keyword", mKeyword);
            SearchEvent search = new SearchEvent();
            search.setKeyword(mKeyword);
            search.setUid("" + UserIdHolder.getInstance().getUserId(mContext));
            search.setId(AppUtils.getDeviceId(mContext));
            search.setUrl(mContext.getClass().getName());
            search.setTraceNumber(traceNumber());
            search.setShowSuggestion(getIntent().getBooleanExtra(SearchResultActivity.KEY_CLICK_SEARCH_RESULT,
                    false));
            AnalyticsFacade.track(this, search);
        }
    }

    @Override
    public void onFilter(Map<String, String> params) {
        closeDrawer();
        pageIndex = 0;

        // The filter's map becomes the shared requestParams as a whole. It is sent as is, so keys
        // that loadSearchResults adds, such as keyword, limit and offset, are present only if the
        // filter map already holds them.
        this.requestParams = params;
        searchRequest = new SearchRequest(this) {
            @Override
            public String getPath() {
                if (mPromotionId != null) {
                    return "/searchv11/promotion";
                }
                return super.getPath();
            }
        };
        searchRequest.setParams(params);
        searchRequest.buildRequest();
        mTHProgressDialog.show();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflates the layout and passes it to the View overload, so every content layout ends up
        // wrapped in the drawer.
        setContentView(LayoutInflater.from(this).inflate(layoutResID, null));
    }


    @Override
    public void setContentView(View view) {
        // Locked closed so a swipe cannot open the drawer; a call to openDrawer still opens it.
        DrawerLayout drawerLayout = (DrawerLayout) LayoutInflater.from(this).inflate(R.layout.goods_filter_drawer_layout, null);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                if(WestoreApplication.getInstance().isRunningInForeground()) {
                }

            }

            @Override
            public void onDrawerClosed(View drawerView) {
                if(WestoreApplication.getInstance().isRunningInForeground()) {
                }
                // Closing the drawer applies the filter fragment's current query, if it has one,
                // so each close sends a new request.
                if (filterFragment != null && filterFragment.getQueryParams() != null) {
                    onFilter(filterFragment.getQueryParams());
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
        ViewGroup group = setupDaojiaFrame(view);
        initDaojiaFrame(group);
        // The content goes in at index 0, so it sits beneath the drawer panel.
        drawerLayout.addView(genarateLayout(group), 0);
        setContentView(drawerLayout, true);
        this.drawerLayout = drawerLayout;
    }

    /**
     * 显示侧边栏
     */
    public void openDrawer() {
        drawerLayout.openDrawer(Gravity.RIGHT);
    }

    /**
     * 隐藏侧边栏
     */
    public void closeDrawer() {
        drawerLayout.closeDrawer(Gravity.RIGHT);
    }

    /**
     * 显示播放帧动画
     */
    private void showFrameAnimation(final String keyword) {
        // Plays the animation set up for this keyword when one is available. A keyword the manager
        // does not contain falls back to a fixed default key, which is used both to find the
        // images and to count down plays.
        SearchAnimateManager manager = new SearchAnimateManager(this);
        AnimationConfig config = manager.getAvailableAnim(keyword);
        if (config != null) {
            String tempKeyword = keyword;
            if (!manager.contains(keyword)) {
                tempKeyword = "无";
            }
            final String animId = manager.getAnimId(tempKeyword);
            new FrameAnimView(this) {
                @Override
                public Bitmap decodeFrame(AnimationConfig.CanvasConfig.ElementConfig elementConfig) {
                    Bitmap bitmap = null;
                    // A frame whose image file is missing decodes to null.
                    File bitmapFile = manager.getImageFile(animId, elementConfig);
                    if (bitmapFile != null) {
                        bitmap = BitmapFactory.decodeFile(bitmapFile.getAbsolutePath());
                    }
                    return bitmap;
                }
            }.show(config);
            // Each play uses up one of the remaining plays for the key that was used.
            manager.decrementRemainder(tempKeyword);
        }

    }

    /**
     * 设置搜索框
     */
    private void setupTitleBar(final String hint, final String text, final String title) {
        // A null title puts the search box into search mode (state 2) with the hint and text. A
        // title sets state 0 with search mode off. In both cases the enter key and brand search
        // are disabled and the cart is shown.
        TitleBarFragment.SearchState data = new TitleBarFragment.SearchState();
        if (title == null) {
            data.searchBoxState = 2;
            data.searchHint = hint;
            data.searchText = text;
            data.searchModeFlag = true;
        } else {
            data.searchBoxState = 0;
            data.searchModeFlag = false;
        }
        data.scanItemState = 0;
        data.topItemState = 0;
        data.shareItemState = 0;
        data.enterKeyEnabled = false;
        data.brandSearchAllowed = false;

        getTitleBarFragment().setData(data);

        TitleBarFragment.CartState cart = new TitleBarFragment.CartState();
        cart.cartShown = true;
        getTitleBarFragment().setData(cart);

        ((TitleBarFragment)getTitleBarFragment()).setSearchListener(this);
    }


    @Override
    public void callBack(final int step, final int categoryId, String itemSource) {
        // Category selection. It sets itemsource, restarts at page 0, and dismisses and re-shows
        // the dialog so it stays visible for the new request. The old results remain until the
        // page-0 response replaces them.
        super.callBack(step, categoryId, itemSource);

        requestParams.put("itemsource", itemSource);
        pageIndex = 0;

        if (mTHProgressDialog != null && mTHProgressDialog.isShowing()) {
            mTHProgressDialog.dismiss();
        }
        if (mTHProgressDialog != null) {
            mTHProgressDialog.show();
        }

        loadSearchResults();
    }

    @Override
    public void callBack(String sort) {
        // Sort change. searchResult is cleared first, so pull-up is ignored until the new first
        // page arrives.
        pageIndex = 0;
        searchResult = null;
        requestParams.put("sort", sort);
        loadSearchResults();
        if (mTHProgressDialog != null && mTHProgressDialog.isShowing()) {
            mTHProgressDialog.dismiss();
        }
        if (mTHProgressDialog != null) {
            mTHProgressDialog.show();
        }
    }


    @Override
    public void onSearch(String text) {
        // Empty input is ignored. Otherwise the title bar switches to search mode showing the new
        // text, and the search is sent without the sort or category keys. A promotion id that is
        // already set still selects the promotion path.
        if (TextUtils.isEmpty(text)) return;

        setupTitleBar(hintText, text, null);

        this.mKeyword = text;
        sendSearchStatistics();
        pageIndex = 0;

        requestParams.remove("itemsource");
        requestParams.remove("sort");
        if (mTHProgressDialog != null && mTHProgressDialog.isShowing()) {
            mTHProgressDialog.dismiss();
        }
        if (mTHProgressDialog != null) {
            mTHProgressDialog.show();
        }

        loadSearchResults();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Any in-flight request is cancelled when the screen is destroyed.
        stopLoading();
        super.onDestroy();
    }

    /**
     * Launches promotion mode: a title and a promotion id, with no keyword.
     */
    public static void start(Context context, String title, String promotionId) {
        Intent intent = new Intent(context, SearchResultActivity.class);
        intent.putExtra(SearchResultActivity.KEY_PROMOTION_ID, promotionId);
        intent.putExtra(SearchResultActivity.KEY_TITLE, title);
        context.startActivity(intent);
    }

    @Override
    public void onUpScrollViewClick() {
        listView.setSelection(0);
    }

    @Override
    public void onSuccess(SecureModel request, Object response) {
        // Every response, good or bad, closes the dialog, resets the header and footer and turns
        // pull-down back on.
        mTHProgressDialog.dismiss();
        pullToRefreshListView.onHeaderReset();
        pullToRefreshListView.setPullRefreshEnabled(true);
        pullToRefreshListView.onFooterReset();
        // A non-200 code shows the server message, steps the page back by one and shows the error
        // view.
        if (((BaseEntity) response).getCode() != 200) {
            ThToast.showError(this, ((BaseEntity) response).getMessage());
            pageIndex--;
            changeUIModel(false);
        } else {
            // Responses from requests that have since been replaced change nothing here, but they
            // are still passed to super.onSuccess.
            if (searchRequest == request) {
                SearchResultListEntity result = (SearchResultListEntity) response;

                AbstractFragment filterPanel = (AbstractFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.frag_filter);
                // The filter panel gets the new filter data on every current response. The last
                // argument is 7 only in keyword mode and null in promotion mode.
                filterPanel.onDataLoaded(result.filter, result.getSearchItems(),
                        mPromotionId == null ? Integer.valueOf(7) : null);

                if (result != null) {
                    if (pageIndex == 0) {
                        searchResult = result;
                        if (advertisementView != null) {
                            advertisementView.bind(result.getAdvertisement());
                        }
                        //将活动的标题（promoTitle）显示在titleBar上
                        if (mTitle != null && searchResult.getPromoTitle() != null) {
                            setTitleBarTitle(searchResult.getPromoTitle());
                        }
                        refreshGoodsList();
                    } else {
                        // Later pages append at the end of the accumulated list. For example, 20
                        // loaded plus 20 returned gives 40.
                        searchResult.getMatches().addAll(searchResult.getMatches().size(), result.getMatches());
                        refreshGoodsList();
                    }

                    // Pull-load is turned back on only when the total exceeds what is loaded and
                    // the last page returned something. For example, total 45 with 40 loaded after
                    // a 20-item page re-enables it. An empty page marks no more data even if the
                    // total is larger.
                    if (searchResult.getTotal() > searchResult.getMatches().size()) {
                        if (result.getMatches().size() > 0) {
                            pullToRefreshListView.setNoMoreData(false);
                            pullToRefreshListView.setPullLoadEnabled(true);
                        } else {
                            pullToRefreshListView.setNoMoreData(true);
                        }
                    } else {
                        pullToRefreshListView.setNoMoreData(true);
                    }

                }

                changeUIModel(true);
            }
            super.onSuccess(request, response);
        }
    }

    @Override
    public void onFailure(SecureModel request, VolleyError error) {
        mTHProgressDialog.dismiss();
        RainbowLogger.error(error.getMessage());
        pullToRefreshListView.onHeaderReset();
        pullToRefreshListView.setPullRefreshEnabled(true);
        pullToRefreshListView.onFooterReset();
        pageIndex--;
        if (pageIndex < 0) {
            pageIndex = 0;
        }
    }

    /**
     * Returns the field itself, so callers see later pages as they are appended.
     */
    public SearchResultListEntity getSearchResult() {
        return searchResult;
    }

    public Map<String, String> getRequestParams() {
        return requestParams;
    }


    /**
     * Passes filter data to the drawer's filter fragment when it exists; otherwise the call is
     * dropped.
     */
    public void applyFilter(Map<String, String> params, SearchResultListEntity.SearchItems searchItems, long displayItems) {
        if (filterFragment != null) {
            filterFragment.updateData(params, searchItems, displayItems);
        }
    }
}
