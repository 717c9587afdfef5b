/*
 * Shows one theme's goods list, with a banner carousel in the list header, loaded page by page
 * through ThemeListRequest. doInitView builds the views, and doInitData wires the pull listeners
 * and the error view, sends the first request and shows the loading dialog. Responses arrive in
 * onSuccess or onFailure, which merge pages into themeDetail, redraw the goods and the banner, and
 * keep pageIndex consistent. Pull-down resets to page 0, pull-up moves to the next page, failures
 * roll the page back, and callBack restarts from page 0 with a new sort order. Banner auto-scroll
 * is a self-rescheduling BannerHandler message that onResume and touch-up start, and onPause and
 * touch-down cancel.
 */
package cn.fenvonix.westore.ui.home.theme;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import cn.fenvonix.thbase.network2.JsonCache;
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
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.element.BannerItemEntity;
import cn.fenvonix.westore.models.entity.theme.TemeDetailEntity;
import cn.fenvonix.westore.models.theme.ThemeListRequest;
import cn.fenvonix.westore.ui.banner.BannerAdapter;
import cn.fenvonix.westore.ui.home.adapter.GoodsAdapter;
import cn.fenvonix.westore.ui.home.goods.GoodsDetailsActivity;

import com.android.volley.VolleyError;

import java.util.List;

public class ThemeActivity extends THDaojiaFrameActivity {
    public static final String TITLE = "title";

    /**
     * Message code and delay in milliseconds, shared with BannerHandler, which reposts this
     * message after every scroll.
     */
    public static final int BANNER_SCROLL_MESSAGE = 0;

    public static final int BANNER_SCROLL_DELAY = 5000;

    public RelativeLayout loadErrorLayout;

    public Button reloadButton;

    /**
     * 支持下拉刷新、上拉加载更多的列表容器
     */
    public PullToRefreshListViewEx refreshListView;

    public ListView listView;

    public LoadingDialog mTHProgressDialog;

    public View headerView;

    /**
     * 商品列表
     */
    public GoodsAdapter goodsAdapter;

    /**
     * Sort key sent with every request; callBack replaces it.
     */
    public String sortOrder = "sort_totalsales_desc";

    /** 当前页码 */
    public int pageIndex = 0;

    /** Page index before the last pull-down refresh */
    private int pageIndexBeforeRefresh = 0;

    /** ListView顶部广告滚动视图 */
    public ViewPager bannerPager;

    public ViewGroup bannerContainer;

    public RadioGroup indicatorGroup;

    public BannerAdapter bannerAdapter;

    public ThemeListRequest themeRequest;

    public int mThemeId;

    public TemeDetailEntity themeDetail;

    /** 头部广告栏的当前页 */
    public int currentBannerIndex = 0;

    /**
     * BannerHandler reads bannerPager and currentBannerIndex directly from this activity when it
     * scrolls.
     */
    public Handler bannerHandler = new BannerHandler(this);

    public static final String EXTRA_THEME_ID = "themeId";

    public static void start(Context context, String title, int themeId) {
        context.startActivity(createIntent(context, title, themeId));
    }

    @NonNull
    public static Intent createIntent(Context context, String title, int themeId) {
        // The trace_number extra is copied from the calling activity's intent only when it is
        // non-empty; a non-Activity context skips this step.
        Intent intent = new Intent(context, ThemeActivity.class);
        if (context instanceof Activity) {
            Intent callerIntent = ((Activity) context).getIntent();
            if (callerIntent != null) {
                String trace = callerIntent.getStringExtra("trace_number");
                if (!TextUtils.isEmpty(trace)) {
                    intent.putExtra("trace_number", trace);
                }
            }
        }
        intent.putExtra(TITLE, title);
        intent.putExtra(EXTRA_THEME_ID, themeId);
        intent.putExtra("from", "from_theme");
        return intent;
    }

