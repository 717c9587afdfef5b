package com.alipay.sdk.g;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Store of the two device values (TidInfo.tid and TidInfo.key) kept per pair of phone ids: one row a pair, keyed by
 * rowKey.
 */
final class TidDbHelper extends SQLiteOpenHelper {
    private static final String TABLE = "tb_tid";

    TidDbHelper(Context context) {
        super(context, "msp.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table if not exists " + TABLE + " (name text primary key, tid text, key_tid text, dt datetime)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("drop table if exists " + TABLE);
        onCreate(db);
    }

    /** Row key of a pair of ids. */
    static String rowKey(String firstId, String secondId) {
        return String.valueOf(firstId) + String.valueOf(secondId);
    }

    private String read(String firstId, String secondId, String column) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query(TABLE, new String[]{column}, "name=?", new String[]{rowKey(firstId, secondId)}, null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
            db.close();
        }
    }

    /** The first value stored for the pair, null when none. */
    String getTid(String firstId, String secondId) {
        return read(firstId, secondId, "tid");
    }

    /** The second value stored for the pair, null when none. */
    String getKey(String firstId, String secondId) {
        return read(firstId, secondId, "key_tid");
    }

    /** Stores both values for the pair. */
    void saveTid(String firstId, String secondId, String value, String keyValue) {
        SQLiteDatabase db = getWritableDatabase();
        try {
            replaceTid(db, firstId, secondId, value, keyValue);
        } finally {
            db.close();
        }
    }

    void replaceTid(SQLiteDatabase db, String firstId, String secondId, String value, String keyValue) {
        ContentValues values = new ContentValues();
        values.put("name", rowKey(firstId, secondId));
        values.put("tid", value);
        values.put("key_tid", keyValue);
        values.put("dt", System.currentTimeMillis());
        db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Drops the rows of every other pair than the given key. */
    static void deleteOthers(SQLiteDatabase db, String keepKey) {
        db.delete(TABLE, "name<>?", new String[]{keepKey});
    }
}
