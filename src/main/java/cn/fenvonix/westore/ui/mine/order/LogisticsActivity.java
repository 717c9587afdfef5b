/*
 * Shows an order's shipping tracking as a web page inside the app. start() packs the order id and
 * type into the Intent, and onCreate() reads them back into the fields before it calls
 * loadLogisticsPage(). That method sets up the title bar and the WebView and builds the page URL
 * from both values. onResume() and onDestroy() look up the same WebView by id: the first gives it
 * focus each time the screen returns, and the second tears it down when the screen closes.
 */
package cn.fenvonix.westore.ui.mine.order;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.ui.base.BaseActivity;

public class LogisticsActivity extends BaseActivity {

    public static final String ORDER_ID_KEY = "orderId";
    public static final String ORDER_TYPE_KEY = "orderType";

    public long orderId = -1;
    public long orderType = -1;

    /**
     * The type goes in as an int extra, which is why onCreate() reads it with getIntExtra(). A
     * long extra under the same key would not be found, and the field would stay -1.
     */
    public static void start(Context from, long orderId, int type) {
        Intent intent = new Intent(from, LogisticsActivity.class);
        intent.putExtra(ORDER_ID_KEY, orderId);
        intent.putExtra(ORDER_TYPE_KEY, type);
        from.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_webview);
        // When the extras are missing, both values stay -1, and the page is still loaded with
        // order_id=-1.
        orderId = getIntent().getLongExtra(ORDER_ID_KEY, -1);
        orderType = getIntent().getIntExtra(ORDER_TYPE_KEY, -1);
        // Must run after setContentView() and after both fields are set, because it finds views in
        // this layout and puts orderId and orderType into the URL.
        loadLogisticsPage();
    }

    @Override
    public void onDestroy() {
        WebView logisticsWebview = (WebView) findViewById(R.id.webview);
        if (logisticsWebview != null) {
            try {
                // The WebView is detached from its parent before destroy(), so the view tree no
                // longer holds it while it is destroyed. Any exception along the way is only
                // printed, so super.onDestroy() still runs.
                logisticsWebview.removeAllViews();
                if (logisticsWebview.getParent() != null
                        && logisticsWebview.getParent() instanceof ViewGroup) {
                    ViewGroup parent = (ViewGroup) logisticsWebview.getParent();
                    if (parent != null) {
                        parent.removeView(logisticsWebview);
                    }
                }
                logisticsWebview.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        WebView logisticsWebview = (WebView) findViewById(R.id.webview);
        super.onResume();
        if (logisticsWebview != null) {
            // Lets the page take focus from touch as well as from keys, so fields in the page can
            // receive typed input after the screen comes back.
            logisticsWebview.setFocusable(true);
            logisticsWebview.setFocusableInTouchMode(true);
            logisticsWebview.requestFocus();
            logisticsWebview.requestLayout();
        }
    }

    @Override
    public void onPause() {
        WebView logisticsWebview = (WebView) findViewById(R.id.webview);
        if (logisticsWebview != null) {
        }
        super.onPause();
    }

    private void loadLogisticsPage() {

        final View backView = findViewById(R.id.titlebar_back);
        TextView titleTextView = (TextView) findViewById(R.id.titlebar_center_title);
        titleTextView.setText(R.string.logistics_title);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                LogisticsActivity.this.finish();
            }
        });

        WebView logisticsWebview = (WebView) findViewById(R.id.webview);
        WebSettings webSettings = logisticsWebview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        logisticsWebview.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        logisticsWebview.getSettings().setAppCacheEnabled(true);
        logisticsWebview.getSettings().setLoadWithOverviewMode(true);
        logisticsWebview.getSettings().setSavePassword(false);
        if (Build.VERSION.SDK_INT >= 11) {
            // Older platform releases register JavaScript interfaces under these three names;
            // removing them keeps the page's script from calling them. removeJavascriptInterface()
            // exists from API 11 on, hence the version check.
            logisticsWebview.removeJavascriptInterface("searchBoxJavaBridge_");
            logisticsWebview.removeJavascriptInterface("accessibility");
            logisticsWebview.removeJavascriptInterface("accessibilityTraversal");
        }

        try {
            String url = ApiEndpoints.getStoreApiBase() + "/order/view_logistics?order_id="
                    + orderId;
            // Only order types 4, 5 and 6 add order_type. For example, orderId 123 with type 5
            // gives "<base>/order/view_logistics?order_id=123&order_type=5", while type 1 gives
            // just "...?order_id=123". Any exception while building or loading the URL is printed,
            // and nothing further happens.
            if (orderType == 4
                    || orderType == 6
                    || orderType == 5) {
                url += "&order_type=" + orderType;
            }
            logisticsWebview.loadUrl(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
