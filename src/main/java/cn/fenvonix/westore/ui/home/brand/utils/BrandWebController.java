/*
 * Sets up a WebView that shows shop web pages inside a FloatOverlayerActivity and links page
 * script to the native title bar, cart, share, layer and sizing features. A constructor stores the
 * activity, view and URL and then calls init, which registers the view in a static map, configures
 * settings and the user agent, installs the page and chrome clients, exposes the script bridges
 * and starts the first load. From API 17 the bridges are objects added with
 * addJavascriptInterface. Below that, ChromeClient injects scripts and answers prompt() calls
 * through a JsInterfaceRegistry, which reaches static helpers that find the activity through the
 * shared map. deInit must run when the host is done: it hides the loading dialog, drops the map
 * entry, clears pending messages and destroys the view.
 */
package cn.fenvonix.westore.ui.home.brand.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.fenvonix.thbase.log.RainbowLogger;
import cn.fenvonix.thbase.ui.LoadingDialog;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.WestoreApplication;
import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.ui.banner.BannerUrlActivity;
import cn.fenvonix.westore.ui.base.FloatOverlayerActivity;
import cn.fenvonix.westore.ui.home.MainActivityNew;
import cn.fenvonix.westore.ui.home.brand.BrandDetailActivity;
import cn.fenvonix.westore.ui.home.brand.utils.safewebjs.JsInterfaceRegistry;
import cn.fenvonix.westore.ui.home.brand.utils.safewebjs.JsMethodInfo;
import cn.fenvonix.westore.ui.home.goods.CustomerUrlActivity;
import cn.fenvonix.westore.ui.hometype.common.UrlRouter;
import cn.fenvonix.westore.ui.titlebar.TitleBarFragment;
import cn.fenvonix.westore.ui.views.HeadWebView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.WeakHashMap;

/**
 * The controller is also a HeadWebView.HeightChangeListener, but its own onHeightChange does
 * nothing; height changes reach callers through mHeightChangeListener instead.
 */
public class BrandWebController implements HeadWebView.HeightChangeListener {
    private final String typeKey;
    private CartAddHandler jsHelper;
    /**
     * Only ever receives the delayed message posted in onPageStarted. Any message it gets hides
     * the loading dialog, so a page that never finishes still loses its spinner.
     */
    private Handler mHandler;
    private HeadWebView.HeightChangeListener mHeightChangeListener;
    /**
     * When true, the view starts INVISIBLE and is shown in onPageFinished, so a half-drawn first
     * page is not seen.
     */
    private boolean mHideUntilLoaded;
    /**
     * Created lazily the first time the loading dialog is shown, and reused after that.
     */
    private LoadingDialog mTHProgressDialog;
    private String mUrl;
    private WebView mWebView;
    private ChromeClient mWebView_ChromeClient;
    private PageClient mWebView_WebViewClient;
    /**
     * Receives page titles from ChromeClient.onReceivedTitle. A null value means titles are not
     * forwarded.
     */
    private TitleCallback mclick;
    /**
     * Two routers for URLs that carry a query. myUrlLoader is built with the activity only;
     * myUrlLoaderForRaw is also given true, and gotoQuery picks between them.
     */
    private LinkRouter myUrlLoader;
    private LinkRouter myUrlLoaderForRaw;
    /**
     * Turns on the loading dialog, the error-based visibility handling and image loading in the
     * page client. Together with a title bar, it also decides whether the PageJsBridge objects are
     * added.
     */
    private boolean showTile;
    // Hosting activity of each WebView, used by the static JS bridge helpers
    private static WeakHashMap<WebView, FloatOverlayerActivity> mWebViewContext = new WeakHashMap<>();
    private final String HOST = "downloadPage/view/download.html";
    private FloatOverlayerActivity activity = null;

    /**
     * Lets the host show the document title reported by the loaded page.
     */
    public interface TitleCallback {
        void onTitle(String title);
    }

