/*
 * Parses the JSON body of a check-update response into a status and, only when status is "0", the
 * url of the first element of the components array. A parse failure is logged and yields a result
 * with empty status and url, so getUrl then returns null. getUrl normalizes the url to end in
 * exactly one slash.
 */
package com.huawei.hms.update.download;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Check-update result for the body of the check-update response.
 */
public class CheckResult {
    public final String json;

    public String status = "";

    public String url = ""; // available only if status is "0"

    public CheckResult(String json) {
        this.json = json;
    }

    public static CheckResult parse(String json) {
        CheckResult result = new CheckResult(json);
        try {
            JSONObject object = new JSONObject(json);
            result.status = object.getString("status");

            if ("0".equals(result.status)) {
                JSONArray array = object.getJSONArray("components");
                for (int index = 0; index < array.length(); ++index) {
                    // Only the first element is read, and the break leaves the loop at once, so an
                    // empty array leaves url as "".
                    result.url = array.getJSONObject(index).getString("url");
                    break;
                }
            }
        } catch (JSONException ex) {
            Log.e("CheckResult", "Failed to parse json for check-update response.", ex);
            // A fresh result discards any status already set. For example, status "0" with no
            // components array throws here, and the result's empty status makes getUrl return
            // null.
            return new CheckResult(json);
        }

        return result;
    }

    public String getUrl() {
        return "0".equals(status) && url != null && !url.isEmpty() ? normalizeUrl(url) : null;
    }

    private static String normalizeUrl(String url) {
        int lastSlash = -1;

        // The scan moves left over the run of trailing slashes and stops at the first of them. For
        // "a//", lastSlash ends at 2, giving "a/". For "/", it gives "/". For "a", lastSlash stays
        // -1 and a slash is appended.
        for (int i = url.length(); i > 0 && url.charAt(i - 1) == '/'; --i) {
            lastSlash = i;
        }

        if (lastSlash == -1) {
            return url + '/';
        }

        return url.substring(0, lastSlash);
    }

    @Override
    public String toString() {
        try {
            JSONObject object = new JSONObject(json);
            // Pretty-prints with an indent of 2, and falls back to the raw text when it is not
            // valid JSON.
            return object.toString(2);
        } catch (JSONException ex) {
            return json;
        }
    }
}