    /*++
     * 加载失败的布局
     */
    private void initLoadErrorView() {
        loadErrorLayout = (RelativeLayout) findViewById(R.id.load_err_re);
        reloadButton = (Button) findViewById(R.id.reload_bu);
        // Shows the list again and retries with the current pageIndex, which onFailure has already
        // rolled back.
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeUIModel(true);
                requestThemeData();
            }
        });
    }

    /*++
     * 停止服务器请求和停止刷新动作
     */
    private void cancelRequestAndStopRefresh() {
        if (themeRequest != null) {
            themeRequest.cancel();
        }
        // Stops the pull-down animation even when there was no request to cancel.
        refreshListView.onHeaderReset();
    }

    /*++
     * 设置上拉,下拉监听事件
     */
    private void setupRefreshListener() {
        refreshListView.setOnRefreshListener(new PullToRefreshAbsBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshAbsBase<ListView> refreshView) {
                // Saved so that onFailure can restore it. For example, a pull-down from page 3
                // that fails takes pageIndex from 0 to -1, and it is then restored to 3.
                pageIndexBeforeRefresh = pageIndex;
                pageIndex = 0;
                requestThemeData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshAbsBase<ListView> refreshView) {
                // Incremented before the request; a failure or a non-200 response decrements it
                // again.
                pageIndex++;
                requestThemeData();
            }
        });
    }

    /*++
     * 请求数据
     */
    private void requestThemeData() {
        // Replacing themeRequest makes responses to older requests fail the themeRequest ==
        // request checks in onSuccess and cacheResponse.
        themeRequest = new ThemeListRequest(this, mThemeId, pageIndex, sortOrder);
        themeRequest.buildRequest();
    }

    @Override
    public void onStop() {
        super.onStop();

        cancelRequestAndStopRefresh();
    }

    /*++
     * 刷新ListView的头部广告栏
     */
    private void refreshBannerViews() {
        // Nothing is drawn until a theme has loaded; a theme with no banners hides the container
        // and stops the auto-scroll.
        if (null == themeDetail) {
            return;
        }
        List<BannerItemEntity> bannerItems = themeDetail.getBanners();
        if (null == bannerItems || 0 == bannerItems.size()) {
            RainbowLogger.e("null == bannerItems at refreshBannerViews()");
            bannerContainer.setVisibility(View.GONE);
            bannerHandler.removeMessages(BANNER_SCROLL_MESSAGE);
            return;
        }
        bannerContainer.setVisibility(View.VISIBLE);
        // Removing before sending keeps at most one scroll message pending, even though every
        // loaded page rebuilds the banner.
        bannerHandler.removeMessages(BANNER_SCROLL_MESSAGE);
        bannerHandler.sendEmptyMessageDelayed(BANNER_SCROLL_MESSAGE, BANNER_SCROLL_DELAY);
        bannerAdapter = new BannerAdapter(this, bannerItems);
        bannerPager.setAdapter(bannerAdapter);
        // 初始化指示器
        indicatorGroup.removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < bannerItems.size(); i++) {
            RadioButton radioButton =
                    (RadioButton) getLayoutInflater().inflate(R.layout.main_page_banner_indicator_item_layout, null, false);
            // Each dot's id equals its banner index, so onPageSelected can check a dot by pager
            // position modulo the dot count.
            radioButton.setId(i);
            indicatorGroup.addView(radioButton);
            RadioGroup.LayoutParams lp = (RadioGroup.LayoutParams) radioButton.getLayoutParams();
            // Dots are 8dp with 3dp side margins, converted to pixels; at density 2 that gives
            // 16px dots and 6px margins.
            lp.width = (int) (8 * density);
            lp.height = (int) (8 * density);
            lp.leftMargin = (int) (3 * density);
            lp.rightMargin = (int) (3 * density);
            radioButton.setLayoutParams(lp);
        }
        bannerPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                if (null != indicatorGroup) {
                    // The raw pager position is stored because BannerHandler advances from it,
                    // while the dot index is reduced modulo the count. With 3 banners, position
                    // 49999 gives 49999 % 3 = 1, so dot 1 is checked.
                    currentBannerIndex = arg0;
                    arg0 = arg0 % indicatorGroup.getChildCount();
                    if (null != indicatorGroup.findViewById(arg0)) {
                        indicatorGroup.check(arg0);
                    }
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
        bannerPager.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Auto-scroll pauses while a finger is down and restarts on release; returning
                // false leaves the swipe itself to the pager.
                switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    bannerHandler.removeMessages(BANNER_SCROLL_MESSAGE);
                    break;
                case MotionEvent.ACTION_UP:
                    bannerHandler.sendEmptyMessageDelayed(BANNER_SCROLL_MESSAGE, BANNER_SCROLL_DELAY);
                    break;
                default:
                    break;
                }
                return false;
            }
        });
        // 只有一张广告时隐藏指示器，否则从中间位置开始以便循环滑动
        if (bannerItems.size() <= 1) {
            indicatorGroup.setVisibility(View.GONE);
        } else {
            // The start position is rounded down to a multiple of the banner count, so it maps to
            // dot 0. With 3 banners, 50000 - 50000 % 3 = 49998, and 49998 % 3 = 0.
            int count = 50000;
            int centerCount = count - (count % bannerItems.size());
            bannerPager.setCurrentItem(centerCount);
            indicatorGroup.setVisibility(View.VISIBLE);
        }
    }

    /*++
     * 初始化商品列表
     */
    private void refreshRecommendLayout() {
        if (null == themeDetail) {
            return;
        }
        // A null goods list is only logged, and the adapter keeps its previous rows.
        List<PriceUtils.Item2> goodsList = themeDetail.getGoodses();
        if (null == goodsList) {
            RainbowLogger.e("null == goods at refreshRecommendLayout()");
            return;
        }
        // The adapter gets themeDetail's own list, the same list that later pages are appended to
        // in onSuccess.
        goodsAdapter.setData(goodsList);
    }

    @Override
    public int getContentView() {
        addTitleBar();
        return R.layout.activity_theme;
    }

    @Override
    public void doInitView() {
        super.doInitView();
        mTHProgressDialog = LoadingDialog.create(this);
        mTHProgressDialog.setMessageResource(R.string.loading);
        String title = getIntent().getStringExtra(TITLE);
        setTitleBarTitle(title == null ? "" : title);
        // A missing extra gives theme id 0.
        mThemeId = getIntent().getIntExtra(EXTRA_THEME_ID, 0);
        refreshListView = (PullToRefreshListViewEx) findViewById(R.id.theme_scrollview);
        //新建头部，用于放广告栏
        headerView = getLayoutInflater().inflate(R.layout.activity_theme_content, null);
        //获取refreshListView中的listview
        listView = (ListView) refreshListView.getRefreshableView();
        //将headerView添加到listView中去
        listView.addHeaderView(headerView);
        //获取广告栏容器
        bannerContainer = (ViewGroup) headerView.findViewById(R.id.theme_banner);
        doUpScrollViewAction(refreshListView);

        goodsAdapter = new GoodsAdapter(this);
        listView.setAdapter(goodsAdapter);
        goodsAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // callBack drops themeDetail while the old rows stay shown until the new order loads.
                if (null == themeDetail) {
                    return;
                }
                // The goods id is read at position arg2 of themeDetail's goods list.
                long goodsId = themeDetail.getGoodses().get(arg2).getGoodsId();
                Intent intent = new Intent(ThemeActivity.this, GoodsDetailsActivity.class);
                intent.putExtra("goodsId", goodsId);
                startActivity(intent);
            }
        });

        bannerPager = (ViewPager) headerView.findViewById(R.id.theme_viewpager);
        indicatorGroup = (RadioGroup) headerView.findViewById(R.id.theme_indicator_layout);
        // Posted to the view's message queue, so the minimum height is applied after this
        // initialization pass has finished.
        bannerContainer.post(new Runnable() {

            @Override
            public void run() {
                bannerContainer.setMinimumHeight(WestoreApplication.getWestoreApplication().getBannerHeight());
            }
        });
    }

    @Override
    public void doInitData() {
        super.doInitData();
        // The cart entry is shown only while the application reports it is in the foreground.
        if (WestoreApplication.getWestoreApplication().isRunningInForeground()) {
            setCartVisible(View.VISIBLE);
        }
        setupRefreshListener();
        initLoadErrorView();
        requestThemeData();
        // The dialog stays up until onSuccess or onFailure dismisses it.
        mTHProgressDialog.show();
    }

    /*++
     * 根据content的显示状态修改控件的可见性
     */
    private void changeUIModel(boolean isShowContent) {
        if (isShowContent) {
            refreshListView.setVisibility(View.VISIBLE);
            loadErrorLayout.setVisibility(View.GONE);
        } else {
            loadErrorLayout.setVisibility(View.VISIBLE);
            refreshListView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSuccess(SecureModel request, Object response) {
        mTHProgressDialog.dismiss();
        refreshListView.onHeaderReset();
        refreshListView.onFooterReset();
        // A non-200 response shows the server message and rolls back the page, but only for the
        // current request and never below 0; super.onSuccess is skipped in this case.
        if (((BaseEntity) response).getCode() != 200) {
            ThToast.showError(this, ((BaseEntity) response).getMessage());
            if (themeRequest == request && pageIndex > 0) {
                --pageIndex;
            }
        } else {
            if (themeRequest == request) {
                TemeDetailEntity themeEntity = (TemeDetailEntity) response;
                if (themeEntity != null) {
                    // Page 0, or a page with no earlier data, replaces themeDetail. Any later page
                    // appends its goods to the existing list, while banners and pagination stay
                    // those of the first entity.
                    if (pageIndex == 0 || themeDetail == null) {
                        themeDetail = themeEntity;
                    } else {
                        themeDetail.getGoodses().addAll(themeDetail.getGoodses().size(), themeEntity.getGoodses());
                    }
                    // 显示商品列表
                    refreshRecommendLayout();
                    // 显示广告
                    refreshBannerViews();

                    // has_next other than 1 means no further page, so pull-up loading is closed.
                    if (themeEntity.getPagination().getHas_next() != 1) { //无下一页
                        refreshListView.setNoMoreData(true);
                    } else {
                        refreshListView.setNoMoreData(false);
                        refreshListView.setPullLoadEnabled(true);
                    }
                }
                // Any 200 response to the current request restores the content view, even if the
                // entity is null.
                changeUIModel(true);
            }
            // Reached for every 200 response, including stale ones whose data was ignored.
            super.onSuccess(request, response);
        }
    }

    @Override
    public void onFailure(SecureModel request, VolleyError error) {
        mTHProgressDialog.dismiss();
        RainbowLogger.e(error.getMessage());
        refreshListView.onHeaderReset();
        refreshListView.onFooterReset();

        //页码不能小于0
        --pageIndex;
        if (pageIndex < 0) {
            pageIndex = themeDetail != null ? pageIndexBeforeRefresh : 0;
        }
        // The error layout replaces the list only when there are no goods rows at all.
        if (goodsAdapter.getCount() == 0) {
            changeUIModel(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Pairs with onPause so that auto-scroll runs only while the activity is in the
        // foreground.
        bannerHandler.sendEmptyMessageDelayed(BANNER_SCROLL_MESSAGE, BANNER_SCROLL_DELAY);
    }

    @Override
    public void onPause() {
        super.onPause();
        bannerHandler.removeMessages(BANNER_SCROLL_MESSAGE);
    }

    @Override
    public void callBack(String order) {
        //重置PageIndex
        pageIndex = 0;
        // Clearing themeDetail makes the next page-0 response replace the data, and it makes item
        // clicks do nothing until that response arrives.
        themeDetail = null;
        this.sortOrder = order;
        requestThemeData();
        // Dismissing first and then showing restarts the dialog whether or not it was already
        // open.
        if (mTHProgressDialog != null && mTHProgressDialog.isShowing()) {
            mTHProgressDialog.dismiss();
        }
        if (mTHProgressDialog != null) {
            mTHProgressDialog.show();
        }

    }

    @Override
    public void onUpScrollViewClick() {
        // Selecting position 0 scrolls back to the banner header.
        listView.setSelection(0);
    }

    public void loadThemeDetail() {
        // The cache is read only when nothing is loaded yet. Its key is built the same way as in
        // cacheResponse, so the two share one entry per theme id.
        if (null == themeDetail) {
            JsonCache mJsonCache = new JsonCache();
            themeDetail =
                    mJsonCache.get(this, "/themes" + ThemeListRequest.PARAM_THEME_ID + "is" + mThemeId,
                            TemeDetailEntity.class);
            if (null != themeDetail) {
                refreshRecommendLayout();
                refreshBannerViews();
                if (themeDetail.getPagination().getHas_next() != 1) { //无下一页
                    refreshListView.setNoMoreData(true);
                } else {
                    refreshListView.setNoMoreData(false);
                    refreshListView.setPullLoadEnabled(true);
                }
            }
        }
    }

    public void cacheResponse(SecureModel<?> request, Object result) {
        JsonCache mJsonCache = new JsonCache();
        // Only the current request is cached, and what is stored is the whole merged themeDetail,
        // with all loaded pages, not the single response.
        if (themeRequest == request && themeDetail != null) {
            mJsonCache.put(this, "/themes" + ThemeListRequest.PARAM_THEME_ID + "is" + mThemeId, themeDetail);
        }
    }

}
