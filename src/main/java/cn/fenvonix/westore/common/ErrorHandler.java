/*
 * getMessage maps a Volley failure to a user message, and handleError shows it as an error toast;
 * handle is another entry point to it. The request argument is not read.
 */
package cn.fenvonix.westore.common;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.westore.common.exception.ResponseError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

/**
 * Tells the user why a request failed: the server's own message for a ResponseError, otherwise
 * a short text for the kind of network failure. Nothing is shown for a finished activity.
 */
public class ErrorHandler {

    public static final String MSG_NO_CONNECTION = "网络连接失败，请检查网络设置";
    public static final String MSG_TIMEOUT = "网络连接超时，请稍后重试";
    public static final String MSG_SERVER = "服务器繁忙，请稍后重试";
    public static final String MSG_UNKNOWN = "请求失败，请稍后重试";

    public void handleError(Context context, Object request, VolleyError error) {
        // A context that is not an Activity always gets the toast.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        ThToast.showError(context, getMessage(error));
    }

    public void handle(Context context, Object request, VolleyError error) {
        handleError(context, request, error);
    }

    public String getMessage(VolleyError error) {
        // ResponseError is tested first, so the server's text wins over any other match; a null or
        // empty text falls back to MSG_UNKNOWN.
        if (error instanceof ResponseError) {
            String message = error.getMessage();
            return TextUtils.isEmpty(message) ? MSG_UNKNOWN : message;
        }
        if (error instanceof TimeoutError) {
            return MSG_TIMEOUT;
        }
        // In Volley NoConnectionError extends NetworkError, so both map to the same message.
        if (error instanceof NoConnectionError || error instanceof NetworkError) {
            return MSG_NO_CONNECTION;
        }
        if (error instanceof ServerError) {
            return MSG_SERVER;
        }
        // A null error also ends here, since instanceof is false for null.
        return MSG_UNKNOWN;
    }
}
