/*
 * Exposes a single ShareHandler instance through static getters and setters, each of which reads
 * or writes one key from a string table decoded when the class loads. init must run before any
 * other call, because every accessor goes through the static instance. Single values use getValue
 * and putValue, and batches use commitRemote with a ShareValues map. Every call passes 2 or 3 as
 * its last argument, and the login-related keys use 3. reset, saveAccount and saveLogin also
 * update the channel held by PrefsStore.
 */
package cn.jiguang.cache;

import android.content.Context;

import cn.jiguang.android.ShareValues;
import cn.jiguang.task.ActionType;
import cn.jiguang.task.SessionConnection;
import cn.jiguang.device.StringUtils2;
import cn.jiguang.share.ShareHandler;
import cn.jiguang.share.ShareServiceImpl;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.io.Serializable;

public final class SharePrefs extends ShareHandler {
    /**
     * Keys filled in by the static block at the end of the class. Getters and setters of the same
     * field share an index; for example, index 4 is used by getToken, hasValue, saveAccount and
     * reset.
     */
    public static final String[] strings;
    /**
     * Null until init runs, so any accessor called earlier throws NullPointerException.
     */
    public static SharePrefs instance;

    /**
     * Private, so init is the only place an instance is made; strings[11] is handed to the parent
     * constructor.
     */
    private SharePrefs(Context context) {
        super(context, strings[11]);
        InstantFixClassMap.get(813, 5729);
    }

    /**
     * Each call builds and registers a fresh instance and replaces the one that the static
     * accessors use.
     */
    public static void init(Context context) {
        IncrementalChange change = InstantFixClassMap.get(813, 5730);
        if (change != null) {
            change._access$dispatch(5730, context);
            return;
        }
        instance = new SharePrefs(context);
        ShareHandler.register(instance);
    }

    /**
     * Only swaps the context on the existing instance, so init must have run first.
     */
    public static void refresh(Context context) {
        IncrementalChange change = InstantFixClassMap.get(813, 5731);
        if (change != null) {
            change._access$dispatch(5731, context);
        } else {
            instance.setContext(context);
        }
    }

    public static <T extends Serializable> void saveObject(String key, T value) {
        IncrementalChange change = InstantFixClassMap.get(813, 5732);
        if (change != null) {
            change._access$dispatch(5732, key, value);
        } else {
            instance.putValue(key, value, 2);
        }
    }

    public static void saveValues(ShareValues shareValues) {
        IncrementalChange change = InstantFixClassMap.get(813, 5733);
        if (change != null) {
            change._access$dispatch(5733, shareValues);
        } else {
            instance.commitRemote(shareValues, 2);
        }
    }

    public static <T extends Serializable> T loadObject(String key, T defaultValue) {
        IncrementalChange change = InstantFixClassMap.get(813, 5734);
        return change != null ? (T) change._access$dispatch(5734, key, defaultValue) : instance.getValue(key, defaultValue, 2);
    }

    public static ShareValues loadValues(ShareValues shareValues) {
        IncrementalChange change = InstantFixClassMap.get(813, 5735);
        return change != null ? (ShareValues) change._access$dispatch(5735, shareValues) : instance.queryRemote(shareValues, 2);
    }

    /**
     * Writes all five fields through a single commitRemote call rather than five separate putValue
     * calls.
     */
    public static void saveInfo(String appKey, String token, String address, String password, String status) {
        IncrementalChange change = InstantFixClassMap.get(813, 5736);
        if (change != null) {
            change._access$dispatch(5736, appKey, token, address, password, status);
            return;
        }
        ShareValues values = new ShareValues().put(strings[3], appKey).put(strings[4], token).put(strings[2], address).put(strings[6], password).put(strings[7], status);
        instance.commitRemote(values, 3);
    }

    public static String getAppKey() {
        IncrementalChange change = InstantFixClassMap.get(813, 5737);
        return change != null ? (String) change._access$dispatch(5737, new Object[0]) : instance.getValue(strings[3], "", 3);
    }

    public static String getToken() {
        IncrementalChange change = InstantFixClassMap.get(813, 5738);
        return change != null ? (String) change._access$dispatch(5738, new Object[0]) : instance.getValue(strings[4], "", 3);
    }

    /**
     * Stores value under the token key that getToken reads, and returns the boolean from putValue.
     */
    public static boolean hasValue(String value) {
        IncrementalChange change = InstantFixClassMap.get(813, 5739);
        return change != null ? ((Boolean) change._access$dispatch(5739, value)).booleanValue() : instance.putValue(strings[4], value, 3);
    }

    public static long getLoginTime() {
        IncrementalChange change = InstantFixClassMap.get(813, 5740);
        // Defaults to 0 when nothing is stored, which isLoggedIn treats as not logged in.
        return change != null ? ((Number) change._access$dispatch(5740, new Object[0])).longValue() : instance.getValue(strings[5], Long.valueOf(0), 3).longValue();
    }

