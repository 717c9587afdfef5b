/*
 * Models a goods-information reply. It holds three cart totals as strings, a list of bags and a
 * list of line items, and each field is filled by Gson from the key named in its SerializedName.
 * The class extends Response with a List of Item as its payload type, and its get() hands back the
 * same items list as getItems(). Every getter and setter, in the outer class and in Bag and Item,
 * first asks InstantFixClassMap for a replacement keyed by its class and method numbers. When a
 * replacement is found, the call goes to _access$dispatch, with primitive arguments boxed and
 * Number results unboxed. Otherwise the field is read or written directly.
 */
package cn.fenvonix.westore.models.entity.casher;

import cn.fenvonix.westore.base.response.Response;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The type argument fixes what get() must return, which is why the payload is exposed as
 * List<Item> rather than as the whole entity.
 */
public class GoodsInfoEntity extends Response<List<GoodsInfoEntity.Item>>{

    /**
     * The three totals stay strings exactly as received, while the per-item amounts in Item are
     * doubles; a caller mixing them must parse these first.
     */
    @SerializedName("total_unit_price")
    public String mTotalUnitPrice;
    @SerializedName("total_sale_discount")
    public String mTotalSaleDiscount;
    @SerializedName("total_sale_price")
    public String mTotalSalePrice;
    @SerializedName("bags")
    public List<Bag> mBags;
    /**
     * Returned by both getItems() and get() without copying, so edits through either reference
     * affect the other.
     */
    @SerializedName("items")
    public List<Item> mItems;

    /**
     * The lookup result is discarded, so this constructor always runs as written.
     */
    public GoodsInfoEntity() {
        super();
        InstantFixClassMap.get(2157, 15866);
    }

    public String getTotalUnitPrice() {
        IncrementalChange change = InstantFixClassMap.get(2157, 15867);
        return change != null ? (String) change._access$dispatch(15867, this) : mTotalUnitPrice;
    }

    public String getTotalSaleDiscount() {
        IncrementalChange change = InstantFixClassMap.get(2157, 15868);
        return change != null ? (String) change._access$dispatch(15868, this) : mTotalSaleDiscount;
    }

    public String getTotalSalePrice() {
        IncrementalChange change = InstantFixClassMap.get(2157, 15869);
        return change != null ? (String) change._access$dispatch(15869, this) : mTotalSalePrice;
    }

    public List<Bag> getBags() {
        IncrementalChange change = InstantFixClassMap.get(2157, 15870);
        return change != null ? (List<Bag>) change._access$dispatch(15870, this) : mBags;
    }

    public List<Item> getItems() {
        IncrementalChange change = InstantFixClassMap.get(2157, 15871);
        return change != null ? (List<Item>) change._access$dispatch(15871, this) : mItems;
    }

    /**
     * Falls back to mItems, the same field getItems() reads, but under its own method number
     * 15872, so a replacement registered for one of the two methods leaves the other unchanged.
     */
    @Override
    public List<Item> get(){
        IncrementalChange change = InstantFixClassMap.get(2157, 15872);
        return change != null ? (List<Item>) change._access$dispatch(15872, this) : mItems;
    }

    /**
     * A non-static inner class, so creating one in code needs an enclosing GoodsInfoEntity
     * (outer.new Bag()); each Bag also keeps a hidden reference to that outer object, which Java
     * serialization writes along with it.
     */
    public class Bag implements Serializable {

        @SerializedName("size")
        public String mSize;
        @SerializedName("barcode")
        public String mBarcode;
        @SerializedName("name")
        public String mName;
        /**
         * Held as a double, unlike the string totals of the outer class.
         */
        @SerializedName("price")
        public double mPrice;


        public Bag() {
            InstantFixClassMap.get(2155, 15840);
        }

        public String getSize() {
            IncrementalChange change = InstantFixClassMap.get(2155, 15841);
            return change != null ? (String) change._access$dispatch(15841, this) : mSize;
        }

        public void setSize( String size )  {
            IncrementalChange change = InstantFixClassMap.get(2155, 15842);
            if (change != null) {
                change._access$dispatch(15842, this, size);
            } else {
                mSize = size;
            }
        }

        public String getBarcode() {
            IncrementalChange change = InstantFixClassMap.get(2155, 15843);
            return change != null ? (String) change._access$dispatch(15843, this) : mBarcode;
        }

        public void setBarcode( String barcode )  {
            IncrementalChange change = InstantFixClassMap.get(2155, 15844);
            if (change != null) {
                change._access$dispatch(15844, this, barcode);
            } else {
                mBarcode = barcode;
            }
        }

        public String getName() {
            IncrementalChange change = InstantFixClassMap.get(2155, 15845);
            return change != null ? (String) change._access$dispatch(15845, this) : mName;
        }

        public void setName( String name )  {
            IncrementalChange change = InstantFixClassMap.get(2155, 15846);
            if (change != null) {
                change._access$dispatch(15846, this, name);
            } else {
                mName = name;
            }
        }

        public double getPrice() {
            IncrementalChange change = InstantFixClassMap.get(2155, 15847);
            // The dispatch result is cast to Number so any boxed numeric type converts through
            // doubleValue().
            return change != null ? ((Number) change._access$dispatch(15847, this)).doubleValue() : mPrice;
        }

        public void setPrice( double price )  {
            IncrementalChange change = InstantFixClassMap.get(2155, 15848);
            if (change != null) {
                // Boxed with new Double because _access$dispatch takes only Object arguments.
                change._access$dispatch(15848, this, new Double(price));
            } else {
                mPrice = price;
            }
        }
    }

