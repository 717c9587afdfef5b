/*
 * Wraps the system WifiManager to switch Wi-Fi on and off, hold a Wi-Fi lock, scan, and join or
 * drop networks. Connection details come from a WifiInfo snapshot taken once in the constructor,
 * so the getters report that moment and return "NULL" or 0 when no snapshot exists. Scan results
 * and configured networks are cached fields filled by scan() or refresh() and emptied by clear().
 * The lock must be made with createWifiLock before acquireWifiLock or renewWifiLock is called.
 */
package cn.fenvonix.thbase.utils;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * @Description: Wifi 连接管理
 */
public class WifiHelper {

	public WifiManager wifiManager;
	public List<ScanResult> scanResults;
	public List<WifiConfiguration> configuredNetworks;
	public WifiInfo connectionInfo;
	public WifiManager.WifiLock wifiLock;

	public WifiHelper(Context context) {
		this.wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		this.connectionInfo = wifiManager.getConnectionInfo();
	}

	// 查找指定SSID的已配置网络，没有则返回null
	private WifiConfiguration findConfiguration(String ssid) {
		// Matches the stored SSID exactly, so the name passed in must have the same form as the
		// stored one, for example quoted as connectToScanResult writes it.
		for (WifiConfiguration config : wifiManager.getConfiguredNetworks()) {
			if (config.SSID.equals(ssid)) {
				return config;
			}
		}
		return null;
	}

	// 启用Wifi
	public void enableWifi() {
		if (!wifiManager.isWifiEnabled()) {
			wifiManager.setWifiEnabled(true);
		}
	}

	// 禁用Wifi
	public void disableWifi() {
		if (wifiManager.isWifiEnabled()) {
			wifiManager.setWifiEnabled(false);
		}
	}

	// 判断Wifi是否可用
	public boolean isWifiEnabled() {
		return wifiManager.isWifiEnabled();
	}

	// 获取当前Wifi状态
	public int getWifiState() {
		return wifiManager.getWifiState();
	}

	/**
	 * 锁定Wifi把Wifi锁定，保持连接状态
	 */
	public void acquireWifiLock() {
		wifiLock.acquire();
	}

	/**
	 * 在Wifi锁已持有时再次获取锁
	 */
	public void renewWifiLock() {
		// Acquires again only while the lock is held. With the lock's default reference counting,
		// each extra acquire needs its own release, which the loop in clear supplies.
		if (wifiLock.isHeld()) {
			wifiLock.acquire();
		}
	}

	// 创建一个Wifi锁
	public void createWifiLock() {
		wifiLock = wifiManager.createWifiLock("test");
	}

	/**
	 * 获取所有已经配置好的网络
	 */
	public List<WifiConfiguration> getConfiguredNetworks() {
		return configuredNetworks;
	}

	// 执行一次Wifi扫描
	public void scan() {
		wifiManager.startScan();
		// Reads whatever result list the manager holds right after the request, and refreshes the
		// configured list in the same call.
		scanResults = wifiManager.getScanResults();
		this.configuredNetworks = wifiManager.getConfiguredNetworks();
	}

	// 刷新当前已经配置好的网络
	public void refresh() {
		configuredNetworks = wifiManager.getConfiguredNetworks();
	}

	// 得到上一次扫描结果
	public List<ScanResult> getScanResults() {
		return scanResults;
	}

	// 将Wifi扫描结果封装为一个Map
	public Map<String, ScanResult> getScanResultMap() {
		Map<String, ScanResult> resultMap = new HashMap<String, ScanResult>();
		// Needs scan() first, since scanResults is null until then. When two access points share
		// an SSID, the later one in the list replaces the earlier entry.
		for (int i = 0; i < scanResults.size(); i++) {
			ScanResult scanResult = scanResults.get(i);
			resultMap.put(scanResult.SSID, scanResult);
		}
		return resultMap;
	}

	// 获取接入点的BSSID
	public String getBSSID() {
		if (connectionInfo == null) {
			// Returns the text "NULL", not null, when there is no snapshot; getMacAddress and
			// getConnectionInfoString do the same.
			return "NULL";
		}
		return connectionInfo.getBSSID();
	}

	// 获取本机的mac地址
	public String getMacAddress() {
		if (connectionInfo == null) {
			return "NULL";
		}
		return connectionInfo.getMacAddress();
	}

	// 获取接入点的SSID
	public String getSSID() {
		if (connectionInfo == null || connectionInfo.getSSID() == null) {
			return "NULL";
		}
		return connectionInfo.getSSID();
	}

	// 查看IP地址
	public int getIpAddress() {
		if (connectionInfo == null) {
			return 0;
		}
		return connectionInfo.getIpAddress();
	}