    public static boolean isLoggedIn() {
        IncrementalChange change = InstantFixClassMap.get(813, 5741);
        if (change != null) {
            return ((Boolean) change._access$dispatch(5741, new Object[0])).booleanValue();
        }
        long loginTime = getLoginTime();
        String appKey = getAppKey();
        // Both conditions must hold. After reset the login time is 0, so the result is false even
        // if an app key is present; a positive time with an empty app key is also false.
        return loginTime > 0 && !StringUtils2.isEmpty(appKey);
    }

    public static String getUsername() {
        IncrementalChange change = InstantFixClassMap.get(813, 5742);
        return change != null ? (String) change._access$dispatch(5742, new Object[0]) : instance.getValue(strings[1], "", 3);
    }

    public static void reset() {
        IncrementalChange change = InstantFixClassMap.get(813, 5743);
        if (change != null) {
            change._access$dispatch(5743, new Object[0]);
            return;
        }
        // Clears login time, username, app key and token in one commit but leaves address,
        // password and status as stored; the PrefsStore channel is then set to null.
        ShareValues values = new ShareValues().put(strings[5], Long.valueOf(0L)).putString(strings[1], "").putString(strings[3], "").putString(strings[4], "");
        instance.commitRemote(values, 3);
        PrefsStore.setChannel(null);
    }

    public static void saveAccount(long loginTime, String username, String appKey, String token) {
        IncrementalChange change = InstantFixClassMap.get(813, 5744);
        if (change != null) {
            change._access$dispatch(5744, new Long(loginTime), username, appKey, token);
            return;
        }
        ShareValues values = new ShareValues().put(strings[5], Long.valueOf(loginTime)).putString(strings[1], username).putString(strings[3], appKey);
        // A token that StringUtils2.isEmpty rejects is not written, so a previously stored token
        // survives.
        if (!StringUtils2.isEmpty(token)) {
            values.putString(strings[4], token);
        }
        instance.commitRemote(values, 3);
        // getAddress runs after the commit, so the channel receives whatever address is stored at
        // that moment, such as one written earlier by saveInfo or setAddress.
        PrefsStore.setChannel(getAddress());
    }

    public static void saveLogin(long loginTime, String username) {
        IncrementalChange change = InstantFixClassMap.get(813, 5745);
        if (change != null) {
            change._access$dispatch(5745, new Long(loginTime), username);
            return;
        }
        // Only the time and username change; app key and token keep their stored values.
        ShareValues values = new ShareValues().put(strings[5], Long.valueOf(loginTime)).putString(strings[1], username);
        instance.commitRemote(values, 3);
        PrefsStore.setChannel(getAddress());
    }

    public static void setAddress(String address) {
        IncrementalChange change = InstantFixClassMap.get(813, 5747);
        if (change != null) {
            change._access$dispatch(5747, address);
        } else {
            instance.putValue(strings[2], address, 3);
        }
    }

    public static String getAddress() {
        IncrementalChange change = InstantFixClassMap.get(813, 5746);
        return change != null ? (String) change._access$dispatch(5746, new Object[0]) : instance.getValue(strings[2], "", 3);
    }

    public static int getCount() {
        IncrementalChange change = InstantFixClassMap.get(813, 5748);
        return change != null ? ((Number) change._access$dispatch(5748, new Object[0])).intValue() : instance.getValue(strings[9], 0, 3).intValue();
    }

    /**
     * Writes count under the same key that getCount reads, where the default is 0.
     */
    public static void isUnflagged(int count) {
        IncrementalChange change = InstantFixClassMap.get(813, 5749);
        if (change != null) {
            change._access$dispatch(5749, new Integer(count));
        } else {
            instance.putValue(strings[9], Integer.valueOf(count), 3);
        }
    }

    public static boolean isEnabled() {
        IncrementalChange change = InstantFixClassMap.get(813, 5750);
        // Defaults to true, so the flag reads as enabled until setEnabled(false) is stored.
        return change != null ? ((Boolean) change._access$dispatch(5750, new Object[0])).booleanValue() : instance.getValue(strings[12], true, 2).booleanValue();
    }

    public static void setEnabled(boolean enabled) {
        IncrementalChange change = InstantFixClassMap.get(813, 5751);
        if (change != null) {
            change._access$dispatch(5751, new Boolean(enabled));
        } else {
            instance.putValue(strings[12], Boolean.valueOf(enabled), 2);
        }
    }

    public static String getPassword() {
        IncrementalChange change = InstantFixClassMap.get(813, 5752);
        return change != null ? (String) change._access$dispatch(5752, new Object[0]) : instance.getValue(strings[6], "", 2);
    }

    public static void setPassword(String password) {
        IncrementalChange change = InstantFixClassMap.get(813, 5753);
        if (change != null) {
            change._access$dispatch(5753, password);
        } else {
            instance.putValue(strings[6], password, 2);
        }
    }

