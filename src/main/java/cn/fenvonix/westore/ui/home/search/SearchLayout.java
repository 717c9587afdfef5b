/*
 * Builds the store's search bar from one of three layouts (category, sougouMode or default),
 * chosen from styled attributes, wires its edit box, cancel, clear, back and history controls, and
 * serves as the ResultCallback for hint, recommend and keyword requests. Typing sends a
 * KeywordRequest whose successful reply fills keywordAdapter through suggestManager. Hint replies
 * set the edit box hint and are saved to preferences, while recommend replies fill the tag panels
 * and are cached per storeId in JsonCache. Enter and history taps save the word to
 * SearchHistoryDao, and Enter, history and suggestion taps open SearchResultActivity unless a
 * registered listener takes the action. inSearchMode, set by setSearchMode and enterSearchMode,
 * decides which controls show and whether Enter, history taps and back act.
 */
package cn.fenvonix.westore.ui.home.search;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.fenvonix.thbase.network2.JsonCache;
import cn.fenvonix.thbase.log.RainbowLogger;
import cn.fenvonix.thbase.network.ImageEngine;
import cn.fenvonix.thbase.ui.LineWrapLayout;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.thbase.utils.MoneyUtils;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.common.badge.CartUtils;
import cn.fenvonix.westore.common.database.SearchHistoryDao;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.search.SearchHintEntity;
import cn.fenvonix.westore.models.entity.search.SearchKeyListEntity;
import cn.fenvonix.westore.models.entity.search.SearchRecommendEntity;
import cn.fenvonix.westore.models.search.HintRequest;
import cn.fenvonix.westore.models.search.KeywordRequest;
import cn.fenvonix.westore.models.search.RecommendRequest;
import cn.fenvonix.westore.ui.home.MainActivityNew;
import cn.fenvonix.westore.ui.home.ShopFragmentNew;
import cn.fenvonix.westore.ui.home.search.adapter.SearchKeyAdapter;
import cn.fenvonix.westore.ui.home.search.adapter.ShopSearchAdapter;
import cn.fenvonix.westore.ui.home.search.adapter.ShopSearchWrapper;

import com.android.volley.VolleyError;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 搜索页面部件，提供清空/搜索按钮和搜索关键词提示
 */
public class SearchLayout extends LinearLayout implements ResultCallback {

    /**
     * Origin codes held in source. They are passed to KeywordRequest and to SearchResultActivity
     * as the source extra, with SOURCE_HOME as the default.
     */
    public static final int SOURCE_HOME = 1;
    public static final int SOURCE_CATEGORY = 2;
    public static final int SOURCE_SHOP = 3;

    /**
     * Suffixes appended to the preference keys search_hint and search_hint_url, so sougouMode and
     * normal hints are stored apart: a sougouMode hint goes to search_hint2 and never overwrites
     * search_hint1. HintRequest receives the same strings as literals.
     */
    public static final String TYPE_NORMAL = "1";
    public static final String TYPE_SOUGOU = "2";
    public Context mContext;
    public View mView;
    public View scanView;
    public ImageView scanImage;
    /**
     * Decoded by updateTitleAlpha the first time that alpha side is needed, then reused. The dark
     * pair and the light pair are each decoded together, at most once per instance.
     */
    public Bitmap scanBitmapDark;
    public Bitmap scanBitmapLight;
    public View messageView;
    public ImageView messageImage;
    public Bitmap messageBitmapDark;
    public Bitmap messageBitmapLight;
    public TextView messageNoticeText;
    public View messageBgView;
    public LayoutInflater mLayoutInflater;
    public TextView hotTitle;
    public TextView historyTitle;
    public LinearLayout searchTagLayout;
    public TextView goodsTagText;
    public LineWrapLayout goodsTagLayout;
    public TextView channelTagText;
    public LineWrapLayout channelTagLayout;
    public TextView guessText;
    public LinearLayout guessTagLayout;
    public String storeId;
    public ViewGroup titleBar;
    public ViewGroup backLayout;
    public ImageView backImage;
    /**
     * Read from styled attribute index 0. Any value other than white makes initViews paint the
     * title bar with it and switch the edit box to a stroked background.
     */
    public int colorBackground = Color.WHITE;
    /**
     * categoryMode comes from attribute 1, sougouMode from 3 and skipHint from 2. categoryMode
     * wins over sougouMode when the layout is chosen, and configure can turn sougouMode on later.
     */
    public boolean categoryMode = false;
    public boolean sougouMode = false;
    public boolean showScanButton = false;
    /**
     * Set for the two non-category layouts and by configure; while it is false, enterSearchMode
     * reloads and resizes the history list.
     */
    public boolean notCategory = false;
    public ListView keywordListView;
    public SearchKeyAdapter keywordAdapter;
    /**
     * Obtained from suggestFactory and released on detach; onAttachedToWindow obtains it again
     * when it is null, so suggestions keep working after re-attachment.
     */
    public ShopSearchWrapper suggestManager;
    public ShopSearchWrapper.WrapperCache suggestFactory = new ShopSearchWrapper.WrapperCache();
    public EditText searchEdit;
    public TextView cancelText;
    public View clearButton;
    public RelativeLayout historyLayout;
    public ListView historyListView;
    public ShopSearchAdapter historyAdapter;
    public ScrollView scrollView;
    public Button clearHistoryButton;
    public OnSearchCallback searchCallback;
    public OnTextChangedListener textChangedListener;
    public OnSearchClickListener searchClickListener;
    public View.OnClickListener backClickListener;
    public OnViewStateChangeListener viewStateListener;
    public HintRequest hintRequest;
    public RecommendRequest recommendRequest;
    public KeywordRequest keywordRequest;
    public SearchRecommendEntity recommendEntity;
    public SearchKeyListEntity keywordEntity;
    public UserPreference mSharedPreferencesUtil;
    public View.OnClickListener goClickListener;
    /**
     * While false, Enter, history taps and back presses count as consumed, so they neither open
     * results nor cancel.
     */
    public boolean inSearchMode = false;
    /**
     * Set by configure so that a hint reply replaces the edit box hint even when the bar is not
     * default style.
     */
    public boolean hintOverride = false;
    public boolean skipHint = false;
    /**
     * 3,600,000 ms; isHintExpired compares the age of the saved hint time against it.
     */
    public final int ONE_HOUR = 1000 * 60 * 60;
    public int source = SOURCE_HOME;
    /**
     * Scroll distance in dp over which the title bar fades from transparent to opaque; the
     * constructor turns it into thresholdPx and alphaScale.
     */
    public float thresholdDp = 80f;
    public float density;
    public int thresholdPx;
    /**
     * Alpha units per pixel of scroll: 255 divided by thresholdPx to two decimals. At density 2.0
     * thresholdPx is 160, so alphaScale is about 1.59.
     */
    public double alphaScale;
    /**
     * 50.6 dp in pixels, restored as the top margin when a sougouMode bar leaves search mode; at
     * density 3.0 it is 151, since 151.8 is truncated.
     */
    public int defaultMarginTop;

