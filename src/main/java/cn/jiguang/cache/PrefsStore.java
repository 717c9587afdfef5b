/*
 * Keeps the client's persisted settings in key-value preferences through the inherited BaseStore
 * get and put helpers, with SharePrefs holding a few values. Most keys come from the STRINGS
 * table, filled once by the static initializer, so every index used below must stay inside its 53
 * entries; a few values use literal keys instead. migrateLegacyPrefs copies values from an older
 * preferences file into the current keys. The remaining methods are small getters and setters,
 * several sharing keys: saveTimestamp writes the clock pair that getTimeDifference and toSeconds
 * read back, and stored times gate periodic work such as the daily refresh, the three-minute
 * timeout and server-list expiry.
 */
package cn.jiguang.cache;

import android.content.Context;
import android.content.SharedPreferences;

import cn.jiguang.android.ShareValues;
import cn.jiguang.api.BaseStore;
import cn.jiguang.task.ActionType;
import cn.jiguang.device.StringUtils2;

/**
 * Every member is static, so callers use the class directly; calls without a Context go to the
 * helpers inherited from BaseStore.
 */
public final class PrefsStore extends BaseStore {

	public static final String[] STRINGS;

	static {
		// Lookup keys are stored masked with a repeating five-value XOR key
		String[] encoded = {
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", ""
		};
		// decoded keeps the same order as encoded, so an index in this source array is the index
		// callers pass to STRINGS.
		String[] decoded = new String[encoded.length];
		for (int index = 0; index < encoded.length; index++) {
			char[] chars = encoded[index].toCharArray();
			for (int i = 0; i < chars.length; i++) {
				int mask;
				// The mask depends only on the character's position modulo 5, so positions 0 and 5
				// share a mask; because XOR undoes itself, the same loop both masks and unmasks.
				switch (i % 5) {
					case 0:
						mask = 11;
						break;
					case 1:
						mask = 44;
						break;
					case 2:
						mask = 39;
						break;
					case 3:
						mask = 63;
						break;
					default:
						mask = 76;
						break;
				}
				chars[i] = (char) (mask ^ chars[i]);
			}
			// Interning makes each key the pooled instance of its text, so equal keys across the
			// program share one object.
			decoded[index] = new String(chars).intern();
		}
		STRINGS = decoded;
	}

	public static String sCachedValue = "";
	public static int sCacheState = -1;
	public static boolean sFlag = false;

