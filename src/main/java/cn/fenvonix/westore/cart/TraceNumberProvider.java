package cn.fenvonix.westore.cart;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import cn.fenvonix.westore.cart.CartContract.CartTable;

/**
 * Database of the trace numbers under which goods went into a cart. Rows are written by the cart
 * reporter (see {@link CartTable#toContentValues()}) and read back when an order is checked, so
 * the order carries the trace number of the flow that added each goods.
 */
public class TraceNumberProvider extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "cart_tn.db";

    private static final String SQL_CREATE = "CREATE TABLE " + CartTable.TABLE_NAME + " ("
            + CartTable._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + CartTable.GOODS_ID_COLUMN + " INTEGER, "
            + CartTable.CART_TYPE_COLUMN + " INTEGER, "
            + CartTable.TRACE_NUMBER_KEY + " TEXT, "
            + "barcode TEXT, "
            + "skucode TEXT)";

    public static TraceNumberProvider instance;

    private TraceNumberProvider(Context context) {
        super(context, DATABASE_NAME, null, CartTable.DATABASE_VERSION);
    }

    public static synchronized TraceNumberProvider getInstance(Context context) {
        if (instance == null) {
            instance = new TraceNumberProvider(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SQL_CREATE);
    }

    /**
     * Older versions kept other columns; the records are only a trace, so the table is rebuilt.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + CartTable.TABLE_NAME);
        onCreate(db);
    }

    /**
     * The trace number last stored for a goods in a cart type, or null when none was stored.
     *
     * @param traceId  the goods id, followed by {@link CartTable#KEY_SEPARATOR} and the SKU code
     *                 when the goods has one, e.g. "123:A1"
     * @param cartType one of the CART_TYPE_* values
     */
    public String getTraceNumber(String traceId, int cartType) {
        if (TextUtils.isEmpty(traceId)) {
            return null;
        }
        String goodsId = traceId;
        String skuCode = null;
        int separator = traceId.indexOf(CartTable.KEY_SEPARATOR);
        if (separator >= 0) {
            goodsId = traceId.substring(0, separator);
            skuCode = traceId.substring(separator + 1);
        }
        String selection = CartTable.GOODS_ID_COLUMN + " = ? AND " + CartTable.CART_TYPE_COLUMN + " = ?";
        String[] args;
        if (TextUtils.isEmpty(skuCode)) {
            args = new String[]{goodsId, String.valueOf(cartType)};
        } else {
            selection += " AND skucode = ?";
            args = new String[]{goodsId, String.valueOf(cartType), skuCode};
        }
        Cursor cursor = getReadableDatabase().query(CartTable.TABLE_NAME,
                new String[]{CartTable.TRACE_NUMBER_KEY}, selection, args, null, null,
                CartTable._ID + " DESC", "1");
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
