/*
 * Keeps a single SQLite helper that stores one row per app key and reads it back as an AppInfo.
 * All SQL text, column names and messages come from the strings table built in the static
 * initializer, and columns is assembled from entries of that same table. Writers wrap their work
 * in acquireDatabase/releaseDatabase with true, and findRecord uses false. Every method except the
 * constructor first asks InstantFixClassMap for an IncrementalChange; if one is returned, the call
 * is forwarded to _access$dispatch and the body below is skipped.
 */
package cn.jiguang.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import cn.jiguang.log.LogHelper;

public final class EventDbHelper extends DbHelper {

    /**
     * Written once under lock and volatile, so a thread taking the unlocked fast path in
     * getInstance sees a fully constructed helper.
     */
    public static volatile EventDbHelper instance;
    /**
     * Monitor for the first construction in getInstance; it is assigned at the end of the static
     * initializer, after both tables.
     */
    public static final Object lock;
    /**
     * Twenty-eight entries, indexed 0 to 27, shared by every method here for SQL text, column
     * keys, log tags and messages.
     */
    public static final String[] strings;
    /**
     * Projection for findRecord, twelve entries; its positions are the cursor indices that
     * parseRecord reads.
     */
    public static final String[] columns;

    private EventDbHelper(Context context) {
        // strings[27] is the database name and 1 the schema version; moving the version above 1
        // makes SQLiteOpenHelper call onUpgrade.
        super(context, strings[27], null, 1);
    }

    public static EventDbHelper getInstance(Context context) {
        IncrementalChange change = InstantFixClassMap.get(816, 5779);
        EventDbHelper helper;
        if (change != null) {
            helper = (EventDbHelper) change._access$dispatch(5779, new Object[]{context});
        } else if (instance != null) {
            helper = instance;
        } else {
            // Double-checked locking: the second null test stops two threads that both passed the
            // first test from building two helpers. Only the first caller's context is kept.
            synchronized (lock) {
                if (instance == null) {
                    instance = new EventDbHelper(context);
                }
                helper = instance;
            }
        }
        return helper;
    }

    /**
     * Returns the cursor open and on its first row, or null after an exception; the caller owns it
     * and must close it.
     */
    public final Cursor queryPending() {
        IncrementalChange change = InstantFixClassMap.get(816, 5785);
        Cursor cursor;
        if (change != null) {
            cursor = (Cursor) change._access$dispatch(5785, new Object[]{this});
            return cursor;
        }
        String query = strings[7];
        try {
            SQLiteDatabase database = getReadableDatabase();
            cursor = database.rawQuery(query, null);
            if (cursor != null) {
                // A cursor over zero rows stays usable; moveToFirst just returns false, so callers
                // must check the count or the result.
                cursor.moveToFirst();
            }
            return cursor;
        } catch (Exception e) {
            LogHelper.warnSafe(strings[4], new StringBuilder(strings[8]).append(e.getMessage()).toString());
        }
        return null;
    }

    /**
     * Same shape as queryPending but runs strings[21]; an open cursor is handed to the caller, who
     * must close it.
     */
    public final Cursor queryAll() {
        IncrementalChange change = InstantFixClassMap.get(816, 5784);
        Cursor cursor;
        if (change != null) {
            cursor = (Cursor) change._access$dispatch(5784, new Object[]{this});
            return cursor;
        }
        String query = strings[21];
        try {
            SQLiteDatabase database = getReadableDatabase();
            cursor = database.rawQuery(query, null);
            if (cursor != null) {
                cursor.moveToFirst();
            }
            return cursor;
        } catch (Exception e) {
            LogHelper.warnSafe(strings[4], new StringBuilder(strings[20]).append(e.getMessage()).toString());
        }
        return null;
    }

