/*
 * Keeps named key/value stores that live in an in-memory ShareValues cache, a SharedPreferences
 * file, or both, chosen on each call by a flag mask. Handlers are registered in a static map by
 * name so the binder service can find them. Reads and writes first try the remote IShareService
 * held by ShareServiceImpl. When that is absent or throws RemoteException, they fall back to local
 * commit or resolveValues. Reads try the cache first and load the preferences file only when the
 * cache cannot fill every requested key.
 */
package cn.jiguang.share;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.RemoteException;
import android.text.TextUtils;

import cn.jiguang.android.IShareService;
import cn.jiguang.android.ShareValues;
import cn.jiguang.log.LogHelper;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Flag bit 1 selects the in-memory cache, flag bit 2 the SharedPreferences file.
 */
public abstract class ShareHandler {

    /**
     * Filled once in the static block and used only as log text, with index 2 serving as the tag
     * in every log call here.
     */
    public static final String[] strings;
    /**
     * Keyed by handler name, so registering a second handler with the same name replaces the first
     * one.
     */
    public static Map<String, ShareHandler> handlers;

    static {
        // XOR-obfuscated string table
        String[] encoded = {"", "", "", "", "", "", ""};
        String[] strs = new String[encoded.length];
        // Each character is XORed with a key that cycles every five positions by j % 5, and each
        // result is interned.
        for (int i = 0; i < encoded.length; i++) {
            char[] charArr = encoded[i].toCharArray();
            for (int j = 0; j < charArr.length; j++) {
                int s5;
                switch (j % 5) {
                    case 0:
                        s5 = 'T';
                        break;
                    case 1:
                        s5 = '9';
                        break;
                    case 2:
                        s5 = 'g';
                        break;
                    case 3:
                        s5 = '1';
                        break;
                    default:
                        s5 = 'i';
                        break;
                }
                charArr[j] = (char) (s5 ^ charArr[j]);
            }
            strs[i] = new String(charArr).intern();
        }
        strings = strs;
        handlers = new HashMap<>(2);
    }

    /**
     * Serves as the registry key, the SharedPreferences file name and the selector passed to the
     * remote service.
     */
    public final String name;
    public final ShareValues values;
    public SharedPreferences preferences;

    public ShareHandler(Context context, String name) {
        this.name = name;
        this.values = new ShareValues();
        this.preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Writes to the cache only when bit 1 is set, and merges with true, whereas resolveValues
     * merges with false.
     */
    private void cacheValues(ShareValues values, int flags) {
        if (hasFlag(flags, 1)) {
            this.values.merge(values, true);
            LogHelper.verbose(strings[2], strings[5] + values);
        }
    }

    public static void register(ShareHandler handler) {
        if (handler != null) {
            handlers.put(handler.name, handler);
        }
    }

    /**
     * A mask with neither low bit set, such as 4 (4 & 3 == 0), turns every public read or write
     * into a no-op.
     */
    private static boolean isUnflagged(int flags) {
        return (flags & 3) == 0;
    }

    /**
     * Requires every bit of ord, so flags 3 with ord 2 gives 2 == 2, which is true.
     */
    private static boolean hasFlag(int flags, int ord) {
        return (flags & ord) == ord;
    }

    /**
     * A null or empty name returns null without consulting the map.
     */
    public static ShareHandler find(String meta) {
        if (!TextUtils.isEmpty(meta) && handlers != null) {
            return handlers.get(meta);
        }
        return null;
    }

    /**
     * Wraps the single pair in a fresh ShareValues, and an unflagged call returns false without
     * contacting the service.
     */
    public final <T extends Serializable> boolean putValue(String key, T target, int flags) {
        return !isUnflagged(flags) && commitRemote(new ShareValues().put(key, target), flags);
    }

    /**
     * The default is put into the request so the key is sent, and it is read back as the fallback
     * from whatever the query returns.
     */
    public final <T extends Serializable> T getValue(String key, T defaultValue, int flags) {
        if (isUnflagged(flags)) {
            return defaultValue;
        }
        return queryRemote(new ShareValues().put(key, defaultValue), flags).get(key, defaultValue);
    }

    /**
     * With flags 1 it only caches and returns true, while with bit 2 set the result is whatever
     * saveTo reports; null values or an unflagged mask give false.
     */
    public final boolean commit(ShareValues values, int flags) {
        if (values != null && !isUnflagged(flags)) {
            cacheValues(values, flags);
            if (hasFlag(flags, 2)) {
                LogHelper.verbose(strings[2], strings[6] + values);
                return values.saveTo(this.preferences, true);
            }
            return true;
        }
        return false;
    }

    public final void setContext(Context context) {
        if (context != null) {
            // On API 11 and later the file is first opened with MODE_MULTI_PROCESS before being
            // reopened privately.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                context.getSharedPreferences(this.name, Context.MODE_MULTI_PROCESS);
            }
            this.preferences = context.getSharedPreferences(this.name, Context.MODE_PRIVATE);
            // Reloads the cache from the newly bound preferences file.
            this.values.loadFrom(this.preferences);
        }
    }

    /**
     * Returns true only when the remote submit succeeds, so a successful local fallback still
     * reports false.
     */
    public final boolean commitRemote(ShareValues values, int flags) {
        IShareService service;
        if ((service = ShareServiceImpl.getRemote()) != null) {
            try {
                return service.submit(this.name, values, true, flags);
            } catch (RemoteException reme) {
                LogHelper.warnSafe(strings[2], strings[0] + reme.getMessage());
            }
        } else {
            LogHelper.warnSafe(strings[2], strings[1] + values);
        }
        // Fall back to a local commit; the result is still reported as failed
        commit(values, flags);
        return false;
    }

    public final ShareValues resolveValues(ShareValues values, int flags) {
        ShareValues tmp;
        if (values != null && !isUnflagged(flags)) {
            // Works on a key-only copy so that it can tell which requested keys were actually
            // found.
            tmp = new ShareValues(values).keysOnly();
            if (hasFlag(flags, 1) &&
                    (tmp = tmp.readFrom(this.values)).isComplete()) {
                LogHelper.verbose(strings[2], strings[4] + tmp);
                return tmp;
            }
            if (hasFlag(flags, 2)) {
                tmp = tmp.loadFrom(this.preferences);
            }
            // Found values are merged into a fresh copy of the original request, and the result is
            // cached when bit 1 is set.
            tmp = new ShareValues(values).merge(tmp, false);
            cacheValues(tmp, flags);
            return tmp;
        }
        // A null request or an unflagged mask returns the input unchanged.
        return values;
    }

    public final ShareValues queryRemote(ShareValues values, int flags) {
        IShareService service;
        if ((service = ShareServiceImpl.getRemote()) != null && values != null) {
            try {
                return service.exchange(this.name, values, flags);
            } catch (RemoteException reme) {
                LogHelper.warnSafe(strings[2], strings[3] + reme.getMessage());
            }
        }
        // Taken when no service exists, the request is null, or the call throws, so a null request
        // returns null here.
        return resolveValues(values, flags);
    }
}
