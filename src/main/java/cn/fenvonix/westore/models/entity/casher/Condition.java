/*
 * Pairs a product barcode with a quantity, and Gson maps the fields to the JSON keys "barcode" and
 * "num". Construction sets both fields directly. The getters, setters and toString first look for
 * a replacement in InstantFixClassMap and fall back to the fields.
 */
package cn.fenvonix.westore.models.entity.casher;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.google.gson.annotations.SerializedName;

/**
 * @ClassName: Condition
 * @Description: 商品的barcode和个数的封装信息类
 */
public class Condition {

    @SerializedName("barcode")
    public String mBarcode;
    @SerializedName("num")
    public int mNum;

    /**
     * Chains to the two-argument constructor with a quantity of 1, so new Condition("abc") holds
     * barcode "abc" and num 1; that constructor's lookup runs first, then this one, and both
     * results are ignored.
     */
    public Condition(String barcode){
        this(barcode, 1);
        InstantFixClassMap.get(2154, 15834);
    }

    public Condition(String barcode,int num) {
        super();
        InstantFixClassMap.get(2154, 15833);
        mBarcode = barcode;
        mNum = num;
    }

    public String getBarcode() {
        IncrementalChange change = InstantFixClassMap.get(2154, 15835);
        return change != null ? (String) change._access$dispatch(15835, this) : mBarcode;
    }

    public void setBarcode( String barcode )  {
        IncrementalChange change = InstantFixClassMap.get(2154, 15836);
        if (change != null) {
            change._access$dispatch(15836, this, barcode);
        } else {
            mBarcode = barcode;
        }
    }

    public int getNum() {
        IncrementalChange change = InstantFixClassMap.get(2154, 15837);
        return change != null ? ((Number) change._access$dispatch(15837, this)).intValue() : mNum;
    }

    /**
     * The int is boxed with new Integer because _access$dispatch takes Object arguments.
     */
    public void setNum( int num )  {
        IncrementalChange change = InstantFixClassMap.get(2154, 15838);
        if (change != null) {
            change._access$dispatch(15838, this, new Integer(num));
        } else {
            mNum = num;
        }
    }

    /**
     * For new Condition("abc", 2) the fallback returns Condition{mBarcode='abc', mNum=2}; a null
     * barcode prints as 'null' inside the quotes.
     */
    @Override
    public String toString() {
        IncrementalChange change = InstantFixClassMap.get(2154, 15839);
        return change != null ? (String) change._access$dispatch(15839, this)
                : "Condition{" + "mBarcode='" + mBarcode + '\'' + ", mNum=" + mNum + '}';
    }
}
