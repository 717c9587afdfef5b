/*
 * Shows a selected mall's index page. onResume either takes the mall from the host activity or
 * opens ChooseActivity, whose result comes back through onActivityResult. loadMall then runs
 * loadMallData, whose IndexDataModel callback passes the entity to loadBackground, which binds the
 * entity and downloaded bitmap into the scroller. The fields mallId and mallName, along with the
 * flags dataLoaded, isLoading and refreshPending, carry state between these lifecycle callbacks.
 * The class also switches the loading, error and empty overlays, pull-to-refresh, the search
 * layout and the noodle game icon.
 */
package cn.fenvonix.westore.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenvonix.thbase.app.MyTHBaseFragment;
import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.thbase.network.ImageDownLoader.IDownloadStatus;
import cn.fenvonix.thbase.network.ImageDownloadManager;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.thbase.ui.pulltorefresh.PullToRefreshBase;
import cn.fenvonix.thbase.utils.ResourcesCompat;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.common.badge.CartUtils;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.models.IndexDataModel;
import cn.fenvonix.westore.models.entity.IndexDataEntity;
import cn.fenvonix.westore.ui.game.noodles.widgets.NoodleGameManager;
import cn.fenvonix.westore.ui.game.noodles.widgets.PullToRefreshForNoodleScrollView;
import cn.fenvonix.westore.ui.home.search.SearchLayout;
import cn.fenvonix.westore.ui.message.MsgNewListActivity;
import cn.fenvonix.westore.ui.mine.store.ChooseActivity;
import cn.fenvonix.westore.ui.views.ClickScrollerImage;
import cn.fenvonix.westore.zxing.CameraNewActivity;

import com.android.volley.VolleyError;

/**
 * Gets header-animation-end events from the pull view and start/stop events from
 * NoodleGameManager, which it registers with in initView.
 */
public class FragmentIndexData extends MyTHBaseFragment implements PullToRefreshForNoodleScrollView.AnimationEndListener, NoodleGameManager.GameStateListener {




    public PullToRefreshForNoodleScrollView pullRefreshView;
    public ClickScrollerImage scrollerImage;
    public LinearLayout emptyLayout;
    public SearchLayout searchLayout;
    public ImageView noodlesIcon;
    public RelativeLayout rl_progress;
    public LinearLayout linear_error;

    public TextView noticeText;

    /**
     * Request code sent by startChooseActivity and matched in onActivityResult.
     */
    public static final int requestCodeChooseMall = 9899;

    /**
     * The mall currently shown. It is copied from mainActivity in onResume or taken from the
     * ChooseActivity result in onActivityResult.
     */
    public String mallName;
    public String mallId;

    /**
     * Assigned only in onAttach when the host is a MainActivityNew. onResume, loadMall and
     * loadMallData all read it.
     */
    public MainActivityNew mainActivity;
    public ImageView searchIcon;
    public RelativeLayout topLayout;
    public View backgroundView;