	public static void migrateLegacyPrefs(final Context context) {

		// init(context) runs before any of the context-based reads and writes below.
		init(context);
		final SharedPreferences sharedPreferences = context
				.getSharedPreferences(PrefsStore.STRINGS[27], Context.MODE_PRIVATE);

		// Missing legacy entries fall back to empty strings, 0 or 0L, so migration still writes
		// every target key, possibly with those defaults.
		String lowerCase = sharedPreferences.getString(PrefsStore.STRINGS[32], "");
		String aliasSessionId = sharedPreferences.getString(PrefsStore.STRINGS[30], "");
		String aliasToken = sharedPreferences.getString(PrefsStore.STRINGS[48], "");
		String aliasUid = sharedPreferences.getString(PrefsStore.STRINGS[46], "");
		String aliasVersion = sharedPreferences.getString(PrefsStore.STRINGS[18], "");
		String aliasMacAddr = sharedPreferences.getString(PrefsStore.STRINGS[42], "");
		String aliasHost = sharedPreferences.getString(PrefsStore.STRINGS[39], "");
		String aliasAppKey = sharedPreferences.getString(PrefsStore.STRINGS[33], "");
		String aliasLastIp = sharedPreferences.getString(PrefsStore.STRINGS[26], "");
		String aliasAltSession = sharedPreferences.getString(PrefsStore.STRINGS[31], "");
		int aliasPort = sharedPreferences.getInt(PrefsStore.STRINGS[43], 0);
		int aliasStatusCode = sharedPreferences.getInt(PrefsStore.STRINGS[25], 0);
		long aliasTimeNow = sharedPreferences.getLong(PrefsStore.STRINGS[49], 0L);
		long aliasTimeEnd = sharedPreferences.getLong(PrefsStore.STRINGS[15], 0L);

		// Most values move to new keys, but indices 26, 31 and 15 are read and written under the
		// same key, so those values pass through unchanged.
		putValuesWithContext(context, new ShareValues()
				.putString(PrefsStore.STRINGS[34], lowerCase)
				.putString(PrefsStore.STRINGS[10], aliasSessionId)
				.putString(PrefsStore.STRINGS[12], aliasToken)
				.putString(PrefsStore.STRINGS[11], aliasUid)
				.putString(PrefsStore.STRINGS[36], aliasVersion)
				.putString(PrefsStore.STRINGS[17], aliasMacAddr)
				.putString(PrefsStore.STRINGS[4], aliasHost)
				.putString(PrefsStore.STRINGS[5], aliasAppKey)
				.putString(PrefsStore.STRINGS[26], aliasLastIp)
				.putString(PrefsStore.STRINGS[31], aliasAltSession)
				.putInt(PrefsStore.STRINGS[3], aliasPort)
				.putInt(PrefsStore.STRINGS[13], aliasStatusCode)
				.putLong(PrefsStore.STRINGS[14], aliasTimeNow)
				.putLong(PrefsStore.STRINGS[15], aliasTimeEnd)
		);

		// The STRINGS[19] value defaults to 5 when absent, while the STRINGS[24] value is copied
		// to the same key with default 0.
		SharePrefs.saveValues(new ShareValues()
				.putLong(PrefsStore.STRINGS[38],
						sharedPreferences.getLong(PrefsStore.STRINGS[40], 0L))
				.putLong(PrefsStore.STRINGS[47],
						sharedPreferences.getLong(PrefsStore.STRINGS[21], 0L))
				.putString(PrefsStore.STRINGS[35],
						sharedPreferences.getString(PrefsStore.STRINGS[23], ""))
				.putString(PrefsStore.STRINGS[41],
						sharedPreferences.getString(PrefsStore.STRINGS[20], ""))
				.putInt(PrefsStore.STRINGS[45],
						sharedPreferences.getInt(PrefsStore.STRINGS[19], 5))
				.putInt(PrefsStore.STRINGS[24],
						sharedPreferences.getInt(PrefsStore.STRINGS[24], 0)));
		String aliasChannel = sharedPreferences.getString(PrefsStore.STRINGS[29], "");
		String aliasHostIp = sharedPreferences.getString(PrefsStore.STRINGS[37], "");
		String aliasSessionKey = sharedPreferences.getString(PrefsStore.STRINGS[44], "");
		String aliasCurrentSessionId = sharedPreferences.getString(PrefsStore.STRINGS[28], "");
		// Only a stored 1 maps to ON; 0, a missing entry or any other number gives OFF.
		String aliasState = sharedPreferences.getInt(PrefsStore.STRINGS[22], 0) == 1 ? ActionType.ON.name()
				: ActionType.OFF.name();
		// The legacy file is only read here, so its entries stay in place after migration.
		SharePrefs.saveInfo(aliasChannel, aliasHostIp, aliasSessionKey, aliasCurrentSessionId, aliasState);
	}

	public static String getStoredValue(final Context context) {
		return getStringWithContext(context, PrefsStore.STRINGS[26], "");
	}

	public static void saveStoredValue(final Context context, final String value) {
		putStringWithContext(context, PrefsStore.STRINGS[26], value);
	}

	public static String getAltValue(final Context context) {
		return getStringWithContext(context, PrefsStore.STRINGS[31], "");
	}

	public static void saveAltValue(final Context context, final String value) {
		putStringWithContext(context, PrefsStore.STRINGS[31], value);
	}

	public static void saveToken(final String token) {
		PrefsStore.putString(PrefsStore.STRINGS[52], token);
	}