    /**
     * Passes no attributes, so every styled flag takes its default and the default layout is
     * inflated.
     */
    public SearchLayout(Context context) {
        this(context, null);
    }

    public SearchLayout(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        mContext = ctx;
        mSharedPreferencesUtil = new UserPreference(mContext);
        // Attributes are read by raw index, so these indexes must keep matching the declaration
        // order of R.styleable.SearchLayout.
        TypedArray ta = ctx.obtainStyledAttributes(attrs, R.styleable.SearchLayout);
        mLayoutInflater = LayoutInflater.from(mContext);
        colorBackground = ta.getColor(0, Color.WHITE);
        categoryMode = ta.getBoolean(1, false);
        sougouMode = ta.getBoolean(3, false);
        skipHint = ta.getBoolean(2, false);
        //使用完释放资源
        ta.recycle();
        // The category layout skips bindTitleViews, so the hot, history and recommend tag fields
        // stay unset in that mode until configure binds them.
        if (categoryMode) {
            mView = inflate(ctx, R.layout.category_search_layout, this);
        } else if (sougouMode) {
            notCategory = true;
            mView = inflate(ctx, R.layout.searh_layout_sugou_new, this);
            bindTitleViews(mView);
        } else {
            notCategory = true;
            mView = inflate(ctx, R.layout.searh_layout, this);
            bindTitleViews(mView);
        }
        // initViews must run before the history and recommend steps below, because it creates
        // historyAdapter, historyLayout, searchEdit and the suggestion wrapper.
        initViews(mView);
        // Only the category layout shows stored history at construction. The list height is fixed
        // to the sum of its rows so that every entry shows.
        if (categoryMode) {
            int size = refreshHistory();
            if (size > 0) {
                historyLayout.setVisibility(VISIBLE);
            } else {
                historyLayout.setVisibility(GONE);
            }
            setListViewHeightBasedOnChildren(historyListView);
        } else {
            historyLayout.setVisibility(GONE);
        }
        // The default layout shows the cached recommend entity before any network reply arrives.
        // storeId is not set yet at this point, so the lookup uses the key built from a null
        // storeId.
        if (!categoryMode && !sougouMode) {
            SearchRecommendEntity entity = (SearchRecommendEntity)
                    loadCachedEntity(SearchRecommendEntity.class);
            if (entity != null) {
                showRecommend(entity);
            }
        }
        // Sends the hint request unless skipHint is set; the reply arrives later in onSuccess.
        requestHintIfNeeded();
        density = getResources().getDisplayMetrics().density;
        // 80 dp times density, truncated to int; at density 2.75 this gives 220 px.
        thresholdPx = (int) MoneyUtils.multiply(thresholdDp, density);
        alphaScale = MoneyUtils.divide((double) 255, (double) thresholdPx, 2);
        defaultMarginTop = (int) (50.6 * density);
    }

    /**
     * Uses hint type 2 in sougouMode and type 1 otherwise, which matches the TYPE_SOUGOU and
     * TYPE_NORMAL suffixes used when the hint is saved.
     */
    public void requestHintIfNeeded() {
        if (!skipHint) {
            if (sougouMode) {
                requestSougouHint();
            } else {
                requestHint();
            }
        }
    }

    /**
     * True only for the plain layout, with neither sougouMode nor categoryMode set. It gates the
     * edit box alpha and background changes in cancel, enterSearchMode and initViews, and it lets
     * onSuccess replace the hint.
     */
    public boolean isDefaultStyle() {
        if (sougouMode || categoryMode) {
            return false;
        }
        return true;
    }

