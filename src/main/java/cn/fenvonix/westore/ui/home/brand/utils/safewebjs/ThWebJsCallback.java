/*
 * Sends values back into a WebView page by loading a javascript: URL that calls
 * functionName.callback with the callback index, the permanent flag and the given values. The
 * WebView is held weakly, so once it has been recycled call throws JsCallbackException instead of
 * loading. A callback that is not marked permanent can be called once; after that callable is
 * false and later calls throw.
 */
package cn.fenvonix.westore.ui.home.brand.utils.safewebjs;

import android.util.Log;
import android.webkit.WebView;

import java.lang.ref.WeakReference;

public class ThWebJsCallback {

    public static final String CALLBACK_SCRIPT_FORMAT = "javascript:%s.callback(%d, %d %s);";

    public WeakReference<WebView> webViewRef;

    public String functionName;

    public int mIndex;

    public boolean callable;

    public int permanentFlag;

    public ThWebJsCallback(WebView webView, String functionName, int index) {
        callable = true;
        this.webViewRef = new WeakReference<WebView>(webView);
        this.functionName = functionName;
        this.mIndex = index;
    }

    /**
     * Must run before the first call to keep the callback usable, because call uses this flag to
     * decide whether callable stays true.
     */
    public void setPermanent(boolean permanent) {
        permanentFlag = permanent ? 1 : 0;
    }

    public void call(Object... params) throws JsCallbackException {
        if (webViewRef.get() == null) {
            throw new JsCallbackException("the WebView related to the JsCallback has been recycled");
        }
        if (!callable) {
            throw new JsCallbackException("the JsCallback isn't permanent," +
                    "cannot be called more than once");
        }
        StringBuilder paramsStr = new StringBuilder();
        for (Object param : params) {
            //join parameters with comma
            paramsStr.append(",");
            boolean isStr = param instanceof String;
            //quote string with "
            if (isStr) {
                paramsStr.append("\"");
            }
            // Values other than strings, such as numbers and booleans, go in unquoted as their
            // String.valueOf text, and a null value becomes the bare word null.
            String value = String.valueOf(param);
            if (isStr) {
                // escape so the value stays inside the JS string literal
                value = value.replace("\\", "\\\\").replace("\"", "\\\"")
                        .replace("\n", "\\n").replace("\r", "\\r");
            }
            paramsStr.append(value);
            //quote string with "
            if (isStr) {
                paramsStr.append("\"");
            }
        }
        // Each value carries its own leading comma, which fills the gap in the format: for
        // functionName "bridge", index 3, flag 0 and values ("ok", 5) this gives
        // javascript:bridge.callback(3, 0 ,"ok",5);
        String url = String.format(CALLBACK_SCRIPT_FORMAT, functionName, mIndex, permanentFlag, paramsStr.toString());
        Log.d("JsCallBack", url);
        webViewRef.get().loadUrl(url);
        // Set only after the script is loaded, so a callback that is not permanent refuses its
        // second call.
        callable = permanentFlag > 0;
    }

    public static class JsCallbackException extends Exception {

        public JsCallbackException(String message) {
            super(message);
        }
    }
}
