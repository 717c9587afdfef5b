/*
 * Opens the app's SQLite database and builds its tables through each DAO's static createTable.
 * Getting the instance and caching the handles make every DAO share one writable connection for
 * the life of the process.
 */
package cn.fenvonix.westore.common.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.fenvonix.westore.WestoreApplication;

public class WestoreDbHelper extends SQLiteOpenHelper {
    //数据库名称
    public static final String DATABASE_NAME = "TH_DATA_WESTORE";
    //数据库版本
    public static final int DATABASE_VERSION = 4;
    public static WestoreDbHelper instance;
    public SQLiteDatabase writableDatabase;
    public SQLiteDatabase readableDatabase;

    private WestoreDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * The Context argument is ignored. The application instance is used instead, so the helper
     * never holds a shorter-lived context. This method is not synchronized.
     */
    public static WestoreDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new WestoreDbHelper(WestoreApplication.getInstance());
        }
        return instance;
    }

    private void createTables(SQLiteDatabase db) {
        SearchHistoryDao.createTable(db);

        ScanHistoryDao.createTable(db);

        CouponDao.createTable(db);

        SearchCouponHistoryDao.createTable(db);

    }
    @Override
    public synchronized SQLiteDatabase getReadableDatabase() {
        if (readableDatabase == null) {
            readableDatabase = super.getReadableDatabase();
        }
        return readableDatabase;
    }

    /**
     * The first handle is cached and handed to every DAO constructor, so all DAOs write through
     * this one object.
     */
    @Override
    public synchronized SQLiteDatabase getWritableDatabase() {
        if (writableDatabase == null) {
            writableDatabase = super.getWritableDatabase();
        }
        return writableDatabase;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    /**
     * On any version increase, the coupon table is dropped and rebuilt, so cached coupons are
     * lost. The other tables are created only if missing, so their rows survive. search_history is
     * not touched here.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (newVersion > oldVersion) {
            CouponDao.dropTable(db);

            ScanHistoryDao.createTable(db);
            CouponDao.createTable(db);
            SearchCouponHistoryDao.createTable(db);
        }
    }
}