    /**
     * All four constructors reset every field to its default first and then copy the arguments in.
     * init runs last, so the first load already sees the final flags.
     */
    public BrandWebController(FloatOverlayerActivity floatOverlayerActivity, WebView webView, String url) {
        this.mUrl = "";
        this.typeKey = "type";
        this.myUrlLoader = null;
        this.myUrlLoaderForRaw = null;
        this.mclick = null;
        this.showTile = false;
        this.mHideUntilLoaded = false;
        this.mTHProgressDialog = null;
        this.mWebView = null;
        this.jsHelper = null;
        this.mWebView_WebViewClient = new PageClient();
        this.mWebView_ChromeClient = new ChromeClient();
        this.mHandler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                BrandWebController.this.setProgressVisible(BrandWebController.this.activity, false);
            }
        };
        this.activity = floatOverlayerActivity;
        this.mWebView = webView;
        this.mUrl = url;
        init();
    }

    /**
     * Same as the three-argument form, but showTitle enables the loading dialog and the
     * title-related bridges.
     */
    public BrandWebController(FloatOverlayerActivity floatOverlayerActivity, WebView webView, String url, boolean showTitle) {
        this.mUrl = "";
        this.typeKey = "type";
        this.myUrlLoader = null;
        this.myUrlLoaderForRaw = null;
        this.mclick = null;
        this.showTile = false;
        this.mHideUntilLoaded = false;
        this.mTHProgressDialog = null;
        this.mWebView = null;
        this.jsHelper = null;
        this.mWebView_WebViewClient = new PageClient();
        this.mWebView_ChromeClient = new ChromeClient();
        this.mHandler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                BrandWebController.this.setProgressVisible(BrandWebController.this.activity, false);
            }
        };
        this.activity = floatOverlayerActivity;
        this.mWebView = webView;
        this.mUrl = url;
        this.showTile = showTitle;
        init();
    }

    /**
     * Hides the view before init starts the load, so nothing shows until onPageFinished makes it
     * visible. View visibility 4 is INVISIBLE, which keeps its layout space.
     */
    public BrandWebController(FloatOverlayerActivity floatOverlayerActivity, WebView webView, String url, boolean showTitle, boolean hideUntilLoaded) {
        this.mUrl = "";
        this.typeKey = "type";
        this.myUrlLoader = null;
        this.myUrlLoaderForRaw = null;
        this.mclick = null;
        this.showTile = false;
        this.mHideUntilLoaded = false;
        this.mTHProgressDialog = null;
        this.mWebView = null;
        this.jsHelper = null;
        this.mWebView_WebViewClient = new PageClient();
        this.mWebView_ChromeClient = new ChromeClient();
        this.mHandler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                BrandWebController.this.setProgressVisible(BrandWebController.this.activity, false);
            }
        };
        this.activity = floatOverlayerActivity;
        this.mWebView = webView;
        this.mUrl = url;
        this.showTile = showTitle;
        this.mHideUntilLoaded = hideUntilLoaded;
        if (this.mHideUntilLoaded) {
            this.mWebView.setVisibility(4);
        }
        init();
    }

    /**
     * The callback is set before init, so the title of the very first page is delivered.
     */
    public BrandWebController(FloatOverlayerActivity floatOverlayerActivity, WebView webView, String url, boolean showTitle, TitleCallback titleCallback) {
        this.mUrl = "";
        this.typeKey = "type";
        this.myUrlLoader = null;
        this.myUrlLoaderForRaw = null;
        this.mclick = null;
        this.showTile = false;
        this.mHideUntilLoaded = false;
        this.mTHProgressDialog = null;
        this.mWebView = null;
        this.jsHelper = null;
        this.mWebView_WebViewClient = new PageClient();
        this.mWebView_ChromeClient = new ChromeClient();
        this.mHandler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                BrandWebController.this.setProgressVisible(BrandWebController.this.activity, false);
            }
        };
        this.activity = floatOverlayerActivity;
        this.mWebView = webView;
        this.mUrl = url;
        this.showTile = showTitle;
        setOnTitleCallback(titleCallback);
        init();
    }

    // Appends the signed-in user's id, token and phone to the user agent, only for a page on the shop's own host
    private void applyUserAgent(WebView webView, Context context, String url) {
        // The suffix from an earlier call is cut off first, so calling this on every navigation
        // never stacks two suffixes. For example, "UA RainbowScarf(5/t/p/appforandroid)" becomes
        // "UA" before the new part is added.
        String userAgentString = webView.getSettings().getUserAgentString();
        int added = userAgentString.indexOf(" RainbowScarf(");   // the part added for an earlier page
        if (added >= 0) {
            userAgentString = userAgentString.substring(0, added);
        }
        UserPreference userPreference = new UserPreference(context);
        long userId = userPreference.getLong("user_idv2", 0L);
        String accessToken = userPreference.getString("access_tokenv2", null);
        String phone = userPreference.getString("phone", null);
        // Only the host is compared, so scheme, port and path do not matter. A null URL goes to
        // the anonymous suffix.
        String host = url == null ? null : Uri.parse(url).getHost();
        // All three conditions must hold: there is a token, the user id is not 0, and the host
        // matches the mobile host ignoring case. A null phone is still written, as the text
        // "null".
        if (accessToken != null && userId != 0 && host != null && host.equalsIgnoreCase(Uri.parse(ApiEndpoints.getMobileHost()).getHost())) {
            webView.getSettings().setUserAgentString(userAgentString + " RainbowScarf(" + userId + "/" + accessToken + "/" + phone + "/appforandroid)");
            return;
        }
        // Signed-out users and other hosts get a fixed suffix with literal nulls, so pages always
        // see the same layout.
        webView.getSettings().setUserAgentString(userAgentString + " RainbowScarf(null/null/null/appforandroid)");
    }

    /**
     * Flag 2 is ApplicationInfo.FLAG_DEBUGGABLE. Remote inspection is turned on only for a
     * debuggable build on API 19 or later.
     */
    private void enableDebugging(Context context) {
        if (Build.VERSION.SDK_INT >= 19 && (context.getApplicationInfo().flags & 2) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }

    /**
     * Despite the name, this turns universal access from file URLs off. The setter exists from API
     * 16.
     */
    private void enableUniversalAccess(WebView webView) {
        if (Build.VERSION.SDK_INT >= 16) {
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }
    }

    @SuppressLint({"NewApi"})
    private void init() {
        // Registered first so the static helpers can find the activity from the view as soon as
        // script runs.
        mWebViewContext.put(this.mWebView, this.activity);
        // The user agent is set before the first loadUrl, so the first request already carries the
        // right suffix.
        applyUserAgent(this.mWebView, this.activity, this.mUrl);
        this.mWebView.setWebViewClient(this.mWebView_WebViewClient);
        this.mWebView.getSettings().setJavaScriptEnabled(true);
        this.mWebView.getSettings().setSavePassword(false);
        enableUniversalAccess(this.mWebView);
        if (ApiEndpoints.debugFlag) {
            enableDebugging(this.activity);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            // Mode 2 is MIXED_CONTENT_COMPATIBILITY_MODE, under which the WebView decides which
            // insecure subresources a secure page may load.
            this.mWebView.getSettings().setMixedContentMode(2);
        }
        if (Build.VERSION.SDK_INT >= 11) {
            // Removes objects the system may have registered under these names, so page script
            // cannot call them through the bridge.
            this.mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
            this.mWebView.removeJavascriptInterface("accessibility");
            this.mWebView.removeJavascriptInterface("accessibilityTraversal");
        }
        if (Build.VERSION.SDK_INT >= 17) {
            // THLayerJs is always exposed. On old APIs the same name is served through the prompt
            // registry with LayerHelper's static methods instead.
            this.mWebView.addJavascriptInterface(new LayerJsBridge(), "THLayerJs");
        } else {
            this.mWebView_ChromeClient.addJsInterface("THLayerJs", LayerHelper.class);
        }
        // The title and sizing bridges are added only when the title is shown or the activity
        // already has a title bar fragment.
        if (this.showTile || this.activity.getTitleBarFragment() != null) {
            if (Build.VERSION.SDK_INT >= 17) {
                // The same bridge class is exposed under two names. Scripts built by
                // OnDomChangeNotify call it as TitleButton.
                this.mWebView.addJavascriptInterface(new PageJsBridge(), "TitleButton");
                this.mWebView.addJavascriptInterface(new PageJsBridge(), "THWebJs");
            } else {
                this.mWebView_ChromeClient.addJsInterface("THWebJs", WebViewJsHelper.class);
                this.mWebView_ChromeClient.addJsInterface("TitleButton", WebViewJsHelper.class);
            }
            if (this.mWebView instanceof HeadWebView) {
            }
            if (Build.VERSION.SDK_INT >= 16) {
                // Below API 16 images start off and are turned on in onPageFinished when showTile
                // is set, so text shows before images.
                this.mWebView.getSettings().setLoadsImagesAutomatically(true);
            } else {
                this.mWebView.getSettings().setLoadsImagesAutomatically(false);
            }
        }
        // CustomerUrlActivity never gets this chrome client. For it, titles, prompt bridging and
        // script injection from ChromeClient do not happen.
        if (!(this.activity instanceof CustomerUrlActivity)) {
            this.mWebView.setWebChromeClient(this.mWebView_ChromeClient);
        }
        this.myUrlLoader = new LinkRouter(this.activity);
        this.myUrlLoaderForRaw = new LinkRouter(this.activity, true);
        RainbowLogger.debug("webtrace", "url:" + this.mUrl);
        // When the application holds extra parameters, they go along as additional HTTP headers on
        // this first load only.
        HashMap<String, String> extraParams = WestoreApplication.getInstance().getExtraParams();
        if (extraParams != null) {
            this.mWebView.loadUrl(this.mUrl, extraParams);
        } else {
            this.mWebView.loadUrl(this.mUrl);
        }
    }

    /**
     * Hands a non-empty query to the general router. It always returns null, so callers can use it
     * only for its side effect.
     */
    private LinkParams localUrl(String query, String url, String extra) {
        if (!TextUtils.isEmpty(query) && this.myUrlLoader != null) {
            this.myUrlLoader.dispatchUrl(query, url, extra);
        }
        return null;
    }

    /**
     * Same as localUrl but uses the router built with true. It also always returns null.
     */
    private LinkParams localUrlForRaw(String query, String url, String extra) {
        if (!TextUtils.isEmpty(query) && this.myUrlLoaderForRaw != null) {
            this.myUrlLoaderForRaw.dispatchUrl(query, url, extra);
        }
        return null;
    }

    /**
     * Showing dismisses a dialog that is already up and shows it again, and skips showing if the
     * activity is finishing. Hiding does nothing until the dialog has been created once.
     */
    private void setProgressVisible(FloatOverlayerActivity floatOverlayerActivity, boolean show) {
        if (this.mTHProgressDialog == null && show) {
            this.mTHProgressDialog = LoadingDialog.create(floatOverlayerActivity);
            this.mTHProgressDialog.setMessage(R.string.loading);
        }
        if (this.mTHProgressDialog != null) {
            if (show) {
                if (this.mTHProgressDialog.isShowing()) {
                    this.mTHProgressDialog.dismiss();
                }
                if (!floatOverlayerActivity.isFinishing()) {
                    this.mTHProgressDialog.show();
                    return;
                }
                return;
            }
            this.mTHProgressDialog.dismiss();
        }
    }

    public void setOnHeightChangeListener(HeadWebView.HeightChangeListener heightChangeListener) {
        this.mHeightChangeListener = heightChangeListener;
    }

    public void setOnTitleCallback(TitleCallback titleCallback) {
        this.mclick = titleCallback;
    }

    /**
     * The dialog is hidden before activity is cleared. After this, bridge calls that use activity
     * without a null check, and the static helpers, no longer find a host.
     */
    public void deInit() {
        setProgressVisible(this.activity, false);
        if (this.activity != null) {
            this.activity = null;
        }
        if (this.jsHelper != null) {
            this.jsHelper.deInit();
        }
        // Dropping the map entry stops the static helpers from reaching this activity through the
        // destroyed view.
        if (mWebViewContext != null) {
            mWebViewContext.remove(this.mWebView);
        }
        if (this.mHandler != null) {
            // Clears the pending five-second hide message, so it cannot run after teardown.
            this.mHandler.removeCallbacksAndMessages(null);
        }
        if (this.mWebView != null) {
            this.mWebView.stopLoading();
            // Removal from the parent comes before destroy. Any exception is only printed, so
            // teardown never throws.
            try {
                this.mWebView.removeAllViews();
                if (this.mWebView.getParent() != null && (this.mWebView.getParent() instanceof ViewGroup)) {
                    ViewGroup viewGroup = (ViewGroup) this.mWebView.getParent();
                    if (viewGroup != null) {
                        viewGroup.removeView(this.mWebView);
                    }
                }
                this.mWebView.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Puts both dimensions back to MATCH_PARENT (-1), undoing heights set by THResize, and clears
     * the page client's error flag.
     */
    public void reset() {
        if (this.mWebView != null) {
            ViewGroup.LayoutParams layoutParams = this.mWebView.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.height = -1;
                layoutParams.width = -1;
                this.mWebView.setLayoutParams(layoutParams);
            }
        }
        if (this.mWebView_WebViewClient != null) {
            this.mWebView_WebViewClient.reset();
        }
    }

    /**
     * Takes the text after the first '?'. If it contains "type", the general router handles it and
     * the result is false; otherwise the raw router handles it and the result is true. For
     * example, "p?type=3" gives false and "p?id=3" gives true. No '?' or an empty query gives
     * false.
     */
    private boolean gotoQuery(String url) {
        int indexOf;
        String query;
        if (!TextUtils.isEmpty(url) && (indexOf = url.indexOf("?")) >= 0 && (query = url.substring(indexOf + 1, url.length())) != null && !TextUtils.isEmpty(query)) {
            if (query.contains("type")) {
                localUrl(query, url, "");
                return false;
            }
            localUrlForRaw(query, url, "");
            return true;
        }
        return false;
    }

    @Override
    public void onHeightChange(int height) {
    }

    /**
     * Tracks the first URL and whether the current load failed. These drive the close button and
     * the view's visibility.
     */
    public class PageClient extends WebViewClient {
        /**
         * Set by whichever of shouldOverrideUrlLoading or onPageFinished sees a URL first while it
         * is still empty.
         */
        private String mFirstUrl;
        private boolean isError = false;

        public PageClient() {
            this.mFirstUrl = "";
            this.mFirstUrl = "";
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            if (TextUtils.isEmpty(this.mFirstUrl)) {
                this.mFirstUrl = url;
            }
            Log.d("webtrace", "shouldOverrideUrlLoading");
            Log.d("webtrace", "url:" + url);
            long currentTimeMillis = System.currentTimeMillis();
            boolean openUrlOnly = UrlRouter.getInstance(BrandWebController.this.activity).openUrlOnly(url, true);
            Log.d("webtrace", "times:" + (System.currentTimeMillis() - currentTimeMillis));
            // The suffix is rebuilt for the URL about to load, so moving to another host removes
            // the user data from the user agent.
            if (!openUrlOnly) {   // the page loads here: its host decides whether the user part goes with it
                BrandWebController.this.applyUserAgent(webView, BrandWebController.this.activity, url);
            }
            return openUrlOnly;
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            Log.d("webtrace", "onReceivedError");
            this.isError = true;
            if (BrandWebController.this.showTile) {
                BrandWebController.this.setProgressVisible(BrandWebController.this.activity, false);
            }
            webView.setVisibility(8);
            super.onReceivedError(webView, errorCode, description, failingUrl);
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            super.onPageStarted(webView, url, favicon);
            Log.d("webtrace", "onPageStarted:" + url);
            // Clearing the error here means each new load starts out assumed good.
            this.isError = false;
            if (BrandWebController.this.showTile) {
                BrandWebController.this.setProgressVisible(BrandWebController.this.activity, true);
                // This is a fallback: if onPageFinished never comes, the handler hides the dialog
                // after 5000 ms.
                BrandWebController.this.mHandler.sendEmptyMessageDelayed(1, 5000L);
            }
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            Log.d("webtrace", "onPageFinished:" + url);
            // Only a BannerUrlActivity with a title bar manages the close button.
            if ((BrandWebController.this.activity instanceof BannerUrlActivity) && BrandWebController.this.activity.getTitleBarFragment() != null) {
                if (TextUtils.isEmpty(this.mFirstUrl)) {
                    this.mFirstUrl = url;
                }
                // Close is enabled only once the page differs from the first URL (ignoring case)
                // and there is history to go back to. For example, first "a.html", now "b.html"
                // and canGoBack() true enables it; returning to "a.html" disables it.
                if (this.mFirstUrl != null && this.mFirstUrl.compareToIgnoreCase(url) != 0 && webView.canGoBack()) {
                    Log.d("webtrace", "enter enableClose");
                    ((TitleBarFragment) BrandWebController.this.activity.getTitleBarFragment()).setCloseButtonEnabled(true);
                } else {
                    ((TitleBarFragment) BrandWebController.this.activity.getTitleBarFragment()).setCloseButtonEnabled(false);
                }
            }
            // Reveals a view that the hideUntilLoaded constructor made INVISIBLE. This runs even
            // for a failed load.
            if (BrandWebController.this.mHideUntilLoaded) {
                BrandWebController.this.mWebView.setVisibility(0);
            }
            // With showTile, a failed load keeps the view GONE and a good one makes it VISIBLE.
            // Without showTile, the GONE set in onReceivedError stays.
            if (this.isError) {
                if (BrandWebController.this.showTile) {
                    webView.setVisibility(8);
                }
            } else if (BrandWebController.this.showTile) {
                webView.setVisibility(0);
            }
            if (BrandWebController.this.showTile) {
                BrandWebController.this.setProgressVisible(BrandWebController.this.activity, false);
                // Turns image loading back on if init left it off below API 16.
                if (!webView.getSettings().getLoadsImagesAutomatically()) {
                    webView.getSettings().setLoadsImagesAutomatically(true);
                }
            }
            if (BrandWebController.this.activity instanceof BrandDetailActivity) {
                Log.d("webtrace", "view.getContentHeight():" + webView.getContentHeight());
            }
            super.onPageFinished(webView, url);
            // Asks for a new layout pass, because the page's content height may have changed the
            // view's size.
            webView.requestLayout();
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            if (sslErrorHandler != null) {
                sslErrorHandler.cancel();
            }
        }

        /**
         * Called from the controller's reset; only the error flag is cleared, and the first URL is
         * kept.
         */
        public void reset() {
            this.isError = false;
        }
    }

    /**
     * Below API 17 this client plays the part of addJavascriptInterface. It injects a script for
     * each registered method and answers the page's prompt() calls with the registry's result.
     */
    public class ChromeClient extends WebChromeClient {
        /**
         * True once the scripts have been injected for the current load. It is reset when progress
         * drops back to 25 or below.
         */
        private boolean mIsInjectedJS;
        private JsInterfaceRegistry jsCallJava = new JsInterfaceRegistry();

        /**
         * Stores only a name and a class. The static methods of that class are what the registry
         * calls.
         */
        public void addJsInterface(String name, Class interfaceClass) {
            this.jsCallJava.addJsInterface(name, interfaceClass);
        }

        @Override
        public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
            jsResult.confirm();
            return true;
        }

        @Override
        public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult jsPromptResult) {
            // Each non-null registry entry invokes the prompt message with that entry's object
            // name and confirms the prompt with the result.
            Iterator<JsMethodInfo> it = this.jsCallJava.iterator();
            boolean handled = false;
            while (it != null && it.hasNext()) {
                JsMethodInfo next = it.next();
                if (next != null) {
                    handled = true;
                    jsPromptResult.confirm(this.jsCallJava.invoke(webView, message, next.objectName));
                }
            }
            // With no entries, the prompt goes to the default handling.
            if (!handled) {
                return super.onJsPrompt(webView, url, message, defaultValue, jsPromptResult);
            }
            return true;
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
            if (BrandWebController.this.mclick != null) {
                BrandWebController.this.mclick.onTitle(title);
            }
        }

        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            // Example: progress 10 resets the flag, 40 injects every entry's jsName as a
            // javascript URL, and 80 does nothing because the flag is already set. A new load
            // brings progress low again, so injection repeats for each page.
            if (newProgress <= 25) {
                this.mIsInjectedJS = false;
            } else if (!this.mIsInjectedJS) {
                Iterator<JsMethodInfo> it = this.jsCallJava.iterator();
                while (it != null && it.hasNext()) {
                    JsMethodInfo next = it.next();
                    if (next != null) {
                        webView.loadUrl(next.jsName);
                    }
                }
                this.mIsInjectedJS = true;
            }
            super.onProgressChanged(webView, newProgress);
        }
    }

    /**
     * Added under both TitleButton and THWebJs. Each method that changes views passes its work to
     * the UI thread with runOnUiThread, because bridge calls arrive on a WebView background
     * thread.
     */
    public class PageJsBridge {
        public PageJsBridge() {
        }

        @JavascriptInterface
        public void THResize(final float height) {
            BrandWebController.this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d("webtrace", "THResize:" + height);
                    if (BrandWebController.this.mWebView instanceof HeadWebView) {
                        ViewGroup.LayoutParams layoutParams = BrandWebController.this.mWebView.getLayoutParams();
                        if (layoutParams != null) {
                            layoutParams.height = (int) (height * BrandWebController.this.activity.getResources().getDisplayMetrics().density);
                            layoutParams.width = -1;
                            BrandWebController.this.mWebView.setLayoutParams(layoutParams);
                        }
                    }
                    BrandWebController.this.mWebView.requestLayout();
                    if (BrandWebController.this.mHeightChangeListener != null) {
                        BrandWebController.this.mHeightChangeListener.onHeightChange((int) height);
                    }
                }
            });
        }

        @JavascriptInterface
        public void OnDomChangeNotify(String source, float offset, float height) {
            BrandWebController.this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (BrandWebController.this.mWebView != null) {
                        BrandWebController.this.mWebView.loadUrl("javascript:TitleButton.THResize(document.body.getBoundingClientRect().height)");
                    }
                }
            });
        }

        @JavascriptInterface
        public int getContentHeights() {
            // Returns the screen height minus the 50dp bar, the title bar and the status bar. For
            // example, heightPixels 1920, density 3 (50dp = 150 px), status bar 72 and content top
            // 72 give a title bar of 0 and a result of 1920 − 150 − 0 − 72 = 1698. Without an
            // activity it returns 0.
            int height = 0;
            Log.d("webtrace", "height1:" + 0);
            if (BrandWebController.this.activity != null) {
                DisplayMetrics displayMetrics = BrandWebController.this.activity.getResources().getDisplayMetrics();
                if (displayMetrics != null) {
                    Rect rect = new Rect();
                    BrandWebController.this.activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                    int statusBarHeight = rect.top;
                    Log.d("webtrace", "statusBarHeight:" + statusBarHeight);
                    BrandWebController.this.activity.getWindow();
                    // The title bar height is the content view's top minus the status bar height,
                    // taken from the visible display frame.
                    int titleBarHeight = BrandWebController.this.activity.getWindow().findViewById(android.R.id.content).getTop() - statusBarHeight;
                    Log.d("webtrace", "titleBarHeight:" + titleBarHeight);
                    height = displayMetrics.heightPixels - (int) TypedValue.applyDimension(1, 50.0f, displayMetrics) - titleBarHeight - statusBarHeight;
                }
            }
            Log.d("webtrace", "height2:" + height);
            return height;
        }

        @JavascriptInterface
        public void isShowLowTrolley(final int show, final int cartPos) {
            if (BrandWebController.this.activity != null) {
                if (BrandWebController.this.activity.getTitleBarFragment() != null) {
                    BrandWebController.this.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            TitleBarFragment.CartState cartState = new TitleBarFragment.CartState();
                            if (show == 0) {
                                cartState.cartShown = false;
                                cartState.cartVisibility = cartPos;
                            } else {
                                cartState.cartShown = true;
                                cartState.cartVisibility = cartPos;
                            }
                            // The title bar is checked again on the UI thread because it may have
                            // gone since the check before posting.
                            if (BrandWebController.this.activity.getTitleBarFragment() != null) {
                                BrandWebController.this.activity.getTitleBarFragment().setData(cartState);
                            }
                        }
                    });
                }
            }
        }

        @JavascriptInterface
        public void setPosition(final int shareBuPosition, final int searchBuPosition, final int scanBuPosition, final int mainBuPosition) {
            if (BrandWebController.this.activity != null) {
                if (BrandWebController.this.activity.getTitleBarFragment() != null) {
                    BrandWebController.this.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            TitleBarFragment.SearchState searchState = new TitleBarFragment.SearchState();
                            searchState.shareItemState = shareBuPosition;
                            searchState.searchItemState = searchBuPosition;
                            searchState.scanItemState = scanBuPosition;
                            searchState.topItemState = mainBuPosition;
                            if (BrandWebController.this.activity.getTitleBarFragment() != null) {
                                BrandWebController.this.activity.getTitleBarFragment().setData(searchState);
                            }
                        }
                    });
                }
            }
        }

        @JavascriptInterface
        public void shareTo(final String url, final String desc) {
            if (BrandWebController.this.activity != null) {
                if (BrandWebController.this.activity.getTitleBarFragment() != null) {
                    BrandWebController.this.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            TitleBarFragment.LinkInfo linkInfo = new TitleBarFragment.LinkInfo();
                            linkInfo.url = url;
                            linkInfo.desc = desc;
                            if (BrandWebController.this.activity.getTitleBarFragment() != null) {
                                BrandWebController.this.activity.getTitleBarFragment().setData(linkInfo);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Exposed as THLayerJs. Its calls also run on the UI thread.
     */
    public class LayerJsBridge {
        public LayerJsBridge() {
        }

        @JavascriptInterface
        public void showLayer(final int left, final int top, final int right, final int bottom) {
            BrandWebController.this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Rect rect = new Rect();
                    BrandWebController.this.activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                    // Content top plus the 50dp title bar
                    int offsetTop = BrandWebController.this.activity.getWindow().findViewById(android.R.id.content).getTop() + (int) TypedValue.applyDimension(1, 50.0f, BrandWebController.this.activity.getResources().getDisplayMetrics());
                    // Only MainActivityNew shows the layer. Other hosts ignore the call.
                    if (BrandWebController.this.activity != null && (BrandWebController.this.activity instanceof MainActivityNew)) {
                        ((MainActivityNew) BrandWebController.this.activity).showLayer(1, (int) (left * BrandWebController.this.activity.getResources().getDisplayMetrics().density), ((int) (top * BrandWebController.this.activity.getResources().getDisplayMetrics().density)) + offsetTop, ((int) (left * BrandWebController.this.activity.getResources().getDisplayMetrics().density)) + ((int) (right * BrandWebController.this.activity.getResources().getDisplayMetrics().density)), offsetTop + ((int) (top * BrandWebController.this.activity.getResources().getDisplayMetrics().density)) + ((int) (bottom * BrandWebController.this.activity.getResources().getDisplayMetrics().density)));
                    }
                }
            });
        }

        @JavascriptInterface
        public void showSource(final String html) {
            BrandWebController.this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d("webtrace2", "html:" + html);
                }
            });
        }
    }

    /**
     * Static versions of the PageJsBridge methods for the prompt registry below API 17. Each takes
     * the calling WebView first and looks up its activity in mWebViewContext. They do not post to
     * the UI thread themselves.
     */
    public static class WebViewJsHelper {
        /**
         * Runs script calling TitleButton.OnDomChangeNotify with "test", 0, 0.0 and the body
         * height. After the WebView, these line up with the five-parameter overload's parameters.
         */
        public static void OnDomChangeNotify(WebView webView, Object source, double offset, double height) {
            if (webView instanceof HeadWebView) {
                webView.loadUrl("javascript:TitleButton.OnDomChangeNotify(\"test\", 0, 0.0, document.body.getBoundingClientRect().height)");
            }
        }

        public static void OnDomChangeNotify(WebView webView, String source, int type, double offset, double height) {
            if (webView instanceof HeadWebView) {
                ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
                // Sizes the view only when it is still registered. For example, height 400 at
                // density 3 gives 1200 px with the width set to MATCH_PARENT. requestLayout is
                // called either way.
                if (BrandWebController.mWebViewContext.get(webView) != null && layoutParams != null) {
                    layoutParams.height = (int) (((FloatOverlayerActivity) BrandWebController.mWebViewContext.get(webView)).getResources().getDisplayMetrics().density * height);
                    layoutParams.width = -1;
                    webView.setLayoutParams(layoutParams);
                }
            }
            webView.requestLayout();
        }

        /**
         * Uses the same sums as PageJsBridge.getContentHeights. The WebView's own context must be
         * a FloatOverlayerActivity, or the casts throw.
         */
        public static int getContentHeights(WebView webView) {
            int height = 0;
            Log.d("webtrace2", "height1:" + 0);
            if (webView != null) {
                DisplayMetrics displayMetrics = webView.getResources().getDisplayMetrics();
                if (displayMetrics != null) {
                    Rect rect = new Rect();
                    ((FloatOverlayerActivity) webView.getContext()).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                    int statusBarHeight = rect.top;
                    Log.d("webtrace", "statusBarHeight:" + statusBarHeight);
                    ((FloatOverlayerActivity) webView.getContext()).getWindow();
                    int titleBarHeight = ((FloatOverlayerActivity) webView.getContext()).getWindow().getDecorView().findViewById(android.R.id.content).getTop() - statusBarHeight;
                    Log.d("webtrace", "titleBarHeight:" + titleBarHeight);
                    height = displayMetrics.heightPixels - (int) TypedValue.applyDimension(1, 50.0f, displayMetrics) - titleBarHeight - statusBarHeight;
                }
            }
            Log.d("webtrace2", "height2:" + height);
            return height;
        }

        public static void isShowLowTrolley(WebView webView, int show, int cartPos) {
            TitleBarFragment.CartState cartState = new TitleBarFragment.CartState();
            // show 0 means hidden and any other value means shown, with cartPos copied in both
            // cases. The state is applied only while the view is registered and its activity has a
            // title bar.
            if (show == 0) {
                cartState.cartShown = false;
                cartState.cartVisibility = cartPos;
            } else {
                cartState.cartShown = true;
                cartState.cartVisibility = cartPos;
            }
            if (BrandWebController.mWebViewContext.get(webView) != null && ((FloatOverlayerActivity) BrandWebController.mWebViewContext.get(webView)).getTitleBarFragment() != null) {
                ((FloatOverlayerActivity) BrandWebController.mWebViewContext.get(webView)).getTitleBarFragment().setData(cartState);
            }
        }

        /**
         * Copies the four values into SearchState. They are dropped if the view has no registered
         * activity or that activity has no title bar.
         */
        public static void setPosition(WebView webView, int shareBuPosition, int searchBuPosition, int scanBuPosition, int mainBuPosition) {
            TitleBarFragment.SearchState searchState = new TitleBarFragment.SearchState();
            searchState.shareItemState = shareBuPosition;
            searchState.searchItemState = searchBuPosition;
            searchState.scanItemState = scanBuPosition;
            searchState.topItemState = mainBuPosition;
            if (BrandWebController.mWebViewContext.get(webView) != null && ((FloatOverlayerActivity) BrandWebController.mWebViewContext.get(webView)).getTitleBarFragment() != null) {
                ((FloatOverlayerActivity) BrandWebController.mWebViewContext.get(webView)).getTitleBarFragment().setData(searchState);
            }
        }

        /**
         * The LinkInfo is built only when a registered activity with a title bar exists to receive
         * it.
         */
        public static void shareTo(WebView webView, String url, String desc) {
            if (BrandWebController.mWebViewContext.get(webView) != null && ((FloatOverlayerActivity) BrandWebController.mWebViewContext.get(webView)).getTitleBarFragment() != null) {
                TitleBarFragment.LinkInfo linkInfo = new TitleBarFragment.LinkInfo();
                linkInfo.url = url;
                linkInfo.desc = desc;
                ((FloatOverlayerActivity) BrandWebController.mWebViewContext.get(webView)).getTitleBarFragment().setData(linkInfo);
            }
        }
    }

    /**
     * Static form of LayerJsBridge.showLayer for the prompt registry.
     */
    public static class LayerHelper {
        @JavascriptInterface
        public static void showLayer(final WebView webView, final int left, final int top, final int right, final int bottom) {
            // Does nothing for a view that is not registered, for example after deInit. The
            // activity is looked up again inside the runnable.
            if (BrandWebController.mWebViewContext.get(webView) != null) {
                ((FloatOverlayerActivity) BrandWebController.mWebViewContext.get(webView)).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Rect rect = new Rect();
                        ((FloatOverlayerActivity) BrandWebController.mWebViewContext.get(webView)).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                        // Content top plus the 50dp title bar
                        int offsetTop = ((FloatOverlayerActivity) BrandWebController.mWebViewContext.get(webView)).getWindow().findViewById(android.R.id.content).getTop() + (int) TypedValue.applyDimension(1, 50.0f, ((FloatOverlayerActivity) BrandWebController.mWebViewContext.get(webView)).getResources().getDisplayMetrics());
                        if (BrandWebController.mWebViewContext.get(webView) != null && (BrandWebController.mWebViewContext.get(webView) instanceof MainActivityNew)) {
                            MainActivityNew mainActivity = (MainActivityNew) BrandWebController.mWebViewContext.get(webView);
                            // Uses the same sums as LayerJsBridge.showLayer: left and top are
                            // scaled by density, offsetTop is added to top, and right and bottom
                            // are added as sizes to the scaled left and to top.
                            int layerLeft = (int) (((FloatOverlayerActivity) BrandWebController.mWebViewContext.get(webView)).getResources().getDisplayMetrics().density * left);
                            int layerTop = (int) (((FloatOverlayerActivity) BrandWebController.mWebViewContext.get(webView)).getResources().getDisplayMetrics().density * top) + offsetTop;
                            int scaledLeft = (int) (((FloatOverlayerActivity) BrandWebController.mWebViewContext.get(webView)).getResources().getDisplayMetrics().density * left);
                            int layerRight = (int) (((FloatOverlayerActivity) BrandWebController.mWebViewContext.get(webView)).getResources().getDisplayMetrics().density * right) + scaledLeft;
                            int bottomBase = offsetTop + (int) (((FloatOverlayerActivity) BrandWebController.mWebViewContext.get(webView)).getResources().getDisplayMetrics().density * top);
                            mainActivity.showLayer(1, layerLeft, layerTop, layerRight, (int) (((FloatOverlayerActivity) BrandWebController.mWebViewContext.get(webView)).getResources().getDisplayMetrics().density * bottom) + bottomBase);
                        }
                    }
                });
            }
        }
    }
}
