/*
 * Holds one store record that Gson fills from the JSON keys named in each @SerializedName. It is
 * Serializable, so it can travel inside an Intent extra. Besides plain getters, it builds display
 * text: a joined phone list, a distance in metres or kilometres with a Chinese or English unit,
 * and a name with its area suffix.
 */
package cn.fenvonix.westore.ui.home.store.details;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.fenvonix.westore.common.utils.DecimalMath;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class Store implements Serializable {

    /**
     * 店铺ID(门店ID)
     */
    @SerializedName("id")
    public String mId;

    /**
     * 商户ID
     */
    @SerializedName("merchant_id")
    public String mMerchantId;

    /**
     * 商户code
     */
    @SerializedName("store_code")
    public String mStoreCode;

    /**
     * 店名
     */
    @SerializedName("store_name")
    public String mStoreName;

    /**
     * 经度
     */
    @SerializedName("longitude")
    public double mLongitude;

    /**
     * 纬度
     */
    @SerializedName("latitude")
    public double mLatitude;

    /**
     * 联系人名
     */
    @SerializedName("contract_name")
    public String mContractName;

    /**
     * 联系人电话
     */
    @SerializedName("contract_phone")
    public List<String> mContractPhone;

    /**
     * 联系地址
     */
    @SerializedName("contract_address")
    public String mContractAddress;

    /**
     * 联系人照片
     */
    @SerializedName("contract_pictures")
    public ArrayList<String> mContractPictures;

    /**
     * 区域地址
     */
    @SerializedName("suffix_name")
    public String mSuffixName;

    /**
     * 当前距离
     */
    @SerializedName("distance")
    public String mDistance;

    /**
     * Returns null when no phone list was sent. Otherwise it returns the joined text, which is
     * empty for an empty list; the details screen hides the phone row in both cases.
     */
    public String getContractPhoneText() {
        if (mContractPhone != null) {
            return joinWithSeparator(mContractPhone);
        }
        return null;
    }

    @NonNull
    private String joinWithSeparator(final List<String> list) {
        // Puts " | " between neighbouring items but not after the last, so ["123", "456"] gives
        // "123 | 456". A single item comes back alone, and a null or empty list gives "".
        StringBuilder sb = new StringBuilder();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                sb.append(list.get(i));
                if (i != list.size() - 1 && list.size() > 1) {
                    sb.append(" | ");
                }
            }
        }
        return sb.toString();

    }


    public String getId() {
        return mId;
    }

    public String getMerchantId() {
        return mMerchantId;
    }

    public String getStoreCode() {
        return mStoreCode;
    }

    public String getStoreName() {
        return mStoreName;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public String getContractName() {
        return mContractName;
    }

    public List<String> getContractPhone() {
        return mContractPhone;
    }

    public String getContractAddress() {
        return mContractAddress;
    }

    public ArrayList<String> getContractPictures() {
        return mContractPictures;
    }

    public String getSuffixName() {
        return mSuffixName;
    }

    public String getDistance() {
        return mDistance;
    }

    /**
     * <p>Might be shortened using SI prefix.
     * <p>Should call {@link #getDistance()} to return the original one.</p>
     * @param ch 中文或英文
     */
    public String getDistanceText(final boolean ch) {
        if (mDistance != null) {
            try {
                // The value is read as a plain number of metres. Non-numeric text throws
                // NumberFormatException and falls through to return the raw string, and a null
                // distance is returned as is.
                BigDecimal d = new BigDecimal(mDistance);
                BigDecimal unit = new BigDecimal(1000);
                // At or above 1000 the value is divided by 1000 and shown in kilometres with two
                // decimals, so "1534" becomes 1.534 and then "1.53km". Below 1000 it is rounded to
                // whole metres, so "12.5" becomes "12m" under half-even rounding.
                if (d.doubleValue() >= unit.doubleValue()) {
                    return formatDecimal(2, DecimalMath.divideScale10(d, unit)) + (ch ? "千米" : "km");
                }
                return formatDecimal(0, d) + (ch ? "米" : "m");
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
            }
        }
        // fallback
        return mDistance;
    }

    private String formatDecimal(int precision, BigDecimal bg) {
        // Rounds half-even to the given number of places through DecimalMath, then prints without
        // exponent notation, so a value such as 1000 never appears as 1E+3.
        return DecimalMath.roundTo(bg, precision, BigDecimal.ROUND_HALF_EVEN).toPlainString();
    }

    public String getDisplayName() {
        // Uses the contact name, not the store name, and adds the area suffix in brackets only
        // when that suffix is non-empty: name "A" with suffix "B" gives "A(B)".
        return !TextUtils.isEmpty(mSuffixName) ? mContractName + "(" + mSuffixName + ")" : mContractName;
    }
}
