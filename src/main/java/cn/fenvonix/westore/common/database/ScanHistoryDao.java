/*
 * Keeps each user's history of scanned goods in SQLite, with at most one row per user and goods. A
 * lazily created singleton holds the shared writable database. insert deletes any earlier row for
 * the same goods inside its own transaction before adding the new one, so a rescan moves the goods
 * to the top of queryByUserId, which returns rows newest first as ContentValues keyed by column
 * name.
 */
package cn.fenvonix.westore.common.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import static cn.fenvonix.westore.common.database.ScanHistoryDao.ScanHistoryColumns.*;

/**
 * 最近扫的记录
 */
public class ScanHistoryDao {

    public interface ScanHistoryColumns {
        String TABLE_NAME = "scan_history";

        String USER_ID = "user_id";
        String GOODS_ID = "goods_id";
        String  TITLE = "title";
        String  CODE_NUM = "code_num";
        String  IMAGE_URL = "image_url";
        String TIME = "time";

        String _ID = "_id";
    }

    public static ScanHistoryDao instance;
    public SQLiteDatabase database;

    private ScanHistoryDao(Context context) {
        database = WestoreDbHelper.getInstance(context).getWritableDatabase();
    }

    public static synchronized ScanHistoryDao getInstance(Context context) {
        if (instance == null) {
            instance = new ScanHistoryDao(context);
        }
        return instance;
    }

    public static void createTable(SQLiteDatabase db) {
        // LONG is not a SQLite type name. Under SQLite's affinity rules it gets NUMERIC affinity,
        // so goods ids are still stored as integers.
        String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS "
                + TABLE_NAME + " ("
                + _ID + " INTEGER primary key autoincrement, "
                + USER_ID + " VARCHAR, "
                + GOODS_ID + " LONG, "
                + TITLE + " VARCHAR, "
                + CODE_NUM + " VARCHAR, "
                + IMAGE_URL + " VARCHAR, "
                + TIME + " VARCHAR "
                + ")";
        db.execSQL(CREATE_TABLE);
    }

    /**
     * The delete and the insert share one transaction, so if the insert throws, the delete is
     * rolled back as well. For example, scanning goods 42 twice leaves one row for it, carrying
     * the newer _id and time. time is stored exactly as the caller passes it.
     */
    public void insert(String userId, long goodsId, String goodsTitle, String codeNum, String imageUrl, String time) {
        database.beginTransaction();
        try {
            //重复的商品先删除，使记录为最新
            deleteByGoodsId(userId, goodsId);
            ContentValues values = new ContentValues();
            values.put(USER_ID, userId);
            values.put(GOODS_ID, goodsId);
            values.put(TITLE, goodsTitle);
            values.put(CODE_NUM, codeNum);
            values.put(IMAGE_URL, imageUrl);
            values.put(TIME, time);
            database.insert(TABLE_NAME, null, values);
            database.setTransactionSuccessful();
        } finally {
            // Running endTransaction in finally always closes the transaction. If
            // setTransactionSuccessful was not reached, the work is undone.
            database.endTransaction();
        }
    }

    /**
     * Removes only the rows for userId.
     */
    public void clear(String userId) {
        database.delete(TABLE_NAME, USER_ID + " = ?", new String[]{userId});
    }

    /**
     * Rows are sorted by _id descending, which means most recently inserted first. Errors are
     * logged, and whatever rows were read before the error are returned.
     */
    public ArrayList<ContentValues> queryByUserId(String userId) {
        ArrayList<ContentValues> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT * from " + TABLE_NAME + " where " + USER_ID + " = ?" + " order by " + _ID + " desc ", new String[]{userId});
            if (cursor != null) {
                if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                    do {
                        ContentValues contentValues = new ContentValues();
                        contentValues.put(USER_ID, cursor.getString(cursor.getColumnIndex(USER_ID)));
                        contentValues.put(GOODS_ID, cursor.getLong(cursor.getColumnIndex(GOODS_ID)));
                        contentValues.put(IMAGE_URL, cursor.getString(cursor.getColumnIndex(IMAGE_URL)));
                        contentValues.put(CODE_NUM, cursor.getString(cursor.getColumnIndex(CODE_NUM)));
                        contentValues.put(TITLE, cursor.getString(cursor.getColumnIndex(TITLE)));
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

    public void deleteByGoodsId(String userId, long goodsId) {
        // goodsId is a primitive long, so it can be concatenated into the clause as a plain
        // number, while userId is bound as an argument.
        database.delete(TABLE_NAME, USER_ID + " = ? and " + GOODS_ID + " = " + goodsId, new String[]{userId});
    }

}
