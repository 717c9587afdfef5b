/*
 * Maps Cart objects to the SQLite table CART on top of greenDAO's AbstractDao. createTable and
 * dropTable manage the schema, and Properties names the fourteen columns for query conditions.
 * readCart turns a cursor row into a Cart, and bindCart fills an insert or update statement from
 * one. Most AbstractDao overrides take plain Objects, cast them to Cart and pass them to these
 * typed helpers, so createTable, Properties, readCart and bindCart must keep one column order.
 * Rows are keyed by the text column IDS, taken from Cart.ids and never from the SQLite row id;
 * CasherCartManager reaches this DAO through its session.
 */
package cn.fenvonix.westore.ui.home.casher.provider;

import a.does.not.Exists2;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.Build;

import com.ali.fixHelper;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.Date;

/**
 * DAO for table "CART".
 */
public class CartDao extends AbstractDao {
    
    /**
     * createTable and dropTable write the quoted table name themselves, so they must change
     * together with this constant.
     */
    public static final String TABLENAME = "CART";

    // Registers the native method bodies; the SDK check never passes.
    static {
        fixHelper.fixfunc(new int[]{1685, 1686, 1687, 1688, 1689, 1690, 1691, 1692, 1693, 1694, 1695, 1696, 1697, 1698});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }
    
    /** Properties of entity Cart.可以使用Property进行查询。 */
    public static class Properties {
        /**
         * The first argument is the column's index, which matches the offsets in readCart and,
         * plus one, the bind indexes in bindCart. The true flag marks IDS as the primary key.
         */
        public final static Property Ids = new Property(0, String.class, "ids", true, "IDS");
        public final static Property MallId = new Property(1, String.class, "mall_id", false, "MALL_ID");
        public final static Property Barcode = new Property(2, String.class, "barcode", false, "BARCODE");
        public final static Property GoodsName = new Property(3, String.class, "goods_name", false, "GOODS_NAME");
        public final static Property UserId = new Property(4, String.class, "user_id", false, "USER_ID");
        public final static Property ProductNum = new Property(5, String.class, "product_num", false, "PRODUCT_NUM");
        public final static Property UnitPrice = new Property(6, Double.class, "unit_price", false, "UNIT_PRICE");
        public final static Property SalePrice = new Property(7, Double.class, "sale_price", false, "SALE_PRICE");
        public final static Property Subtotal = new Property(8, Double.class, "subtotal", false, "SUBTOTAL");
        public final static Property Subdiscount = new Property(9, Double.class, "subdiscount", false, "SUBDISCOUNT");
        public final static Property Size = new Property(10, String.class, "size", false, "SIZE");
        public final static Property IsFresh = new Property(11, Integer.class, "is_fresh", false, "IS_FRESH");
        public final static Property Num = new Property(12, Long.class, "num", false, "NUM");
        /**
         * Dates are stored as INTEGER milliseconds, so query conditions on this column take
         * getTime() values, as CasherCartManager's date queries do.
         */
        public final static Property Date = new Property(13, Date.class, "date", false, "DATE");
    }
    
    public CartDao(DaoConfig config) {
        super(config);
    }
    
