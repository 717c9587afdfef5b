/*
 * Gets the device onto one of four Wi-Fi networks named in string resources, then authenticates
 * the phone number kept in UserPreference. onCreate builds a plain and a double-quoted form of
 * each SSID, loads the phone number and registers ConnectionChangeReceiver. checkWifiConnection
 * scans for the networks. If name 3 or 4 is visible it takes the authentication route, a GET
 * request carrying MAC, IP and phone. Otherwise, if name 1 or 2 is visible, it takes the SOAP
 * login by IP. The receiver takes the same two routes whenever Wi-Fi reports connected, and most
 * failure paths end in finishCheck, which clears manualCheck and reports to the subclass through
 * onAuthResult.
 */
package cn.fenvonix.westore.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import cn.fenvonix.thbase.model.THBaseRequest;
import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.thbase.network.soap.SoapCallTask;
import cn.fenvonix.thbase.network.soap.SoapRequest;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.thbase.utils.WifiHelper;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.ui.base.FloatOverlayerActivity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.unionpay.WebViewJavascriptBridge;

import java.io.File;
import java.io.FileInputStream;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Subclasses implement onAuthResult and onWifiReady. The mContext used by getDeviceMac and
 * checkWifiConnection is inherited, not declared here.
 */
public abstract class WifiActivity extends FloatOverlayerActivity {

    /**
     * Sysfs file that readMacFromFile reads when no wlan0 interface is found through
     * NetworkInterface.
     */
    public static final String fileAddressMac = "/sys/class/net/wlan0/address";
    /**
     * When WifiInfo.getMacAddress returns exactly this text, getDeviceMac looks the address up
     * through the network interface or the sysfs file instead.
     */
    public static final String marshmallowMacAddress = "02:00:00:00:00:00";
    public boolean isFirst = true;

    public WifiManager wifiManager;// wifi状态管理
    /**
     * Replaced in onCreate and again on every broadcast in ConnectionChangeReceiver, so later
     * calls use the latest instance.
     */
    public WifiHelper wifiHelper;// wifi实体
    /**
     * Raw names from string resources. These are the keys looked up in the scan result map.
     */
    public String wifiName1, wifiName2, wifiName3, wifiName4;
    /**
     * A connected SSID may come back with or without surrounding double quotes, so every
     * comparison accepts both forms: a name Foo matches Foo or "Foo".
     */
    public String plainWifiName1, plainWifiName2; // stored SSIDS
    public String quotedWifiName1, quotedWifiName2; // stored SSIDS
    public String plainWifiName3, plainWifiName4; // stored SSIDS
    public String quotedWifiName3, quotedWifiName4; // stored SSIDS
    /**
     * Loaded in onCreate and reloaded by hasStoredPhone. It is empty when nothing is stored, which
     * makes both request methods finish with failure.
     */
    public String phone;// 存储电话号码
    /**
     * Registered through registerConnectionReceiver in onCreate and unregistered in onDestroy.
     */
    public ConnectionChangeReceiver connectionReceiver = new ConnectionChangeReceiver();// 广播接收者
    /**
     * Keeps registerConnectionReceiver from registering the same receiver twice.
     */
    public boolean receiverRegistered = false;
    public Handler handler = new Handler();
    /**
     * 标识当前检测是否为手动发起<br>
     * 手动检测需要在无网络的情况下弹框提示
     */
    public boolean manualCheck = false;

    public WifiActivity() {
        InstantFixClassMap.get(5388, 39332);
    }