	public static void setRegId(final String id) {
		PrefsStore.putString(PrefsStore.STRINGS[17], id);
	}

	public static String getRegId() {
		return PrefsStore.getString(PrefsStore.STRINGS[17], null);
	}

	public static String getMessageKey(final String key) {
		return getString(PrefsStore.STRINGS[6], key);
	}

	public static void setMessageKey(final String key) {
		PrefsStore.putString(PrefsStore.STRINGS[6], key);
	}

	public static void setAppSecret(final String appSecret) {
		PrefsStore.putString(PrefsStore.STRINGS[7], appSecret);
	}

	public static String getAppSecret() {
		String string = PrefsStore.getString(PrefsStore.STRINGS[7],
				null);
		return string;
	}

	public static void setServerUrl(final String serverUrl) {
		PrefsStore.putString(PrefsStore.STRINGS[1], serverUrl);
	}

	public static String getServerUrl() {
		return PrefsStore.getString(PrefsStore.STRINGS[1], "");
	}

	public static void setChannel(final String channel) {
		// A null channel removes the key instead of storing null, so getChannel then returns its
		// null default.
		if (channel == null) {
			remove(PrefsStore.STRINGS[0]);
		} else {
			PrefsStore.putString(PrefsStore.STRINGS[0], channel);
		}
	}

	public static String getChannel() {

		return PrefsStore.getString(PrefsStore.STRINGS[0], null);
	}

	public static void saveHostPort(final String host, final int port) {
		ShareValues eValues = new ShareValues()
				.putString(PrefsStore.STRINGS[4], host)
				.putInt(PrefsStore.STRINGS[3], port);
		putValues(eValues);
	}

	public static String getHost() {
		return PrefsStore.getString(PrefsStore.STRINGS[4], "");
	}

	public static int getPort() {
		// Falls back to port 7000 when saveHostPort or migration has not stored one.
		return getInt(PrefsStore.STRINGS[3], 7000);
	}

	public static void saveIdentity(final String sessionId, final String token, final String uid) {
		ShareValues eValues = new ShareValues()
				.setString(PrefsStore.STRINGS[10], sessionId)
				.setString(PrefsStore.STRINGS[12], token)
				.setString(PrefsStore.STRINGS[11], uid);
		putValues(eValues);
	}

	public static StringTriple getConfigInfo() {
		String sessionId = PrefsStore.getString(PrefsStore.STRINGS[10], "");
		String token = PrefsStore.getString(PrefsStore.STRINGS[12], "");
		String uid = PrefsStore.getString(PrefsStore.STRINGS[11], "");
		// Any field never saved comes back as an empty string, not null.
		return new StringTriple(sessionId, token, uid);
	}

	public static int getStatusCode() {
		return getInt(PrefsStore.STRINGS[13], 0);
	}

	/**
	 * Writes the same two keys that getAppKey/getLastHost and getStatusCode/getLastPort read, so
	 * those pairs always return the same value.
	 */
	public static void saveIntPref(final String aliasValue, final int aliasValue2) {
		ShareValues eValues = new ShareValues()
				.putString(PrefsStore.STRINGS[5], aliasValue)
				.putInt(PrefsStore.STRINGS[13], aliasValue2);
		putValues(eValues);
	}

	public static void saveTimestamp(final long timestamp) {
		long currentMillis = System.currentTimeMillis();
		// TimeRange receives the pair first, so getTimeDifference can answer from it without
		// reading the stored keys.
		TimeRange.setRange(timestamp, currentMillis);
		ShareValues eValues = new ShareValues()
				.putLong(PrefsStore.STRINGS[15], timestamp)
				.putLong(PrefsStore.STRINGS[14], currentMillis);
		putValues(eValues);
	}

	public static long currentTimeSeconds() {
		return toSeconds(System.currentTimeMillis());
	}

	public static long toSeconds(final long millis) {
		// Adds the stored clock offset before dividing; with an offset of 6,000 ms,
		// toSeconds(5,000) gives 11,000 / 1000 = 11.
		return (PrefsStore.getTimeDifference() + millis) / 1000L;
	}