    /**
     * Also a non-static inner class, with the same need for an enclosing GoodsInfoEntity when
     * built directly.
     */
    public class Item implements Serializable {

        /**
         * Filled from the JSON key market_price; no getter or setter is declared for it, so it is
         * read only through the public field.
         */
        @SerializedName("market_price")
        public double mUnitPrice;
        @SerializedName("sale_price")
        public double mSalePrice;//单件商品价格
        @SerializedName("is_fresh")
        public int mIsFresh;//是否是到家小时达商品 0否 1是
        @SerializedName("barcode")
        public String mBarcode;
        @SerializedName("subtotal")
        public double mSubtotal;//小计
        @SerializedName("subdiscount")
        public double mSubdiscount;
        /**
         * An int flag stored as received; nothing here limits it to particular values.
         */
        @SerializedName("is_select")
        public int mIsSelect;
        @SerializedName("product_name")
        public String mGoodsName;
        /**
         * Kept as a String even though it holds a count, so a caller must parse it before doing
         * arithmetic.
         */
        @SerializedName("product_num")
        public String mProductNum;

        public Item() {
            InstantFixClassMap.get(2156, 15849);
        }

        public String getBarcode() {
            IncrementalChange change = InstantFixClassMap.get(2156, 15850);
            return change != null ? (String) change._access$dispatch(15850, this) : mBarcode;
        }

        public void setBarcode( String barcode )  {
            IncrementalChange change = InstantFixClassMap.get(2156, 15851);
            if (change != null) {
                change._access$dispatch(15851, this, barcode);
            } else {
                mBarcode = barcode;
            }
        }

        public String getGoodsName() {
            IncrementalChange change = InstantFixClassMap.get(2156, 15852);
            return change != null ? (String) change._access$dispatch(15852, this) : mGoodsName;
        }

        public void setGoodsName( String name )  {
            IncrementalChange change = InstantFixClassMap.get(2156, 15853);
            if (change != null) {
                change._access$dispatch(15853, this, name);
            } else {
                mGoodsName = name;
            }
        }

        public double getSalePrice() {
            IncrementalChange change = InstantFixClassMap.get(2156, 15854);
            return change != null ? ((Number) change._access$dispatch(15854, this)).doubleValue() : mSalePrice;
        }

        public void setSalePrice( double price )  {
            IncrementalChange change = InstantFixClassMap.get(2156, 15855);
            if (change != null) {
                change._access$dispatch(15855, this, new Double(price));
            } else {
                mSalePrice = price;
            }
        }

        public int getIsFresh() {
            IncrementalChange change = InstantFixClassMap.get(2156, 15856);
            return change != null ? ((Number) change._access$dispatch(15856, this)).intValue() : mIsFresh;
        }

        /**
         * The parameter shares the field's name, so this. is required; without it the assignment
         * would only overwrite the parameter and the field would keep its old value.
         */
        public void setIsFresh( int mIsFresh )  {
            IncrementalChange change = InstantFixClassMap.get(2156, 15857);
            if (change != null) {
                change._access$dispatch(15857, this, new Integer(mIsFresh));
            } else {
                this.mIsFresh = mIsFresh;
            }
        }

        public double getSubtotal() {
            IncrementalChange change = InstantFixClassMap.get(2156, 15858);
            return change != null ? ((Number) change._access$dispatch(15858, this)).doubleValue() : mSubtotal;
        }

        public void setSubtotal( double subtotal )  {
            IncrementalChange change = InstantFixClassMap.get(2156, 15859);
            if (change != null) {
                change._access$dispatch(15859, this, new Double(subtotal));
            } else {
                mSubtotal = subtotal;
            }
        }

        public double getSubdiscount() {
            IncrementalChange change = InstantFixClassMap.get(2156, 15860);
            return change != null ? ((Number) change._access$dispatch(15860, this)).doubleValue() : mSubdiscount;
        }

        /**
         * Takes an int although mSubdiscount is a double; setSubdiscount(3) stores 3.0, and a
         * fractional value such as 2.5 cannot be passed through this setter, only by assigning the
         * field. A replacement receives the value boxed as an Integer, not a Double.
         */
        public void setSubdiscount( int subdiscount )  {
            IncrementalChange change = InstantFixClassMap.get(2156, 15861);
            if (change != null) {
                change._access$dispatch(15861, this, new Integer(subdiscount));
            } else {
                this.mSubdiscount = subdiscount;
            }
        }

        public int getIsSelect() {
            IncrementalChange change = InstantFixClassMap.get(2156, 15862);
            return change != null ? ((Number) change._access$dispatch(15862, this)).intValue() : mIsSelect;
        }

        public void setIsSelect( int isSelect )  {
            IncrementalChange change = InstantFixClassMap.get(2156, 15863);
            if (change != null) {
                change._access$dispatch(15863, this, new Integer(isSelect));
            } else {
                mIsSelect = isSelect;
            }
        }

        /**
         * The accessor names keep the m prefix (getmProductNum and setmProductNum), unlike the
         * other accessors in Item.
         */
        public String getmProductNum() {
            IncrementalChange change = InstantFixClassMap.get(2156, 15864);
            return change != null ? (String) change._access$dispatch(15864, this) : mProductNum;
        }

        public void setmProductNum( String productNum )  {
            IncrementalChange change = InstantFixClassMap.get(2156, 15865);
            if (change != null) {
                change._access$dispatch(15865, this, productNum);
            } else {
                mProductNum = productNum;
            }
        }
    }
}
