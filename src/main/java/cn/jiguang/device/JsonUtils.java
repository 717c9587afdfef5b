package cn.jiguang.device;

import org.json.JSONException;
import org.json.JSONObject;

/** Entries of the crash log upload: a crash added since the last upload, or one removed. */
public class JsonUtils {
    public static JSONObject toAddedJson(String message) {
        return entry("add", message);
    }

    public static JSONObject toRemovedJson(String message) {
        return entry("remove", message);
    }

    private static JSONObject entry(String op, String message) {
        if (message == null) {
            return null;
        }
        try {
            return new JSONObject().put("op", op).put("message", message);
        } catch (JSONException e) {
            return null;
        }
    }
}
