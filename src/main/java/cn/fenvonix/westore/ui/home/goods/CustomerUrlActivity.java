/*
 * Shows a web page named by the intent's url extra in a WebView, and lets the user share that page
 * to QQ, Qzone, Sina Weibo or WeChat. onCreate runs initView before initData because initData
 * passes the WebView and URL to BrandWebController. When the page has a file field,
 * FileChooserClient opens an image picker and parks the page's callback on the activity;
 * onActivityResult hands the pick back by request code and then clears the callback. The back key,
 * the system back and the back view all walk the page history when can_back allows it, and
 * otherwise close the screen. On resume, a page left longer than TIMEOUT_MS is reloaded.
 */
package cn.fenvonix.westore.ui.home.goods;

import a.does.not.Exists2;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.fenvonix.thbase.network.ImageEngine;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.thirdparty.QQContext;
import cn.fenvonix.westore.common.thirdparty.ShareDialog;
import cn.fenvonix.westore.common.thirdparty.SinaWeiboShareActivity;
import cn.fenvonix.westore.common.thirdparty.WeiXinContext;
import cn.fenvonix.westore.daojia.THDaojiaFrameActivity;
import cn.fenvonix.westore.ui.home.brand.utils.BrandWebController;
import cn.fenvonix.westore.ui.views.HeadWebView;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;
import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Hosts a web page (the customer service) that can be shared; pictures for its file fields are
 * chosen from the phone.
 */
public class CustomerUrlActivity extends THDaojiaFrameActivity implements View.OnClickListener, HeadWebView.HeightChangeListener {

    /**
     * These are intent extra keys read by initData. The share handlers read the same "url" and
     * "title" keys as literal strings, so renaming a key here also means changing those literals.
     */
    public static final String KEY_URL = "url";
    public static final String KEY_LAST = "LAST";
    public static final String KEY_CAN_BACK = "can_back";

    /**
     * 超时的时间
     */
    public static final int TIMEOUT_MS = 180 * 1000;

    /**
     * This extra holds the title-bar text. An empty or missing value keeps the current title, and
     * the share handlers use it when desc is empty.
     */
    public static final String TITLE = "title";
    /**
     * This static join-point record for onClick is filled once by ajc$preClinit during class
     * initialisation. onClick builds every click's JoinPoint from it.
     */
    public static JoinPoint.StaticPart ajc$tjp_0 = null;
    public WebView webView;
    /**
     * Wall-clock milliseconds of the last load or reload. The value stays 0 until initData runs,
     * and while it is 0 reloadIfStale does nothing.
     */
    public long lastLoadTime = 0;
    public Intent pendingIntent;
    public String mUrl;
    public View customerServiceView;
    /**
     * The picture used in share messages. QQ, Qzone and Weibo receive it as a link; the WeChat
     * handlers fetch it through ImageEngine.
     */
    public String imageUrl = "http://pp.myapp.com/ma_icon/0/icon_11930928_1438752767/96";
    /**
     * The share text. While it is empty, the QQ and Weibo handlers use the intent title instead,
     * and the two WeChat handlers write that title into this field, so later shares of any kind
     * reuse it.
     */
    public String desc = "";