    /**
     * Time of the last handled tab change, used to debounce onTabHostChange. Zero means none has
     * been handled yet.
     */
    public long lastTabChangeTime;
    public final int tabChangeIntervalMs = 1000;
    /**
     * Set true only after a background bitmap has been bound. Once set, onResume stops reloading
     * and a cancelled chooser no longer shows the empty view.
     */
    public boolean dataLoaded = false;
    /**
     * Blocks overlapping index requests. Both request callbacks reset it, so a retry is possible
     * after success or failure.
     */
    public boolean isLoading = false;
    /**
     * Set when ChooseActivity returns without RESULT_OK. The following onResume then skips
     * reopening the chooser, and that same onResume clears the flag.
     */
    public boolean refreshPending = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof MainActivityNew) {
            mainActivity = (MainActivityNew)activity;
        }
    }

    @Override
    public View onCreateMy(Bundle savedInstanceState) {

        // The inflated view is kept and reused. onDestroyView detaches it from its parent so it
        // can be returned again here.
        if (null == view) {
            return setContentView(R.layout.f_index);
        }
        return view;
    }


    /**
     * Opens the mall chooser with fixed extras. The chosen mall arrives in onActivityResult under
     * the given request code.
     */
    private void startChooseActivity(int requestCode) {
        Intent intent = new Intent(getActivity(), ChooseActivity.class);
        intent.putExtra("onlyChoose", true);
        intent.putExtra("isRecord",false);
        intent.putExtra("KEY_ONLY_MALL", false);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Looks up the platform's status_bar_height dimension by name. Returns 0 if that resource does
     * not exist.
     */
    private int getStatusBarHeight(Resources resources) {
        int result = 0;
        int resId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            result = resources.getDimensionPixelSize(resId);
        }
        return result;
    }

    /**
     * Adds a one-time guide overlay on top of the window. The preference flag is cleared only when
     * the guide image is tapped.
     */
    public void showHomeGuide() {
        final UserPreference preference = new UserPreference(getContext());
        boolean isFirst = preference.getBoolean("home_guide_first", true);
        if (!isFirst) {
            return;
        }
        final ViewGroup decorView = (ViewGroup) getActivity().getWindow().getDecorView();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
        // The overlay is added to the decor view, which also covers the status bar. The top margin
        // pushes it below the status bar.
        params.topMargin = getStatusBarHeight(getResources());
        final FrameLayout layout = new FrameLayout(getContext());
        layout.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.d80));
        decorView.addView(layout, params);

        ImageView guideBody = new ImageView(getContext());
        guideBody.setImageResource(R.drawable.image_home_floating_message);
        FrameLayout.LayoutParams guideParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        guideParams.gravity = Gravity.RIGHT;
        layout.addView(guideBody, guideParams);

        guideBody.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Persist the flag first, then tear the overlay down.
                    preference.putBoolean("home_guide_first", false);
                    preference.commit();
                    layout.removeAllViews();
                    decorView.removeView(layout);
                }
        });

    }

    /**
     * Reads the global unread count. Does nothing until initView has bound both views.
     */
    public void showNotice() {
        int count = ApiEndpoints.CounterState.unreadMessageCount;
        if (null != backgroundView && null != noticeText) {
            backgroundView.setVisibility(View.VISIBLE);
            CartUtils.showRedPoint(count, noticeText);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Detaching the kept view lets onCreateMy hand it back later without it still being
        // attached to the old parent.
        if (view.getParent() != null) {
            ((ViewGroup)view.getParent()).removeView(view);
        }
        // Stops NoodleGameManager from calling onChange after the views are gone.
        NoodleGameManager.getInstance().removeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Case 1: a mall was already shown and the activity now holds a different one, for example
        // mallId "12" here and "15" there; the fragment then reloads with "15". This branch skips
        // showNotice and leaves refreshPending unchanged.
        if (!TextUtils.isEmpty(mallId) && !mallId.equals(mainActivity.mallId)) {
            mallId = mainActivity.mallId;
            mallName = mainActivity.mallName;
            loadMall(mainActivity.mallId, mainActivity.mallName);
        } else {
            // Case 2: data is already shown or the chooser was just cancelled, so only the
            // scroller is cleared. Case 3 is the first visit: take the activity's mall and load
            // it, or open the chooser if it is incomplete.
            if (dataLoaded || refreshPending) {
                scrollerImage.clear();
            } else {
                mallId = mainActivity.mallId;
                mallName = mainActivity.mallName;
                if (TextUtils.isEmpty(mallId) || TextUtils.isEmpty(mallName)) {
                    startChooseActivity(requestCodeChooseMall);
                } else {
                    loadMall(mallId, mallName);
                }
            }
            showNotice();
            refreshPending = false;
        }
    }

    /**
     * The preload callback may run off the main thread. The success path therefore posts its UI
     * work with runOnUiThread. A success that delivers a null bitmap is treated as a failed
     * download.
     */
    public void loadBackground(final IndexDataEntity entity) {
        ImageDownloadManager.getInstance().preload(entity.getBackground(), new IDownloadStatus() {
            @Override
            public void onDownloadStatus(String url, final Bitmap bitmap, ENUM_STATUS download_status) {
                switch (download_status) {
                    case STATUS_SUCCESS:
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (null == bitmap) {
                                    hideLoading();
                                    ThToast.makeText(mContext, "图片下载失败", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                hideLoading();
                                hideError();
                                hideEmtpy();
                                // From here on, onResume no longer reloads and a cancelled chooser
                                // does not show the empty view.
                                dataLoaded = true;
                                scrollerImage.bindData(topLayout, getActivity(), entity, bitmap);
                                showHomeGuide();
                                showNotice();
                                // Pull refresh is turned back on here because showEmpty and
                                // showError turn it off.
                                pullRefreshView.setPullRefreshEnabled(true);
                            }
                        });
                        break;
                    case STATUS_FAILED:
                        hideLoading();
                        ThToast.makeText(mContext, "图片下载失败", Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }
            }
        });

    }
    /**
     * Returns false without loading when either value is empty, after opening the chooser.
     * Otherwise returns whatever loadMallData returns: false if a request is already running, true
     * once one is sent or scheduled.
     */
    public boolean loadMall(String mallId, String mallName) {
        if (TextUtils.isEmpty(mallId) || TextUtils.isEmpty(mallName)) {
            startChooseActivity(requestCodeChooseMall);
            return false;
        }
        // This overlay stays up until loadBackground or the error path hides it.
        showLoading();

        TextView textView = (TextView)findViewById(R.id.titlebarTitle);
        textView.setText(mallName);
        mainActivity.saveMall(mallId, mallName);
        return loadMallData(mallId);
    }

    /**
     * Sends the index request for one mall. The callbacks lead either to loadBackground or to the
     * error view.
     */
    public boolean loadMallData(String mallId) {

        if (isLoading) {
            return false;
        }

        isLoading = true;

        // The search recommendations are refreshed along with every index load attempt that gets
        // past the isLoading guard.
        searchLayout.requestRecommend("0");

        final IndexDataModel indexDataModel = new IndexDataModel(new ResponseCallback<IndexDataModel, IndexDataEntity>() {
           @Override
           public void onSuccess(IndexDataModel indexDataModel, IndexDataEntity entity) {
               isLoading = false;
               // Ends the pull-down header, whatever the response says.
               pullRefreshView.resetHeader();
               // A response that arrives but carries a code other than 200 is shown as an error,
               // together with the server's message.
               if (entity.getCode() != 200) {
                   hideLoading();
                   showError();
                   ThToast.makeText(getActivity(), entity.getMessage(), Toast.LENGTH_SHORT).show();
                   return;
               }
               // Loading stays visible until the background download reports back.
               loadBackground(entity);
           }

           @Override
           public void onFailure(IndexDataModel indexDataModel, VolleyError volleyError) {
               isLoading = false;
               hideLoading();
               showError();
           }
       });

        indexDataModel.addParam("mall_id", mallId);

        // Only the first load is delayed, by twice the activity's loadDelay; for example, a
        // loadDelay of 500 means the request goes out after 1000 ms. isLoading is already true
        // during the wait, so further loads are refused.
        if (mainActivity.firstLoad) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    indexDataModel.buildRequest();
                }
            }, 2L * mainActivity.loadDelay);
            // Cleared right away so every later load is sent immediately.
            mainActivity.firstLoad = false;
        } else {
            indexDataModel.buildRequest();
        }

        return true;
    }
    @Override
    public void initView() {
        super.initView();
        emptyLayout = (LinearLayout)findViewById(R.id.linearEmpty);
        pullRefreshView = (PullToRefreshForNoodleScrollView) findViewById(R.id.clickImage);
        // The scroller is the pull view's refreshable child, so both fields refer to the same view
        // tree.
        scrollerImage = (ClickScrollerImage) pullRefreshView.getRefreshableView();
        searchLayout = (SearchLayout) findViewById(R.id.search_layout);
        // The scan button inside the search layout is hidden. The fragment's own ivScan view opens
        // the camera instead.
        searchLayout.setIsShowScanBu(false);
        rl_progress = (RelativeLayout) findViewById(R.id.rl_progress);
        noodlesIcon = (ImageView) findViewById(R.id.iv_noodles);
        searchIcon = (ImageView)findViewById(R.id.iv_search);
        linear_error = (LinearLayout)findViewById(R.id.linear_error);
        noticeText = (TextView)findViewById(R.id.tvNotice);
        backgroundView = findViewById(R.id.linearBg);
        topLayout = (RelativeLayout)findViewById(R.id.rltTop);
        // The icon reflects the game state when the view is built. Later changes arrive through
        // onChange, once the game's info (asked for below) is in.
        if (NoodleGameManager.getInstance().isGameStarted()) {
            if (noodlesIcon !=null) {
                noodlesIcon.setVisibility(View.VISIBLE);
            }
        } else {
            if (noodlesIcon != null) {
                noodlesIcon.setVisibility(View.GONE);
            }
        }
        NoodleGameManager.getInstance().addListener(this);
        NoodleGameManager.getInstance().start();
    }

   /**
    * Turns off both pull directions and hides the error, so only the empty view is shown.
    */
   public void showEmpty() {
       pullRefreshView.setPullLoadEnabled(false);
       pullRefreshView.setPullRefreshEnabled(false);
       emptyLayout.setVisibility(View.VISIBLE);
       hideError();
   }

   public void hideEmtpy() {
       emptyLayout.setVisibility(View.GONE);
   }

   /**
    * Turns off both pull directions and gives the top bar a white background. hideError turns
    * refresh back on but not pull load.
    */
   public void showError() {
       pullRefreshView.resetHeader();
       linear_error.setVisibility(View.VISIBLE);
       pullRefreshView.setPullLoadEnabled(false);
       pullRefreshView.setPullRefreshEnabled(false);
       ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.th_color_white));
       topLayout.setBackgroundDrawable(colorDrawable);
   }


    public void showLoading() {
        rl_progress.setVisibility(View.VISIBLE);
    }


    public void hideLoading() {

        rl_progress.setVisibility(View.GONE);
    }


    public void hideError() {
        linear_error.setVisibility(View.GONE);
        pullRefreshView.setPullRefreshEnabled(true);
    }

    @Override
    public void initData() {
        super.initData();
        // hideError also turns pull refresh on at startup.
        hideError();

    }


    @Override
    public void setListener() {
        super.setListener();
        findViewById(R.id.linearStore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startChooseActivity(requestCodeChooseMall);
            }
        });
        // Swaps the top bar for the search layout. The item-go click, cancel and back press each
        // swap them back.
        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                topLayout.setVisibility(View.GONE);
                searchLayout.enterSearchMode();
                searchLayout.setVisibility(View.VISIBLE);
            }
        });
        searchLayout.setOnItemGoClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchLayout.setVisibility(View.GONE);
                topLayout.setVisibility(View.VISIBLE);
            }
        });
        searchLayout.setSearchClickListenr(new SearchLayout.OnSearchClickListener() {

            @Override
            public boolean onSearchClick() {
                return false;
            }

            @Override
            public boolean onCancel() {
                searchLayout.setVisibility(View.GONE);
                topLayout.setVisibility(View.VISIBLE);
                return false;
            }

            @Override
            public boolean onBack() {
                return false;
            }

        });
        pullRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ClickScrollerImage>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ClickScrollerImage> refreshView) {
                searchLayout.requestHintIfNeeded();
                searchLayout.requestRecommend("0");
                // The activity shows the refreshing state only when a load actually started, and
                // not when an answer that came in the meantime has already ended this refresh.
                if (refreshView.isPullRefreshing() && loadMall(mallId, mallName)) {
                    ((MainActivityNew)getActivity()).setRefreshing(true);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ClickScrollerImage> refreshView) {

            }
        });
        pullRefreshView.setAnimationEndListener(this);
        pullRefreshView.setHeaderChangerListener(new PullToRefreshBase.HeaderChangerListener() {
            @Override
            public void onHeaderChanged(double top,double last) {
                // The top bar is shown only while the header offset is exactly zero. It is hidden
                // during any pull.
                if (top == 0) {
                    topLayout.setVisibility(View.VISIBLE);
                } else {
                    topLayout.setVisibility(View.INVISIBLE);
                }
            }
        });
        findViewById(R.id.rltMessage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MsgNewListActivity.start(mContext);
            }
        });
        findViewById(R.id.ivScan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CameraNewActivity.class);
                mContext.startActivity(intent);
            }
        });
        // Retries with the current mall. If that mall is incomplete, loadMall opens the chooser
        // instead.
        findViewById(R.id.reload_bu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMall(mallId, mallName);
            }
        });

    }


    /** 重写动画结束方法，在此方法中处理相关Button等UI的显示方式等**/
    @Override
    public void onAnimationEndChanged(boolean isRefreshing) {
        // Clears the activity's refreshing state every time the header animation ends, whatever
        // the isRefreshing value.
        MainActivityNew mainer = (MainActivityNew)getActivity();
        mainer.setRefreshing(false);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity activity = getActivity();
        // With RESULT_OK and data present, the chosen mall is read from the extras "mall_name" and
        // "mall_id" and loaded. A RESULT_OK for any other request code does nothing.
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == requestCodeChooseMall) {
                if (data != null) {
                    mallName = data.getStringExtra("mall_name");
                    mallId = data.getStringExtra("mall_id");
                    loadMall(mallId, mallName);
                }
            }
        } else {
            // On any result other than RESULT_OK: show the empty view if nothing has loaded yet,
            // and set refreshPending so the next onResume does not reopen the chooser.
            if (!dataLoaded) {
                showEmpty();
            }
            refreshPending = true;
            if (pullRefreshView != null) {
                pullRefreshView.resetHeader();
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // onResume also clears the scroller when data is already loaded.
        scrollerImage.clear();
    }


    @Override
    public void onChange(boolean started) {
        if (started) {
           if (noodlesIcon != null) {
               noodlesIcon.setVisibility(View.VISIBLE);
           }
        } else {
            if (noodlesIcon != null) {
                noodlesIcon.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public boolean onFragmentBackPress() {
        // When search is open, back closes it and returns false instead of the base result.
        // Otherwise the base result is passed through.
        boolean needQuit = super.onFragmentBackPress();
        if (searchLayout != null && searchLayout.getVisibility() == View.VISIBLE) {
           searchLayout.setVisibility(View.GONE);
            topLayout.setVisibility(View.VISIBLE);
        } else {
            return needQuit;
       }
        return false;
    }

    @Override
    public void onTabHostChange(String name) {
        super.onTabHostChange(name);
        // Handles at most one tab change per 1000 ms. For example, events at 0, 600 and 1200 ms
        // since the last handled one: 600 is ignored, 1200 is handled and becomes the new
        // reference.
        if (lastTabChangeTime == 0 || (lastTabChangeTime != 0 && (System.currentTimeMillis() - lastTabChangeTime > tabChangeIntervalMs))) {
            lastTabChangeTime = System.currentTimeMillis();
            if (searchLayout != null && searchLayout.getVisibility() == View.GONE) {

                // Only when search is closed, isAtBottom holds and handlePullDown returns true
                // does the activity show refreshing and the top bar get hidden.
                if (pullRefreshView.isAtBottom()) {
                    if (pullRefreshView.handlePullDown()) {
                        MainActivityNew mainer = (MainActivityNew)getActivity();
                        mainer.setRefreshing(true);
                        findViewById(R.id.rltTop).setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }
}