	/**
	 * The offset is the saved timestamp minus the local time at saving: saving 10,000 when the
	 * local clock reads 4,000 gives 6,000.
	 */
	public static long getTimeDifference() {
		if (TimeRange.hasRange()) {
			return TimeRange.getDuration();
		}

		// With nothing saved both keys read 0, so the offset is 0; the pair is still handed to
		// TimeRange before returning.
		long startTime = getLong(PrefsStore.STRINGS[14], 0L);
		long endTime = getLong(PrefsStore.STRINGS[15], 0L);
		TimeRange.setRange(endTime, startTime);
		return endTime - startTime;
	}

	public static void saveLongPref(final String key, final long value) {
		putLong(key, value);
	}

	public static long getLongByKey(final String key) {
		return getLong(key, 0L);
	}

	public static String getAppKey() {
		return PrefsStore.getString(PrefsStore.STRINGS[5], null);
	}

	/**
	 * The value is in seconds: 290 by default, and 86400, one day, after setDailyHeartbeat.
	 */
	public static int getHeartbeatInterval() {
		return getInt(PrefsStore.STRINGS[8], 290);
	}

	public static void resetHeartbeatInterval() {
		putInt(PrefsStore.STRINGS[8], 290);
	}

	public static void setDailyHeartbeat() {
		putInt(PrefsStore.STRINGS[8], 86400);
	}

	public static boolean isDailyHeartbeat() {
		// True only when the stored value is exactly 86400, so any other custom interval counts as
		// not daily.
		return getHeartbeatInterval() == 86400;
	}

	public static boolean shouldRefresh() {
		// Locking on the class makes the read-compare-write one step among callers of this method,
		// so two threads cannot both get true for the same window.
		synchronized (PrefsStore.class) {
			long aliasLong = getLong(PrefsStore.STRINGS[9], 0L);
			long aliasNow = System.currentTimeMillis();
			// 86,400,000 ms is one day; with no stored time the difference is the current epoch
			// time, so the first call always returns true and stamps the key.
			if (aliasNow - aliasLong > 86400000L) {
				putLong(PrefsStore.STRINGS[9], aliasNow);
				return true;
			} else {
				return false;
			}
		}
	}

	public static long getLastRefreshTime() {
		return getLong(PrefsStore.STRINGS[9], 0L);
	}

	public static boolean updateIfChanged(final String version) {
		// A null version counts as changed but nothing is stored.
		if (version == null) {
			return true;
		}
		String storedVersion = PrefsStore.getString(PrefsStore.STRINGS[36],
				null);
		// The comparison ignores case, so "1.2A" against a stored "1.2a" returns false and writes
		// nothing.
		if (version.equalsIgnoreCase(storedVersion)) {
			return false;
		}
		PrefsStore.putString(PrefsStore.STRINGS[36], version);
		return true;
	}

	public static boolean isTimeoutExpired() {
		long aliasMillis = PrefsStore.getLong(PrefsStore.STRINGS[2], 0L);
		// 180,000 ms is three minutes; before markPingTime has ever run the stored 0 makes this
		// true.
		return System.currentTimeMillis() - aliasMillis > 180000L;
	}

	public static void markPingTime() {
		putLong(PrefsStore.STRINGS[2], System.currentTimeMillis());
	}

	public static boolean getBooleanFlag() {
		return SharePrefs.loadObject(PrefsStore.STRINGS[16], Boolean.valueOf(false)).booleanValue();
	}

	public static void saveCounter(final int value) {
		SharePrefs.saveObject(PrefsStore.STRINGS[50], Integer.valueOf(value));
	}

	public static int getRetryCount() {
		// -1 is returned when no count has been saved.
		return SharePrefs.loadObject(PrefsStore.STRINGS[51], Integer.valueOf(-1)).intValue();
	}

