/*
 * Hosts a bank payment page in a WebView. launch passes a Base64-encoded JSON payload and a
 * payment URL. doInitData decodes the payload, wraps it in an HTML form that posts itself to
 * payUrl on load, clears cookies and loads that page. It also reads reqData.returnUrl from the
 * payload. Back presses either finish with RESULT_OK when payCompleted is set, step back through
 * the web history, or show an abandon-payment dialog. doInitData relies on doInitView having
 * already assigned webView and titleView.
 */
package cn.fenvonix.westore.ui.mine.order.casher;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.fenvonix.thbase.ui.CommonDialog;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.utils.Base64Util;
import cn.fenvonix.westore.common.utils.DialogFactory;
import cn.fenvonix.westore.ui.base.BaseActivity;

import org.json.JSONObject;

/**
 * 使用Webview跳转 招商银行一网通支付页面
 */
public class ZhywtWebView extends BaseActivity {

    /**
     * Taken from reqData.returnUrl in the decoded payload; it stays null when the payload cannot
     * be parsed.
     */
    public String returnUrl = null;
    //是否支付完成
    public boolean payCompleted = false;

    /**
     * Opened for a result, so the caller gets requestCode back in onActivityResult; in the shown
     * code, RESULT_OK is set only in onBackPressed when payCompleted is true.
     */
    public static void launch(Activity activity, int requestCode, String jsonRequestData, String payUrl) {
        Intent intent = new Intent(activity, ZhywtWebView.class);
        intent.putExtra("jsonRequestData", jsonRequestData);
        intent.putExtra("payUrl", payUrl);
        activity.startActivityForResult(intent, requestCode);
    }

    public TextView titleView;
    public WebView webView;
    public String payOkAction = "MB_EUserP_PayOK";

    @Override
    public int getContentView() {
        return R.layout.a_zhywt;
    }

    @Override
    public void doInitData() {
        super.doInitData();

        titleView.setText("招商银行一网通支付");
        final WebSettings webSettings = webView.getSettings();
        // 允许使用js
        webSettings.setJavaScriptEnabled(true);
        // 允许访问文件
        webSettings.setAllowFileAccess(true);
        // 支持手势缩放
        webSettings.setBuiltInZoomControls(true);
        // 关闭webview中缓存
        webSettings.setAppCacheEnabled(false);
        webSettings.setSaveFormData(false);// 不保存表单数据
        webSettings.setSavePassword(false); // 不保存密码数据
        webSettings.setSupportZoom(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load every navigation itself, so the payment
                // site's redirects stay inside this activity instead of opening another app.
                return false;
            }


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

        });
        // CookieSyncManager.createInstance must be called before getInstance. Cookies are removed
        // and synced before the page loads, so no earlier web session carries over into this
        // payment.
        CookieSyncManager.createInstance(mContext.getApplicationContext());
        CookieManager.getInstance().removeAllCookie();
        CookieSyncManager.getInstance().sync();

        String jsonRequestData = getIntent().getStringExtra("jsonRequestData");
        String payUrl = getIntent().getStringExtra("payUrl");

        // The payload is decoded twice, once as the form field value and once for JSON parsing;
        // the HTML is built first, so a parse failure below does not stop the page from loading.
        String myHTML = buildHtmlForm(new String(Base64Util.decode(jsonRequestData)), payUrl);
        // Invalid JSON or a missing reqData or returnUrl is caught and only logged, leaving
        // returnUrl null.
        try {
            JSONObject jsonObject = new JSONObject(new String(Base64Util.decode(jsonRequestData)));
            JSONObject reqData = jsonObject.getJSONObject("reqData");
            returnUrl = reqData.getString("returnUrl");
        } catch (Exception e) {
            e.printStackTrace();
        }


        // With a null base URL, the generated form page becomes the first entry in the WebView
        // history, and the payment site's pages follow it.
        webView.loadDataWithBaseURL(null, myHTML, "text/html", "UTF-8", null);
    }

    @Override
    public void doInitView() {
        super.doInitView();

        webView = (WebView) findViewById(R.id.wv);
        titleView = (TextView) findViewById(R.id.titlebar_center_title);
    }

    @Override
    public void doSetListener() {
        super.doSetListener();

        findViewById(R.id.titlebar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private String buildHtmlForm(String jsonRequestData, String payUrl) {
        // TextUtils.htmlEncode escapes quotes, angle brackets and ampersands so the JSON fits
        // inside the attribute. For example, {"a":"b"} becomes {&quot;a&quot;:&quot;b&quot;}.
        // String.valueOf turns a null argument into the text "null".
        final StringBuffer myBuffer = new StringBuffer("");
        myBuffer.append("<html>")
                .append("<head>")
                .append("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\"/>")
                .append("<title>").append("表单测试").append("</title>")
                .append("</head>")
                // 页面加载后自动提交表单
                .append("<body onload=\"document.forms[0].submit();\">")
                .append("<form method=\"post\" action=\"" + TextUtils.htmlEncode(String.valueOf(payUrl)) + "\">")
                .append("<input type=\"hidden\" name=\"jsonRequestData\" value=\"" + TextUtils.htmlEncode(String.valueOf(jsonRequestData)) + "\" />")
                .append("</form>")
                .append("</body>")
                .append("</html>");
        return myBuffer.toString();
    }


    @Override
    public void onBackPressed() {

        // Once payment is complete, back always returns RESULT_OK to the caller and closes the
        // activity.
        if (payCompleted) {
            setResult(Activity.RESULT_OK);
            super.onBackPressed();
            return;
        }

        // Otherwise back steps through the web history first. The abandon-payment dialog is shown
        // when going back would reach the generated form page or there is no page to go back to.
        if (webView.canGoBackOrForward(-2)) {
            webView.goBack();
            return;
        } else {
            CommonDialog dialog = DialogFactory.getInstance().createAbandonPaymentDialog(mContext);
            dialog.setOkClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            dialog.setCancelClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            dialog.show();
        }
    }
}
