/*
 * Handles "wifi" links in the LinkAction chain by asking the hosting WifiConnectProxyActivity to
 * check the Wi-Fi connection. Any other link type goes to the base implementation.
 */
package cn.fenvonix.westore.ui.home.brand.utils;

import android.app.Activity;
import android.text.TextUtils;

import cn.fenvonix.westore.ui.hometype.nav.WifiConnectProxyActivity;

public class WifiHandler extends LinkAction {
    public final String wifiType = "wifi";

    public WifiHandler(Activity context, LinkAction parent) {
        super(parent);
        this.mContext = context;
    }

    @Override
    public boolean handleLink() {
        if (linkData != null && !TextUtils.isEmpty(linkData.type)) {
            if (linkData.type.compareToIgnoreCase("wifi") == 0) {
                notifyWifiConnect();
                return true;
            }
        }

        return super.handleLink();
    }

    @Override
    public boolean parseParams(String[] params) {
        return super.parseParams(params);
    }

    /**
     * If the host activity is of another type nothing happens, yet handleLink still reports the
     * link as handled.
     */
    private void notifyWifiConnect() {
        if (mContext instanceof WifiConnectProxyActivity) {
            ((WifiConnectProxyActivity) mContext).checkWifiConnection(true);
        }
    }

    @Override
    public String getType() {
        return wifiType;
    }
}