	/**
	 * Synchronizing on the class keeps callers of this method from fetching a sequence id at the
	 * same time.
	 */
	public static synchronized long getNextSequence() {
		return SequenceIdStore.getSequenceId();
	}

	public static String getStringOrDefault(final String key, final String fallback) {
		final String stored = SharePrefs.loadObject(key, "");
		// A missing or empty stored value returns fallback without trying to decrypt it.
		if (StringUtils2.isEmpty(stored)) {
			return fallback;
		}
		// Reads values written by saveStringPref, which encrypts before saving, so the two must
		// use the same key.
		return BaseStore.decryptValue(stored, fallback);
	}

	public static void saveStringPref(final String key, final String value) {
		SharePrefs.saveObject(key, encryptValue(value));
	}
	// Keys of the values below, which the legacy table has no entry for.
	private static final String KEY_DEVICE_ID = "device_id_cache";
	private static final String KEY_SERVER_INFO = "server_info_cache";
	private static final String KEY_SERVER_INFO_TIME = "server_info_time";
	private static final String KEY_NETWORK = "network_identity";
	private static final String KEY_MAC_HASH = "mac_hash";
	private static final String KEY_IMEI = "identity_imei";
	private static final String KEY_ANDROID_ID = "identity_android_id";
	private static final String KEY_MAC = "identity_mac";

	public static long getUid() {
		// Returns SharePrefs' login time value as it stands.
		return SharePrefs.getLoginTime();
	}

	public static boolean isRegistered() {
		return SharePrefs.isLoggedIn();
	}

	public static String getLastHost() {
		return getString(PrefsStore.STRINGS[5], null);
	}

	public static int getLastPort() {
		return getInt(PrefsStore.STRINGS[13], 0);
	}

	public static String getCachedDeviceId(final Context context) {
		return getStringWithContext(context, KEY_DEVICE_ID, null);
	}

	public static void saveCachedDeviceId(final Context context, final String deviceId) {
		putStringWithContext(context, KEY_DEVICE_ID, deviceId);
	}

	/** Server list last answered by the address service. */
	public static String getCachedServerInfo() {
		return getString(KEY_SERVER_INFO, null);
	}

	public static void saveServerInfo(final String response) {
		putString(KEY_SERVER_INFO, response);
	}

	/** True when the network differs from the one seen last time; the new one is remembered. */
	public static boolean isNetworkChanged(final String identity) {
		String last = getString(KEY_NETWORK, null);
		// A null identity reports no change and leaves the stored one alone; the first non-null
		// identity when none is stored reports a change.
		if (identity == null || identity.equals(last)) {
			return false;
		}
		putString(KEY_NETWORK, identity);
		return true;
	}

	/** The server list is asked for again after one heartbeat interval. */
	public static boolean isServerInfoExpired() {
		// The interval is in seconds, so it is scaled to milliseconds: the default 290 gives
		// 290,000 ms. With no update time stored this is true.
		return System.currentTimeMillis() - getLong(KEY_SERVER_INFO_TIME, 0L) > getHeartbeatInterval() * 1000L;
	}

	public static void markServerInfoUpdated() {
		putLong(KEY_SERVER_INFO_TIME, System.currentTimeMillis());
	}

	public static String getMacHash() {
		return getString(KEY_MAC_HASH, null);
	}

	/** The stored value of key, or the key itself when nothing is stored. */
	public static String getOrDefault(final String key) {
		return getString(key, key);
	}

	/** Identity saved for the device: imei, android id, mac. */
	public static StringTriple getDeviceIdentity() {
		// Each part missing from storage comes back as an empty string.
		return new StringTriple(getString(KEY_IMEI, ""), getString(KEY_ANDROID_ID, ""), getString(KEY_MAC, ""));
	}

	/** Seconds between two keep-alive alarms: the heartbeat interval. */
	public static long getAlarmIntervalSeconds() {
		// Returns the same seconds value as getHeartbeatInterval, widened to long.
		return getHeartbeatInterval();
	}
}