	// 转换Ip地址为 xxx.xxx.xxx.xxx
	public String getIpAddressString() {
		return intToIp(getIpAddress());
	}

	// 将一个整型Ip地址转换为xxx.xxx.xxx.xxx
	public String intToIp(int i) {
		if (i == 0)
			return "0";

		return (i & 0xff) + "." + ((i >> 8) & 0xff) + "." + ((i >> 16) & 0xff) + "." + ((i >> 24) & 0xff);

	}

	// 得到接入点的id
	public int getNetworkId() {
		if (connectionInfo == null)
			return 0;

		return connectionInfo.getNetworkId();
	}

	// 获取连接信息的字符串
	public String getConnectionInfoString() {
		if (connectionInfo == null)
			return "NULL";

		return connectionInfo.toString();
	}

	public boolean connectToScanResult(ScanResult scanResult) {
		List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
		WifiConfiguration config = null;

		// Leaves config set only when a saved network's SSID equals the scan SSID in quotes. Any
		// non-match or exception resets it to null, so after the loop it is either the match or
		// null.
		for (Iterator<WifiConfiguration> it = configs.iterator(); it.hasNext();) {
			config = (WifiConfiguration) it.next();
			try {
				if (config.SSID.equals("\"" + scanResult.SSID + "\"")) {
					break;
				}
				config = null;
			} catch (Exception e) {
				config = null;
			}
		}

		if (config == null) {
			// With no saved match, a new configuration gets the quoted SSID and the security that
			// ConfigurationSecuritiesV8 derives from the scan result, with an empty password.
			config = new WifiConfiguration();
			final ConfigurationSecuritiesV8 SecuritiesV8 = new ConfigurationSecuritiesV8();
			SecuritiesV8.setupSecurity(config, SecuritiesV8.getSecurity(scanResult), "");
			config.SSID = "\"" + scanResult.SSID + "\"";
			int id = wifiManager.addNetwork(config);
			// addNetwork returns -1 on failure, and the method then stops with false before saving
			// or enabling.
			if (id == -1) {
				return false;
			}
			config.networkId = id;
			if (!wifiManager.saveConfiguration()) {
				return false;
			}
		}
		// Passing true disables the other networks so that the device joins this one.
		return wifiManager.enableNetwork(config.networkId, true);
	}

	// 添加指定网络
	public boolean addAndEnableNetwork(WifiConfiguration enc) {
		int netid = wifiManager.addNetwork(enc);
		return wifiManager.enableNetwork(netid, true);

	}

	// 断开指定ID的网络
	public void disconnectNetwork(int netId) {
		// Disables the network first, then drops the current connection.
		wifiManager.disableNetwork(netId);
		wifiManager.disconnect();
	}

	/**
	 * 创建一个Wifi配置信息
	 *
	 * @param SSID
	 * @param password
	 * @param Type
	 *            没有密码：1 wep加密： 2 wap加密： 3
	 * @return
	 */
	public WifiConfiguration createConfiguration(String SSID, String password, int Type) {
		WifiConfiguration config = new WifiConfiguration();// 创建一个配置信息的实例，这是个封装了很多Wifi信息的类，其实就相当于一个安全认证信息
		// The SSID is stored as given, with no quotes added, unlike in connectToScanResult.
		config.SSID = SSID;

		// setup the config according security level

		if (Type == 1) // open
		{
			config.wepKeys[0] = "";
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
			config.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
			config.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
			config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
			config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
			config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
			config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
			config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
			config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
			config.wepTxKeyIndex = 0;
		}

		if (Type == 2) // wep
		{
			config.hiddenSSID = true;
			// WEP and WPA keys are wrapped in quotes, which marks them as ASCII passphrases.
			config.wepKeys[0] = "\"" + password + "\"";
			config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
			config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
			config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
			config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
			config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
			config.wepTxKeyIndex = 0;
		}

		if (Type == 3) // wpa
		{
			config.preSharedKey = "\"" + password + "\"";
			config.hiddenSSID = true;
			config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
			config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
			config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
			config.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
			config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
			config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
			config.status = WifiConfiguration.Status.ENABLED;
		}

		// Any Type other than 1, 2 or 3 returns a configuration that holds only the SSID.
		return config;
	}

	/**
	 * Forgets the scan and network lists and lets go of a held Wifi lock.
	 */
	public void clear() {
		// Releases until the lock is no longer held, which undoes repeated acquires; a lock that
		// was never created is skipped.
		while (wifiLock != null && wifiLock.isHeld()) {
			wifiLock.release();
		}
		scanResults = null;
		configuredNetworks = null;
	}
}
