package cn.fenvonix.westore.ui.home.goods;

import a.does.not.Exists2;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import cn.fenvonix.westore.daojia.THDaojiaFrameActivity;
import cn.fenvonix.westore.ui.home.brand.utils.BrandWebController;
import cn.fenvonix.westore.ui.views.HeadWebView;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Hosts a web page that can be shared. Most lifecycle, key and click handling is native and
 * registered in the static block.
 */
public class CustomerUrlActivity extends THDaojiaFrameActivity implements View.OnClickListener, HeadWebView.HeightChangeListener {

    public static final String KEY_URL = "url";
    public static final String KEY_LAST = "LAST";
    public static final String KEY_CAN_BACK = "can_back";

    /**
     * 超时的时间
     */
    public static final int TIMEOUT_MS = 180 * 1000;

    public static final String TITLE = "title";
    public static JoinPoint.StaticPart ajc$tjp_0 = null;
    public WebView webView;
    public long lastLoadTime = 0;
    public Intent pendingIntent;
    public String mUrl;
    public View customerServiceView;
    public String imageUrl = "http://pp.myapp.com/ma_icon/0/icon_11930928_1438752767/96";
    /**
     * When empty, the share handlers fall back to the intent's title, and the WeChat handlers
     * write that title back into this field.
     */
    public String desc = "";

    static {
        // registers the methods below that are implemented natively by the hotfix runtime
        fixHelper.fixfunc(new int[]{2401, 2402, 2403, 2404, 2405, 2406, 2407, 2408, 2409, 2410, 2411, 2412, 2413, 2414,
                2415, 2416, 2417, 2418});
        // Fills ajc$tjp_0, the static join point for onClick, before any instance can be clicked.
        __clinit__();
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public static void __clinit__() {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("CustomerUrlActivity.java", CustomerUrlActivity.class);
        // Describes onClick(View v) returning void, for the aspect runtime.
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.home.goods.CustomerUrlActivity",
                        "android.view.View", "v", "", "void"), 582);
    }

    /**
     * Static setter the chrome client uses to keep the pre-Lollipop upload callback until the
     * chooser result arrives. Returns the value it stored.
     */
    public static ValueCallback<Uri> setUploadCallback(CustomerUrlActivity customerUrlActivity, ValueCallback<Uri> uploadCallback) {
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(3432, 26186);
        if (localIncrementalChange != null) {
            return (ValueCallback)localIncrementalChange._access$dispatch(26186, new Object[] { customerUrlActivity, uploadCallback });
        }
        customerUrlActivity.uploadCallback = uploadCallback;
        return uploadCallback;
    }

    public ValueCallback<Uri> uploadCallback;

    public ValueCallback<Uri[]> uploadCallbackLollipop;
    /**
     * These codes must match the literals 1 and 2 that CustomerUrlActivity$1 passes to
     * startActivityForResult.
     */
    public static final int REQUEST_FILE_CHOOSER = 1;
    public static final int REQUEST_FILE_CHOOSER_LOLLIPOP = 2;

    /**
     * Static setter for the API 21+ upload callback, used the same way as setUploadCallback.
     */
    public static ValueCallback<Uri[]> setUploadCallbackLollipop(CustomerUrlActivity customerUrlActivity, ValueCallback<Uri[]> uploadCallbackLollipop) {
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(3432, 26187);
        if (localIncrementalChange != null) {
            return (ValueCallback)localIncrementalChange._access$dispatch(26187, new Object[] { customerUrlActivity, uploadCallbackLollipop });
        }
        customerUrlActivity.uploadCallbackLollipop = uploadCallbackLollipop;
        return uploadCallbackLollipop;
    }

    public boolean canBack = false;

    public BrandWebController shareHelper;

    private native void GQ();

    private native void NS();

    private native void NT();

    @Override
    public native void backToPre();

    public native void initData();

    public native void initView();

    @Override
    public native void onActivityResult(int requestCode, int resultCode, Intent intent);

    @Override
    public native void onBackPressed();

    @Override
    public native void onClick(View v);

    @Override
    public native void onCreate(Bundle savedInstanceState);

    @Override
    public native void onDestroy();

    @Override
    public native void onHeightChange(int height);

    @Override
    public native boolean onKeyDown(int keyCode, KeyEvent event);

    @Override
    public native void onNewIntent(Intent intent);

    @Override
    public native void onPause();

    @Override
    public native void onResume();

    @Override
    public native void onUpScrollViewClick();

    @Override
    public native boolean shareTo();

    /**
     * Files are not downloaded inside the WebView. A non-empty URL goes to whichever app views it,
     * and an empty one is ignored.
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
}
