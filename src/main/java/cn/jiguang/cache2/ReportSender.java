package cn.jiguang.cache2;

import android.content.Context;

import org.json.JSONObject;

import cn.jiguang.http.CachedResponse;
import cn.jiguang.http.HttpHelper;
import cn.jiguang.http.HttpRequest;
import cn.jiguang.log.Logger;

/**
 * Posts one report to the report host (ReportCache.getHostUrl), signed with the uid token (over the gzipped body
 * when compress). Answers the HTTP status, or -1 when it could not be sent.
 */
public class ReportSender {
    public static int send(Context context, JSONObject report, boolean compress) {
        if (context == null || report == null) {
            return -1;
        }
        try {
            String url = ReportCache.getHostUrl(0);
            if (url == null || url.length() == 0) {
                return -1;
            }
            HttpRequest request = new HttpRequest(url);
            request.setDoOutput(true);
            String body = report.toString();
            request.setBody(body);
            String token = compress ? ReportCache.encodeWithUid(body, 1) : ReportCache.getUidToken();
            if (token != null) {
                request.setRequestProperty("Authorization", "Basic " + ReportCache.base64Encode(token));
            }
            CachedResponse response = HttpHelper.performRequest(context, request);
            return response == null ? -1 : response.getResponseCode();
        } catch (Throwable t) {
            Logger.warn("ReportSender", "send failed", t);
            return -1;
        }
    }
}
