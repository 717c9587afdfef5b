/*
 * Parses a failed Weibo API answer into its error, error_code and request fields and prints them.
 */
package cn.fenvonix.westore.common.thirdparty.sinaweibo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The error part of a failed Weibo API answer.
 */
public class ErrorInfo {
    public String error;
    public String error_code;
    public String request;

    /**
     * Reads {"error":..,"error_code":..,"request":..}; other text is kept as the error.
     */
    public static ErrorInfo parse(String json) {
        ErrorInfo info = new ErrorInfo();
        try {
            JSONObject object = new JSONObject(json);
            info.error = object.optString("error", "");
            info.error_code = object.optString("error_code", "");
            info.request = object.optString("request", "");
        } catch (JSONException | NullPointerException e) {
            info.error = json;
        }
        return info;
    }

    @Override
    public String toString() {
        return "error: " + error + ", error_code: " + error_code + ", request: " + request;
    }
}
