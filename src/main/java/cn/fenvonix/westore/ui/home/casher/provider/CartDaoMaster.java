/*
 * Sets up the cart database for greenDAO at schema version 3. The constructor registers CartDao's
 * configuration, the static helpers create or drop its table, and each new session is a
 * CartDaoSession built from this master's database and DAO configs. OpenHelper creates the table
 * when the database is first made. DevOpenHelper answers any version change by dropping the table
 * and creating it again, so stored cart rows are lost on upgrade.
 */
package cn.fenvonix.westore.ui.home.casher.provider;

import a.does.not.Exists2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

import com.ali.fixHelper;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 3): registers the cart DAO.
 */
public class CartDaoMaster extends AbstractDaoMaster {

    /**
     * Passed both to the master and to OpenHelper. Raising it makes SQLiteOpenHelper call
     * onUpgrade on existing databases, which for DevOpenHelper wipes the cart table.
     */
    public static final int SCHEMA_VERSION = 3;

    static {
        fixHelper.fixfunc(new int[]{2236, 2237, 2238, 2239});
        // Never true; only keeps a reference to Exists2.
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public CartDaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        // Registration fills daoConfigMap, which newCartSession hands to every session it builds.
        registerDaoClass((Class) CartDao.class);
    }

    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        CartDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        CartDao.dropTable(db, ifExists);
    }

    public CartDaoSession newCartSession() {
        // Defaults to a session-wide identity scope, so an entity loaded twice through one session
        // resolves to the same object.
        return newCartSession(IdentityScopeType.Session);
    }

    public CartDaoSession newCartSession(IdentityScopeType type) {
        return new CartDaoSession(db, type, daoConfigMap);
    }

    @Override
    public AbstractDaoSession newSession() {
        return newCartSession();
    }

    @Override
    public AbstractDaoSession newSession(IdentityScopeType type) {
        return newCartSession(type);
    }

    /**
     * Open helper that drops all tables on upgrade and creates them again.
     */
    public static class DevOpenHelper extends OpenHelper {

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists is true so a missing table does not make the drop fail. Dropping comes
            // first because onCreate creates the table with ifNotExists false.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    /**
     * {@link SQLiteOpenHelper} that creates the tables of schema version 3.
     */
    public abstract static class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version 3");
            createAllTables(db, false);
        }
    }

}
