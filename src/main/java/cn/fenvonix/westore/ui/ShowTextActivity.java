/*
 * Shows either a web page or a caller-supplied HTML string in a WebView, chosen by an integer show
 * type that callers pass through the static start methods. start packs the type, any content and
 * the calling activity's trace_number into the intent. onCreate then runs initView, which
 * configures the WebView, maps the type to a title and a path under the API host, and calls
 * loadContent. A nested WebViewClient keeps navigation inside the view except for tel: links. An
 * anonymous WebChromeClient retitles some types and launches image pickers, whose results return
 * through onActivityResult and two pending-callback fields.
 */
package cn.fenvonix.westore.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.ui.base.BaseActivity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Activity hosting one WebView; it is its own click listener, so clicks on the back view arrive in
 * onClick.
 */
public class ShowTextActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Stays null until the static block at the end of the class calls initJoinPoints; that block
     * runs after this initializer because static initializers run in textual order, so the
     * assignment there is kept.
     */
    public static JoinPoint.StaticPart onClickJoinPoint = null;
    /**
     * Show-type codes stored under KEY_SHOW_TYPE. initView and onReceivedTitle compare them only
     * by equality, so the power-of-two values are never combined as flags here; a value not listed
     * falls to the default case and loads nothing.
     */
    public static final int TYPE_SHOW_COPYRIGHT = 1;
    public static final int TYPE_SHOW_USE_HELP = 2;
    public static final int TYPE_SHOW_ABOUT = 4;
    public static final int TYPE_SHOW_YY = 5;
    public static final int TYPE_SHOW_QUICK_HELP = 64;
    public static final int TYPE_SHOW_QUICK_AGREEMENT = 128;
    public static final int TYPE_SHOW_CASHER_HELP = 32;
    public static final int TYPE_SHOW_CUSTOMER = 16;
    public static final int TYPE_SHOW_AFTER_SALE_POLICY = 8;
    public static final int TYPE_SHOW_CONTENT = 256;
    //会员手册内容公示
    public static final int TYPE_SHOW_CARD = 257;
    public static final int TYPE_SHOW_OVERSEA_AGREEMENT = 258;
    public static final int TYPE_SHOW_RFID_AGREEMENT = 259;
    public static final int TYPE_TIANHONG_FINANCIAL = 260;
    /**
     * Extra keys shared by both start methods and initView, so writer and reader must use the same
     * strings.
     */
    public static final String KEY_SHOW_TYPE = "show_type";
    public static final String KEY_SHOW_CONTENT = "show_content";
    public WebView mWebView;

    public ShowTextActivity() {
        InstantFixClassMap.get(5171, 37747);
    }

    /**
     * Launches the screen for a type that needs no inline content.
     */
    public static void start(Context context, int type) {
        // When InstantFixClassMap returns a replacement for this method, the arguments are
        // forwarded to it, with the int boxed, and the body here is skipped; every method below
        // begins with the same guard.
        IncrementalChange incrementalChange =
                InstantFixClassMap.get(5171, 37749);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(37749,
                    context, new Integer(type));
            return;
        }
        Intent intent = new Intent(context, ShowTextActivity.class);
        // trace_number is forwarded only when the caller is an Activity whose own intent carries a
        // non-empty value; any other Context, or an empty value, adds nothing.
        if (context instanceof Activity && ((Activity) context).getIntent() != null) {
            String trace_number = ((Activity) context).getIntent().getStringExtra("trace_number");
            if (!TextUtils.isEmpty(trace_number)) {
                intent.putExtra("trace_number", trace_number);
            }
        }
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_SHOW_TYPE, type);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Same launch path as the two-argument start plus the HTML string; initView reads the string
     * only for TYPE_SHOW_CONTENT, so content passed with any other type is ignored.
     */
    public static void start(Context context, int type, String content) {
        IncrementalChange incrementalChange =
                InstantFixClassMap.get(5171, 37748);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(37748,
                    context, new Integer(type), content);
            return;
        }
        Intent intent = new Intent(context, ShowTextActivity.class);
        if (context instanceof Activity && ((Activity) context).getIntent() != null) {
            String trace_number = ((Activity) context).getIntent().getStringExtra("trace_number");
            if (!TextUtils.isEmpty(trace_number)) {
                intent.putExtra("trace_number", trace_number);
            }
        }
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_SHOW_TYPE, type);
        bundle.putString(KEY_SHOW_CONTENT, content);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public TextView titleView;
    public View backView;
    /**
     * Starts empty so that loadContent treats missing content and an empty string alike; a null
     * from getString also passes TextUtils.isEmpty as empty.
     */
    public String mContent = "";
    /**
     * These request codes let onActivityResult tell the single-Uri callback apart from the
     * Uri-array callback.
     */
    public static final int FILE_CHOOSER_REQUEST_CODE = 1;
    public static final int FILE_CHOOSER_REQUEST_CODE_ANDROID5 = 2;
    /**
     * Pending WebView upload callbacks, stored when a chooser is launched and cleared after one
     * answer; null means no request is waiting.
     */
    public ValueCallback<Uri> filePathCallback;
    public ValueCallback<Uri[]> filePathCallbackForAndroid5;
    /**
     * initView sets this to the API host plus the page path, or to null when the type has no path.
     */
    public String urlString;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IncrementalChange incrementalChange =
                InstantFixClassMap.get(5171, 37751);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(37751,
                    this, savedInstanceState);
            return;
        }
        // The layout must be set before initView, which looks up the title, back, right-button and
        // webview views in it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_text);
        initView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCodem, Intent responseData) {
        IncrementalChange incrementalChange =
                InstantFixClassMap.get(5171, 37750);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(37750,
                    this, new Integer(requestCode), new Integer(resultCodem), responseData);
            return;
        }
        // The request code decides which pending callback receives the picked image.
        if (requestCode == FILE_CHOOSER_REQUEST_CODE) {
            // A result that arrives when no request is pending is dropped.
            if (null == filePathCallback) {
                return;
            }
            // Only a successful result that carries data yields a Uri; a cancelled pick or a null
            // intent gives null.
            Uri result = null != responseData && resultCodem == RESULT_OK ? responseData.getData() : null;
            filePathCallback.onReceiveValue(result);
            // Clearing the field ends the request, so a repeated result for the same code stops at
            // the null check above.
            filePathCallback = null;
        } else if (requestCode == FILE_CHOOSER_REQUEST_CODE_ANDROID5) {
            if (null == filePathCallbackForAndroid5) {
                return;
            }
            Uri result = null != responseData && resultCodem == RESULT_OK ? responseData.getData() : null;
            // The array callback gets a one-element array on success and an empty array otherwise;
            // a cancelled pick sends new Uri[]{} rather than null.
            if (null != result) {
                filePathCallbackForAndroid5.onReceiveValue(new Uri[]{result});
            } else {
                filePathCallbackForAndroid5.onReceiveValue(new Uri[]{});
            }
            filePathCallbackForAndroid5 = null;
        }
    }

    private void initView() {
        IncrementalChange incrementalChange =
                InstantFixClassMap.get(5171, 37755);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(37755,
                    this);
            return;
        }
        // The right-hand toolbar item is set INVISIBLE rather than GONE, so it is hidden but keeps
        // its space.
        titleView = (TextView) findViewById(R.id.title);
        backView = findViewById(R.id.back);
        findViewById(R.id.titlebar_text_right).setVisibility(View.INVISIBLE);
        backView.setOnClickListener(this);

        mWebView = (WebView) findViewById(R.id.webview);
        // The client and the chrome client are installed before any load, so the first navigation
        // already goes through them.
        mWebView.setWebViewClient(new ShowTextWebViewClient());
        mWebView.getSettings().setJavaScriptEnabled(true);
        initWebChromeClient();
        mWebView.getSettings().setAppCacheEnabled(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setAppCacheEnabled(true);
        mWebView.getSettings().setDatabaseEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // lollipop
            // 5.0之上支持https混合加载http
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWebView.getSettings().setSavePassword(false);
        // Remove JavaScript interfaces exposed by the system
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
            mWebView.removeJavascriptInterface("accessibility");
            mWebView.removeJavascriptInterface("accessibilityTraversal");
        }
        // Every launch through start adds a bundle holding KEY_SHOW_TYPE; if the key is missing,
        // getInt reads 0, which no case matches.
        Bundle bundle = getIntent().getExtras();
        int type = bundle.getInt(KEY_SHOW_TYPE);
        String path = null;
        // debugFlag chooses the snapshot host over the production host; in both cases the page
        // path is appended further down.
        if (ApiEndpoints.debugFlag) {
            urlString = ApiEndpoints.apiHostSnapshot;
        } else {
            urlString = ApiEndpoints.apiHost;
        }
        // Each case sets the toolbar title and the page path. TYPE_SHOW_CONTENT,
        // TYPE_TIANHONG_FINANCIAL and TYPE_SHOW_YY set no title here and rely on onReceivedTitle;
        // TYPE_SHOW_CONTENT also sets no path and supplies inline HTML instead.
        switch (type) {
            case TYPE_SHOW_USE_HELP:
                titleView.setText(R.string.use_help);
                path = "/help.html";
                break;
            case TYPE_SHOW_ABOUT:
                titleView.setText(R.string.about);
                path = "/aboutus.html";
                break;
            case TYPE_SHOW_COPYRIGHT:
                titleView.setText(R.string.private_policy);
                path = "/copyright.html";
                break;
            case TYPE_SHOW_AFTER_SALE_POLICY:
                titleView.setText(R.string.afer_sale_policy);
                path = "/service_policy.html";
                break;
            case TYPE_SHOW_CASHER_HELP:
                titleView.setText(R.string.mine_casher);
                path = "/service_quickshop.html";
                break;
            case TYPE_SHOW_QUICK_AGREEMENT:
                titleView.setText(R.string.mine_quick_agreement);
                path = "/quickworld_agreement.html";
                break;
            case TYPE_SHOW_QUICK_HELP:
                titleView.setText(R.string.mine_quick);
                path = "/quickworld_help.html";
                break;
            case TYPE_SHOW_CONTENT:
                mContent = bundle.getString(KEY_SHOW_CONTENT);
                break;
            case TYPE_SHOW_CUSTOMER:
                titleView.setText(R.string.mine_customer);
                path = "/westore/customer_service";
                break;
            case TYPE_SHOW_CARD:
                titleView.setText("VIP会员手册内容公示");
                path = "/VIP_member_content_public.html";
                break;
            case TYPE_SHOW_OVERSEA_AGREEMENT:
                titleView.setText(R.string.mine_quick_agreement);
                path = "/hwht_agreement.html";
                break;
            case TYPE_SHOW_RFID_AGREEMENT:
                titleView.setText(R.string.mine_quick_agreement);
                path = "/rfid_agreement.html";
                break;
            case TYPE_TIANHONG_FINANCIAL:
                path = "/thfinance/index.html";
                break;
            case TYPE_SHOW_YY:
                path = "/park/parkHelp";
                break;
            default:
                break;
        }
        // Example: with debugFlag false and TYPE_SHOW_ABOUT, urlString becomes apiHost +
        // "/aboutus.html". For TYPE_SHOW_CONTENT or an unknown type, path stays null, so urlString
        // is reset to null and only mContent, if any, can be shown.
        urlString = path != null ? urlString + path : null;
        loadContent();
    }

    private void loadContent() {
        IncrementalChange incrementalChange =
                InstantFixClassMap.get(5171, 37756);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(37756,
                    this);
            return;
        }
        // Inline HTML wins over the URL: a non-empty mContent is loaded as data and urlString is
        // ignored.
        if (!TextUtils.isEmpty(mContent)) {
            // The encoding is set on the WebView settings as well as passed to the load call.
            mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
            // With a null base URL the document loads as about:blank, so relative links in the
            // HTML do not resolve against the API host.
            mWebView.loadDataWithBaseURL(null, mContent, "text/html", "UTF-8", null);
        } else if (urlString != null) {
            // If both mContent and urlString are empty, nothing is loaded and the WebView stays
            // blank.
            mWebView.loadUrl(urlString);
        }
    }

    @Override
    public void onClick(View v) {
        IncrementalChange incrementalChange =
                InstantFixClassMap.get(5171, 37757);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(37757,
                    this, v);
            return;
        }
        // The join point is built before the try, so the finally block reports every click to the
        // tracking aspect even if the body throws.
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
        try {
            // Clicks from any view other than backView only get the report. The back view steps
            // through WebView history first and closes the screen only when there is no earlier
            // page.
            if (backView == v) {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
            }
        } finally {
            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
        }
    }

    /**
     * WebViewClient for this screen; only shouldOverrideUrlLoading and onReceivedSslError change
     * how pages load.
     */
    public class ShowTextWebViewClient extends WebViewClient {

        private ShowTextWebViewClient() {
            InstantFixClassMap.get(5170, 37740);
        }

        @Override
        public void onPageStarted(WebView view,
                                  String url, Bitmap favicon) {
            IncrementalChange incrementalChange =
                    InstantFixClassMap.get(5170, 37745);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(37745,
                        this, view, url, favicon);
                return;
            }

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            IncrementalChange incrementalChange =
                    InstantFixClassMap.get(5170, 37743);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(37743,
                        this, view, url);
                return;
            }

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            IncrementalChange incrementalChange =
                    InstantFixClassMap.get(5170, 37741);
            if (incrementalChange != null) {
                // For a method that returns a boolean, the replacement's result is unboxed and
                // returned.
                return (Boolean) incrementalChange._access$dispatch(37741,
                        this, view, url);
            }
            // tel: links are handed to the system through ACTION_VIEW; every other URL, including
            // other schemes, is loaded in this same WebView.
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            } else {
                view.loadUrl(url);
            }
            // Returning true tells the WebView that the app has handled the navigation, so the
            // WebView does not load the URL itself.
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            IncrementalChange incrementalChange =
                    InstantFixClassMap.get(5170, 37742);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(37742,
                        this, view, handler, error);
                return;
            }
            // Any certificate error cancels the load instead of going on with it.
            if (handler != null) {
                handler.cancel();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            IncrementalChange incrementalChange =
                    InstantFixClassMap.get(5170, 37744);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(37744,
                        this, view, new Integer(errorCode), description, failingUrl);
                return;
            }

        }

    }

    @Override
    public void onPause() {
        IncrementalChange incrementalChange =
                InstantFixClassMap.get(5171, 37754);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(37754,
                    this);
            return;
        }
        if (mWebView != null) {
        }
        super.onPause();

    }

    @Override
    public void onResume() {
        IncrementalChange incrementalChange =
                InstantFixClassMap.get(5171, 37753);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(37753,
                    this);
            return;
        }
        if (mWebView != null) {
        }
        super.onResume();
        if (mWebView != null) {
            // After super.onResume, each resume makes the WebView focusable in touch mode and
            // requests focus and a layout pass.
            mWebView.setFocusable(true);
            mWebView.setFocusableInTouchMode(true);
            mWebView.requestFocus();
            mWebView.requestLayout();
        }
    }

    @Override
    public void onDestroy() {
        IncrementalChange incrementalChange =
                InstantFixClassMap.get(5171, 37752);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(37752,
                    this);
            return;
        }
        // Teardown order: remove child views, detach the WebView from its parent, then destroy it,
        // because WebView.destroy is meant to be called after the view has left the view
        // hierarchy.
        if (mWebView != null) {
            try {
                mWebView.removeAllViews();
                if (mWebView.getParent() != null && mWebView.getParent() instanceof ViewGroup) {
                    ViewGroup parent = ((ViewGroup) mWebView
                            .getParent());
                    if (parent != null) {
                        parent.removeView(mWebView);
                    }
                }
                mWebView.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        super.onDestroy();
    }

    private void initWebChromeClient() {
        IncrementalChange incrementalChange =
                InstantFixClassMap.get(5171, 37759);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(37759,
                    this);
            return;
        }
        if (mWebView != null) {
            // Anonymous chrome client that retitles some types from the loaded page and opens
            // image pickers for file inputs.
            mWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView view, String title) {
                    IncrementalChange incrementalChange =
                            InstantFixClassMap.get(5169, 37734);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(37734,
                                this, view, title);
                        return;
                    }
                    super.onReceivedTitle(view, title);
                    // Each time a title arrives, the type is read again from the launch intent.
                    if (null != getIntent()) {
                        Bundle bundle = getIntent().getExtras();
                        if (null != bundle) {
                            int type = bundle.getInt(KEY_SHOW_TYPE);
                            // Only TYPE_SHOW_CASHER_HELP, 5 (the value of TYPE_SHOW_YY),
                            // TYPE_SHOW_CONTENT and TYPE_TIANHONG_FINANCIAL take the page title.
                            // For other types the title set in initView stays; a TYPE_SHOW_ABOUT
                            // page keeps the about string whatever its own title is.
                            if (type == TYPE_SHOW_CASHER_HELP || 5 == type || TYPE_SHOW_CONTENT == type || TYPE_TIANHONG_FINANCIAL == type) {
                                if (null != titleView) {
                                    titleView.setText(title);
                                }
                            }
                        }
                    }
                }

                // The three openFileChooser overloads carry no override annotation. Each ignores
                // acceptType and capture and passes only the callback to openFileChooserImpl.
                public void openFileChooser(ValueCallback uploadMsg) {
                    IncrementalChange incrementalChange =
                            InstantFixClassMap.get(5169, 37733);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(37733,
                                this, uploadMsg);
                        return;
                    }
                    openFileChooserImpl(uploadMsg);
                }

                public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                    IncrementalChange incrementalChange =
                            InstantFixClassMap.get(5169, 37735);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(37735,
                                this, uploadMsg, acceptType);
                        return;
                    }
                    openFileChooserImpl(uploadMsg);
                }

                public void openFileChooser(ValueCallback uploadMsg, String acceptType, String capture) {
                    IncrementalChange incrementalChange =
                            InstantFixClassMap.get(5169, 37736);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(37736,
                                this, uploadMsg, acceptType, capture);
                        return;
                    }
                    openFileChooserImpl(uploadMsg);
                }

                private void openFileChooserImpl(ValueCallback<Uri> uploadMsg) {
                    IncrementalChange incrementalChange =
                            InstantFixClassMap.get(5169, 37738);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(37738,
                                this, uploadMsg);
                        return;
                    }
                    // The callback is stored before the chooser starts so that onActivityResult
                    // can answer it under FILE_CHOOSER_REQUEST_CODE; a second request made before
                    // the first returns overwrites it.
                    ShowTextActivity.this.filePathCallback = uploadMsg;
                    Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                    i.addCategory(Intent.CATEGORY_OPENABLE);
                    // The picker always asks for images, whatever type the page requested.
                    i.setType("image/*");
                    startActivityForResult(Intent.createChooser(i, "File Chooser"), FILE_CHOOSER_REQUEST_CODE);
                }

                @Override
                public boolean onShowFileChooser(
                        WebView webView, ValueCallback<Uri[]> uploadMsg, FileChooserParams fileChooserParams) {
                    IncrementalChange incrementalChange =
                            InstantFixClassMap.get(5169, 37737);
                    if (incrementalChange != null) {
                        return (Boolean) incrementalChange._access$dispatch(37737,
                                this, webView, uploadMsg, fileChooserParams);
                    }
                    // fileChooserParams is not read. Returning true tells the WebView the app will
                    // call uploadMsg itself, which onActivityResult does.
                    openFileChooserImplForAndroid5(uploadMsg);
                    return true;
                }

                private void openFileChooserImplForAndroid5(ValueCallback<Uri[]> uploadMsg) {
                    IncrementalChange incrementalChange =
                            InstantFixClassMap.get(5169, 37739);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(37739,
                                this, uploadMsg);
                        return;
                    }
                    // The callback is stored for onActivityResult under
                    // FILE_CHOOSER_REQUEST_CODE_ANDROID5. The chooser wraps the same image-only
                    // GET_CONTENT request as the older path.
                    ShowTextActivity.this.filePathCallbackForAndroid5 = uploadMsg;
                    Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
                    contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
                    contentSelectionIntent.setType("image/*");

                    Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
                    chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
                    chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");

                    startActivityForResult(chooserIntent, FILE_CHOOSER_REQUEST_CODE_ANDROID5);
                }

            });
        }

    }

    @Override
    public void onBackPressed() {
        IncrementalChange incrementalChange =
                InstantFixClassMap.get(5171, 37758);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(37758,
                    this);
            return;
        }
        // System back follows the same rule as the toolbar back view: WebView history first, then
        // the default behaviour.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    private static void initJoinPoints() {
        IncrementalChange incrementalChange =
                InstantFixClassMap.get(5171, 37764);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(37764);
            return;
        }
        // Builds the onClick descriptor that onClick passes to Factory.makeJP; it has to exist
        // before the first click, which running it from the static block ensures.
        Factory factory = new Factory("ShowTextActivity.java", ShowTextActivity.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.ShowTextActivity", "android.view.View", "v", "", "void"), 406);
    }

    static {
        initJoinPoints();
    }

}
