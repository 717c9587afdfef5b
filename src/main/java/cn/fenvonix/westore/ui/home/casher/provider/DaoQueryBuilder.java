package cn.fenvonix.westore.ui.home.casher.provider;

import a.does.not.Exists2;

import android.os.Build;

import com.ali.fixHelper;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.query.CursorQuery;
import de.greenrobot.dao.query.QueryBuilder;

/**
 * Query builder that keeps the DAO and the table prefix it was created with.
 * 
 * @see de.greenrobot.dao.query.QueryBuilder
 */
public class DaoQueryBuilder<T> extends QueryBuilder<T> {

    /**
     * Public and final so callers can reach the DAO this builder queries.
     */
    public final AbstractDao<T, ?> dao;

    public final String tablePrefix;

    static {
        fixHelper.fixfunc(new int[]{2276, 2277});
        // Never true; only keeps a reference to Exists2.
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public DaoQueryBuilder(AbstractDao<T, ?> dao) {
        super(dao);
        this.dao = dao;
        tablePrefix = "T";
    }

    /**
     * The same prefix goes to the superclass and to tablePrefix, so the value exposed here matches
     * the one the builder was given.
     */
    public DaoQueryBuilder(AbstractDao<T, ?> dao, String tablePrefix) {
        super(dao, tablePrefix);
        this.dao = dao;
        this.tablePrefix = tablePrefix;
    }

    /**
     * Returns the base type, so callers depend only on QueryBuilder; the builder records "T" as
     * its prefix.
     */
    public static <T2> QueryBuilder<T2> internalCreate(AbstractDao<T2, ?> dao) {
        return new DaoQueryBuilder<>(dao);
    }

    public native CursorQuery<T> createCursorQuery(String[] selectedFields, String[] joins, String[] joinedFieldNames);

    private native void checkLog(String selectedFields);

}
