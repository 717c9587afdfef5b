/*
 * Stores pending event texts in one SQLite table through a single lazily built open helper. Reads
 * run on a new thread and hand their list to the callback through a main-looper Handler, so the
 * callback runs on the main thread; deletes run on whatever thread calls them, which for
 * TransportService is its worker thread.
 */
package cn.fenvonix.sdk.analytics.persistence;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.Looper;
import cn.fenvonix.sdk.analytics.persistence.db.table.EventTable;
import java.util.ArrayList;

/**
 * Keeps the events not yet reported in a small database; reads run off the main thread and
 * answer on it.
 */
public class PersistenceService {

    public static final String DB_NAME = "analytics.db";
    /**
     * onUpgrade is empty, so a higher version leaves an existing table as it is; onCreate runs
     * only when the database file is new.
     */
    public static final int DB_VERSION = 1;

    public interface SQLCallback<T> {
        void callback(T result);
    }

    private static SQLiteOpenHelper helper;

    /**
     * Synchronized so threads racing on first use share one helper; it keeps the application
     * context, not the caller's, so the static field holds no activity.
     */
    private static synchronized SQLiteOpenHelper getHelper(Context context) {
        if (helper == null) {
            helper = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, DB_VERSION) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    db.execSQL(EventTable.toCreateSql());
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return helper;
    }

    public static void readAllRecordList(final Context context, final SQLCallback<ArrayList<Record>> callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<Record> records = new ArrayList<>();
                Cursor cursor = null;
                try {
                    // Rows are ordered by the id column, ascending by SQL default, so lower ids
                    // come first.
                    cursor = getHelper(context).getReadableDatabase().query(EventTable.TABLE_NAME, null,
                            null, null, null, null, EventTable.COLUMN_ID);
                    while (cursor.moveToNext()) {
                        records.add(new Record(cursor.getLong(EventTable.COLUMN_INDEX_ID),
                                cursor.getString(EventTable.COLUMN_INDEX_EVENT)));
                    }
                } catch (RuntimeException e) {
                    // A failed read is only logged; the callback still gets the rows read so far,
                    // maybe none, never null.
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.callback(records);
                        }
                    }
                });
            }
        }).start();
    }

    public static void deleteRecords(Context context, ArrayList<Record> records) {
        SQLiteDatabase db = getHelper(context).getWritableDatabase();
        for (Record record : records) {
            // One delete per record, matched by row id; an empty list does nothing and an id
            // already gone deletes zero rows.
            db.delete(EventTable.TABLE_NAME, EventTable.COLUMN_ID + "=?", new String[]{String.valueOf(record.getId())});
        }
    }
}
