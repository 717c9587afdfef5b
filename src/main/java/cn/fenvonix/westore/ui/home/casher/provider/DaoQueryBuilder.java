package cn.fenvonix.westore.ui.home.casher.provider;

import android.util.Log;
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

    /**
     * A cursor over the chosen columns (all of the table when none) of the table under this builder's prefix, with the
     * given joins: "SELECT T."A",T."B" FROM "CART" T JOIN ...".
     */
    public CursorQuery<T> createCursorQuery(String[] selectedFields, String[] joins, String[] joinedFieldNames) {
        StringBuilder sql = new StringBuilder("SELECT ");
        if (selectedFields == null || selectedFields.length == 0) {
            sql.append(tablePrefix).append(".*");
        } else {
            for (int i = 0; i < selectedFields.length; i++) {
                if (i > 0) {
                    sql.append(',');
                }
                sql.append(tablePrefix).append(".\"").append(selectedFields[i]).append('"');
            }
        }
        if (joinedFieldNames != null) {
            for (String field : joinedFieldNames) {
                sql.append(',').append(field);
            }
        }
        sql.append(" FROM \"").append(dao.getTablename()).append("\" ").append(tablePrefix);
        if (joins != null) {
            for (String join : joins) {
                sql.append(' ').append(join);
            }
        }
        String text = sql.toString();
        checkLog(text);
        return CursorQuery.internalCreate(dao, text, new Object[0]);
    }

    private void checkLog(String selectedFields) {
        if (LOG_SQL) {
            Log.d("greenDAO", "Built SQL for cursor query: " + selectedFields);
        }
    }

}
