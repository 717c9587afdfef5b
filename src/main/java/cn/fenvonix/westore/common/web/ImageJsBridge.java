package cn.fenvonix.westore.common.web;

import android.content.Context;
import android.webkit.JavascriptInterface;

import java.util.ArrayList;

public class ImageJsBridge{
    public Context mContext;
    public ArrayList<String> imageUrls;

    public ImageJsBridge(Context context) {
        this.mContext = context;
    }

    @JavascriptInterface
     public void fetchImageList(String rawArgs) {
     }

    @JavascriptInterface
    public void onImageClicked(int index) {
     }

    // Relative "img/" paths point into the bundled web assets
    public String resolveImageUrl(String rawUrl) {
        if (rawUrl.startsWith("img/")) {
            return "file:///android_asset/www/" + rawUrl;
        } else {
            return rawUrl;
        }
    }

    public final java.util.Map<String, String> values = java.util.Collections.synchronizedMap(new java.util.HashMap<>());

    /**
     * Called by the page to hand a value (such as its text) to the app under a key.
     */
    @JavascriptInterface
    public void setValue(String key, String value) {
        values.put(key, value);
    }

    public String readValue(String key) {
        return values.get(key);
    }

    public String getString(String key) {
        return readValue(key);
    }
}