    static {
        // registers the methods below that are implemented natively by the hotfix runtime
        fixHelper.fixfunc(new int[]{2401, 2402, 2403, 2404, 2405, 2406, 2407, 2408, 2409, 2410, 2411, 2412, 2413, 2414,
                2415, 2416, 2417, 2418});
        __clinit__();
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * Called from the static initialiser so that ajc$tjp_0 is set before any instance can receive
     * a click.
     */
    public static void __clinit__() {
        ajc$preClinit();
    }

    /**
     * Describes onClick's execution for AspectJ: declared on this class, one View parameter named
     * v, returning void.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("CustomerUrlActivity.java", CustomerUrlActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.home.goods.CustomerUrlActivity",
                        "android.view.View", "v", "", "void"), 582);
    }

    /**
     * A static setter used by FileChooserClient to park the page's single-Uri callback on the
     * activity. It returns the callback it stored.
     */
    public static ValueCallback<Uri> setUploadCallback(CustomerUrlActivity customerUrlActivity, ValueCallback<Uri> uploadCallback) {
        IncrementalChange change = InstantFixClassMap.get(3432, 26186);
        if (change != null) {
            return (ValueCallback)change._access$dispatch(26186, new Object[] { customerUrlActivity, uploadCallback });
        }
        customerUrlActivity.uploadCallback = uploadCallback;
        return uploadCallback;
    }

    /**
     * The callback from the older openFileChooser path. It is non-null only between opening the
     * picker and onActivityResult, which delivers the result and sets it back to null.
     */
    public ValueCallback<Uri> uploadCallback;

    /**
     * The callback from onShowFileChooser, held the same way and cleared in onActivityResult after
     * delivery under REQUEST_FILE_CHOOSER_LOLLIPOP.
     */
    public ValueCallback<Uri[]> uploadCallbackLollipop;
    /**
     * The request codes FileChooserClient passes to startActivityForResult.
     */
    public static final int REQUEST_FILE_CHOOSER = 1;
    public static final int REQUEST_FILE_CHOOSER_LOLLIPOP = 2;

    /**
     * The same as setUploadCallback, but for the array callback used on API 21 and later.
     */
    public static ValueCallback<Uri[]> setUploadCallbackLollipop(CustomerUrlActivity customerUrlActivity, ValueCallback<Uri[]> uploadCallbackLollipop) {
        IncrementalChange change = InstantFixClassMap.get(3432, 26187);
        if (change != null) {
            return (ValueCallback)change._access$dispatch(26187, new Object[] { customerUrlActivity, uploadCallbackLollipop });
        }
        customerUrlActivity.uploadCallbackLollipop = uploadCallbackLollipop;
        return uploadCallbackLollipop;
    }

    /**
     * Stays false until initData reads can_back, which defaults to true when the extra is absent.
     * When false, back closes the screen even if the page has history.
     */
    public boolean canBack = false;

    /**
     * Created anew on each initData around the WebView and the current URL. It is reset on a new
     * intent and released with deInit in onDestroy.
     */
    public BrandWebController shareHelper;

    /** The page's WebView settings: script, storage, files of its own, no zoom. */
    private void initWebSettings() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setAllowFileAccess(true);
        // Script in pages loaded from file URLs may not read other file URLs or other origins.
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        // Lets page script open windows without a user gesture.
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    /** A page left for longer than TIMEOUT_MS is loaded again when the screen comes back. */
    private void reloadIfStale() {
        // Example: a page loaded at 1,000,000 ms and resumed at 1,200,000 ms has been away 200,000
        // ms, which is more than 180,000, so it reloads and the timestamp restarts. Resumed at
        // 1,100,000 ms, only 100,000 ms have passed and nothing happens.
        if (lastLoadTime > 0 && System.currentTimeMillis() - lastLoadTime > TIMEOUT_MS && webView != null) {
            webView.reload();
            lastLoadTime = System.currentTimeMillis();
        }
    }

    /** Back walks the page history when the caller allows it, else closes the screen. */
    private void goBack() {
        // Shared by backToPre, onBackPressed and the back view's click, so all three follow the
        // same rule.
        if (webView != null && canBack && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void backToPre() {
        // The title bar's back action follows the same rule as the system back.
        goBack();
    }

    /**
     * Runs from onCreate after initView and again from onNewIntent. It must follow initView
     * because BrandWebController is given webView. It also stamps lastLoadTime, so the stale check
     * measures from here.
     */
    public void initData() {
        mUrl = getIntent().getStringExtra(KEY_URL);
        canBack = getIntent().getBooleanExtra(KEY_CAN_BACK, true);
        String title = getIntent().getStringExtra(TITLE);
        if (!TextUtils.isEmpty(title)) {
            setTitleBarTitle(title);
        }
        shareHelper = new BrandWebController(this, webView, mUrl, true);
        shareHelper.setOnHeightChangeListener(this);
        lastLoadTime = System.currentTimeMillis();
    }

    /**
     * The back view is optional and skipped if the layout lacks it. The WebView must exist in
     * activity_banner_link because it is used without a null check; it then receives its settings,
     * the file chooser client and the download handler.
     */
    public void initView() {
        customerServiceView = findViewById(R.id.back);
        if (customerServiceView != null) {
            customerServiceView.setOnClickListener(this);
        }
        webView = (WebView) findViewById(R.id.webview);
        initWebSettings();
        webView.setWebChromeClient(new FileChooserClient(this));
        webView.setDownloadListener(new DownloadHandler());
    }

    @Override
    /** A picture chosen for the page's file field goes back to the page (none when cancelled). */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // picked is null when the user cancels or no intent comes back, so the page is always told
        // the pick has ended.
        Uri picked = resultCode == RESULT_OK && intent != null ? intent.getData() : null;
        // Each branch needs its matching parked callback. A result with no parked callback, or
        // with another request code, goes to the superclass.
        if (requestCode == REQUEST_FILE_CHOOSER && uploadCallback != null) {
            uploadCallback.onReceiveValue(picked);
            uploadCallback = null;
        } else if (requestCode == REQUEST_FILE_CHOOSER_LOLLIPOP && uploadCallbackLollipop != null) {
            // The array callback receives null on cancel, and otherwise a one-element array.
            uploadCallbackLollipop.onReceiveValue(picked == null ? null : new Uri[]{picked});
            uploadCallbackLollipop = null;
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    public void onClick(View v) {
        // A JoinPoint is built for every click and passed to ViewOnClickListenerAspectj in the
        // finally block, so the click is reported even if goBack throws.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        try {
            if (v == customerServiceView) {
                goBack();
            }
        } finally {
            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order is: title bar, super.onCreate, layout, views, then data. initData reads
        // webView, so it must come after initView.
        addTitleBar();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banner_link);
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        // shareHelper is null if onCreate did not reach initData, hence the check.
        if (shareHelper != null) {
            shareHelper.deInit();
        }
        super.onDestroy();
    }

    @Override
    public void onHeightChange(int height) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The page steps back in its history only when the base class returned false for the key,
        // can_back allows it, the page has history and the key is not a held repeat. Otherwise the
        // key is handled by the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK && !super.onKeyDown(keyCode, event)
                && webView.canGoBack() && canBack && event.getRepeatCount() == 0) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    /** A new page replaces the one shown. */
    public void onNewIntent(Intent intent) {
        // setIntent makes getIntent return the new intent, which initData and every share handler
        // read. The old helper is reset before initData replaces it.
        super.onNewIntent(intent);
        pendingIntent = intent;
        setIntent(intent);
        if (shareHelper != null) {
            shareHelper.reset();
        }
        initData();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The stale check runs on each resume, including the first one right after onCreate, when
        // too little time has passed to reload.
        reloadIfStale();
        if (webView != null) {
            // Focus is moved to the WebView so that key and text input go to the page.
            webView.setFocusable(true);
            webView.setFocusableInTouchMode(true);
            webView.requestFocus();
        }
    }

    @Override
    public void onUpScrollViewClick() {
        if (webView != null) {
            // Scrolls the page itself to the top-left corner.
            webView.scrollTo(0, 0);
        }
    }

    @Override
    public boolean shareTo() {
        // The bundled icon is decoded on every share and handed to ShareButtonsHandler as the
        // fallback picture for WeChat.
        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.share_app_icon100);
        new ShareDialog(this, new ShareButtonsHandler(this, icon)).show();
        return true;
    }

    /**
     * Downloads are handed to whichever app handles ACTION_VIEW for the URL; an empty or null URL
     * is ignored.
     */
    public class DownloadHandler implements DownloadListener {

        private DownloadHandler() {
        }

        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype,
                                    long contentLength) {
            if (!TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        }
    }

    /**
     * A WebChromeClient that answers a page's file input with an image picker. Older WebViews call
     * the openFileChooser overloads by name; API 21 and later call onShowFileChooser. Every path
     * parks its callback on the activity for onActivityResult.
     */
    public static class FileChooserClient extends WebChromeClient{

        public final CustomerUrlActivity activity;

        public FileChooserClient(CustomerUrlActivity activity) {
            this.activity = activity;
        }

        /**
         * Keeps the callback on the activity so the result handler can deliver the pick, under
         * REQUEST_FILE_CHOOSER.
         */
        private void openFileChooserImpl(ValueCallback<Uri> callback) {
            IncrementalChange change = InstantFixClassMap.get(3429, 26156);
            if (change != null) {
                change._access$dispatch(26156, new Object[] { this, callback });
                return;
            }
            CustomerUrlActivity.setUploadCallback(this.activity, callback);
            Intent intent = new Intent("android.intent.action.GET_CONTENT");
            intent.addCategory("android.intent.category.OPENABLE");
            intent.setType("image/*");
            this.activity.startActivityForResult(Intent.createChooser(intent, "File Chooser"), REQUEST_FILE_CHOOSER);
        }

        /**
         * For API 21 and later. Keeps the array callback on the activity. The chooser is built by
         * hand; the request code is REQUEST_FILE_CHOOSER_LOLLIPOP.
         */
        @TargetApi(21)
        private void openFileChooserImplForAndroid5(ValueCallback<Uri[]> callback) {
            IncrementalChange change = InstantFixClassMap.get(3429, 26157);
            if (change != null) {
                change._access$dispatch(26157, new Object[] { this, callback });
                return;
            }
            CustomerUrlActivity.setUploadCallbackLollipop(this.activity, callback);
            Intent contentIntent = new Intent("android.intent.action.GET_CONTENT");
            contentIntent.addCategory("android.intent.category.OPENABLE");
            contentIntent.setType("image/*");
            // Wraps the content intent in an ACTION_CHOOSER intent using EXTRA_INTENT and
            // EXTRA_TITLE, which is the result Intent.createChooser gives.
            Intent chooserIntent = new Intent("android.intent.action.CHOOSER");
            chooserIntent.putExtra("android.intent.extra.INTENT", contentIntent);
            chooserIntent.putExtra("android.intent.extra.TITLE", "Image Chooser");
            this.activity.startActivityForResult(chooserIntent, REQUEST_FILE_CHOOSER_LOLLIPOP);
        }

        /**
         * All three overloads pass only the callback on: accept type and capture are not used, and
         * only images are offered.
         */
        public void openFileChooser(ValueCallback<Uri> callback) {
            IncrementalChange change = InstantFixClassMap.get(3429, 26152);
            if (change != null) {
                change._access$dispatch(26152, new Object[] { this, callback });
                return;
            }
            openFileChooserImpl(callback);
        }

        public void openFileChooser(ValueCallback<Uri> callback, String acceptType) {
            IncrementalChange change = InstantFixClassMap.get(3429, 26153);
            if (change != null) {
                change._access$dispatch(26153, new Object[] { this, callback, acceptType });
                return;
            }
            openFileChooserImpl(callback);
        }

        public void openFileChooser(ValueCallback<Uri> callback, String acceptType, String capture) {
            IncrementalChange change = InstantFixClassMap.get(3429, 26154);
            if (change != null) {
                change._access$dispatch(26154, new Object[] { this, callback, acceptType, capture });
                return;
            }
            openFileChooserImpl(callback);
        }

        @TargetApi(21)
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, WebChromeClient.FileChooserParams fileChooserParams) {

            IncrementalChange change = InstantFixClassMap.get(3429, 26155);
            if (change != null) {
                return ((Boolean)change._access$dispatch(26155, new Object[] { this, webView, callback, fileChooserParams })).booleanValue();
            }
            // Accept types and capture in fileChooserParams are not consulted. Returning true
            // tells WebView the app will call the callback itself.
            openFileChooserImplForAndroid5(callback);
            return true;
        }
    }