    /**
     * Hides the keyboard after delay ms. The work is posted on searchEdit, so it runs on the UI
     * thread. It also sets the window's soft input mode to always hidden, and it casts mContext to
     * Activity, so a non-Activity context throws ClassCastException.
     */
    public void scheduleHideInput(long delay) {
        searchEdit.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager) mContext
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                ((Activity) mContext).getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                inputMethodManager.hideSoftInputFromWindow(
                        searchEdit.getWindowToken(), 0);
            }
        }, delay);
    }

    /**
     * Public path: asks searchClickListener.onCancel first, and a true answer keeps the keyboard
     * from being hidden.
     */
    public void cancel() {
        cancel(true);
    }

    /**
     * Restores the resting look of the default bar, then hides the keyboard unless notifyListener
     * is set and onCancel returns true. It leaves inSearchMode and the view visibility unchanged;
     * setSearchMode(false) handles those.
     */
    private void cancel(boolean notifyListener) {
        if (isDefaultStyle()) {
            mView.setBackgroundColor(getResources().getColor(R.color.transparent));
            int titleBarBackgroundAlpha = 0;
            // The tag holds the last alpha written by updateTitleAlpha. Before any scroll it is
            // null and counts as 0.
            if (titleBar.getTag() != null) {
                titleBarBackgroundAlpha = (int) titleBar.getTag();
            }
            // The edit box alpha never drops below 216: a tag of 100 gives 216, and a tag of 240
            // gives 240.
            if (titleBarBackgroundAlpha < 216) {
                searchEdit.getBackground().setAlpha(216);
            } else {
                searchEdit.getBackground().setAlpha(titleBarBackgroundAlpha);
            }
        }

        boolean consumed = notifyListener && searchClickListener != null
                && searchClickListener.onCancel();
        if (!consumed) {
            scheduleHideInput(0);
            // 收起键盘
            InputMethodManager imm = (InputMethodManager) mContext
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
        }
    }

    /**
     * Reads back what saveJsonToLocal stored under "Search" plus storeId, deserialised as
     * entityClass. Callers treat null as no cache. When storeId is null, string concatenation
     * makes the key "Searchnull".
     */
    public BaseEntity loadCachedEntity(Class<?> entityClass) {
        JsonCache cache = new JsonCache();
        return (BaseEntity) cache.get(mContext, "Search" + storeId, entityClass);
    }

    /**
     * The wrapper is released on detach, so it is obtained again when the view is attached once
     * more. keywordListView is looked up afresh for the same call.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (suggestManager == null) {
            keywordListView = (ListView) findViewById(R.id.search_keyword_listview);
            suggestManager = suggestFactory.obtain(getContext(), keywordListView, keywordAdapter);
        }
    }

    /**
     * Hands the wrapper back to suggestFactory by keywordAdapter and drops the reference, so the
     * next attach obtains a new one.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (suggestManager != null) {
            suggestFactory.release(keywordAdapter);
            suggestManager = null;
        }
    }

    public boolean isSearchMode() {
        return inSearchMode;
    }

    /**
     * true switches the controls into search mode and false restores the resting bar. Unlike
     * enterSearchMode, true does not change the edit box alpha, reload history or notify
     * viewStateListener.
     */
    public void setSearchMode(boolean searchMode) {
        if (searchMode) {
            inSearchMode = true;
            // A sougouMode bar moves to the top of its parent and turns grey while searching.
            // Leaving search mode restores defaultMarginTop and the dimmer grey.
            if (sougouMode) {
                setMarginTop(0);
                titleBar.setBackgroundColor(mContext.getResources().getColor(R.color.page_bg_grey));
            }
            if (showScanButton) {
                scanView.setVisibility(GONE);
                if (messageView != null) {
                    messageView.setVisibility(GONE);
                }
            }
            cancelText.setVisibility(VISIBLE);
            if (categoryMode) {
                backLayout.setVisibility(GONE);
            } else {
                // searchEdit's parent must be a RelativeLayout for this cast. The right margin is
                // zeroed here, and leaving search mode does not restore it.
                RelativeLayout.LayoutParams clp = (RelativeLayout.LayoutParams) searchEdit.getLayoutParams();
                clp.rightMargin = 0;
                searchEdit.setLayoutParams(clp);
                if (backImage != null) {
                    backImage.setVisibility(GONE);
                }
            }
            scrollView.setVisibility(VISIBLE);

        } else {
            cancelText.setVisibility(GONE);
            scrollView.setVisibility(GONE);
            if (categoryMode) {
                backLayout.setVisibility(VISIBLE);
            } else {
                if (backImage != null) {
                    backImage.setVisibility(VISIBLE);
                }
            }
            keywordListView.setVisibility(GONE);
            if (showScanButton) {
                scanView.setVisibility(VISIBLE);
                if (messageView != null) {
                    messageView.setVisibility(VISIBLE);
                }
            }
            inSearchMode = false;
            if (sougouMode) {
                setMarginTop(defaultMarginTop);
                titleBar.setBackgroundColor(mContext.getResources().getColor(R.color.page_bg_grey_dip));

            }
            // Clearing the text runs the TextWatcher with empty input, which hides the suggestions
            // and the clear button.
            searchEdit.setText("");
            // The layout takes focus, so the edit box gives it up.
            setFocusable(true);
            setFocusableInTouchMode(true);
            requestFocus();
        }
    }

    /**
     * Returns the same flag as isSearchMode.
     */
    public boolean ismIsInSearchModle() {
        return inSearchMode;
    }

    /**
     * Keeps the flag that setSearchMode and enterSearchMode check. Only when it is true do they
     * hide the scan and message views while searching and show them again afterwards.
     */
    public void setIsShowScanBu(boolean showScan) {
        showScanButton = showScan;
        if (showScan) {
            scanView.setVisibility(VISIBLE);
            if (messageView != null) {
                messageView.setVisibility(VISIBLE);
            }
        } else {
            scanView.setVisibility(GONE);
            if (messageView != null) {
                messageView.setVisibility(GONE);
            }
        }
    }

    /**
     * In sougouMode, once text is entered, this listener replaces the built-in go action on
     * cancelText.
     */
    public void setOnItemGoClick(View.OnClickListener goClick) {
        goClickListener = goClick;
    }

    public void setScrollVisiable(boolean iscroll) {
        if (scrollView != null) {
            if (iscroll) {
                scrollView.setVisibility(VISIBLE);
            } else {
                scrollView.setVisibility(GONE);
            }
        }
    }

    /**
     * Sent with every KeywordRequest and every SearchResultActivity launch, so set it before the
     * first search.
     */
    public void setmSource(int source) {
        this.source = source;
    }

    /**
     * storeId builds the JsonCache key and selects the store-scoped KeywordRequest. Set it before
     * configure so the cached recommend lookup uses the right key.
     */
    public void setmStoreId(String skey) {
        storeId = skey;
    }

    /**
     * Prepares the bar for a dedicated search page. A non-empty sugSkey requests recommends for
     * that key and turns on sougouMode. Otherwise the cached recommend for storeId is shown, or,
     * with no cache, recommends are requested with key "0".
     */
    public void configure(String sugSkey, String keyword, String hint) {
        hintOverride = true;
        notCategory = true;
        // Binds the tag views here because showRecommend, called below or from a later reply,
        // writes to them.
        bindTitleViews(mView);
        if (!TextUtils.isEmpty(sugSkey)) {
            this.requestRecommend(sugSkey);
            // Turned on after the request is sent. From now on, hint storage uses the type-2 keys,
            // and text edits take the sougouMode path.
            sougouMode = true;
        } else {
            BaseEntity baseEntity = loadCachedEntity(SearchRecommendEntity.class);
            SearchRecommendEntity entity = null;
            if (baseEntity != null) {
                entity = (SearchRecommendEntity) baseEntity;
                showRecommend(entity);
            } else {
                this.requestRecommend("0");
            }
        }
        if (searchEdit != null) {
            searchEdit.setHint(hint);
        }
        if (searchEdit != null) {
            // Setting the text runs the TextWatcher, which requests suggestions when the keyword
            // is non-empty. A null keyword leaves the cursor at 0.
            searchEdit.setText(keyword);
            searchEdit.setSelection(keyword == null ? 0 : keyword.length());
            searchEdit.requestFocus(); // 搜索框抢夺焦点
            searchEdit.requestFocusFromTouch();
        }
        if (historyLayout != null) {
            historyLayout.setVisibility(GONE);
        }
        if (findViewById(R.id.search_lin) != null) {
            findViewById(R.id.search_lin).setVisibility(VISIBLE);
        }

    }

    // 根据滚动偏移调整标题栏透明度和图标
    public void updateTitleAlpha(int vOffset) {
        // Does nothing when titleBar has no background drawable. Alpha is |vOffset| times
        // alphaScale: at 1.59, an offset of -100 gives 159. That value shows the bottom line
        // (above 150), keeps the edit box at 216 (not above 216) and switches to the dark icons
        // (above 30).
        if (titleBar.getBackground() == null) {
            return;
        }
        int alpha = (int) (Math.abs(vOffset) * alphaScale);
        if (alpha > 216) {
            searchEdit.getBackground().setAlpha(255);
        } else {
            searchEdit.getBackground().setAlpha(216);
        }
        if (alpha > 150) {
            findViewById(R.id.v_bot_line).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.v_bot_line).setVisibility(View.GONE);
        }
        // Clamped only after the edit box and line checks, which use the raw value. mutate() gives
        // the drawable its own state, so the alpha does not spread to other users of the same
        // resource.
        alpha = alpha <= 255 ? alpha : 255;
        titleBar.getBackground().mutate().setAlpha(alpha);
        // Stored for cancel, which keeps the edit box at least this opaque.
        titleBar.setTag(alpha);
        if (alpha > 30) {
            if (scanBitmapDark == null) {
                scanBitmapDark = BitmapFactory.decodeResource(getResources(), R.drawable.icon_scan_black);
                messageBitmapDark = BitmapFactory.decodeResource(getResources(), R.drawable.icon_message_black);
            }
            scanImage.setImageBitmap(scanBitmapDark);
            messageImage.setImageBitmap(messageBitmapDark);
        } else {
            if (scanBitmapLight == null) {
                scanBitmapLight = BitmapFactory.decodeResource(getResources(), R.drawable.icon_scan_home);
                messageBitmapLight = BitmapFactory.decodeResource(getResources(), R.drawable.icon_message_home);
            }
            scanImage.setImageBitmap(scanBitmapLight);
            messageImage.setImageBitmap(messageBitmapLight);
        }
    }

    /**
     * The parent must supply margin-capable layout params, and the view must already have them,
     * since getLayoutParams is null before it is added to a parent.
     */
    private void setMarginTop(int margin) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
        layoutParams.topMargin = margin;
        setLayoutParams(layoutParams);
    }

    /**
     * hintRequest is kept so that onSuccess and onFailure can recognise its reply by identity.
     */
    private void requestHint() {
        hintRequest = new HintRequest(this, "1");
        hintRequest.buildRequest();
    }

    private void requestSougouHint() {
        hintRequest = new HintRequest(this, "2");
        hintRequest.buildRequest();
    }

    /**
     * The user id comes from preferences and is 0 when absent. The reply reaches onSuccess, which
     * shows the entity and caches it for storeId.
     */
    public void requestRecommend(String sugSkey) {
        UserPreference userPreference = new UserPreference(mContext);
        long userId = userPreference.getLong("user_idv2", 0L);
        recommendRequest = new RecommendRequest(this, sugSkey, userId);
        recommendRequest.buildRequest();
    }

    /**
     * Counts as expired when no time is saved (0) or when the saved time is more than an hour away
     * in either direction, so a hint saved 61 minutes ago and a clock moved back 61 minutes both
     * count. Returns false without preferences.
     */
    private boolean isHintExpired() {
        if (mSharedPreferencesUtil == null) {
            return false;
        }
        boolean expired = false;
        long hintTime = mSharedPreferencesUtil.getLong("search_hint_time", 0L);
        long now = System.currentTimeMillis();
        if (Math.abs(now - hintTime) > ONE_HOUR || hintTime == 0L) {
            expired = true;
        }
        return expired;
    }

    /**
     * Written after each hint reply that has text; isHintExpired reads it.
     */
    private void saveHintTime(long time) {
        if (mSharedPreferencesUtil != null) {
            mSharedPreferencesUtil.saveLong("search_hint_time", time);
        }
    }

    /**
     * Both keys get the current mode's suffix, so the hint text and its url stay paired per mode.
     */
    private void saveHint(String hint, String url) {
        if (mSharedPreferencesUtil != null) {
            String hintType = sougouMode ? TYPE_SOUGOU : TYPE_NORMAL;
            mSharedPreferencesUtil.saveString("search_hint" + hintType, hint);
            mSharedPreferencesUtil.saveString("search_hint_url" + hintType, url);
        }
    }

    /**
     * Reads the hint saveHint stored for the current mode; returns null only when preferences are
     * missing.
     */
    private String getHintValue() {
        if (mSharedPreferencesUtil == null) {
            return null;
        }
        String hintType = sougouMode ? TYPE_SOUGOU : TYPE_NORMAL;
        return mSharedPreferencesUtil.getString("search_hint" + hintType, "");
    }


    private String getHintUrl() {
        if (mSharedPreferencesUtil == null) {
            return null;
        }
        String hintType = sougouMode ? TYPE_SOUGOU : TYPE_NORMAL;
        return mSharedPreferencesUtil.getString("search_hint_url" + hintType, "");
    }

    /**
     * URL-encodes the trimmed keyword as UTF-8 and sends a store-scoped request when storeId is
     * set, otherwise a general one; a null keyword sends nothing. keywordRequest is replaced on
     * each call, so only the latest reply updates suggestions: after typing "a" then "ab", a late
     * reply for "a" is ignored.
     */
    private void doKeywordSearch(String keyword) {
        if (keyword != null) {
            try {
                String key = URLEncoder.encode(keyword.trim(), "utf-8");
                if (!TextUtils.isEmpty(storeId)) {
                    keywordRequest = new KeywordRequest(this, source, storeId, key);
                } else {
                    keywordRequest = new KeywordRequest(this, source, key);
                }
                keywordRequest.buildRequest();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Measures each row with measure(0, 0), that is with an UNSPECIFIED spec, sums the heights,
     * adds a divider between each pair of rows and fixes the ListView to that height so no row
     * scrolls inside it. For example, 3 rows of 120 px with 2 px dividers give 360 + 2 × 2 = 364.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    /**
     * onSearchInput gets the trimmed text on Enter; returning true stops SearchResultActivity from
     * opening, although the word is still saved to history.
     */
    public void setOnSearchCallback(OnSearchCallback callback) {
        searchCallback = callback;
    }

    /**
     * onTextChange gets the untrimmed text on every edit. In the non-sougou bar, true skips the
     * suggestion request and hides the suggestion list. For blank input it is called a second time
     * with the trimmed text.
     */
    public void setOnTextChangedCallback(OnTextChangedListener callback) {
        textChangedListener = callback;
    }

    /**
     * onSearchClick true stops Enter, history and suggestion taps from opening results. onCancel
     * true stops the cancel actions from hiding the keyboard, and onBack true stops back from
     * cancelling.
     */
    public void setSearchClickListenr(OnSearchClickListener listener) {
        searchClickListener = listener;
    }

    /**
     * Called first on every backLayout click, before onBack is asked; backImage clicks do not call
     * it.
     */
    public void setOnClickBackListener(View.OnClickListener listener) {
        backClickListener = listener;
    }

    /**
     * enterSearchMode reports true to this listener; setSearchMode(false) does not report.
     */
    public void setOnViewStateChange(OnViewStateChangeListener listener) {
        viewStateListener = listener;
    }

    /**
     * Unlike configure, key must not be null, since its length sets the cursor. Setting the text
     * runs the TextWatcher, which may request suggestions.
     */
    public void setKeyword(String key) {
        if (searchEdit != null) {
            searchEdit.setText(key);
            searchEdit.setSelection(key.length());
            searchEdit.requestFocus(); // 搜索框抢夺焦点
            searchEdit.requestFocusFromTouch();
        }
    }

    public void setTitleVisiable(int visiable) {
        titleBar.setVisibility(visiable);
    }

    /**
     * Runs for the non-category layouts and from configure. Both titles share one listener, and
     * only the history title reacts: it clicks clearHistoryButton, which wipes the user's history.
     */
    private void bindTitleViews(View v) {
        hotTitle = (TextView) v.findViewById(R.id.hot_title);
        historyTitle = (TextView) v.findViewById(R.id.history_title);
        searchTagLayout = (LinearLayout) v.findViewById(R.id.search_lin_tag);
        goodsTagText = (TextView) v.findViewById(R.id.goods_tag_text);
        goodsTagLayout = (LineWrapLayout) v.findViewById(R.id.goods_tag_lin);
        channelTagText = (TextView) v.findViewById(R.id.channel_tag_text);
        channelTagLayout = (LineWrapLayout) v.findViewById(R.id.channel_tag_lin);
        guessText = (TextView) v.findViewById(R.id.gest_text);
        guessTagLayout = (LinearLayout) v.findViewById(R.id.gest_tag_lin);
        View.OnClickListener onClick = new OnClickListener() {
            @Override
            public void onClick(View view) {
                int vid = view.getId();
                switch (vid) {
                    case R.id.history_title:
                        // clearHistoryButton is assigned in initViews after this method runs, but
                        // a tap can only come later, by which time the field is set.
                        clearHistoryButton.performClick();
                        break;
                }
            }
        };
        hotTitle.setOnClickListener(onClick);
        historyTitle.setOnClickListener(onClick);

    }

    /**
     * Fills three panels: goods words, channel words and goods cards. Each panel and its title are
     * hidden when their list is null or empty. Tapping a goods or channel tag puts the word in the
     * edit box and calls doKeywordSearch with it directly.
     */
    private void showRecommend(final SearchRecommendEntity entity) {
        if (entity == null) {
            return;
        }
        List<String> goodsList = entity
                .getGoods();
        if (goodsList != null && goodsList.size() > 0) {
            goodsTagText.setVisibility(VISIBLE);
            goodsTagLayout.setVisibility(VISIBLE);
            goodsTagLayout.setData(goodsList);
            goodsTagLayout.setOnItemClickListener(new LineWrapLayout.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // goodsTagLayout tags each child with its goods name, like the channel tags below.
                    String keyword = (String) view.getTag();
                    searchEdit.setText(keyword);
                    doKeywordSearch(keyword);
                }
            });
        } else {
            goodsTagText.setVisibility(GONE);
            goodsTagLayout.setVisibility(GONE);
        }
        List<SearchRecommendEntity.Channel> channelList = entity
                .getChannel();
        if (channelList != null && channelList.size() > 0) {
            channelTagText.setVisibility(VISIBLE);
            channelTagLayout.setVisibility(VISIBLE);
            // Only each channel's word is shown; the other Channel fields go unused here.
            List<String> keywordList = new ArrayList<>();
            if (channelList != null && channelList.size() > 0) {
                for (SearchRecommendEntity.Channel channel : channelList) {
                    keywordList.add(channel.getWord());
                }
            }
            channelTagLayout.setData(keywordList);
            channelTagLayout.setOnItemClickListener(new LineWrapLayout.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    String keyword = (String) view.getTag();
                    searchEdit.setText(keyword);
                    doKeywordSearch(keyword);
                }
            });
        } else {
            channelTagText.setVisibility(GONE);
            channelTagLayout.setVisibility(GONE);
        }
        List<SearchRecommendEntity.SearchGoods> likeList = entity.getLike();
        if (likeList != null && likeList.size() > 0) {
            guessText.setVisibility(VISIBLE);
            guessTagLayout.setVisibility(VISIBLE);
            // Old cards are removed first, so a second entity, such as a network reply after the
            // cached one, does not add cards on top of earlier ones.
            guessTagLayout.removeAllViews();
            if (likeList != null && likeList.size() > 0) {
                for (SearchRecommendEntity.SearchGoods goods : likeList) {
                    View view = createGoodsView(goods);
                    view.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });
                    guessTagLayout.addView(view);
                }
            }
        } else {
            guessText.setVisibility(GONE);
            guessTagLayout.setVisibility(GONE);
        }

    }

    /**
     * Inflates one goods card, fills the image, name and prices, and wraps it in a LinearLayout
     * with 10 px side padding. A null entity gives an unfilled card. Prices print the double
     * as-is, so 19.9 shows ￥19.9 and 20.0 shows ￥20.0.
     */
    private View createGoodsView(SearchRecommendEntity.SearchGoods entity) {
        View goodsLayout = mLayoutInflater.inflate(R.layout.item_goods_search, null);
        GoodsHolder holder = new GoodsHolder(goodsLayout);
        if (entity != null) {
            ImageEngine.getInstance().displayImageWithPlaceholders(entity.getGoods_img_url(),
                    holder.goodsImage, R.drawable.shop_image_default, R.drawable.shop_image_default);
            String goodName = entity.getGoods_name();
            if (!TextUtils.isEmpty(goodName)) {
                holder.goodsTitle.setText(goodName);
            }
            holder.hotTagImage.setVisibility(View.GONE);  //不显示hot_tag
            double salePrice = entity.getGoods_sale_price();
            double marketPrice = entity.getGoods_market_price();
            holder.salePrice.setText("￥" + salePrice);
            // The market price shows only when the sale price is lower. Otherwise the row becomes
            // INVISIBLE, not GONE, so it still takes up its space in the card.
            if (salePrice < marketPrice) {
                holder.marketPriceLayout.setVisibility(View.VISIBLE);
                holder.marketPrice.setText("￥" + marketPrice);
            } else {
                holder.marketPriceLayout.setVisibility(View.INVISIBLE);
            }
        }
        LinearLayout layout = new LinearLayout(mContext);
        layout.setPadding(10, 0, 10, 0);
        layout.addView(goodsLayout);
        return layout;
    }

    private void initViews(View v) {
        // Scan and message views may be absent from the inflated layout, hence the null checks
        // before listeners are set.
        scanView = v.findViewById(R.id.title_bar_scan_view);
        scanImage = (ImageView) v.findViewById(R.id.title_bar_scan);
        messageImage = (ImageView) v.findViewById(R.id.bar_messsage_image);
        messageView = v.findViewById(R.id.title_bar_messsage_lin);
        messageNoticeText = (TextView) v.findViewById(R.id.bar_messsage_notice);
        messageBgView = v.findViewById(R.id.bar_messsage_bg);
        if (scanView != null) {
            scanView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }
        if (messageView != null) {
            messageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }

        // Focus starts on the layout rather than on searchEdit, and stays there until a touch or
        // enterSearchMode moves it.
        requestFocus();
        requestFocusFromTouch();
        setFocusable(true);// 接受键盘响应
        setFocusableInTouchMode(true);
        clearButton = v.findViewById(R.id.clear_edt_btn);
        cancelText = (TextView) v.findViewById(R.id.title_bar_search_cancel);
        searchEdit = (EditText) v.findViewById(R.id.title_bar_search_edit);
        keywordListView = (ListView) v.findViewById(R.id.search_keyword_listview);
        suggestManager = suggestFactory.obtain(getContext(), keywordListView, keywordAdapter);
        // Any touch on the edit box shows cancelText. Returning false leaves the normal touch
        // handling, cursor and keyboard, to the EditText.
        searchEdit.setOnTouchListener(new OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                cancelText.setVisibility(VISIBLE);
                return false;
            }
        });
        // Returning false lets the EditText still process the key itself. Results are opened only
        // in search mode when neither the search callback handles the word nor the listener
        // consumes the click. The keyword is saved to history either way.
        searchEdit.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                InputMethodManager inputMethodManager;
                // Only the ACTION_DOWN of Enter acts, so the matching ACTION_UP does not search a
                // second time.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    inputMethodManager = (InputMethodManager) mContext
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    String keyWord = searchEdit.getText().toString();
                    // 跳转搜索界面
                    boolean consumed = (searchCallback != null && searchCallback.onSearchInput(keyWord.trim()))
                            || (searchClickListener != null && searchClickListener
                            .onSearchClick()) || !inSearchMode;
                    if (!consumed) {
                        openSearchResult(keyWord.trim(), true);
                    }
                    //保存关键自到数据库
                    String userId = "" + new UserPreference(mContext).
                            getLong("user_idv2", 0l);
                    SearchHistoryDao.getInstance(mContext).insert(userId, keyWord);
                    // The category bar stays as it is; the other bars cancel, which hides the
                    // keyboard unless onCancel returns true.
                    if (!categoryMode) {
                        cancel();
                    }
                }
                return false;
            }
        });

        // 搜索框文字改变事件
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // clearButton follows the trimmed text, so input of only spaces hides it.
                String editText = searchEdit.getText().toString().trim();
                clearButton.setVisibility(editText.isEmpty() ? GONE : VISIBLE);
                //部分自定义Layout提供外部回调对变化进行监听
                boolean consumed = textChangedListener != null
                        && textChangedListener.onTextChange(searchEdit.getText().toString());
                // Blank input hides the suggestion list through suggestManager, whatever
                // textChangedListener answered.
                if (TextUtils.isEmpty(editText)) {
                    if (textChangedListener != null) {
                        textChangedListener.onTextChange(editText);
                    }
                    suggestManager.setShown(false, "", keywordAdapter);
                    clearButton.setVisibility(GONE);
                } else {
                    // In sougouMode, cancelText becomes a go button that uses goClickListener if
                    // one is set, or else opens results for the untrimmed text without saving
                    // history. Suggestions are requested on every edit in this mode, whatever
                    // textChangedListener returned.
                    if (sougouMode) {
                        cancelText.setText(R.string.go);
                        if (goClickListener != null) {
                            cancelText.setOnClickListener(goClickListener);
                        } else {
                            cancelText.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    String keyword = searchEdit.getText().toString();
                                    openSearchResult(keyword, false);
                                }
                            });
                        }
                        try {
                            String searchText = searchEdit.getText().toString();
                            searchText = URLEncoder.encode(searchText.trim(), "utf-8");
                            suggestManager.showForShops(null, null, keywordAdapter);
                            doKeywordSearch(searchEdit.getText().toString());
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // cancelText is relabelled and its listener replaced, so a tap now opens
                        // results for the current text, hides the suggestion list and, except in
                        // the category bar, cancels.
                        if (!consumed) {
                            cancelText.setText(R.string.search_cancel);
                            cancelText.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View arg0) {
                                    String keyword = searchEdit.getText().toString();
                                    openSearchResult(keyword, false);
                                    keywordListView.setVisibility(View.GONE);
                                    if (!categoryMode) {
                                        cancel();
                                    }
                                }
                            });
                            // Sends the trimmed text; doKeywordSearch trims again before encoding.
                            doKeywordSearch(editText);
                        } else {
                            keywordListView.setVisibility(GONE);
                        }
                    }
                    if (!categoryMode) {
                        clearButton.setVisibility(VISIBLE);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                // 不做任何操作
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 不做任何操作
            }
        });
        // Starting cancel action: unless onCancel returns true, hide the keyboard and call
        // cancel(false), which restores the default bar look without asking the listener a second
        // time.
        cancelText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                boolean consumed = searchClickListener != null
                        && searchClickListener.onCancel();
                InputMethodManager inputMethodManager;
                if (!consumed) {
                    // 收起键盘
                    inputMethodManager = (InputMethodManager) mContext
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(
                            searchEdit.getWindowToken(), 0);
                    cancel(false);
                }
            }
        });

        // clear edittext
        clearButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Emptying the text also runs the TextWatcher, which hides the suggestions.
                searchEdit.setText("");
                clearButton.setVisibility(View.GONE);
            }
        });

        // inflate with this as root returns this, so looking up from the layout searches the same
        // tree as v.
        scrollView = (ScrollView) this.findViewById(R.id.search_scroll);
        historyLayout = (RelativeLayout) this.findViewById(R.id.search_history_re);
        historyListView = (ListView) this.findViewById(R.id.search_history_listview);
        historyAdapter = new ShopSearchAdapter(mContext);
        historyListView.setAdapter(historyAdapter);
        // The word is read from the row's key_word TextView rather than from the adapter, so the
        // row layout must keep that id.
        historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                TextView keywordtext = (TextView) view.findViewById(R.id.key_word);
                String keyword = keywordtext.getText().toString();
                searchEdit.setText(keyword);// 显示搜索词
                searchEdit.setSelection(keyword.length());// 光标移值最后
                //跳转搜索界面
                boolean consumed = (searchClickListener != null && searchClickListener
                        .onSearchClick()) || !inSearchMode;

                if (!consumed) {
                    openSearchResult(keyword, true);
                }
                //保存或者更新关键字到数据库
                String userId = "" + new UserPreference(mContext).
                        getLong("user_idv2", 0l);
                SearchHistoryDao.getInstance(mContext).insert(userId, keyword);
                if (!categoryMode) {
                    cancel();
                }
            }
        });
        // The wrapper is obtained once keywordAdapter exists, so it is bound to the same adapter
        // that onSuccess fills.
        keywordListView = (ListView) this.findViewById(R.id.search_keyword_listview);
        keywordAdapter = new SearchKeyAdapter(mContext);
        keywordListView.setAdapter(keywordAdapter);
        suggestManager = suggestFactory.obtain(getContext(), keywordListView, keywordAdapter);
        // A suggestion tap opens results even outside search mode unless onSearchClick returns
        // true, and unlike Enter it is not saved to history.
        keywordListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos,
                                    long id) {
                TextView keywordtext = (TextView) view.findViewById(R.id.key_word);
                String keyword = keywordtext.getText().toString();
                searchEdit.setText(keyword);
                //跳转搜索界面
                boolean consumed = (searchClickListener != null && searchClickListener
                        .onSearchClick());
                if (!consumed) {
                    openSearchResult(keyword, true);
                }
                if (!categoryMode) {
                    cancel();
                }
            }
        });
        clearHistoryButton = (Button) findViewById(R.id.search_history_bt);
        // Clears this user's history in the dao, then reloads the adapter from it.
        clearHistoryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                String userId = "" + new UserPreference(mContext).getLong("user_idv2", 0l);
                SearchHistoryDao.getInstance(mContext).clear(userId);
                refreshHistory();
            }
        });
        titleBar = (ViewGroup) v.findViewById(R.id.rl_titlebar);
        if (colorBackground != Color.WHITE) {
            titleBar.setBackgroundColor(colorBackground);
            searchEdit.setBackgroundResource(R.drawable.rounded_rectangle_stroke);
        }
        backImage = (ImageView) v.findViewById(R.id.title_bar_back_image);
        // backLayout is looked up in both branches. It and view_line are shown only for the
        // category bar.
        if (categoryMode) {
            backLayout = (ViewGroup) v.findViewById(R.id.titlebar_back);
            v.findViewById(R.id.view_line).setVisibility(View.VISIBLE);
            backLayout.setVisibility(VISIBLE);
        } else {
            v.findViewById(R.id.view_line).setVisibility(View.GONE);
            backLayout = (ViewGroup) v.findViewById(R.id.titlebar_back);
            backLayout.setVisibility(GONE);
        }
        // backClickListener runs on every tap. cancel follows only in search mode, and only if
        // onBack returns false.
        if (backLayout != null) {
            backLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (backClickListener != null) {
                        backClickListener.onClick(view);
                    }
                    boolean consumed = (searchClickListener != null && searchClickListener
                            .onBack()) || !inSearchMode;
                    if (!consumed) {
                        cancel();
                    }
                }
            });
        }
        // Follows the same back rule as backLayout but skips backClickListener.
        if (backImage != null) {
            backImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean consumed = (searchClickListener != null && searchClickListener
                            .onBack()) || !inSearchMode;
                    if (!consumed) {
                        cancel();
                    }
                }
            });
        }
        // The default bar starts with the edit box at alpha 216, the same floor that cancel and
        // updateTitleAlpha use.
        if (isDefaultStyle()) {
            searchEdit.getBackground().setAlpha(216);
        }
    }

    /**
     * Reads the shared unread count and lets CartUtils render it in messageNoticeText. Layouts
     * without the badge views show nothing.
     */
    public void showMessageBadge() {
        int count = ApiEndpoints.CounterState.unreadMessageCount;
        if (messageBgView != null && messageNoticeText != null) {
            messageBgView.setVisibility(VISIBLE);
            CartUtils.showRedPoint(count, messageNoticeText);
        }
    }

    /**
     * Loads the history rows for the current user id ("0" when none is stored), replaces
     * historyAdapter's data and returns the row count, which callers use to show or hide
     * historyLayout.
     */
    public int refreshHistory() {
        String userId = "" + new UserPreference(mContext).getLong("user_idv2", 0l);
        ArrayList<ContentValues> list = SearchHistoryDao.getInstance(mContext).queryByUserId(userId);
        this.historyAdapter.setData(list);

        return list.size();
    }

    /**
     * Does what setSearchMode(true) does, plus an opaque page_bg_wirte background for the default
     * bar, a history reload for the unconfigured category bar, focus on searchEdit, and a true
     * notice to viewStateListener.
     */
    public void enterSearchMode() {
        if (isDefaultStyle()) {
            mView.setBackgroundColor(getResources().getColor(R.color.page_bg_wirte));
            searchEdit.getBackground().setAlpha(255);
        }
        inSearchMode = true;
        if (sougouMode) {
            setMarginTop(0);
            titleBar.setBackgroundColor(mContext.getResources().getColor(R.color.page_bg_grey));
        }
        if (showScanButton) {
            scanView.setVisibility(GONE);
            if (messageView != null) {
                messageView.setVisibility(GONE);
            }
        }
        cancelText.setVisibility(VISIBLE);
        if (categoryMode) {
            backLayout.setVisibility(GONE);
        } else {
            RelativeLayout.LayoutParams clp = (RelativeLayout.LayoutParams) searchEdit.getLayoutParams();
            clp.rightMargin = 0;
            searchEdit.setLayoutParams(clp);
            if (backImage != null) {
                backImage.setVisibility(GONE);
            }
        }
        // notCategory is false only for a category bar that has not gone through configure, so
        // only that bar reloads history here.
        if (!notCategory) {
            int size = refreshHistory();
            if (size > 0) {
                historyLayout.setVisibility(VISIBLE);
            } else {
                historyLayout.setVisibility(GONE);
            }
            // Recomputed after new data, so every history row shows.
            setListViewHeightBasedOnChildren(historyListView);
        }
        scrollView.setVisibility(VISIBLE);
        searchEdit.setFocusable(true);
        searchEdit.setFocusableInTouchMode(true);
        searchEdit.requestFocus();
        if (viewStateListener != null) {
            viewStateListener.onViewStateChanged(true);
        }
    }

    /**
     * Starts SearchResultActivity with the keyword, the current hint, the click flag, source and
     * storeId. KEY_PLAY_ANIM is added only when the host is MainActivityNew and its current tab
     * tag equals ShopFragmentNew's class name, ignoring case.
     */
    public void openSearchResult(String keyword, boolean clickSearchResult) {
        Intent intent = new Intent(mContext, SearchResultActivity.class);
        intent.putExtra("keyword", keyword);
        intent.putExtra("hint", searchEdit.getHint());
        intent.putExtra("KEY_CLICK_SEARCH_RESULT", clickSearchResult);
        intent.putExtra("source", source);
        intent.putExtra("storeId", storeId);
        if (mContext instanceof MainActivityNew) {
            String currentTagName = ((MainActivityNew) mContext).tabHost.getCurrentTabTag();
            if (ShopFragmentNew.class.getName().equalsIgnoreCase(currentTagName)) {
                intent.putExtra("KEY_PLAY_ANIM", true);
            }

        }
        mContext.startActivity(intent);
    }

    @Override
    public void onSuccess(SecureModel request, Object object) {
        if (((BaseEntity) object).getCode() != 200) {
            if (hintRequest != request && recommendRequest != request) {
                String msg = ((BaseEntity) object).getMessage();
                ThToast.showError(mContext, msg);
            }
        } else if (keywordRequest == request) {
            SearchKeyListEntity result = (SearchKeyListEntity) object;
            // Merchant rows are hidden and then shown again for the current text. Match words
            // replace the adapter data only when the list is non-empty, so an empty match list
            // keeps the previous words.
            suggestManager.setShown(false, "", keywordAdapter);
            suggestManager.showForShops(result
                    .getMerchantLists(), searchEdit.getText().toString(),
                    keywordAdapter);
            if (result != null && result.getMatches() != null
                    && result.getMatches().size() > 0) {
                keywordAdapter.setData(result.getMatches());
                keywordEntity = result;
            }
        } else if (hintRequest == request) {
            SearchHintEntity entity = (SearchHintEntity) object;
            if (entity != null && !TextUtils.isEmpty(entity.getText()) && searchEdit != null) {
                // The category bar saves the hint but keeps its own unless configure set
                // hintOverride.
                if (isDefaultStyle() || sougouMode || hintOverride) {
                    searchEdit.setHint(entity.getText());
                }
                // Text, url and time are saved under the current mode's keys, where getHintValue,
                // getHintUrl and isHintExpired read them.
                saveHint(entity.getText(), entity.getUrl());
                saveHintTime(System.currentTimeMillis());
            }
        } else if (recommendRequest == request) {
            SearchRecommendEntity entity = (SearchRecommendEntity) object;
            if (entity != null) {
                showRecommend(entity);
                // Cached under "Search" plus storeId, so the next loadCachedEntity can show it
                // without waiting for the network.
                saveJsonToLocal(object);
            }
        }
    }

    @Override
    public void onFailure(SecureModel request, VolleyError missing) {
        // Hint and recommend failures are dropped; other failures are logged. A failed keyword
        // request also hides the suggestion list.
        if (hintRequest != request && recommendRequest != request) {
            RainbowLogger.error(missing.getMessage());
        }
        if (keywordRequest == request) {
            suggestManager.setShown(false, "", keywordAdapter);
        }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    public static interface OnTextChangedListener {
        public boolean onTextChange(String text);
    }

    public interface OnSearchCallback {

        public boolean onSearchInput(String keyword);
    }

    /**
     * Each method returns true to take the action over from the layout, as described at
     * setSearchClickListenr.
     */
    public interface OnSearchClickListener {

        public boolean onSearchClick();

        public boolean onCancel();

        public boolean onBack();
    }

    public interface OnViewStateChangeListener {
        void onViewStateChanged(boolean inSearchModle);
    }

    /**
     * 商品
     */
    public class GoodsHolder {
        public SimpleDraweeView goodsImage;
        public TextView goodsTitle;
        public TextView salePrice;
        public TextView marketPrice;
        public View marketPriceLayout;
        public ImageView hotTagImage;

        /**
         * Looks up the card's views by id once, for createGoodsView to fill.
         */
        public GoodsHolder(View view) {
            goodsImage = (SimpleDraweeView) view.findViewById(R.id.img);
            goodsTitle = (TextView) view.findViewById(R.id.title);
            salePrice = (TextView) view.findViewById(R.id.price_text);
            marketPrice = (TextView) view.findViewById(R.id.goods_price_market);
            marketPriceLayout = view.findViewById(R.id.goods_price_market_fr);
            hotTagImage = (ImageView) view.findViewById(R.id.iv_ht);
        }
    }

    /**
     * Replaces the cached entry for the current storeId; loadCachedEntity reads it back with the
     * same key.
     */
    public void saveJsonToLocal(Object entity) {
        JsonCache cache = new JsonCache();
        cache.put(mContext, "Search" + storeId, entity);
    }
}
