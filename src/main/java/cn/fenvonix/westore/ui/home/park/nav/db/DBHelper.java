package cn.fenvonix.westore.ui.home.park.nav.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Parking search history. The "history" table keeps one row per search: column 0 the id, column 1
 * the content (a keyword or a park as Gson text).
 */
public class DBHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "park_search.db";
    public static final int DATABASE_VERSION = 1;
    public static DBHelper instance;

    private DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /** Built on the application context, so no activity is held. */
    public static synchronized DBHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DBHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table if not exists history (_id integer primary key autoincrement, content text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("drop table if exists history");
        onCreate(db);
    }
}