    public CartDao(DaoConfig config, CartDaoSession daoSession) {
        super(config, daoSession);
    }
    
    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists set, running this on a database that already has CART does nothing
        // instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // IDS is the text primary key, MALL_ID and BARCODE are NOT NULL, and the date is kept in
        // an INTEGER column.
        db.execSQL("CREATE TABLE " + constraint + "\"CART\" (" +
                "\"IDS\" TEXT PRIMARY KEY NOT NULL ," + // 0: ids
                "\"MALL_ID\" TEXT NOT NULL ," + // 1: mall_id
                "\"BARCODE\" TEXT NOT NULL ," + // 2: barcode
                "\"GOODS_NAME\" TEXT," + // 3: goods_name
                "\"USER_ID\" TEXT," + // 4: user_id
                "\"PRODUCT_NUM\" TEXT," + // 5: product_num
                "\"UNIT_PRICE\" REAL," + // 6: unit_price
                "\"SALE_PRICE\" REAL," + // 7: sale_price
                "\"SUBTOTAL\" REAL," + // 8: subtotal
                "\"SUBDISCOUNT\" REAL," + // 9: subdiscount
                "\"SIZE\" TEXT," + // 10: size
                "\"IS_FRESH\" INTEGER," + // 11: is_fresh
                "\"NUM\" INTEGER," + // 12: num
                "\"DATE\" INTEGER);"); // 13: date
    }
    
    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists set, a missing table is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CART\"";
        db.execSQL(sql);
    }

    /** The key stays the entity's ids (a text key): the row id is not used. */
    public String keyAfterInsert(Cart entity, long rowId) {
        return entity.getIds();
    }

    /** Reads a row into an existing entity, column by column (CART's order). */
    public void readCart(Cursor cursor, Cart entity, int offset) {
        // The first three columns are read without a null check because the table declares them
        // NOT NULL.
        entity.setIds(cursor.getString(offset + 0));
        entity.setMall_id(cursor.getString(offset + 1));
        entity.setBarcode(cursor.getString(offset + 2));
        // A NULL column becomes null rather than 0 or an empty value; for SUBTOTAL this replaces
        // Cart's 0.0 default with null.
        entity.setGoods_name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUser_id(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setProduct_num(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUnit_price(cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6));
        entity.setSale_price(cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7));
        entity.setSubtotal(cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8));
        entity.setSubdiscount(cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9));
        entity.setSize(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setIs_fresh(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setNum(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        // The stored milliseconds become a Date again, reversing the getTime() that bindCart
        // writes.
        entity.setDate(cursor.isNull(offset + 13) ? null : new Date(cursor.getLong(offset + 13)));
    }

    /** Binds an entity's values to an insert or update statement (1-based, CART's order); a date as its milliseconds. */
    public void bindCart(SQLiteStatement stmt, Cart entity) {
        // Null values are skipped rather than bound, so without this clear a reused statement
        // would keep the previous entity's value in that slot. For example, a Cart with a null num
        // bound after one with num 3 would store 3.
        stmt.clearBindings();
        // The NOT NULL columns are bound directly, and Android's bindString rejects a null value
        // with IllegalArgumentException. Set ids, mall_id and barcode before binding.
        stmt.bindString(1, entity.getIds());
        stmt.bindString(2, entity.getMall_id());
        stmt.bindString(3, entity.getBarcode());
        bindText(stmt, 4, entity.getGoods_name());
        bindText(stmt, 5, entity.getUser_id());
        bindText(stmt, 6, entity.getProduct_num());
        bindReal(stmt, 7, entity.getUnit_price());
        bindReal(stmt, 8, entity.getSale_price());
        bindReal(stmt, 9, entity.getSubtotal());
        bindReal(stmt, 10, entity.getSubdiscount());
        bindText(stmt, 11, entity.getSize());
        // The Integer unboxes to a long; a null value leaves slot 12 unbound, so it stays NULL.
        if (entity.getIs_fresh() != null) {
            stmt.bindLong(12, entity.getIs_fresh());
        }
        if (entity.getNum() != null) {
            stmt.bindLong(13, entity.getNum());
        }
        if (entity.getDate() != null) {
            stmt.bindLong(14, entity.getDate().getTime());
        }
    }

    /**
     * SQLite reads an unbound parameter as NULL, so skipping a null value stores NULL.
     */
    private static void bindText(SQLiteStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    private static void bindReal(SQLiteStatement stmt, int index, Double value) {
        if (value != null) {
            stmt.bindDouble(index, value);
        }
    }

    /**
     * Reads only the IDS column, at the row's offset.
     */
    public String readCartKey(Cursor cursor, int offset) {
        return cursor.getString(offset + 0);
    }

    @Override
    public void bindValues(SQLiteStatement stmt, Object entity) {
        // Any entity that is not a Cart fails here with ClassCastException.
        bindCart(stmt, (Cart) entity);
    }

    /** A new entity from a row. */
    public Cart newCart(Cursor cursor, int offset) {
        Cart entity = new Cart();
        readCart(cursor, entity, offset);
        return entity;
    }

    public String keyOf(Cart entity) {
        // A null entity yields a null key instead of throwing.
        return entity == null ? null : entity.getIds();
    }

    @Override
    public Object getKey(Object entity) {
        return keyOf((Cart) entity);
    }

    @Override
    public boolean isEntityUpdateable() {
        return true;
    }

    @SuppressWarnings("unchecked")
    @Override
    public QueryBuilder<Cart> queryBuilder() {
        return DaoQueryBuilder.internalCreate((AbstractDao<Cart, ?>) this);
    }

    @Override
    public Object readEntity(Cursor cursor, int offset) {
        return newCart(cursor, offset);
    }

    @Override
    public void readEntity(Cursor cursor, Object entity, int offset) {
        readCart(cursor, (Cart) entity, offset);
    }

    @Override
    public Object readKey(Cursor cursor, int offset) {
        return readCartKey(cursor, offset);
    }

    @Override
    public Object updateKeyAfterInsert(Object entity, long rowId) {
        return keyAfterInsert((Cart) entity, rowId);
    }
}
