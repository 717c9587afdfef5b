/*
 * Stores coupons for a mall in a local SQLite table and searches them by keyword. One lazily
 * created instance holds the writable database that WestoreDbHelper caches. createTable and
 * dropTable are static so the helper can call them while it creates or upgrades the database,
 * before any instance exists. insertCoupon and insertCoupons tag each row with the mall id they
 * are given, searchByMallAndKeyword reads rows back newest first, and clear empties the table for
 * all malls.
 */
package cn.fenvonix.westore.common.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.fenvonix.westore.models.entity.coupon.CouponEntity;

import java.util.ArrayList;
import java.util.List;

import static cn.fenvonix.westore.common.database.CouponDao.CouponColumns.*;

/**
 * 优惠券数据库
 */
public class CouponDao {
    /**
     * These names serve as the schema, as ContentValues keys and as cursor lookups, so a rename
     * changes all three at once. The table is only created if it does not exist, so an installed
     * copy keeps the old column until the table is dropped and recreated.
     */
    public interface CouponColumns {
        String TABLE_NAME = "coupons_table";

        String _ID = "_id";
        /**
         * cp_id is kept as text: the inserts write String.valueOf of the entity's id, and the
         * search parses it back with Long.parseLong.
         */
        String CP_ID = "cp_id";

        String KEY_NO = "key_no";
        String CP_TITLE = "cp_title";

        String CP_USE_START_TIME = "cp_use_start_time";
        String CP_USE_END_TIME = "cp_use_end_time";

        String CP_USE_SCOPE = "cp_use_scope";
        String GETSTATUS = "getstatus";
        String DESCRIBE = "describe";
        String MALL_ID = "mall_id";
        String TYPE = "type";
    }

    public static CouponDao instance;
    public SQLiteDatabase database;

    private CouponDao(Context context) {
        database = WestoreDbHelper.getInstance(context).getWritableDatabase();
    }

    /**
     * Synchronized so that two first calls made at the same time still build only one instance.
     * The Context is used only on the first call.
     */
    public static synchronized CouponDao getInstance(Context context) {
        if (instance == null) {
            instance = new CouponDao(context);
        }
        return instance;
    }

    /**
     * Static and idempotent because of IF NOT EXISTS, so WestoreDbHelper can call it from both
     * onCreate and onUpgrade.
     */
    public static void createTable(SQLiteDatabase db) {
        String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS "
                + TABLE_NAME + " ("
                + _ID + " INTEGER primary key autoincrement, "
                + CP_ID + "  VARCHAR, "
                + CP_USE_END_TIME + " VARCHAR, "
                + CP_USE_SCOPE + " VARCHAR, "
                + CP_USE_START_TIME + " VARCHAR, "
                + DESCRIBE + " VARCHAR, "
                + GETSTATUS + " VARCHAR, "
                + CP_TITLE + " VARCHAR, "
                + MALL_ID + " VARCHAR, "
                + TYPE + " VARCHAR, "
                + KEY_NO + " VARCHAR "
                + ")";
        db.execSQL(CREATE_TABLE);
    }

