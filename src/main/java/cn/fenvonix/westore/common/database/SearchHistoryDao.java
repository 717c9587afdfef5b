/*
 * Keeps each user's general search keywords in the search_history table, newest first, with one
 * row per keyword. The class mirrors the coupon search history but has its own table and its own
 * static lock. Its lazy singleton uses the writable database shared through WestoreDbHelper. All
 * reads and writes run under the lock, and insert removes any earlier row for the same keyword
 * before adding one stamped with the current time.
 */
package cn.fenvonix.westore.common.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import static cn.fenvonix.westore.common.database.SearchHistoryDao.SearchHistoryColumns.*;

/**
 * 最近的记录
 */
public class SearchHistoryDao {
    /**
     * The lock is static, so it also covers createTable, which runs before any instance exists.
     * Since it is separate from the other DAO locks, it only orders work on this table.
     */
    public static final Object lock = new Object();

    public interface SearchHistoryColumns {
        String TABLE_NAME = "search_history";

        String USER_ID = "user_id";
        String KEYWORD = "keyword";
        String TIME = "time";

        String _ID = "_id";
    }

    public static SearchHistoryDao instance;
    public SQLiteDatabase database;

    private SearchHistoryDao(Context context) {
        database = WestoreDbHelper.getInstance(context).getWritableDatabase();
    }

    public static synchronized SearchHistoryDao getInstance(Context context) {
        if (instance == null) {
            instance = new SearchHistoryDao(context);
        }
        return instance;
    }

    public static void createTable(SQLiteDatabase db) {
        synchronized (lock) {
            String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS "
                    + TABLE_NAME + " ("
                    + _ID + " INTEGER primary key autoincrement, "
                    + USER_ID + " VARCHAR, "
                    + KEYWORD + " VARCHAR, "
                    + TIME + " LONG "
                    + ")";
            db.execSQL(CREATE_TABLE);
        }
    }

    /**
     * The nested call to delete takes the lock again, which is allowed because monitors are
     * reentrant. If the insert throws, the transaction is not marked successful, so the delete is
     * undone as well.
     */
    public void insert(String userId, String keyword) {
        synchronized (lock) {
            database.beginTransaction();
            try {
                //重复的搜索，替换时间为最新
                delete(userId, keyword);

                ContentValues values = new ContentValues();
                values.put(USER_ID, userId);
                values.put(KEYWORD, keyword);
                // Stored as a long, but queryByUserId returns it as text through getString.
                values.put(TIME, System.currentTimeMillis());
                database.insert(TABLE_NAME, null, values);
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        }
    }

    public void delete(String userId, String keyword) {
        synchronized (lock) {
            database.delete(TABLE_NAME, USER_ID + " = ? and " + KEYWORD + " = ?", new String[]{userId, keyword});
        }
    }
    /**
     * Takes the instance monitor and then the lock, the same order clear uses in the coupon search
     * history. Only that user's keywords are deleted.
     */
    public synchronized void clear(String userId) {
        synchronized (lock) {
            database.delete(TABLE_NAME, USER_ID + " = ?", new String[]{userId});
        }
    }

    /**
     * Results are sorted by _id, so the newest entry is first. A failed query is logged and
     * returns the rows gathered so far, possibly none.
     */
    public ArrayList<ContentValues> queryByUserId(String userId) {
        synchronized (lock) {
            ArrayList<ContentValues> list = new ArrayList<ContentValues>();
            Cursor cursor = null;
            try {
                cursor = database.rawQuery("SELECT * from " + TABLE_NAME + " where " + USER_ID + " = ?" + " order by " + _ID + " desc ", new String[]{userId});
                if (cursor != null) {
                    if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                        do {
                            ContentValues contentValues = new ContentValues();
                            contentValues.put(USER_ID, cursor.getString(cursor.getColumnIndex(USER_ID)));
                            contentValues.put(KEYWORD, cursor.getString(cursor.getColumnIndex(KEYWORD)));
                            contentValues.put(TIME, cursor.getString(cursor.getColumnIndex(TIME)));

                            list.add(contentValues);
                        }
                        while (cursor.moveToNext());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return list;
        }
    }
}
