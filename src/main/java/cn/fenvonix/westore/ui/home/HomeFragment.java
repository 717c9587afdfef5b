/*
 * Builds the home screen as one pull-to-refresh list whose header rows are a banner carousel, a
 * tab strip, an activities block with a flash-sale countdown, theme and category grids, and a
 * recommended goods feed that loads further pages as the user nears the bottom. onCreateView
 * inflates these pieces, hands them to HomeAdapter and starts six model requests. Each response
 * arrives in onSuccess or onFailure, which compares the request with the stored model fields by
 * reference to pick the section to update. Successful responses are written to a local text cache,
 * and failed or non-200 responses fall back to that cache through loadOldData. A single
 * main-thread Handler drives both the five-second banner auto-advance and the one-second countdown
 * tick, and the lifecycle methods start and stop those messages.
 */
package cn.fenvonix.westore.ui.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.local.files.TextFileCacheUtils;
import cn.fenvonix.westore.common.log.THLog;
import cn.fenvonix.westore.common.network.THNetworkEngine;
import cn.fenvonix.westore.common.ui.THProgressDialog;
import cn.fenvonix.westore.common.ui.THToast;
import cn.fenvonix.westore.common.ui.pulltorefresh.PullListView;
import cn.fenvonix.westore.common.ui.pulltorefresh.PullToRefreshBase;
import cn.fenvonix.westore.common.ui.pulltorefresh.PullToRefreshListView;
import cn.fenvonix.westore.models.base.BaseModel;
import cn.fenvonix.westore.models.base.RequestListener;
import cn.fenvonix.westore.models.entity.activities.CountdownEntity;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.element.BannerItemEntity;
import cn.fenvonix.westore.models.entity.element.GoodsItemEntity;
import cn.fenvonix.westore.models.entity.element.PaginationEntity;
import cn.fenvonix.westore.models.entity.home.ActivitiesEntity;
import cn.fenvonix.westore.models.entity.home.BannerEntity;
import cn.fenvonix.westore.models.entity.home.HomeCategoryEntity;
import cn.fenvonix.westore.models.entity.home.RecommendedGoodsEntity;
import cn.fenvonix.westore.models.entity.home.ThemeEntity;
import cn.fenvonix.westore.models.home.ActivitiesModel;
import cn.fenvonix.westore.models.home.BannerModel;
import cn.fenvonix.westore.models.home.HomeCategoryModel;
import cn.fenvonix.westore.models.home.HomeThemeModel;
import cn.fenvonix.westore.models.home.RecommendedGoodsModel;
import cn.fenvonix.westore.models.home.SeckillCountdownModel;
import cn.fenvonix.westore.ui.activities.GrouponActivity;
import cn.fenvonix.westore.ui.activities.SecKillActivity;
import cn.fenvonix.westore.ui.banner.BannerAdapter;
import cn.fenvonix.westore.ui.base.BaseFragment;
import cn.fenvonix.westore.ui.home.adapter.CategoryAdapter;
import cn.fenvonix.westore.ui.home.adapter.HomeAdapter;
import cn.fenvonix.westore.ui.home.adapter.ThemeAdapter;
import cn.fenvonix.westore.ui.home.category.CategoryActivity;
import cn.fenvonix.westore.ui.home.category.CategorySortActivity;
import cn.fenvonix.westore.ui.home.search.SearchLayout;
import cn.fenvonix.westore.ui.home.signin.SigninActivity;
import cn.fenvonix.westore.ui.home.theme.ThemeActivity;
import cn.fenvonix.westore.ui.home.usercard.UserCardActivity;
import cn.fenvonix.westore.ui.mine.favorite.FavoriteActivity;
import cn.fenvonix.westore.zxing.CameraNewActivity;

import com.android.volley.VolleyError;

