/*
 * Builds the JSON body of an update check: device fingerprint, default locale and Android release
 * under rules, plus one component naming the HMS package and its installed version code.
 */
package com.huawei.hms.update.download;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.huawei.hms.update.UpdateConstants;

/** Body of the update check: the device and the installed HMS package version. */
public class CheckRequest {
    private final Context context;

    public CheckRequest(Context context) {
        this.context = context;
    }

    public JSONObject build() {
        JSONObject request = new JSONObject();
        try {
            JSONObject rule = new JSONObject();
            rule.put("FingerPrint", Build.FINGERPRINT);
            rule.put("Language", java.util.Locale.getDefault().toString());
            rule.put("OS", "Android " + Build.VERSION.RELEASE);
            JSONObject component = new JSONObject();
            component.put("PackageName", UpdateConstants.HMS_PACKAGE_NAME);
            // If the package is missing or the lookup fails, the version code sent is 0, as a
            // string.
            int version = 0;
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(UpdateConstants.HMS_PACKAGE_NAME, 0);
                version = info.versionCode;
            } catch (Exception ignored) {
            }
            component.put("PackageVersionCode", String.valueOf(version));
            request.put("rules", rule);
            // components is an array of exactly one object; a JSONException leaves the request
            // with only the keys put before it.
            request.put("components", new JSONArray().put(component));
        } catch (JSONException ignored) {
        }
        return request;
    }
}