    /**
     * The flag picks the column that goes into the query: true gives strings[3], false gives
     * strings[2].
     */
    public final int countRecords(boolean exist) {
        IncrementalChange change = InstantFixClassMap.get(816, 5786);
        int count;
        Cursor cursor;
        if (change != null) {
            count = ((Number) change._access$dispatch(5786, new Object[]{this, Boolean.valueOf(exist)})).intValue();
        } else {
            String column;
            if (exist) {
                column = strings[3];
            } else {
                column = strings[2];
            }
            // The query is strings[5] + column + strings[6], and its first result column is read
            // as the count.
            String query = new StringBuilder(strings[5]).append(column).append(strings[6]).toString();
            // Stays 0 when the query fails or returns no cursor, so 0 can mean either no rows or
            // an error.
            count = 0;
            cursor = null;
            try {
                SQLiteDatabase database = getReadableDatabase();
                cursor = database.rawQuery(query, null);
                if (cursor != null) {
                    cursor.moveToFirst();
                    count = cursor.getInt(0);
                }
            } catch (Exception e) {
                LogHelper.warnSafe(strings[4], new StringBuilder(strings[1]).append(e.getMessage()).toString());
            } finally {
                if (cursor != null) {
                    // Closed here, unlike the query methods, because only the int leaves this
                    // method.
                    cursor.close();
                }
            }
        }
        return count;
    }

    public final long insertRecord(String appkey, String imei, String imsi, String androidId, String channel, int interval, int nextRetryTime, int outDate, int timeout, int limit, int retryCount) {
        IncrementalChange change = InstantFixClassMap.get(816, 5780);
        long rowId = 0;
        if (change != null) {
            rowId = ((Number) change._access$dispatch(5780, new Object[]{this, appkey, imei, imsi, androidId, channel, new Integer(interval), new Integer(nextRetryTime), new Integer(outDate), new Integer(timeout), new Integer(limit), new Integer(retryCount)})).longValue();
        } else if (acquireDatabase(true)) {
            ContentValues values = new ContentValues();
            values.put(strings[18], appkey);
            values.put(strings[11], imei);
            values.put(strings[16], imsi);
            values.put(strings[15], androidId);
            values.put(strings[13], channel);
            values.put(strings[2], Integer.valueOf(interval));
            // Column strings[3] is set to 1 and strings[14] to 0 on every new row, whatever the
            // caller passes.
            values.put(strings[3], Integer.valueOf(1));
            values.put(strings[17], Integer.valueOf(outDate));
            values.put(strings[10], Integer.valueOf(timeout));
            values.put(strings[19], Integer.valueOf(limit));
            values.put(strings[14], Integer.valueOf(0));
            try {
                SQLiteDatabase database = getWritableDatabase();
                // SQLiteDatabase.insert returns the new row id, or -1 on a failed insert; an
                // exception instead leaves rowId at 0.
                rowId = database.insert(strings[12], null, values);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs even after an exception, so each successful acquireDatabase(true) is paired
                // with one release.
                releaseDatabase(true);
            }
        }
        return rowId;
    }

    public final long updateRecord(String appkey, String imei, String imsi, String androidId, String channel, int interval, int nextRetryTime, int outDate, int timeout, int limit, int retryCount) {
        IncrementalChange change = InstantFixClassMap.get(816, 5781);
        long updated = 0;
        if (change != null) {
            updated = ((Number) change._access$dispatch(5781, new Object[]{this, appkey, imei, imsi, androidId, channel, new Integer(interval), new Integer(nextRetryTime), new Integer(outDate), new Integer(timeout), new Integer(limit), new Integer(retryCount)})).longValue();
        } else {
            boolean acquired = acquireDatabase(true);
            if (acquired) {
                // The row is chosen by appending the app key directly to the clause text in
                // strings[9]; no selection arguments are bound.
                String selection = new StringBuilder(strings[9]).append(appkey).append("").toString();
                ContentValues values = new ContentValues();
                values.put(strings[18], appkey);
                values.put(strings[11], imei);
                values.put(strings[16], imsi);
                values.put(strings[15], androidId);
                values.put(strings[13], channel);
                values.put(strings[2], interval);
                values.put(strings[3], nextRetryTime);
                values.put(strings[17], outDate);
                values.put(strings[10], timeout);
                values.put(strings[19], limit);
                values.put(strings[14], retryCount);
                try {
                    SQLiteDatabase database = getWritableDatabase();
                    // Returns the number of rows changed; 0 when nothing matched, the lock was not
                    // acquired, or the update threw.
                    updated = database.update(strings[12], values, selection, null);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    releaseDatabase(true);
                }
            }
        }
        return updated;
    }

