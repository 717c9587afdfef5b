/*
 * Declares the cart table: its name, column keys and cart type codes. CartTable is also a row
 * holder that turns a goods id, cart type, trace number, barcode and SKU code into ContentValues.
 */
package cn.fenvonix.westore.cart;

import android.content.ContentValues;
import android.provider.BaseColumns;

/**
 * Definition of Cart Table
 *
 */

public final class CartContract {

    private CartContract () {

    }

    public static class CartTable implements BaseColumns{

        public static final String TABLE_NAME = "cart_tn";

        /**
         * The current cart type codes; convertCartType maps older codes onto these.
         */
        public static final int CART_TYPE_1 = 1;
        public static final int CART_TYPE_2 = 2;
        public static final int CART_TYPE_3 = 3;
        public static final int CART_TYPE_4 = 4;

        public static final String GOODS_ID_COLUMN = "goods_id";
        public static final String CART_TYPE_COLUMN = "cart_type";

        /// For trace number
        public static final String TRACE_NUMBER_KEY = "tn";
        public static final String KEY_SEPARATOR = ":";

        public long mGoodsId;
        public int mCartType;
        public String mTraceNumber;
        public String mBarcode;
        public String mSkuCode;

        public static final int DATABASE_VERSION = 3;

        /**
         * This constructor leaves mGoodsId at 0, and the string fields stay null until their
         * setters run.
         */
        public CartTable(int cartType) {
            mCartType = cartType;
        }

        public CartTable(long goodsId, int cartType) {
            mGoodsId = goodsId;
            mCartType = cartType;
        }

        // Maps an old cart type value to one of the CART_TYPE_* values, 0 if unknown
        public static int convertCartType(int oldType) {
            // Example: old 2 becomes CART_TYPE_4 and old 4 becomes CART_TYPE_3, so the mapping
            // does not keep numeric order; old 3 or any other unlisted value returns 0.
            int newType = 0;
            switch (oldType) {
                case 0:
                    newType = CART_TYPE_1;
                    break;
                case 1:
                    newType = CART_TYPE_2;
                    break;
                case 2:
                    newType = CART_TYPE_4;
                    break;
                case 4:
                    newType = CART_TYPE_3;
                    break;
            }
            return newType;
        }

        /**
         * Always writes all five keys, and unset strings go in as null values. The barcode and
         * skucode column names are literals here, not constants of this class.
         */
        public ContentValues toContentValues() {
            ContentValues values = new ContentValues();

            values.put(GOODS_ID_COLUMN, mGoodsId);
            values.put(CART_TYPE_COLUMN, mCartType);

            values.put(TRACE_NUMBER_KEY, mTraceNumber);
            values.put("barcode", mBarcode);
            values.put("skucode", mSkuCode);

            return values;
        }

        public void setTraceNumber(String traceNumber) {
            mTraceNumber = traceNumber;
        }

        public void setBarcode(String barcode) {
            mBarcode = barcode;
        }

        public void setSkuCode(String skuCode) {
            mSkuCode = skuCode;
        }

    }
}
