package com.alipay.sdk.g;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.alipay.sdk.f.GlobalContext;
import com.alipay.sdk.util.DeviceInfo;

public final class TidInfo {
    private static TidInfo instance;
    public String tid;
    public String key;

    private TidInfo() {
    }

    private void setTid(String value) {
        this.tid = value;
    }

    private String getTid() {
        return this.tid;
    }

    private void setKey(String value) {
        this.key = value;
    }

    private String getKey() {
        return this.key;
    }

    private boolean isEmpty() {
        return TextUtils.isEmpty(this.tid);
    }

    /**
     * Exceptions from the helper are swallowed; the helper is closed on every path.
     */
    private void save(Context context) {
        TidDbHelper dbHelper = new TidDbHelper(context);
        try {
            dbHelper.saveTid(DeviceInfo.getInstance(context).getDeviceId(), DeviceInfo.getInstance(context).getAndroidId(), this.tid, this.key);
        } catch (Exception e) {
        } finally {
            dbHelper.close();
        }
    }

    /**
     * Builds the single instance lazily under the class lock. Both values are read from the helper
     * for the same two ids, and the key gets a time-based value when nothing is stored.
     */
    public static synchronized TidInfo getTidInfo() {
        if (instance == null) {
            instance = new TidInfo();
            Context context = GlobalContext.getInstance().context;
            TidDbHelper dbHelper = new TidDbHelper(context);
            try {
                String firstId = DeviceInfo.getInstance(context).getDeviceId();
                String secondId = DeviceInfo.getInstance(context).getAndroidId();
                instance.tid = dbHelper.getTid(firstId, secondId);
                instance.key = dbHelper.getKey(firstId, secondId);
                // TextUtils.isEmpty treats null and "" alike, so a missing or blank key is replaced.
                if (TextUtils.isEmpty(instance.key)) {
                    instance.key = newKey();
                }
                // The pair goes back to the helper even when both came from it, so a freshly made key is
                // included.
                dbHelper.saveTid(firstId, secondId, instance.tid, instance.key);
            } finally {
                dbHelper.close();
            }
        }
        return instance;
    }

    /**
     * Passes empty strings for both values. Any failure is swallowed, so callers cannot tell
     * whether it took effect.
     */
    private static void clearTid() {
        Context context = GlobalContext.getInstance().context;
        String firstId = DeviceInfo.getInstance(context).getDeviceId();
        String secondId = DeviceInfo.getInstance(context).getAndroidId();
        TidDbHelper dbHelper = new TidDbHelper(context);
        SQLiteDatabase database = null;
        try {
            database = dbHelper.getWritableDatabase();
            dbHelper.replaceTid(database, firstId, secondId, "", "");
            TidDbHelper.deleteOthers(database, TidDbHelper.rowKey(firstId, secondId));
        } catch (Exception e) {
        } finally {
            // The database may never have opened if getWritableDatabase threw.
            if (database != null && database.isOpen()) {
                database.close();
            }
        }
        dbHelper.close();
    }

    // Last ten hex digits of the current time in milliseconds.
    private static String newKey() {
        String toHexString = Long.toHexString(System.currentTimeMillis());
        // Example: 1700000000000 ms is hex 18bcfe56800 (11 digits), giving 8bcfe56800; shorter
        // strings pass through unchanged.
        return toHexString.length() > 10 ? toHexString.substring(toHexString.length() - 10) : toHexString;
    }
}