import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as the click listener for the scan button, the activity tiles and the tab entries, and as
 * the RequestListener passed to every model created here, so all network results come back to this
 * fragment.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener, RequestListener {

    /**
     * Delay in milliseconds between automatic banner advances; the same delay is waited again
     * after the user lifts a finger from the pager.
     */
    private final static int REFRESH_BANNER_DURATION = 5000;
    /**
     * Message code for a banner advance; it shares mainHandler with REFRESH_SECKILL, so the two
     * codes must stay distinct.
     */
    private final static int REFRESH_BANNER = 0;

    /**
     * One-second tick used while the flash-sale countdown is running or waiting to start.
     */
    private final static int REFRESH_SECKILL_DURATION = 1000;
    private final static int REFRESH_SECKILL = 1;

    /**
     * Last scroll state reported by the pager's onPageScrollStateChanged; the auto-advance moves
     * the page only while it equals SCROLL_STATE_IDLE, so a drag or settling animation is not
     * interrupted. The initial 0 is the idle value.
     */
    private int banner_scroll_state = 0;

    private PullToRefreshListView mPullToRefreshListView;

    private LayoutInflater mLayoutInflater;

    private GridView mThemeGridView;
    private GridView mCategoryGridView;

    private View mThemeTitle;
    private View mCategoryTitle;
    private View mRecommendTitle;

    private SearchLayout mSearchLayout;

    private THProgressDialog mTHProgressDialog;

    private PullListView mHomeListView;

    private BannerAdapter viewPagerAdapter;
    private ViewPager mViewPager;
    private ViewGroup banner;
    private RadioGroup indicatorRadioGroup;

    private ViewGroup seckillLayout;
    private ImageView seckillImageView;
    private ImageView grouponImageView;
    private ImageView scoreImageView;
    private ViewGroup activitiesLayout;
    private LinearLayout countdownTimeLayout;
    /**
     * True only while the current time lies inside the countdown window; onClick reads it to
     * choose between opening the flash-sale screen and showing a toast.
     */
    private boolean canGo2SeckillActivity = false;
    private CountdownEntity countdownEntity;
    /**
     * Start and end of the countdown window in local time, taken from the server's
     * CountdownEntity; when either is null refreshCountdownLayout disables the seckill tile and
     * stops ticking.
     */
    private Calendar countdownStartTimeCalendar;
    private Calendar countdownEndTimeCalendar;
    /**
     * Six digit views, two each for hours, minutes and seconds, filled by refreshCountdownLayout.
     */
    private TextView hour1;
    private TextView hour2;
    private TextView min1;
    private TextView min2;
    private TextView sec1;
    private TextView sec2;
    private View scan;

    private View mTabViews;
    /**
     * True while a next page of recommended goods is being fetched; it keeps onScroll from sending
     * duplicate page requests and tells onSuccess to append the page instead of replacing the
     * list.
     */
    private boolean refreshingGoodsNextPage = false;

    private BannerEntity bannerData;
    private ActivitiesEntity activitiesData;
    private RecommendedGoodsEntity mRecommendedGoodsData;
    private ThemeEntity mThemeEntity;
    private HomeCategoryEntity mCategoryEntity;
    /**
     * Model fields are matched against the callback's request by reference, so replacing one makes
     * responses from the older object miss every branch, and nulling one after success means later
     * callbacks for it are not recognized.
     */
    private BannerModel bannerModel;
    private ActivitiesModel activitiesModel;
    private RecommendedGoodsModel mRecommendedGoodsModel;
    private SeckillCountdownModel seckillCountdownModel;
    private HomeThemeModel mThemeModel;
    private HomeCategoryModel mCategoryModel;

    private ThemeAdapter mThemeAdapter;
    private CategoryAdapter mCategoryAdapter;

    private HomeAdapter mHomeAdapter;

    /**
     * Cleared when a pull-down refresh is accepted and set back by the task scheduled on
     * mRefershableTimer.
     */
    private static Boolean isRefershable = true;
    /**
     * Runs the delayed task that re-enables pull-down refresh; its task posts the view change back
     * to the list, since the timer runs tasks on its own thread.
     */
    private Timer mRefershableTimer = new Timer();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        THLog.i("homedev", "home fragment onCreate");

        // Must be set before onCreateView, because doTheme, doCategory and refreshBannerViews all
        // inflate through this field.
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancelling every model first keeps late responses from reaching views of a destroyed
        // fragment; the countdown ticks, the timer and the shared refresh flag are then cleared so
        // a new instance starts fresh.
        cancelHttpRequest();
        mainHandler.removeMessages(REFRESH_SECKILL);
        mRefershableTimer.cancel();
        isRefershable = true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Restarts the banner auto-advance that onPause removed and asks for the countdown again
        // each time the screen returns.
        mainHandler.sendEmptyMessageDelayed(REFRESH_BANNER, REFRESH_BANNER_DURATION);
        if (seckillCountdownModel == null) {
            seckillCountdownModel = new SeckillCountdownModel(this);
        }
        seckillCountdownModel.start();
        // Makes the scan button focusable and requests focus for it, so focus lands there every
        // time the fragment resumes.
        scan.setFocusable(true);
        scan.setFocusableInTouchMode(true);
        scan.requestFocus();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Only banner messages stop while paused; countdown ticks keep being handled until
        // onDestroy or the end of the window.
        mainHandler.removeMessages(REFRESH_BANNER);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        THLog.i("homedev", "home fragment onCreateView");

        // The dialog is shown at the end of onCreateView and dismissed by the first onSuccess or
        // onFailure from any model.
        mTHProgressDialog = THProgressDialog.createDialog(getActivity());
        mTHProgressDialog.setMessage(R.string.loading);

        View rootView = inflater.inflate(R.layout.fragment_home, container, false);

        scan = rootView.findViewById(R.id.title_bar_scan);
        scan.setOnClickListener(this);

        mSearchLayout = (SearchLayout) rootView.findViewById(R.id.home_search_layout);

        // Header pieces are inflated with no parent; they are attached as rows of the list through
        // HomeAdapter.setRegularViews.
        mThemeTitle = inflater.inflate(R.layout.home_theme_title, null);
        mCategoryTitle = inflater.inflate(R.layout.home_category_title, null);
        mRecommendTitle = inflater.inflate(R.layout.home_recommend_title, null);

        banner = (ViewGroup) inflater.inflate(R.layout.banner_layout, null);

        mViewPager = (ViewPager) banner.findViewById(R.id.viewpager);
        indicatorRadioGroup = (RadioGroup) banner.findViewById(R.id.indicator_layout);

        mTabViews = inflater.inflate(R.layout.home_tab, null);

        // The four tab entries are not kept in fields; onClick tells them apart by view id.
        View fravriteLin = mTabViews.findViewById(R.id.home_fravrite_lin);
        fravriteLin.setOnClickListener(this);

        View signinLin = mTabViews.findViewById(R.id.home_sigin_lin);
        signinLin.setOnClickListener(this);

        View cardLin = mTabViews.findViewById(R.id.home_card_lin);
        cardLin.setOnClickListener(this);

        View home_sort_lin = mTabViews.findViewById(R.id.home_sort_lin);
        home_sort_lin.setOnClickListener(this);
        
        activitiesLayout = (ViewGroup) inflater.inflate(R.layout.home_seckill_group, null);
        seckillLayout = (ViewGroup) activitiesLayout.findViewById(R.id.seckill_layout);
        seckillImageView = (ImageView) activitiesLayout.findViewById(R.id.seckill);
        grouponImageView = (ImageView) activitiesLayout.findViewById(R.id.groupon);
        scoreImageView = (ImageView) activitiesLayout.findViewById(R.id.score);
        
        seckillLayout.setOnClickListener(this);
        // The seckill tile starts disabled and is enabled by refreshCountdownLayout once a
        // countdown window is known.
        seckillLayout.setEnabled(false);
        
        grouponImageView.setOnClickListener(this);
        
        // Runs after layout so the decor view has a real width; two tiles share the row, so 27dp
        // of spacing is removed, the rest halved, and the height kept at 504:399. Example: a 1080
        // px screen at density 3 gives spacing 81, width (1080-81)/2 = 499 and height 499*399/504
        // = 395.
        seckillLayout.post(new Runnable() {
            public void run() {
                if(getActivity()!=null){
                    int screenWidth=getActivity().getWindow().getDecorView().getWidth();
                    int widthSpacing=(int) (27*getActivity().getResources().getDisplayMetrics().density);
                    int width=(screenWidth-widthSpacing)/2;
                    int height=width*399/504;
                    ViewGroup.LayoutParams lp=seckillLayout.getLayoutParams();
                    lp.width=width;
                    lp.height=height;
                    seckillLayout.setLayoutParams(lp);
                }                
            }
        });
        
        // Uses the same formula as the seckill tile so both tiles come out the same size; the
        // activity check skips sizing if the fragment was detached before the post ran.
        grouponImageView.post(new Runnable() {
            public void run() {
                if(getActivity()!=null){
                    int screenWidth=getActivity().getWindow().getDecorView().getWidth();
                    int widthSpacing=(int) (27*getActivity().getResources().getDisplayMetrics().density);
                    int width=(screenWidth-widthSpacing)/2;
                    int height=width*399/504;
                    ViewGroup.LayoutParams lp=grouponImageView.getLayoutParams();
                    lp.width=width;
                    lp.height=height;
                    grouponImageView.setLayoutParams(lp);
                }                
            }
        });
        
        countdownTimeLayout = (LinearLayout) activitiesLayout.findViewById(R.id.countdown_time_layout);
        hour1 = (TextView) countdownTimeLayout.findViewById(R.id.hour1);
        hour2 = (TextView) countdownTimeLayout.findViewById(R.id.hour2);
        min1 = (TextView) countdownTimeLayout.findViewById(R.id.min1);
        min2 = (TextView) countdownTimeLayout.findViewById(R.id.min2);
        sec1 = (TextView) countdownTimeLayout.findViewById(R.id.sec1);
        sec2 = (TextView) countdownTimeLayout.findViewById(R.id.sec2);

        mPullToRefreshListView = (PullToRefreshListView) rootView.findViewById(R.id.home_scrollview);

        // doTheme and doCategory must run before setRegularViews, which receives the grids they
        // create; if the activity were missing the grids would stay null.
        doTheme();

        doCategory();

        mHomeListView = (PullListView) mPullToRefreshListView.getRefreshableView();
        mHomeListView.setMinItemToShowNoMore(10);
        mHomeListView.setToInterceptTouch(false);
        // HomeAdapter receives the eight header views in display order; recommended goods are
        // added later through setData.
        mHomeAdapter = new HomeAdapter(getActivity());
        mHomeAdapter.setRegularViews(banner, mTabViews, activitiesLayout, mThemeTitle,
                mThemeGridView, mCategoryTitle, mCategoryGridView, mRecommendTitle);

        mHomeListView.setAdapter(mHomeAdapter);

        // Listeners are installed before the first request so a quick pull or scroll already finds
        // them.
        doPullToRefresh();

        // get data and refresh layout
        sendHttpRequest();

        this.mTHProgressDialog.show();

        return rootView;
    }

    /**
     * Hides the search input with no delay; the null check covers calls made before onCreateView.
     */
    public void hildSearchLayout() {
        if (mSearchLayout != null) {
            mSearchLayout.scheduleHideInput(0L);
        }
    }

    /**
     * Reports false until the search layout exists, otherwise asks the layout itself.
     */
    public boolean ismIsInSearchModle() {

        return mSearchLayout == null ? false : mSearchLayout.ismIsInSearchModle();
    }

    /**
     * For recommended goods it stores the merged mRecommendedGoodsData rather than the single page
     * received, so after page 1 is appended to page 0 the cache holds both; every other response
     * is stored as received under the model's request path.
     */
    private void saveJsonToLocal(final BaseModel<?> request, final Object response) {
        TextFileCacheUtils textFileCacheUtils = new TextFileCacheUtils();
        if (mRecommendedGoodsModel == request) {
            if (mRecommendedGoodsData != null)
                textFileCacheUtils.saveEntityAsJsonString(getActivity(), request.getRequestPath(),
                        mRecommendedGoodsData);
            // Clearing the field means a later failure or reload for this finished request no
            // longer matches it in loadOldData or onSuccess.
            mRecommendedGoodsModel = null;
        } else {
            textFileCacheUtils.saveEntityAsJsonString(getActivity(), request.getRequestPath(), response);
        }
    }

    /**
     * Reads the cached entity for whichever section the model belongs to and redraws that section;
     * the countdown model has no branch here, and a model field that was already nulled matches
     * nothing.
     */
    private void loadOldData(final BaseModel requestModel) {
        if (getActivity() != null) {
            TextFileCacheUtils textFileCacheUtils = new TextFileCacheUtils();
            if (requestModel == bannerModel) {
                // The cache is read from a fixed path, so it finds what saveJsonToLocal wrote only
                // when that path equals the model's request path; a missing entry leaves
                // bannerData null while the old views remain.
                bannerData = textFileCacheUtils.getEntityByPath(getActivity(), "/home/banners",
                        BannerEntity.class);
                if (bannerData != null) {
                    refreshBannerViews();
                }
            }

            if (requestModel == activitiesModel) {
                activitiesData = textFileCacheUtils.getEntityByPath(getActivity(), "/home/activities",
                        ActivitiesEntity.class);
                if (activitiesData != null) {
                    refreshActivitiesViews();
                }
            }

            if (requestModel == mThemeModel) {
                mThemeEntity = textFileCacheUtils.getEntityByPath(getActivity(), "/home/themes",
                        ThemeEntity.class);
                if (mThemeEntity != null) {
                    refreshThemeLayout();
                }
            }

            if (requestModel == mCategoryModel) {
                mCategoryEntity = textFileCacheUtils.getEntityByPath(getActivity(), "/home/categories",
                        HomeCategoryEntity.class);
                if (mCategoryEntity != null) {
                    refreshCategoryLayout();
                }
            }

            // A failed next-page request also lands here, replacing the accumulated list with
            // whatever the cache holds.
            if (requestModel == mRecommendedGoodsModel) {
                mRecommendedGoodsData = textFileCacheUtils.getEntityByPath(getActivity(),
                        "/home/recommend", RecommendedGoodsEntity.class);
                if (mRecommendedGoodsData != null) {
                    refreshRecommendLayout();
                }
            }
        }
    }

    /**
     * Builds a fresh model for every section on each call, so a refresh ignores answers still
     * pending from the previous round; the later starts are posted 50 ms apart, with recommended
     * goods last.
     */
    private void sendHttpRequest() {
        bannerModel = new BannerModel(this);
        activitiesModel = new ActivitiesModel(this);
        mThemeModel = new HomeThemeModel(this);
        mCategoryModel = new HomeCategoryModel(this);
        mRecommendedGoodsModel = new RecommendedGoodsModel(this, 0);
        seckillCountdownModel = new SeckillCountdownModel(this);
        seckillCountdownModel.start();
        bannerModel.start();
        mHomeListView.postDelayed(new Runnable() {
            public void run() {
                activitiesModel.start();
            }
        }, 50);
        mHomeListView.postDelayed(new Runnable() {
            public void run() {
                mThemeModel.start();
            }
        }, 100);
        mHomeListView.postDelayed(new Runnable() {
            public void run() {
                mCategoryModel.start();
            }
        }, 150);
        mHomeListView.postDelayed(new Runnable() {
            public void run() {
                mRecommendedGoodsModel.start();
                // Cleared when the first page is requested, so its response replaces the list
                // instead of being appended.
                refreshingGoodsNextPage = false;
            }
        }, 200);
    }

    /**
     * Cancels each model that is still referenced; models nulled after a successful response are
     * skipped, and the pull header is closed in any case.
     */
    private void cancelHttpRequest() {
        if (bannerModel != null) {
            bannerModel.cancel();
        }
        if (activitiesModel != null) {
            activitiesModel.cancel();
        }
        if (mRecommendedGoodsModel != null) {
            mRecommendedGoodsModel.cancel();
        }
        if (mThemeModel != null) {
            mThemeModel.cancel();
        }
        if (mCategoryModel != null) {
            mCategoryModel.cancel();
        }
        if (seckillCountdownModel != null) {
            seckillCountdownModel.cancel();
        }

        mPullToRefreshListView.onPullDownRefreshComplete();
    }

    /**
     * Replacing the field makes any earlier recommended request's response miss in onSuccess.
     */
    private void requestRecommendGoods(int page_index) {
        mRecommendedGoodsModel = new RecommendedGoodsModel(this, page_index);
        mRecommendedGoodsModel.start();
    }

    private void doPullToRefresh() {
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The flag is static, so it is shared by every HomeFragment instance; onDestroy
                // resets it. A pull within 10 s of the last accepted one sends no request; the
                // header just closes after 500 ms.
                if (isRefershable) {
                    mPullToRefreshListView.setPullRefreshEnabled(false);
                    sendHttpRequest();
                    isRefershable = false;
                    TimerTask task = new TimerTask() {
                        @Override
                        public void run() {
                            isRefershable =  true;
                            mPullToRefreshListView.post(new Runnable() {
                                public void run() {
                                    mPullToRefreshListView.setPullRefreshEnabled(true);
                                }
                            });
                        }
                    };
                    mRefershableTimer.schedule(task, 10000);
                } else {
                    mPullToRefreshListView.postDelayed(new Runnable() {
                        public void run() {
                            mPullToRefreshListView.onPullDownRefreshComplete();
                        }
                    }, 500);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });

        mHomeListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires when the last visible row is within two of the end. Example: 30 rows,
                // first visible 20, 8 visible gives 28 >= 28, so the next page is requested; with
                // page 0 loaded, page_index becomes 1.
                if (firstVisibleItem + visibleItemCount >= totalItemCount - 2) {
                    if (mRecommendedGoodsData == null)
                        return;
                    PaginationEntity pagination = mRecommendedGoodsData.getPagination();
                    if (pagination != null && pagination.hasNextPage()) {
                        // onScroll is called many times during one fling, so the flag lets only
                        // the first call send the request while later ones just keep the loading
                        // footer.
                        if (!refreshingGoodsNextPage) {
                            refreshingGoodsNextPage = true;
                            int page_index = pagination.getPage_index() + 1;
                            requestRecommendGoods(page_index);
                        }
                        mHomeListView.setFootText(R.string.pull_to_refresh_loading_data);
                    } else {
                        // With no pagination or no next page, the footer shows the no-more-data
                        // text instead.
                        mHomeListView.setFootText(R.string.pull_to_refresh_no_more_data);
                    }
                }
            }
        });
    }

    /**
     * Creates the theme grid and its adapter; the grid shows nothing until refreshThemeLayout
     * passes data.
     */
    private void doTheme() {
        if (getActivity() != null) {
            mThemeGridView = (GridView) mLayoutInflater.inflate(R.layout.home_theme, null);
            mThemeAdapter = new ThemeAdapter(getActivity());
            mThemeGridView.setAdapter(mThemeAdapter);

            mThemeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A click does nothing until theme data has arrived; otherwise it opens
                    // ThemeActivity with the item's title and theme_id as the "title" and
                    // "themeId" extras.
                    if (mThemeEntity != null && mThemeEntity.getThemes() != null
                            && mThemeEntity.getThemes().get(position) != null) {
                        String titleSring = mThemeEntity.getThemes().get(position).getTitle();
                        int themeId = mThemeEntity.getThemes().get(position).getTheme_id();
                        Intent intent = new Intent(getActivity(), ThemeActivity.class);
                        intent.putExtra("title", titleSring);
                        intent.putExtra("themeId", themeId);
                        startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * Creates the category grid; a click opens CategoryActivity with the item's title and
     * category_id as the "title" and "categoryId" extras.
     */
    private void doCategory() {
        if (getActivity() != null) {
            mCategoryGridView = (GridView) mLayoutInflater.inflate(R.layout.home_category, null);
            mCategoryAdapter = new CategoryAdapter(getActivity());
            mCategoryGridView.setAdapter(mCategoryAdapter);

            mCategoryGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String titleSring = mCategoryEntity.getCategories().get(position).getTitle();
                    int categoryId = mCategoryEntity.getCategories().get(position).getCategory_id();
                    Intent intent = new Intent(getActivity(), CategoryActivity.class);
                    intent.putExtra("title", titleSring);
                    intent.putExtra("categoryId", categoryId);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Built with the no-argument constructor, so it uses the Looper of the thread that creates the
     * fragment, and all its work runs on that thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case REFRESH_BANNER:
                // refresh banner
                if (bannerData != null && bannerData.getBanners() != null && bannerData.getBanners().size() > 1) {
                    // During a drag or settle the page is left alone, but the next advance is
                    // still scheduled.
                    if (banner_scroll_state == ViewPager.SCROLL_STATE_IDLE) {

                        int item_index = mViewPager.getCurrentItem();
                        // Adding one each time works for a long run because the pager starts near
                        // index 50000, and onPageSelected maps the index back to a banner with a
                        // modulo.
                        mViewPager.setCurrentItem(item_index + 1);
                    }
                    mainHandler.sendEmptyMessageDelayed(REFRESH_BANNER, REFRESH_BANNER_DURATION);
                }
                break;
            case REFRESH_SECKILL:
                // refresh seckill countdown time
                refreshCountdownLayout();
                break;

            default:
                break;
            }
        }
    };

    /**
     * Views held in fields are matched by reference and the tab entries by id; nothing happens
     * when the fragment is detached.
     */
    @Override
    public void onClick(View v) {
        if (getActivity() != null) {
            if (scan == v) {
                startActivity(new Intent(getActivity(), CameraNewActivity.class));
            } else if (seckillLayout == v) {
                // The tile is clickable whenever a window is known, but only a running countdown
                // opens the flash-sale screen.
                if (canGo2SeckillActivity) {
                    startActivity(new Intent(getActivity(), SecKillActivity.class));
                } else {
                    THToast.showToast(getActivity(), R.string.no_seckill_activity_now);
                }
            } else if (grouponImageView == v) {
                startActivity(new Intent(getActivity(), GrouponActivity.class));
            }else if(v.getId() == R.id.home_fravrite_lin){
                startActivity(new Intent(getActivity(), FavoriteActivity.class));
            }else if(v.getId() == R.id.home_sigin_lin){
                startActivity(new Intent(getActivity(), SigninActivity.class));
            }else if(v.getId() == R.id.home_card_lin){
                startActivity(new Intent(getActivity(), UserCardActivity.class));
            }else if(v.getId() == R.id.home_sort_lin){
                startActivity(new Intent(getActivity(), CategorySortActivity.class));
            }
        }

    }

    /**
     * Rebuilds the carousel from bannerData; callers must make sure bannerData is non-null.
     */
    private void refreshBannerViews() {
        List<BannerItemEntity> bannerItems = bannerData.getBanners();
        if (bannerItems != null) {
            banner.setVisibility(View.VISIBLE);
            // After layout, height is set to width / 2.524; a 1080 px wide banner gets 427 px.
            banner.post(new Runnable() {
                public void run() {
                    int width = banner.getWidth();
                    int h = (int) (width / 2.524);
                    ViewGroup.LayoutParams lp = banner.getLayoutParams();
                    lp.width = width;
                    lp.height = h;
                    banner.setLayoutParams(lp);
                }
            });
            // Removing first keeps a single advance chain, so a second call does not double the
            // speed.
            mainHandler.removeMessages(REFRESH_BANNER);
            mainHandler.sendEmptyMessageDelayed(REFRESH_BANNER, REFRESH_BANNER_DURATION);
            viewPagerAdapter = new BannerAdapter(getActivity(), bannerData.getBanners());
            mViewPager.setAdapter(viewPagerAdapter);
            // One dot per banner, with id equal to its index; sizes and margins are raw pixels,
            // not density-scaled.
            indicatorRadioGroup.removeAllViews();
            for (int i = 0; i < bannerData.getBanners().size(); i++) {
                RadioButton radioButton = (RadioButton) mLayoutInflater.inflate(
                        R.layout.main_page_banner_indicator_item_layout, null, false);
                radioButton.setId(i);
                indicatorRadioGroup.addView(radioButton);
                RadioGroup.LayoutParams layoutParams = (RadioGroup.LayoutParams) radioButton.getLayoutParams();
                layoutParams.width = 12;
                layoutParams.height = 12;
                layoutParams.leftMargin = 4;
                layoutParams.rightMargin = 4;
                layoutParams.topMargin = 4;
                layoutParams.bottomMargin = 4;
                radioButton.setLayoutParams(layoutParams);
            }
            mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    int count = indicatorRadioGroup.getChildCount();
                    // Maps the pager index back to a dot: with 3 banners, index 49999 gives 49999
                    // % 3 = 1, the second dot; performClick checks it and the group unchecks the
                    // others.
                    RadioButton radioButton = (RadioButton) indicatorRadioGroup.getChildAt(position % count);
                    radioButton.performClick();
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    banner_scroll_state = state;
                }
            });
            mViewPager.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Any touch other than the final ACTION_UP or ACTION_CANCEL holds the
                    // auto-scroll; either restarts the 5 second wait. Returning false lets the
                    // ViewPager still handle the swipe.
                    if (event.getAction() != MotionEvent.ACTION_UP
                            && event.getAction() != MotionEvent.ACTION_CANCEL) {
                        mainHandler.removeMessages(REFRESH_BANNER);
                    } else {
                        mainHandler.sendEmptyMessageDelayed(REFRESH_BANNER, REFRESH_BANNER_DURATION);
                    }
                    return false;
                }
            });
            // The start index is rounded down to a multiple of the banner count so it maps to the
            // first banner: with 3 banners, 50000 % 3 = 2, giving 49998.
            if (bannerData.getBanners().size() > 1) {
                // start scroll, and allow loop
                int item_index = 50000;
                item_index -= item_index % bannerData.getBanners().size();
                mViewPager.setCurrentItem(item_index);
                indicatorRadioGroup.setVisibility(View.VISIBLE);
            } else {
                // do nothing, and disallow loop
                indicatorRadioGroup.setVisibility(View.GONE);
            }
        } else {
            // A null banner list hides the carousel and stops auto-advance; a non-null empty list
            // instead keeps it visible with no dots.
            THLog.e("null == bannerItems at HomeFragment.refreshBannerViews()");
            banner.setVisibility(View.GONE);
            mainHandler.removeMessages(REFRESH_BANNER);
        }
    }

    /**
     * Loads cover images by type string; types other than seckill, groupon and score are ignored,
     * and INVISIBLE keeps the block's space in the list.
     */
    private void refreshActivitiesViews() {
        List<ActivitiesEntity.ActivitiesItem> activitiesItems = activitiesData.getActivities();
        if (activitiesItems == null) {
            activitiesLayout.setVisibility(View.INVISIBLE);
        } else {
            activitiesLayout.setVisibility(View.VISIBLE);
            for (ActivitiesEntity.ActivitiesItem item : activitiesItems) {
                if ("seckill".equals(item.getType())) {
                    // The same default drawable is passed for both image placeholder arguments.
                    THNetworkEngine.instance().loadImage(item.getCover_url(), seckillImageView,
                            R.drawable.shop_image_default, R.drawable.shop_image_default);
                } else if ("groupon".equals(item.getType())) {
                    THNetworkEngine.instance().loadImage(item.getCover_url(), grouponImageView,
                            R.drawable.shop_image_default, R.drawable.shop_image_default);
                } else if ("score".equals(item.getType())) {
                    THNetworkEngine.instance().loadImage(item.getCover_url(), scoreImageView,
                            R.drawable.shop_image_default, R.drawable.shop_image_default);
                }
            }
        }
    }
    
    private void refreshCountdownLayout() {
        // Without a window the tile is disabled, clicks are refused and any pending tick is
        // removed so the chain ends.
        if (countdownStartTimeCalendar == null || countdownEndTimeCalendar == null) {
            seckillLayout.setEnabled(false);
            canGo2SeckillActivity= false;
            mainHandler.removeMessages(REFRESH_SECKILL);
            return ;
        }
        seckillLayout.setEnabled(true);
        Calendar now = Calendar.getInstance();
        // Before the start the tile stays enabled but shows zeros; ticking each second lets the
        // display switch to counting once the start passes.
        if (now.before(countdownStartTimeCalendar)) {
            // 秒杀倒数计时时间还没到
            hour1.setText("0");
            hour2.setText("0");
            min1.setText("0");
            min2.setText("0");
            sec1.setText("0");
            sec2.setText("0");
            canGo2SeckillActivity = false;
            mainHandler.removeMessages(REFRESH_SECKILL);
            mainHandler.sendEmptyMessageDelayed(REFRESH_SECKILL, REFRESH_SECKILL_DURATION);
        } else if (countdownStartTimeCalendar.before(now) && now.before(countdownEndTimeCalendar)) {
            // 秒杀倒数计时中
            int leave_time = (int) (countdownEndTimeCalendar.getTimeInMillis() - now.getTimeInMillis());
            int ss, mins, hs, h1, h2, m1, m2, s1, s2;
            ss = leave_time / 1000;
            mins = ss / 60;
            hs = mins / 60;
            h1 = hs / 10;
            h2 = hs - h1 * 10;

            m1 = (mins - hs * 60) / 10;
            m2 = mins - hs * 60 - m1 * 10;

            s1 = (ss - mins * 60) / 10;
            s2 = ss - mins * 60 - s1 * 10;

            hour1.setText("" + h1);
            hour2.setText("" + h2);
            min1.setText("" + m1);
            min2.setText("" + m2);
            sec1.setText("" + s1);
            sec2.setText("" + s2);
            canGo2SeckillActivity = true;
            // Ticks once a second until the countdown window ends. Before the start the digits
            // show zero; after the end they show zero and pending ticks are removed.
            mainHandler.removeMessages(REFRESH_SECKILL);
            mainHandler.sendEmptyMessageDelayed(REFRESH_SECKILL, REFRESH_SECKILL_DURATION);
        } else if (countdownEndTimeCalendar.before(now)) {
            // 秒杀活动结束
            hour1.setText("0");
            hour2.setText("0");
            min1.setText("0");
            min2.setText("0");
            sec1.setText("0");
            sec2.setText("0");
            canGo2SeckillActivity = false;
            mainHandler.removeMessages(REFRESH_SECKILL);
        }
    }

    /**
     * An empty or missing list only hides the title; the adapter keeps whatever goods it last
     * received.
     */
    private void refreshRecommendLayout() {
        List<GoodsItemEntity> goods = mRecommendedGoodsData.getGoodses();
        if (goods == null || goods.size() == 0) {
            mRecommendTitle.setVisibility(View.INVISIBLE);
        } else {
            mRecommendTitle.setVisibility(View.VISIBLE);
            mHomeAdapter.setData(mRecommendedGoodsData.getGoodses());
        }
    }

    /**
     * Missing theme data hides the title but leaves the grid's previous items in place.
     */
    private void refreshThemeLayout() {
        if (mThemeEntity == null || mThemeEntity.getThemes() == null) {
            mThemeTitle.setVisibility(View.INVISIBLE);
        } else {
            mThemeTitle.setVisibility(View.VISIBLE);
            List<ThemeEntity.ThemeItem> themeItems = mThemeEntity.getThemes();
            mThemeAdapter.setData(themeItems);
        }
    }

    /**
     * Same rule as the theme section: missing categories hide only the title.
     */
    private void refreshCategoryLayout() {
        if (mCategoryEntity == null || mCategoryEntity.getCategories() == null) {
            mCategoryTitle.setVisibility(View.INVISIBLE);
        } else {
            mCategoryTitle.setVisibility(View.VISIBLE);
            List<HomeCategoryEntity.CategoryItem> categoryItems = mCategoryEntity.getCategories();
            mCategoryAdapter.setData(categoryItems);
        }
    }

    @Override
    public void onSuccess(BaseModel<?> request, Object response) {
        mTHProgressDialog.dismiss();
        mTabViews.setVisibility(View.VISIBLE);
        mPullToRefreshListView.onPullDownRefreshComplete();
        // A non-200 code shows the server's message and falls back to the cache; for the countdown
        // it also clears the window so the tile is disabled.
        if (((BaseEntity) response).getCode() != 200) {
            THToast.showWrongToast(getActivity(), ((BaseEntity) response).getMessage());
            if(seckillCountdownModel == request) {
                countdownEntity = null;
                countdownStartTimeCalendar = null;
                countdownEndTimeCalendar = null;
                refreshCountdownLayout();
            }
            loadOldData(request);
        } else {

            if (bannerModel == request) {
                BannerEntity responseEntity = (BannerEntity) response;
                bannerData = responseEntity;
                refreshBannerViews();
                bannerModel = null;
            } else if (activitiesModel == request) {
                ActivitiesEntity activitiesEntity = (ActivitiesEntity) response;
                activitiesData = activitiesEntity;
                refreshActivitiesViews();
                activitiesModel = null;
            } else if (mRecommendedGoodsModel == request) {
                RecommendedGoodsEntity entity = (RecommendedGoodsEntity) response;
                // When a next page is pending, its goods are appended and the pagination replaced,
                // so the next scroll asks for the page after it; for example 20 loaded plus 20 new
                // gives 40.
                if (refreshingGoodsNextPage) {
                    mRecommendedGoodsData.getGoodses().addAll(mRecommendedGoodsData.getGoodses().size(),
                            entity.getGoodses());
                    mRecommendedGoodsData.setPagination(entity.getPagination());
                    mHomeAdapter.setData(mRecommendedGoodsData.getGoodses());
                    refreshingGoodsNextPage = false;
                } else {
                    mRecommendedGoodsData = entity;
                    refreshRecommendLayout();
                }
            } else if (mThemeModel == request) {
                mThemeEntity = (ThemeEntity) response;
                refreshThemeLayout();
            } else if (mCategoryModel == request) {
                mCategoryEntity = (HomeCategoryEntity) response;
                refreshCategoryLayout();
            } else if (seckillCountdownModel == request) {
                countdownEntity = (CountdownEntity) response;
                // times[0] is the start and times[1] the end; a null or shorter array leaves the
                // previous window and display unchanged.
                Calendar[] times = countdownEntity.convertToLocalTime(Calendar.getInstance());
                if (times != null && times.length >= 2) {
                    countdownStartTimeCalendar = times[0];
                    countdownEndTimeCalendar = times[1];
                    refreshCountdownLayout();
                }
            }
            // Saving after dispatch means the merged recommended list is cached, and responses
            // from replaced models are still written.
            saveJsonToLocal(request, response);
        }
    }

    @Override
    public void onFailure(BaseModel<?> request, VolleyError error) {
        mTHProgressDialog.dismiss();
        mTabViews.setVisibility(View.VISIBLE);
        if (request == mRecommendedGoodsModel) {
            // Clearing the flag lets the next scroll near the end try the page again.
            refreshingGoodsNextPage = false;
        }
        if(request != seckillCountdownModel) {
            mPullToRefreshListView.onPullDownRefreshComplete();
            loadOldData(request);
        }
    }
}