    /**
     * Each share2* method reads url and title from the activity's current intent, so a share made
     * after onNewIntent uses the new page. Exceptions are printed and swallowed, so a failed share
     * leaves the screen as it was.
     */
    public static class ShareButtonsHandler implements ShareDialog.OnClickShareButtons {

        public final CustomerUrlActivity activity;
        public final Bitmap shareIcon;

        public ShareButtonsHandler(CustomerUrlActivity activity, Bitmap shareIcon) {
            this.activity = activity;
            this.shareIcon = shareIcon;
        }

        @Override
        public void share2QQFriend() {
            IncrementalChange change = InstantFixClassMap.get(3430, 26163);
            if (change != null) {
                change._access$dispatch(26163, new Object[] { this });
                return;
            }
            try {
                String url = this.activity.getIntent().getStringExtra("url");
                Bundle bundle = new Bundle();
                bundle.putString("title", this.activity.getIntent().getStringExtra("title"));
                bundle.putString("targetUrl", url);
                // When desc is empty the summary falls back to the title; desc itself is not
                // changed here.
                String summary = TextUtils.isEmpty(this.activity.desc) ? this.activity.getIntent().getStringExtra("title") : this.activity.desc;
                bundle.putString("summary", summary);
                bundle.putString("imageUrl", this.activity.imageUrl);
                bundle.putString("appName", this.activity.getString(R.string.app_name));
                bundle.putInt("req_type", 1);
                bundle.putInt("cflag", 0);
                QQContext.getInstance(this.activity).doShareToQQ(this.activity, bundle);
                return;
            }catch (Exception e){
                e.printStackTrace();
                return;
            }
        }