    /**
     * Unlike the other readers, a failed acquire throws, and query exceptions propagate to the
     * caller after the finally block has run.
     */
    public final AppInfo findRecord(String appKey) throws Exception {
        IncrementalChange change = InstantFixClassMap.get(816, 5782);
        AppInfo appInfo;
        if (change != null) {
            appInfo = (AppInfo) change._access$dispatch(5782, new Object[]{this, appKey});
        } else {
            boolean acquired = acquireDatabase(false);
            if (!acquired) {
                throw new Exception(strings[26]);
            }
            String selection = new StringBuilder(strings[9]).append(appKey).append("").toString();
            Cursor cursor = null;
            try {
                SQLiteDatabase database = getReadableDatabase();
                // Distinct query over the columns projection, with no grouping, order or limit;
                // only the first row is parsed.
                cursor = database.query(true, strings[12], columns, selection, null, null, null, null, null);
                if (cursor != null) {
                    cursor.moveToFirst();
                }

                appInfo = parseRecord(cursor);

            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                // Released after the cursor is closed, in the same finally, so the read lock is
                // given back even when the query throws.
                releaseDatabase(false);
            }
        }
        return appInfo;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        IncrementalChange change = InstantFixClassMap.get(816, 5775);
        if (change != null)
            change._access$dispatch(5775, new Object[]{this, db});
        else try {
            // Runs the statement in strings[25]; a failure is only logged at verbose level, so the
            // helper opens even when this statement fails.
            db.execSQL(strings[25]);
        } catch (Exception e) {
            LogHelper.verbose(strings[4], strings[24]);
        }
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        IncrementalChange change = InstantFixClassMap.get(816, 5776);
        if (change != null) {
            change._access$dispatch(5776, new Object[]{this, db, new Integer(oldVersion), new Integer(newVersion)});
        } else {
            // Runs strings[0] on the open database, then onCreate runs strings[25] again on it.
            db.execSQL(strings[0]);
            onCreate(db);
        }
    }