    public static void dropTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
    }

    /**
     * Returns the rows whose mall_id equals mallId and whose describe or cp_title contains
     * keyword, newest insert first because _id autoincrements. For example, keyword "tea" becomes
     * the pattern "%tea%", which matches the title "Milk tea 5 off". Any % or _ inside keyword is
     * not escaped, so it also acts as a wildcard.
     */
    public List<CouponEntity> searchByMallAndKeyword(String mallId, String keyword) {
        List<CouponEntity> couponList = new ArrayList<>();
        Cursor cursor = null;
        String sql = "SELECT * from " + TABLE_NAME + " where " + MALL_ID + " = ?" + " and "
                + "(" + DESCRIBE + " like ? or " + CP_TITLE + " like ?)"
                + "  order by " + _ID + " desc ";
        String pattern = "%" + keyword + "%";
        try {
            // String.valueOf binds a null mallId as the text "null" rather than as SQL NULL.
            cursor = database.rawQuery(sql, new String[]{String.valueOf(mallId), pattern, pattern});
            if (cursor != null) {
                // An empty result skips the loop, so the caller gets an empty list and never null.
                if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                    do {
                        CouponEntity entityTemp = new CouponEntity();
                        entityTemp.setCp_title(cursor.getString(cursor.getColumnIndex(CP_TITLE)));
                        entityTemp.setDescribe(cursor.getString(cursor.getColumnIndex(DESCRIBE)));
                        entityTemp.setType(cursor.getString(cursor.getColumnIndex(TYPE)));
                        String cpId = cursor.getString(cursor.getColumnIndex(CP_ID));
                        // If cp_id is null or not a number, parseLong throws and is logged here,
                        // and the coupon is still added with its id left unset.
                        try {
                            entityTemp.setCp_id(Long.parseLong(cpId));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        entityTemp.setCp_use_start_time(cursor.getString(cursor.getColumnIndex(CP_USE_START_TIME)));
                        entityTemp.setCp_use_end_time(cursor.getString(cursor.getColumnIndex(CP_USE_END_TIME)));
                        entityTemp.setGetstatus(cursor.getString(cursor.getColumnIndex(GETSTATUS)));
                        entityTemp.setKey_no(cursor.getString(cursor.getColumnIndex(KEY_NO)));
                        entityTemp.setCp_use_scope(cursor.getString(cursor.getColumnIndex(CP_USE_SCOPE)));
                        couponList.add(entityTemp);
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
        return couponList;
    }

    /**
     * A null coupon is ignored. The row id returned by insert is not checked.
     */
    public void insertCoupon(String mallId, CouponEntity coupon) {
        if (coupon != null) {
            database.beginTransaction();
            ContentValues values = new ContentValues();
            values.put(KEY_NO, coupon.getKey_no());
            values.put(CP_USE_END_TIME, coupon.getCp_use_end_time());
            values.put(CP_USE_SCOPE, coupon.getCp_use_scope());
            values.put(CP_USE_START_TIME, coupon.getCp_use_start_time());
            values.put(DESCRIBE, coupon.getDescribe());
            values.put(GETSTATUS, coupon.getGetstatus());
            values.put(MALL_ID, mallId);
            values.put(CP_TITLE, coupon.getCp_title());
            values.put(CP_ID, String.valueOf(coupon.getCp_id()));
            values.put(TYPE, coupon.getType());
            database.insert(TABLE_NAME, null, values);
            database.setTransactionSuccessful();
            database.endTransaction();
        }
    }

    /**
     * Passing no where clause deletes the coupons of every mall, not just one.
     */
    public void clear() {
        database.delete(TABLE_NAME, null, null);
    }

    /**
     * The whole list is written inside one transaction, so it commits once instead of once per
     * row. A null or empty list does nothing. Rows are appended and never deduplicated, so writing
     * the same list twice doubles it unless clear runs first.
     */
    public void insertCoupons(String mallId, List<CouponEntity> couponList) {
        if (couponList != null && couponList.size() > 0) {
            database.beginTransaction();
            for (int i = 0; i < couponList.size(); i++) {
                CouponEntity coupon = couponList.get(i);
                ContentValues values = new ContentValues();
                values.put(KEY_NO, coupon.getKey_no());
                values.put(CP_USE_END_TIME, coupon.getCp_use_end_time());
                values.put(CP_USE_SCOPE, coupon.getCp_use_scope());
                values.put(CP_USE_START_TIME, coupon.getCp_use_start_time());
                values.put(DESCRIBE, coupon.getDescribe());
                values.put(GETSTATUS, coupon.getGetstatus());
                values.put(MALL_ID, mallId);
                values.put(CP_ID, String.valueOf(coupon.getCp_id()));
                values.put(CP_TITLE, coupon.getCp_title());
                values.put(TYPE, coupon.getType());
                database.insert(TABLE_NAME, null, values);
            }
            // setTransactionSuccessful must come before endTransaction, or the inserts are rolled
            // back.
            database.setTransactionSuccessful();
            database.endTransaction();
        }
    }
}