        @Override
        public void share2Qzone() {
            IncrementalChange change = InstantFixClassMap.get(3430, 26162);
            if (change != null) {
                change._access$dispatch(26162, new Object[] { this });
                return;
            }
            try {
                String url = this.activity.getIntent().getStringExtra("url");
                Bundle bundle = new Bundle();
                bundle.putInt("req_type", 1);
                bundle.putString("title", this.activity.getIntent().getStringExtra("title"));
                String summary = TextUtils.isEmpty(this.activity.desc) ? this.activity.getIntent().getStringExtra("title") : this.activity.desc;
                bundle.putString("summary", summary);
                bundle.putString("targetUrl", url);
                // Qzone receives the picture link as a one-element list under "imageUrl", while
                // the QQ friend share sends it as a single string.
                ArrayList<String> imageUrls = new ArrayList<String>();
                imageUrls.add(this.activity.imageUrl);
                bundle.putStringArrayList("imageUrl", imageUrls);
                QQContext.getInstance(this.activity).doShareToQzone(this.activity, bundle);
                return;
            }catch (Exception e){
                e.printStackTrace();
                return;
            }
        }

        @Override
        public void share2SinaWeibo() {
            IncrementalChange change = InstantFixClassMap.get(3430, 26161);
            if (change != null) {
                change._access$dispatch(26161, new Object[] { this });
                return;
            }
            try {
                String url = this.activity.getIntent().getStringExtra("url");
                String shareContent = this.activity.desc;
                // An empty desc falls back to the title; the text, page URL and picture link go to
                // SinaWeiboShareActivity as extras.
                shareContent = TextUtils.isEmpty(shareContent) ? this.activity.getIntent().getStringExtra("title") : shareContent;
                Intent intent = new Intent(this.activity, SinaWeiboShareActivity.class);
                intent.putExtra("text", shareContent);
                intent.putExtra("url", url);
                intent.putExtra("image_url", this.activity.imageUrl);
                this.activity.startActivity(intent);
                return;
            }catch (Exception e){
                e.printStackTrace();
                return;
            }
        }

