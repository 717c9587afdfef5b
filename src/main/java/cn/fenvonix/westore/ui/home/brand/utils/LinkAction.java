package cn.fenvonix.westore.ui.home.brand.utils;

import a.does.not.Exists2;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import cn.fenvonix.westore.ui.base.THRxActivity;
import cn.fenvonix.westore.ui.hometype.common.UrlRouter;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.InstantFixClassMap;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.net.URLDecoder;

import org.json.JSONException;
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

    public LinkAction getNextHandler() {
        return nextHandler;
    }

    public LinkParams getLinkData() {
        return linkData;
    }

    /**
     * The keys every handler reads: the link type, its id and title, and the trace numbers. A pair
     * with no value is not parsed.
     */
    public boolean parseParams(String[] kv) {
        if (kv == null || kv.length < 2) {
            return false;
        }
        if (typeKey.equals(kv[0])) {
            type = kv[1];
            linkData.type = kv[1];
        } else if ("id".equals(kv[0])) {
            linkData.id = kv[1];
        } else if ("title".equals(kv[0])) {
            try {
                linkData.title = URLDecoder.decode(kv[1]);
            } catch (Exception e) {
                linkData.title = kv[1];
            }
        } else if (typeNameKey.equals(kv[0])) {
            linkData.tn = kv[1];
        } else if (extraTypeNameKey.equals(kv[0])) {
            linkData.etn = kv[1];
        }
        return true;
    }

    /** Registers the link's trace numbers with the analytics before a screen opens. */
    public void prepareLaunch() {
        if (mContext == null) {
            return;
        }
        JSONObject properties = new JSONObject();
        putJsonField(properties, typeNameKey, linkData.tn);
        putJsonField(properties, extraTypeNameKey, linkData.etn);
        if (properties.length() > 0) {
            SensorsDataAPI.sharedInstance(mContext).registerSuperProperties(properties);
        }
    }

    public void recycle() {
        resetChain();
        mContext = null;
    }

    /** Clears the parsed link of this handler and of every handler after it. */
    public void resetChain() {
        linkData.reset();
        type = null;
        url = null;
        if (nextHandler != null) {
            nextHandler.resetChain();
        }
    }

    public void attachActivity(Activity activity) {
        mContext = activity;
        if (nextHandler != null) {
            nextHandler.attachActivity(activity);
        }
    }

    /** The opened screen carries the link's trace number and whether the link came from a web page. */
    public void wrapIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        if (!TextUtils.isEmpty(linkData.tn)) {
            intent.putExtra(THRxActivity.INTENT_TN, linkData.tn);
        }
        if (UrlRouter.WAP_TYPE.equals(linkData.source)) {
            intent.putExtra(THRxActivity.INTENT_FROM_WHERE, true);
        }
    }

    /** Offers the link to the next handler when this one does not open it. */
    public boolean handleLink() {
        return nextHandler != null && nextHandler.handleLink();
    }

    public void putJsonField(JSONObject json, String key, String value) {
        if (json == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * One key=value pair of the link (url, opened from source) goes to this handler and every one
     * after it; the answer is whether any of them parsed it.
     */
    public boolean matchParams(String[] kv, String linkUrl, String source) {
        url = linkUrl;
        linkData.source = source;
        boolean parsed = parseParams(kv);
        if (nextHandler != null && nextHandler.matchParams(kv, linkUrl, source)) {
            parsed = true;
        }
        return parsed;
    }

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
