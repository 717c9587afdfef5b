/*
 * Handles links typed "wifi_portal", in any case, by asking the hosting WifiConnectProxyActivity
 * to authenticate with the link's ip and mac; other links go to super.handleLink(). parseParams
 * runs once per key/value array. It URL-decodes the values of appurl, mac, ip, nasip and plat_form
 * into linkData, and keeps the raw value when decoding throws. This class has no static
 * registration block, unlike its siblings. It also serves as the ResponseCallback of the request
 * that openUrl builds.
 */
package cn.fenvonix.westore.ui.home.brand.utils;

import android.app.Activity;
import android.text.TextUtils;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.thbase.model.THBaseRequest;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.ui.hometype.nav.WifiConnectProxyActivity;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.net.URLDecoder;

/**
 * Wi-Fi 门户
 *
 */
public class WifiPortalHandler extends LinkAction implements ResponseCallback {

    public final String wifiPortalType = "wifi_portal";
    public final String appUrlKey = "appurl";
    public final String macKey = "mac";
    public final String ipKey = "ip";
    public final String nasIpKey = "nasip";
    public final String platFormKey = "plat_form";

    public final String usernameKey = "username";

    public final String paramSeparator = "&";
    public final String keyValueSeparator = "=";

    public WifiPortalHandler(Activity mContext, LinkAction linkAction) {
        super(linkAction);
        this.mContext = mContext;
    }

    private void connectPortal(final String appurl, String macURL, final String ip, String nasIpURL, String platForm, String username) {
        // On any other activity nothing happens, yet handleLink still returns true. ip is passed
        // first and mac second, the reverse of this method's parameter order.
        if (mContext instanceof WifiConnectProxyActivity) {
            ((WifiConnectProxyActivity) mContext).requestAuthentication(ip, macURL);
        }
    }

    private void openUrl(String url) {
        // The anonymous GET request uses the whole url as its base with an empty path. Its results
        // are delivered to this object's onSuccess and onFailure.
        new SecureModel<BaseEntity>(this) {

            @Override
            public String getBaseUrl() {
                return url;
            }

            @Override
            public int getMethod() {
                return Request.Method.GET;
            }

            @Override
            public String getPath() {
                return "";
            }

            @Override
            public Class<BaseEntity> getEntityClass() {
                return null;
            }
        };
    }

    /**
     * Claims the link only when linkData is set, its type is non-empty and it equals wifi_portal
     * ignoring case. Otherwise the result of super.handleLink() is returned.
     */
    @Override
    public boolean handleLink() {
        if (linkData != null && !TextUtils.isEmpty(linkData.type)
                && linkData.type.compareToIgnoreCase(wifiPortalType) == 0) {
            // These linkData fields come from earlier parseParams calls; a key missing from the
            // link leaves its field as linkData held it.
            connectPortal(linkData.appUrl, linkData.mac, linkData.ip, linkData.nasIp,
                    linkData.platForm, "");
            return true;
        } else {
            // This has the same outcome as returning super.handleLink() directly: true only when a
            // later handler claims the link.
            if (super.handleLink()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getType() {
        return wifiPortalType;
    }

    /**
     * kv[0] is read before the length check, so an empty array throws. A key with no value, or an
     * unknown key, goes straight to super.k. Key matching is case-sensitive. Every branch still
     * ends in super.parseParams(kv).
     */
    @Override
    public boolean parseParams(String[] kv) {
        // compareTo(...) == 0 is an exact, case-sensitive match, so a key such as "MAC" is not
        // stored and falls through to the final super call.
        if (kv[0].compareTo(appUrlKey) == 0 && 1 < kv.length) {
            try {
                // The one-argument decode uses the platform default charset: "aa%3Abb" becomes
                // "aa:bb" and "a+b" becomes "a b". A malformed escape such as "%G1" throws
                // IllegalArgumentException, and the catch keeps the raw text instead.
                linkData.appUrl = URLDecoder.decode(kv[1]);
            } catch (Exception e) {
                linkData.appUrl = kv[1];
            }
            // Each matched branch returns from here, so at most one field is set per call.
            return super.parseParams(kv);
        } else if (kv[0].compareTo(macKey) == 0 && 1 < kv.length) {
            try {
                linkData.mac = URLDecoder.decode(kv[1]);
            } catch (Exception e) {
                linkData.mac = kv[1];
            }
            return super.parseParams(kv);
        } else if (kv[0].compareTo(ipKey) == 0 && 1 < kv.length) {
            try {
                linkData.ip = URLDecoder.decode(kv[1]);
            } catch (Exception e) {
                linkData.ip = kv[1];
            }
            return super.parseParams(kv);
        } else if (kv[0].compareTo(nasIpKey) == 0 && 1 < kv.length) {
            try {
                linkData.nasIp = URLDecoder.decode(kv[1]);
            } catch (Exception e) {
                linkData.nasIp = kv[1];
            }
            return super.parseParams(kv);
        } else if (kv[0].compareTo(platFormKey) == 0 && 1 < kv.length) {
            try {
                linkData.platForm = URLDecoder.decode(kv[1]);
            } catch (Exception e) {
                linkData.platForm = kv[1];
            }
            return super.parseParams(kv);
        }
        return super.parseParams(kv);

    }

    @Override
    public void onSuccess(THBaseRequest request, Object object) {

    }

    @Override
    public void onFailure(THBaseRequest request, VolleyError e) {

    }
}