        @Override
        public void share2WechatFriend() {
            IncrementalChange change = InstantFixClassMap.get(3430, 26160);
            if (change != null) {
                change._access$dispatch(26160, new Object[] { this });
                return;
            }
            try {
                String url = this.activity.getIntent().getStringExtra("url");
                String title = this.activity.getIntent().getStringExtra("title");
                // Unlike the QQ and Weibo paths, an empty desc is overwritten with the title here,
                // so later shares reuse it.
                if (TextUtils.isEmpty(this.activity.desc)) {
                    this.activity.desc = title;
                }

                // ImageEngine's bitmap for imageUrl is used when one comes back; null falls back
                // to the icon decoded in shareTo.
                Bitmap bitmap = ImageEngine.getInstance().getBitmap(this.activity.imageUrl);
                if (bitmap == null) {
                    bitmap = this.shareIcon;
                }
                WeiXinContext.getInstance().sendMsgToFriend(title, this.activity.desc, url, bitmap, this.activity);
                return;
            }catch (Exception e){
                e.printStackTrace();
                return;
            }
        }

        @Override
        public void share2WechatFriendZone() {
            IncrementalChange change = InstantFixClassMap.get(3430, 26159);
            if (change != null) {
                change._access$dispatch(26159, new Object[] { this });
                return;
            }
            try {
                String url = this.activity.getIntent().getStringExtra("url");
                String title = this.activity.getIntent().getStringExtra("title");
                // Same flow as share2WechatFriend, including overwriting an empty desc, but the
                // message goes out through sendMsgToWechatZone.
                if (TextUtils.isEmpty(this.activity.desc)) {
                    this.activity.desc = title;
                }
                Bitmap bitmap = ImageEngine.getInstance().getBitmap(this.activity.imageUrl);
                if (bitmap == null) {
                    bitmap = this.shareIcon;
                }
                WeiXinContext.getInstance().sendMsgToWechatZone(title, this.activity.desc, url, bitmap, this.activity);
                return;
            }catch (Exception e){
                e.printStackTrace();
                return;
            }
        }
    }
}
