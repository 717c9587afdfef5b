/*
 * Takes the url of the first entry of the components array of a JSON answer; malformed JSON, a
 * missing or empty array or a missing url all leave serverUrl null.
 */
package com.huawei.hms.update.download;

import org.json.JSONArray;
import org.json.JSONObject;

/** Reads the package server's url from the check answer: {"components": [{"url": ...}]}. */
public class ServerUrlParser {
    private String serverUrl;

    public static ServerUrlParser parse(String response) {
        ServerUrlParser parser = new ServerUrlParser();
        try {
            JSONArray components = new JSONObject(response).optJSONArray("components");
            if (components != null && components.length() > 0) {
                parser.serverUrl = components.getJSONObject(0).optString("url", null);
            }
        } catch (Exception ignored) {
        }
        return parser;
    }

    public String getServerUrl() {
        return serverUrl;
    }
}
