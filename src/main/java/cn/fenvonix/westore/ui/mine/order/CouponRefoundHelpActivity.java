/*
 * Help screen that shows one web page inside a WebView. onCreate inflates the webview layout, and
 * initView wires the back button to finish (reporting the click to an analytics aspect), sets the
 * title, configures the WebView and loads the refund help path under the store API base. No field
 * holds the WebView, so onResume, onPause and onDestroy look it up again by id. onResume gives it
 * focus, and onDestroy detaches and destroys it before the activity itself is torn down.
 */
package cn.fenvonix.westore.ui.mine.order;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.ui.base.BaseActivity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import java.lang.invoke.MethodHandles;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class CouponRefoundHelpActivity extends BaseActivity {
    public CouponRefoundHelpActivity() {
        InstantFixClassMap.get(4595, 33987);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4595, 33988);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(33988, this, savedInstanceState);
            return;
        }
        // The layout has to be set before initView, because its findViewById calls would otherwise
        // return null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        initView();
    }

    private void initView() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4595, 33992);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(33992, this);
            return;
        }
        findViewById(R.id.titlebar_back).setOnClickListener(new View.OnClickListener() {
            // Built once per class to describe onClick; each click turns it into a JoinPoint for
            // the analytics aspect.
            public static JoinPoint.StaticPart ajc$tjp_0 = null;

            static {
                ajc$preClinit();
            }

            {
                InstantFixClassMap.get(4594, 33983);
            }

            private static void ajc$preClinit() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(4594, 33986);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(33986, new Object[0]);
                    return;
                }
                Factory factory = new Factory("CouponRefoundHelpActivity.java", MethodHandles.lookup().lookupClass());
                ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.mine.order.CouponRefoundHelpActivity$1", "android.view.View", "arg0", "", "void"), 98);
            }

            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                try {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(4594, 33984);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(33984, this, v);
                        return;
                    }
                    JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, v);
                    // finish runs first, and the finally still reports the click if it throws.
                    try {
                        CouponRefoundHelpActivity.this.finish();
                    } finally {
                        ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(makeJP);
                    }
                } catch (Throwable throwable) {
                    throw rethrow(throwable);
                }
            }

            // Rethrows any throwable without wrapping it
            @SuppressWarnings("unchecked")
            private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        });
        ((TextView) findViewById(R.id.titlebar_center_title)).setText(R.string.coupon_help);
        WebView webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // 0 is View.SCROLLBARS_INSIDE_OVERLAY, which draws scrollbars over the content without
        // taking padding.
        webView.setScrollBarStyle(0);
        webView.getSettings().setAppCacheEnabled(true);
        // Loads the page zoomed out so that its width fits the screen.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setSavePassword(false);
        // removeJavascriptInterface exists from API 11, hence the check. With JavaScript enabled
        // above, dropping these three names leaves page scripts unable to reach any object
        // registered under them.
        if (Build.VERSION.SDK_INT >= 11) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }
        try {
            // A failure while building or loading the address is only logged, leaving an empty
            // page instead of closing the screen.
            webView.loadUrl(ApiEndpoints.getStoreApiBase() + "/coupon_order/refund_help");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4595, 33990);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(33990, this);
            return;
        }
        // Looked up before super.onResume; the null check covers a layout without the webview id.
        WebView mCurrentWebView = (WebView) findViewById(R.id.webview);
        super.onResume();
        if (mCurrentWebView != null) {
            mCurrentWebView.setFocusable(true);
            mCurrentWebView.setFocusableInTouchMode(true);
            mCurrentWebView.requestFocus();
            mCurrentWebView.requestLayout();
        }
    }

    @Override
    public void onPause() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4595, 33991);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(33991, this);
            return;
        }
        WebView mCurrentWebView = (WebView) findViewById(R.id.webview);
        if (mCurrentWebView != null) {
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4595, 33989);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(33989, this);
            return;
        }
        WebView webView = (WebView) findViewById(R.id.webview);
        if (webView != null) {
            // Children are cleared and the WebView is taken out of its parent before destroy,
            // which expects a view no longer attached. Any exception is only logged, so
            // super.onDestroy still runs.
            try {
                webView.removeAllViews();
                if (webView.getParent() != null && (webView.getParent() instanceof ViewGroup)) {
                    ViewGroup parent = (ViewGroup) webView.getParent();
                    if (parent != null) {
                        parent.removeView(webView);
                    }
                }
                webView.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
    }
}