    /**
     * Overridden with an empty body, so a version lower than the one on disk does not hit
     * SQLiteOpenHelper's default downgrade exception.
     */
    @Override
    public final void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        IncrementalChange change = InstantFixClassMap.get(816, 5777);
        if (change != null) {
            change._access$dispatch(5777, new Object[]{this, db, new Integer(oldVersion), new Integer(newVersion)});
        }
    }

    public static AppInfo parseRecord(Cursor cursor) {
        IncrementalChange change = InstantFixClassMap.get(816, 5783);
        AppInfo appInfo = null;
        if (change != null) {
            appInfo = (AppInfo) change._access$dispatch(5783, new Object[]{cursor});
        } else {
            // A null or empty cursor gives null, which lets findRecord return null instead of
            // throwing on a missing key.
            if (cursor == null || cursor.getCount() == 0) {
                LogHelper.info(strings[4], strings[23]);
                return null;
            }
            try {
                appInfo = new AppInfo();
                // Reads by position, 1 to 11, in the order of columns; position 0 (columns[0], the
                // same key as strings[18]) is not read. Reordering columns shifts every field.
                appInfo.setAppKey(cursor.getString(1));
                appInfo.setDeviceId(cursor.getString(2));
                appInfo.setChannel(cursor.getString(3));
                appInfo.setImei(cursor.getString(4));
                appInfo.setToken(cursor.getString(5));
                appInfo.setStatus(cursor.getInt(6));
                appInfo.setRetryCount(cursor.getInt(7));
                appInfo.setPriority(cursor.getInt(8));
                appInfo.setOffset(cursor.getInt(9));
                appInfo.setTimeout(cursor.getInt(10));
                appInfo.setLimit(cursor.getInt(11));
                LogHelper.error(strings[4], appInfo.toString());
            } catch (Exception e) {
                e.printStackTrace();
                LogHelper.errorSafe(strings[4], new StringBuilder(strings[22]).append(e.getMessage()).toString());
                // Any read or setter failure discards the partly filled object and returns null.
                appInfo = null;
            }
        }
        return appInfo;
    }

    // Decodes the string and column tables by XOR with a five-value key
    static {
        // First table: twenty-eight slots filled by stages -1 to 26, where stage s writes slot s +
        // 1; stage -1 writes slot 0, stage 26 writes slot 27.
        String[] decoded = new String[28];
        int index = 0;
        String encoded = "";
        int stage = -1;
        String[] stringTable = null;
        String[] columnTable = null;
        decode:
        while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            boolean xorPending;
            if (length == 1) {
                xorPending = true;
            } else {
                xorPending = false;
            }
            while (true) {
                if (xorPending) {
                    int keyIndex = pos;
                    char[] target = chars;
                    while (true) {
                        // Each char at position i is XORed with the key chosen by i % 5; for
                        // example position 7 gives 7 % 5 = 2, so key 22.
                        char c = target[pos];
                        int key;
                        switch (keyIndex % 5) {
                            case 0:
                                key = 17;
                                break;
                            case 1:
                                key = 102;
                                break;
                            case 2:
                                key = 22;
                                break;
                            case 3:
                                key = 30;
                                break;
                            default:
                                key = 124;
                                break;
                        }
                        target[pos] = (char) (key ^ c);
                        pos = keyIndex + 1;
                        if (length != 0) {
                            break;
                        }
                        target = chars;
                        keyIndex = pos;
                        pos = length;
                    }
                    xorPending = false;
                    continue;
                }
                if (length <= pos) {
                    String value = new String(chars).intern();
                    switch (stage) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                        case 12:
                        case 13:
                        case 14:
                        case 15:
                        case 16:
                        case 17:
                        case 18:
                        case 19:
                        case 20:
                        case 21:
                        case 22:
                        case 23:
                        case 24:
                        case 25:
                            decoded[index] = value;
                            index = stage + 2;
                            encoded = "";
                            stage = stage + 1;
                            continue decode;
                        case 26:
                            decoded[index] = value;
                            stringTable = decoded;
                            // Switches to the twelve-slot columns table; slot 0 reuses
                            // strings[18], and stage 27 decodes slot 1.
                            decoded = new String[12];
                            decoded[0] = stringTable[18];
                            index = 1;
                            encoded = "";
                            stage = 27;
                            continue decode;
                        case 27:
                            decoded[index] = value;
                            // Slots 2 to 11 reuse the same strings entries that insertRecord and
                            // updateRecord use as column keys, in the order parseRecord reads
                            // them.
                            decoded[2] = stringTable[11];
                            decoded[3] = stringTable[16];
                            decoded[4] = stringTable[15];
                            decoded[5] = stringTable[13];
                            decoded[6] = stringTable[2];
                            decoded[7] = stringTable[3];
                            decoded[8] = stringTable[17];
                            decoded[9] = stringTable[10];
                            decoded[10] = stringTable[19];
                            decoded[11] = stringTable[14];
                            columnTable = decoded;
                            break decode;
                        default:
                            decoded[index] = value;
                            index = 1;
                            encoded = "";
                            stage = 0;
                            continue decode;
                    }
                }
                xorPending = true;
            }
        }
        strings = stringTable;
        columns = columnTable;
        // Created last, after both tables have been assigned, and used only by getInstance.
        lock = new Object();
    }
}