    /**
     * Finds the interface named wlan0 (case-insensitive) and formats its hardware address as
     * colon-joined upper-case hex pairs. It returns "" when that interface has no hardware
     * address. It returns null when there is no wlan0 or enumeration throws, and getDeviceMac
     * treats only null as a reason to try the file.
     */
    private String getInterfaceMac() {
        IncrementalChange $change = InstantFixClassMap.get(5388, 39349);
        // If InstantFixClassMap returns a change object, the whole call is handed to it and the
        // body below is skipped. The same guard opens every method in this class.
        if ($change != null) {
            return (String) $change._access$dispatch(39349, this);
        }
        try {
            List<NetworkInterface> interfaces = Collections
                    .list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                if (!intf.getName().equalsIgnoreCase("wlan0")) {
                    continue;
                }
                byte[] mac = intf.getHardwareAddress();
                if (mac == null) {
                    return "";
                }

                StringBuilder buf = new StringBuilder();
                for (byte aMac : mac) {
                    // %02X on a Byte adds 256 to negative values, so byte -1 prints as FF, and
                    // bytes 0x0A, 0x1B end up as "0A:1B" once the trailing colon is removed.
                    buf.append(String.format("%02X:", aMac));
                }
                // Removes the colon left after the last pair. The length check keeps an empty
                // address from throwing and returns "".
                if (buf.length() > 0) {
                    buf.deleteCharAt(buf.length() - 1);
                }
                return buf.toString();
            }
        } catch (Exception ignored) {
        } // for now eat exceptions
        return null;
    }

    /**
     * Turns Wi-Fi on, reads the whole sysfs file into a string, then sets Wi-Fi to the state
     * captured beforehand. Exceptions from opening or reading the file propagate to getDeviceMac,
     * which then uses the fixed address.
     */
    private String readMacFromFile(WifiManager pWifiManager) throws Exception {
        IncrementalChange $change = InstantFixClassMap.get(5388, 39350);
        if ($change != null) {
            return (String) $change._access$dispatch(39350, this, pWifiManager);
        }
        int wifiState = pWifiManager.getWifiState();
        pWifiManager.setWifiEnabled(true);
        File fl = new File(fileAddressMac);
        FileInputStream fin = new FileInputStream(fl);
        String ret = WebViewJavascriptBridge.convertStreamToString(fin);
        fin.close();
        // Only a prior state of exactly WIFI_STATE_ENABLED leaves Wi-Fi on. Any other captured
        // state, including enabling, ends with Wi-Fi switched off.
        boolean enabled = WifiManager.WIFI_STATE_ENABLED == wifiState;
        pWifiManager.setWifiEnabled(enabled);
        return ret;
    }

    /**
     * Returns the WifiInfo address unless it equals marshmallowMacAddress. In that case it tries
     * getInterfaceMac, then the sysfs file, and uses the fixed address if the file read throws. An
     * empty string from getInterfaceMac is returned as is, and the wifiManager field is
     * overwritten on every call.
     */
    public String getDeviceMac() {
        IncrementalChange $change = InstantFixClassMap.get(5388, 39348);
        if ($change != null) {
            return (String) $change._access$dispatch(39348, this);
        }
        wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager.getConnectionInfo();
        String mac;
        if (info.getMacAddress().equals(marshmallowMacAddress)) {
            String ret = null;
            try {
                ret = getInterfaceMac();
                if (ret != null) {
                    mac = ret;
                } else {
                    ret = readMacFromFile(wifiManager);
                    mac = ret;
                }
            } catch (Exception e) {
                mac = "02:00:00:00:00:00";
            }
        } else {
            mac = info.getMacAddress();
        }
        return mac;
    }

    /**
     * 广播接收器，wifi在开的情况下，如果连接发生改变，进行逻辑处理 实现发送认证请求等操作
     */
    public class ConnectionChangeReceiver extends BroadcastReceiver {
        public ConnectionChangeReceiver() {
            InstantFixClassMap.get(5386, 39329);
        }

        /**
         * Runs for connectivity changes and for ACTION_USER_PRESENT. It only acts when the Wi-Fi
         * NetworkInfo reports connected.
         */
        @Override
        public void onReceive(final Context context, Intent intent) {
            IncrementalChange $change = InstantFixClassMap.get(5386, 39330);
            if ($change != null) {
                $change._access$dispatch(39330, this, context, intent);
                return;
            }
            // Replaces the activity's helper with one bound to the broadcast context, so the SSID
            // and IP read below are current.
            wifiHelper = new WifiHelper(context);

            ConnectivityManager cm =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            if (wifiInfo.isConnected()) {
                String wiFiSSID = wifiHelper.getSSID();
                // Unlike checkWifiConnection, this path tests names 1 and 2 before names 3 and 4.
                // The first match wins and returns without reporting.
                if (wiFiSSID.equals(plainWifiName1) || wiFiSSID.equals(plainWifiName2)
                        || (wiFiSSID.equals(quotedWifiName1) || wiFiSSID
                        .equals(quotedWifiName2))) {
                    String ipAddr = wifiHelper.getIpAddressString();
                    requestLoginByIp(ipAddr);
                    return;
                }
                if (wiFiSSID.equals(plainWifiName3) || wiFiSSID.equals(plainWifiName4)
                        || (wiFiSSID.equals(quotedWifiName3) || wiFiSSID
                        .equals(quotedWifiName4))) {
                    requestAuthentication(wifiHelper.getIpAddressString(), wifiHelper
                            .getMacAddress());
                    return;
                }
            }
            // Failure is reported only while a manual check is pending, so routine broadcasts on
            // other networks never reach onAuthResult from here.
            if (manualCheck) {
                finishCheck(false, null);
            }
        }
    }

    /**
     * Fixes the second SecureModel constructor argument to false. requestAuthentication subclasses
     * it anonymously to give the path, method and entity class.
     */
    public abstract class WifiRequest<T extends BaseEntity> extends SecureModel<T> {
        public WifiRequest(ResponseCallback callback) {
            super(callback, false);
            InstantFixClassMap.get(5387, 39331);
        }
    }

    /**
     * Must run before any check, since every other method reads the helper, the SSID forms and the
     * phone number set here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        IncrementalChange $change = InstantFixClassMap.get(5388, 39333);
        if ($change != null) {
            $change._access$dispatch(39333, this, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        wifiHelper = new WifiHelper(this);

        wifiName1 = getString(R.string.wifi_name1);
        wifiName2 = getString(R.string.wifi_name2);
        wifiName3 = getString(R.string.wifi_name3);
        wifiName4 = getString(R.string.wifi_name4);

        plainWifiName1 = wifiName1;
        plainWifiName2 = wifiName2;
        // Quoted forms are built once here and compared against whatever SSID string the helper
        // reports.
        quotedWifiName1 = "\"" + wifiName1 + "\"";
        quotedWifiName2 = "\"" + wifiName2 + "\"";


        plainWifiName3 = wifiName3;
        plainWifiName4 = wifiName4;
        quotedWifiName3 = "\"" + plainWifiName3 + "\"";
        quotedWifiName4 = "\"" + plainWifiName4 + "\"";

        // registerConnectionReceiver already sets the flag. Because the flag starts false,
        // registration happens once per activity instance.
        registerConnectionReceiver();
        receiverRegistered = true;

        UserPreference mStorage = new UserPreference(this);
        phone = mStorage.getString("phone", "");
    }

    /**
     * 如果本地存了电话号码，返回true
     */
    public boolean hasStoredPhone() {
        IncrementalChange $change = InstantFixClassMap.get(5388, 39347);
        if ($change != null) {
            return (Boolean) $change._access$dispatch(39347, this);
        }
        // Re-reads the preference on every call and refreshes the phone field as a side effect. A
        // number saved after onCreate is therefore used by the next checkWifiConnection.
        UserPreference mStorage = new UserPreference(this);
        phone = mStorage.getString("phone", "");
        if (TextUtils.isEmpty(phone)) {
            return false;
        } else {
            return true;
        }
    }

    public void clearWifiHelper() {
        IncrementalChange $change = InstantFixClassMap.get(5388, 39335);
        if ($change != null) {
            $change._access$dispatch(39335, this);
            return;
        }
        // Acts on whichever helper is current, which may be the one the last broadcast created.
        wifiHelper.clear();
    }

    /**
     * 注册网络广播监听
     */
    public void registerConnectionReceiver() {
        IncrementalChange $change = InstantFixClassMap.get(5388, 39338);
        if ($change != null) {
            $change._access$dispatch(39338, this);
            return;
        }
        if (!receiverRegistered) {
            IntentFilter mNetworkFilter = new IntentFilter();
            mNetworkFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            // With this action, unlocking the device also runs onReceive and re-evaluates the
            // connection.
            mNetworkFilter.addAction(Intent.ACTION_USER_PRESENT);
            registerReceiver(connectionReceiver, mNetworkFilter);
            receiverRegistered = true;
        }
    }

    @Override
    public void onDestroy() {
        IncrementalChange $change = InstantFixClassMap.get(5388, 39336);
        if ($change != null) {
            $change._access$dispatch(39336, this);
            return;
        }
        super.onDestroy();
        // Pairs with the registration done in onCreate, and resets the flag so a later
        // registerConnectionReceiver would register again.
        unregisterReceiver(connectionReceiver);
        receiverRegistered = false;
    }

    @Override
    public void onUpScrollViewClick() {
        IncrementalChange $change = InstantFixClassMap.get(5388, 39334);
        if ($change != null) {
            $change._access$dispatch(39334, this);
            return;
        }
    }

    /**
     * 上网认证后回调
     *
     * @param success 是否成功
     * @param message 如果未成功则返回的信息
     */
    public abstract void onAuthResult(boolean success, String message);

    /**
     * 检查更新wifi后的回调
     */
    public abstract void onWifiReady();

    /**
     * 扫描WiFi，进行自动连接逻辑处理
     */
    public void checkWifiConnection(boolean manual) {
        IncrementalChange $change = InstantFixClassMap.get(5388, 39337);
        if ($change != null) {
            $change._access$dispatch(39337, this, manual);
            return;
        }
        // This early exit happens before manualCheck is set. finishCheck therefore runs while the
        // flag still holds its previous value, then clears it.
        if (!wifiHelper.isWifiEnabled()) {
            if (manual) {
                ThToast.makeTextById(this, R.string.wifi_open, Toast.LENGTH_SHORT).show();
            }
            finishCheck(false, null);
            return;
        }
        // The receiver and both try methods read this flag to decide whether an unmatched network
        // should be reported as failure.
        manualCheck = manual;
        if (!hasStoredPhone()) {
            if (manualCheck) {
                ThToast.makeTextById(mContext, R.string.pls_login, Toast.LENGTH_SHORT).show();
            }
            finishCheck(false, null);
            return;
        }
        // The map is taken right after scan() and before refresh(). The current SSID is read only
        // after refresh().
        wifiHelper.scan();
        Map<String, ScanResult> scanResultMap = wifiHelper.getScanResultMap();
        wifiHelper.refresh();
        final String wiFiSSID = wifiHelper.getSSID();
        // Names 3 and 4 take priority. If either is in the scan, names 1 and 2 are not considered
        // even when also visible, and keys are always the plain resource names.
        if (scanResultMap.containsKey(wifiName3) || scanResultMap.containsKey(wifiName4)) {
            tryConnectWifi(scanResultMap, wiFiSSID);
        } else if (scanResultMap.containsKey(wifiName1) || scanResultMap.containsKey(wifiName2)) {
            tryConnectPlainNames(scanResultMap, wiFiSSID);
        } else {
            finishCheck(false, null);
            if (manual) {
                ThToast.makeTextById(this, R.string.wifi_not_address, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 结束检测， onAuthResult的包装，该方法会重置 manualCheck
     */
    public void finishCheck(boolean success, String message) {
        IncrementalChange $change = InstantFixClassMap.get(5388, 39341);
        if ($change != null) {
            $change._access$dispatch(39341, this, success, message);
            return;
        }
        // Cleared before the callback, so a new check started from inside onAuthResult keeps the
        // manualCheck value it sets.
        manualCheck = false;
        onAuthResult(success, message);
    }

    /**
     * 通过IP进行上网认证，携带用户IP和电话号码
     */
    public void requestLoginByIp(String ip) {
        IncrementalChange $change = InstantFixClassMap.get(5388, 39339);
        if ($change != null) {
            $change._access$dispatch(39339, this, ip);
            return;
        }
        // A null phone and an empty phone both end the check as failed before any request is
        // built.
        if (phone == null || TextUtils.isEmpty(phone)) {
            finishCheck(false, null);
            return;
        }
        SoapCallTask task = new SoapCallTask(new SoapCallTask.Callback() {
            {
                InstantFixClassMap.get(5380, 39310);
            }

            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void fail() {
            }
        });
        SoapRequest baseRequest = new SoapRequest();

        // Sends the caller's IP string, the stored phone as userName, and a fixed key.
        baseRequest.addParam("userIp", ip);
        baseRequest.addParam("userName", phone);
        baseRequest.addParam("key", "YOUR_PORTAL_KEY");

        task.execute(baseRequest);
    }


    /**
     * 已连接目标wifi且有IP时直接认证；没有IP时尝试连接扫描到的目标wifi
     */
    private void tryConnectWifi(Map<String, ScanResult> scanResultMap, final String ssid) {
        IncrementalChange $change = InstantFixClassMap.get(5388, 39343);
        if ($change != null) {
            $change._access$dispatch(39343, this, scanResultMap, ssid);
            return;
        }
        // The helper reports "0" when there is no IP address. Already on name 3 or 4 with a real
        // IP means authenticate now. Another network with a real IP means stop, reporting failure
        // only for manual checks. No IP means fall through and connect to a scanned network.
        if (ssid.equals(plainWifiName3) || ssid.equals(plainWifiName4)
                || (ssid.equals(quotedWifiName3) || ssid.equals(quotedWifiName4))) {
            if (!wifiHelper.getIpAddressString().equals("0")) {
                requestAuthentication(wifiHelper.getIpAddressString(), wifiHelper.getMacAddress());
                return;
            }
        } else if (!wifiHelper.getIpAddressString().equals("0")) {
            if (manualCheck) {
                finishCheck(false, null);
            }
            return;
        }
        // Name 3 is chosen over name 4 when both are in the scan. With neither present, nothing is
        // connected or reported.
        if (scanResultMap.containsKey(wifiName3)) {
            connectToWifi(scanResultMap, wifiName3);
            handler.postDelayed(new Runnable() {
                {
                    InstantFixClassMap.get(5381, 39313);
                }

                @Override
                public void run() {
                }
            }, 3000);
        } else if (scanResultMap.containsKey(wifiName4)) {
            connectToWifi(scanResultMap, wifiName4);
            handler.postDelayed(new Runnable() {
                {
                    InstantFixClassMap.get(5382, 39315);
                }

                @Override
                public void run() {
                }
            }, 3000);
        }
    }

    /**
     * 已连接目标wifi且有IP时通过IP登录；没有IP时尝试连接扫描到的目标wifi
     */
    private void tryConnectPlainNames(Map<String, ScanResult> scanResultMap, final String ssid) {
        IncrementalChange $change = InstantFixClassMap.get(5388, 39345);
        if ($change != null) {
            $change._access$dispatch(39345, this, scanResultMap, ssid);
            return;
        }
        // Same case table as tryConnectWifi, but for names 1 and 2, and it logs in by IP instead
        // of authenticating.
        if (ssid.equals(plainWifiName1) || ssid.equals(plainWifiName2)
                || (ssid.equals(quotedWifiName1) || ssid.equals(quotedWifiName2))) {
            if (!wifiHelper.getIpAddressString().equals("0")) {
                requestLoginByIp(wifiHelper.getIpAddressString());
                return;
            }
        } else if (!wifiHelper.getIpAddressString().equals("0")) {
            if (manualCheck) {
                finishCheck(false, null);
            }
            return;
        }
        // Name 1 is chosen over name 2 when both were scanned.
        if (scanResultMap.containsKey(wifiName1)) {
            connectToWifi(scanResultMap, wifiName1);
        } else if (scanResultMap.containsKey(wifiName2)) {
            connectToWifi(scanResultMap, wifiName2);
        }
    }

    /**
     * 直连wifi
     */
    public void connectToWifi(final Map<String, ScanResult> scanResultMap,
                              final String wifiSSID) {
        IncrementalChange $change = InstantFixClassMap.get(5388, 39344);
        if ($change != null) {
            $change._access$dispatch(39344, this, scanResultMap, wifiSSID);
            return;
        }

        // Repeats the callers' key check, so an SSID missing from the scan starts no thread.
        if (scanResultMap.containsKey(wifiSSID)) {
            new Thread(new Runnable() {
                {
                    InstantFixClassMap.get(5383, 39317);
                }

                @Override
                public void run() {
                }
            }).start();
        }
    }

    // 携带设备硬件地址发送认证请求
    public void requestAuthentication(String ip, final String mac) {
        IncrementalChange $change = InstantFixClassMap.get(5388, 39346);
        if ($change != null) {
            $change._access$dispatch(39346, this, ip, mac);
            return;
        }
        if (phone == null || TextUtils.isEmpty(phone)) {
            finishCheck(false, null);
            return;
        }

        final String uri = "/portalInterface/app/appauth.php?mac=" + getDeviceMac() + "&ip=" + ip +
                "&username=" + phone;
        // Any successful response finishes the check as success without inspecting the entity. Any
        // Volley error finishes it as failure.
        ResponseCallback callback = new ResponseCallback() {
            {
                InstantFixClassMap.get(5384, 39319);
            }

            @Override
            public void onSuccess(THBaseRequest request, Object result) {
                handleResult((SecureModel) request, (BaseEntity) result);
            }

            @Override
            public void onFailure(THBaseRequest request, VolleyError error) {
                // Casting to SecureModel selects the two-argument SecureModel overload below, so
                // this is not a recursive call.
                onFailure((SecureModel) request, error);
            }

            public void onFailure(SecureModel request, VolleyError error) {
                finishCheck(false, null);
            }

            public void handleResult(SecureModel request, BaseEntity result) {
                finishCheck(true, null);
            }
        };

        // Only the path is supplied. The base URL getter returns null, the method is GET, and
        // buildRequest is called at once on an instance that is not kept.
        new WifiRequest<BaseEntity>(callback) {
            {
                InstantFixClassMap.get(5385, 39324);
            }

            @Override
            public String getPath() {
                return uri;
            }

            @Override
            public int getMethod() {
                return Request.Method.GET;
            }

            @Override
            public String getBaseUrl() {
                return null;
            }

            @Override
            public Class<BaseEntity> getEntityClass() {
                return BaseEntity.class;
            }
        }.buildRequest();
    }


}
