// Stand-in for the csii wallet http client (cn.com.csii.mobile.http.HttpControl). The wallet's bank server
// can't be had and nothing may be paid: every request is answered, on the main thread, with
// the client's own failure callback (onError with a message), never a result.
package cn.com.csii.mobile.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class HttpControl {

    public static final int RequestGet = 0;
    public static final int RequestPost = 1;

    /** Connection timeout in ms, shared by every client. */
    public static int TimeOut = 30 * 1000;

    public static final String UNAVAILABLE = "wallet server is not available";

    private final Handler handler = new Handler(Looper.getMainLooper());

    public HttpControl(Context context) {
    }

    public void setHeaders(Map<String, String> headers) {
    }

    public void HttpExcute(String url, int method, Map<String, Object> params, final ResultInterface result) {
        if (result == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                result.onError(UNAVAILABLE);
            }
        });
    }
}
