/*
 * Records the keywords each user has searched for coupons, with one row per keyword and a
 * millisecond timestamp. A lazily created singleton uses the shared writable database. Every
 * method, including the static createTable, synchronizes on one static lock. insert calls delete
 * while already holding that lock, which works because Java monitors are reentrant, so
 * re-searching a keyword replaces its row instead of adding a second one.
 */
package cn.fenvonix.westore.common.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import static cn.fenvonix.westore.common.database.SearchCouponHistoryDao.SearchCouponHistoryColumns.*;

/**
 * 最近的记录
 */
public class SearchCouponHistoryDao {
    /**
     * The lock belongs to this class only. It orders calls to this table's methods but does not
     * exclude other DAOs that use the same connection.
     */
    public static final Object lock = new Object();

    public interface SearchCouponHistoryColumns {
        String TABLE_NAME = "search_coupon_history";

        String USER_ID = "user_id";
        String KEYWORD = "keyword";
        String TIME = "time";

        String _ID = "_id";
    }

    public static SearchCouponHistoryDao instance;
    public SQLiteDatabase database;

    private SearchCouponHistoryDao(Context context) {
        database = WestoreDbHelper.getInstance(context).getWritableDatabase();
    }

    public static synchronized SearchCouponHistoryDao getInstance(Context context) {
        if (instance == null) {
            instance = new SearchCouponHistoryDao(context);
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
     * Delete then insert, both under the lock and in one transaction. For example, searching
     * "milk" twice leaves one row holding the second timestamp and a larger _id.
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
                values.put(TIME, System.currentTimeMillis());
                database.insert(TABLE_NAME, null, values);
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        }
    }

    /**
     * This takes both the instance monitor and the lock, always in that order. Every other method
     * takes only the lock, so these calls cannot deadlock one another.
     */
    public synchronized void clear(String userId) {
        synchronized (lock) {
            database.delete(TABLE_NAME, USER_ID + " = ?", new String[]{userId});
        }
    }

    /**
     * Matches userId and keyword exactly. SQLite's default = comparison is case-sensitive, so
     * "Milk" and "milk" are kept as separate entries.
     */
    public void delete(String userId, String keyword) {
        synchronized (lock) {
            database.delete(TABLE_NAME, USER_ID + " = ? and " + KEYWORD + " = ?", new String[]{userId, keyword});
        }
    }

    /**
     * Rows are ordered by _id, meaning insertion order, not by the time column. Since
     * delete-then-insert gives a repeated search a new _id, the most recent searches come first.
     */
    public ArrayList<ContentValues> queryByUserId(String userId) {
        synchronized (lock) {
            ArrayList<ContentValues> list = new ArrayList<>();
            Cursor cursor = null;
            try {
                cursor = database.rawQuery("SELECT * from " + TABLE_NAME + " where " + USER_ID + " = ?" + " order by " + _ID + " desc ", new String[]{userId});
                if (cursor != null) {
                    if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                        do {
                            ContentValues contentValues = new ContentValues();
                            contentValues.put(USER_ID, cursor.getString(cursor.getColumnIndex(USER_ID)));
                            contentValues.put(KEYWORD, cursor.getString(cursor.getColumnIndex(KEYWORD)));
                            // time is read with getString, so callers receive the millisecond
                            // count as decimal text and must parse it.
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
