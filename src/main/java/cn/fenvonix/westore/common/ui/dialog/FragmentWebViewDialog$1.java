package cn.fenvonix.westore.common.ui.dialog;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.fenvonix.westore.ui.hometype.common.UrlRouter;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class FragmentWebViewDialog$1 extends WebViewClient {
    public boolean hasError;
    public final FragmentWebViewDialog dialog;

    public FragmentWebViewDialog$1(FragmentWebViewDialog dialog) {
        super();
        this.hasError = false;
        this.dialog = dialog;
    }

    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // If a replacement is registered for this method, it handles the call and the body below
        // is skipped. The same pattern is used in each override here.
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(1796, 13490);
        if (localIncrementalChange != null) {
            return ((Boolean) localIncrementalChange._access$dispatch(13490, new Object[]{this, webView, url})).booleanValue();
        }
        FragmentWebViewDialog.getWebView(this.dialog).loadUrl(url);
        String type;
        try {
            // A missing or empty "type" parameter, or a parse failure, returns false without
            // closing the dialog.
            type = Uri.parse(url).getQueryParameter("type");
        } catch (Exception e) {
            return false;
        }
        if ((type == null) || (TextUtils.isEmpty(type))) {
            return false;
        }
        // "close" only dismisses. Any other type opens the URL through UrlRouter before
        // dismissing.
        if (!type.equals("close")) {
            UrlRouter.getInstance(this.dialog.getActivity()).openUrlOnly(url, true);
        }
        this.dialog.dismiss();
        return false;
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(1796, 13492);
        if (localIncrementalChange != null) {
            localIncrementalChange._access$dispatch(13492, new Object[]{this, view, url, favicon});
            return;
        }
        super.onPageStarted(view, url, favicon);
        // Each new page clears the previous error state.
        this.hasError = false;
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(1796, 13493);
        if (localIncrementalChange != null) {
            localIncrementalChange._access$dispatch(13493, new Object[]{this, view, Integer.valueOf(errorCode), description, failingUrl});
            return;
        }
        super.onReceivedError(view, errorCode, description, failingUrl);
        // Any load error closes the dialog rather than showing an error page.
        this.dialog.dismiss();
        this.hasError = true;
    }

    public void onPageFinished(WebView view, String url) {
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(1796, 13491);
        if (localIncrementalChange != null) {
            localIncrementalChange._access$dispatch(13491, new Object[]{this, view, url});
            return;
        }
        if (FragmentWebViewDialog.getWebView(this.dialog) == null) {
            return;
        }
        super.onPageFinished(view, url);
        if (this.hasError) {
            return;
        }
    }
}
