package cn.fenvonix.westore.ui.home.brand.utils;

import a.does.not.Exists2;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.InstantFixClassMap;

import org.json.JSONObject;

/**
 * Base of a chain of link handlers. Each subclass checks its own type and key names first, then
 * defers to these base methods.
 */
public abstract class LinkAction {
    public LinkAction parentHandler;
    public Activity mContext;
    public String type;
    public String url;
    public final String typeKey;
    public final String typeNameKey;
    public final String extraTypeNameKey;
    public LinkAction nextHandler;
    public LinkParams linkData;

    public abstract String getType();

    /**
     * Every handler gets its own fresh LinkParams, so linkData is non-null right after
     * construction. The key names are final and fixed here.
     */
    public LinkAction(LinkAction linkAction) {
        InstantFixClassMap.get(3083, 23693);
        this.typeKey = "type";
        this.typeNameKey = "tn";
        this.extraTypeNameKey = "etn";
        // The next handler is given at construction and cannot be changed through this
        // constructor.
        this.nextHandler = linkAction;
        this.linkData = new LinkParams();
    }

    public native LinkAction getNextHandler();

    public native LinkParams getLinkData();

    public native boolean parseParams(String[] strArr);

    public native void prepareLaunch();

    public native void recycle();

    public native void reset2();

    public native void attachActivity(Activity activity);

    public native void wrapIntent(Intent intent);

    public native boolean handleLink();

    public native void putJsonField(JSONObject jSONObject, String str, String str2);

    public native boolean matchParams(String[] strArr, String str, String str2);

    /**
     * For a link of type typeValue, the value of key in its url (up to the next '&'); "" for any
     * other link or when the url has no such key.
     */
    public String getLinkData(String typeValue, String key) {
        if (url == null || !typeValue.equalsIgnoreCase(type)) {
            return "";
        }
        int index = url.indexOf(key);
        if (index < 0) {
            return "";
        }
        String value = url.substring(index + key.length());
        int end = value.indexOf('&');
        return end < 0 ? value : value.substring(0, end);
    }

    static {
        fixHelper.fixfunc(new int[]{662, 663, 664, 665, 666, 667, 668, 669, 670, 671, 672});
        // Never true; only keeps a reference to a class that is not shipped.
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }
}