    public static ActionType getStatus() {
        IncrementalChange change = InstantFixClassMap.get(813, 5754);
        // The stored text must be the name of an ActionType constant, otherwise valueOf throws
        // IllegalArgumentException. When nothing is stored, DEFAULT is returned.
        return change != null ? (ActionType) change._access$dispatch(5754, new Object[0]) : ActionType.valueOf(instance.getValue(strings[7], ActionType.DEFAULT.name(), 2));
    }

    public static void setStatus(ActionType actionType) {
        IncrementalChange change = InstantFixClassMap.get(813, 5755);
        if (change != null) {
            change._access$dispatch(5755, actionType);
        } else {
            // Stores name() rather than the ordinal; getStatus converts it back with valueOf.
            instance.putValue(strings[7], actionType.name(), 2);
        }
    }

    public static boolean isDebug() {
        IncrementalChange change = InstantFixClassMap.get(813, 5757);
        return change != null ? ((Boolean) change._access$dispatch(5757, new Object[0])).booleanValue() : instance.getValue(strings[8], false, 3).booleanValue();
    }

    public static void setDebug(boolean debug) {
        IncrementalChange change = InstantFixClassMap.get(813, 5756);
        if (change != null) {
            change._access$dispatch(5756, new Boolean(debug));
        } else {
            instance.putValue(strings[8], Boolean.valueOf(debug), 3);
        }
    }

    public static void setTimestamp(long timestamp) {
        IncrementalChange change = InstantFixClassMap.get(813, 5759);
        if (change != null) {
            change._access$dispatch(5759, new Long(timestamp));
        } else {
            instance.putValue(strings[0], Long.valueOf(timestamp), 2);
        }
    }

    public static long getTimestamp() {
        IncrementalChange change = InstantFixClassMap.get(813, 5758);
        // Returns -1 when no timestamp has been stored.
        return change != null ? ((Number) change._access$dispatch(5758, new Object[0])).longValue() : instance.getValue(strings[0], Long.valueOf(-1L), 2).longValue();
    }

    public static String loadValue(String key) {
        IncrementalChange change = InstantFixClassMap.get(813, 5760);
        // The caller's key is appended to the prefix strings[10], so loadValue("a") reads what
        // saveValue("a", v) wrote.
        return change != null ? (String) change._access$dispatch(5760, key) : instance.getValue(SharePrefs.strings[10] + key, "", 2);
    }

    public static void saveValue(String key, String value) {
        IncrementalChange change = InstantFixClassMap.get(813, 5761);
        if (change != null) {
            change._access$dispatch(5761, key, value);
        } else {
            instance.putValue(SharePrefs.strings[10] + key, value, 2);
        }
    }

    public static boolean checkEnabled() {
        IncrementalChange change = InstantFixClassMap.get(813, 5762);
        if (change != null) {
            return ((Boolean) change._access$dispatch(5762, new Object[0])).booleanValue();
        }
        // getRemote is called again inside the try. If the remote exists and answers false, false
        // is returned without looking at the connection count. If isAvailable throws, the check
        // falls through to the count.
        if (ShareServiceImpl.getRemote() != null) {
            try {
                return ShareServiceImpl.getRemote().isAvailable();
            } catch (Exception e) {
            }
        }
        // Fallback: any nonzero connection count counts as available.
        return SessionConnection.connectCount.get() != 0;
    }

    public static Boolean getBoolean(String key, Boolean defaultValue) {
        // Delegates to loadObject, so the same mode 2 lookup and default apply.
        return loadObject(key, defaultValue);
    }

    public static <T extends Serializable> void put(String key, T value) {
        saveObject(key, value);
    }

    /** The shared store answers (remote service or a live connection). */
    public static boolean isAvailable() {
        return checkEnabled();
    }

    /**
     * Also true when the debug flag has never been set, since isDebug defaults to false.
     */
    public static boolean isDebugDisabled() {
        return !isDebug();
    }

    static {
        // Decodes the obfuscated string table with a five-value XOR key.
        String[] encoded = {"", "", "", "", "", "", "", "", "", "", "", "", ""};
        String[] decoded = new String[13];
        // Same five-position XOR cycle as in DbHelper but with its own values; each decoded string
        // is interned.
        for (int index = 0; index < 13; index++) {
            char[] chars = encoded[index].toCharArray();
            int position = 0;
            while (position < chars.length) {
                int key;
                switch (position % 5) {
                    case 0:
                        key = 19;
                        break;
                    case 1:
                        key = 86;
                        break;
                    case 2:
                        key = 72;
                        break;
                    case 3:
                        key = 46;
                        break;
                    default:
                        key = 110;
                        break;
                }
                chars[position] = (char) (key ^ chars[position]);
                position++;
            }
            decoded[index] = new String(chars).intern();
        }
        strings = decoded;
    }
}
