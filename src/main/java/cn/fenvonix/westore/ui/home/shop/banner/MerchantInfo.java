/*
 * Holds a merchant's name, id, code, logo and type, together with a banner image, its size and a
 * link URL, filled by Gson from the JSON keys named in @SerializedName. The fields only have
 * getters, so their values come from deserialisation into an instance made with the no-argument
 * constructor.
 */
package cn.fenvonix.westore.ui.home.shop.banner;

import a.does.not.Exists2;

import android.os.Build;

import com.ali.fixHelper;
import com.google.gson.annotations.SerializedName;

public class MerchantInfo {

    /**
     * When the key is missing from the JSON, width and height stay 0.
     */
    @SerializedName("width")
    private int mWidth;
    @SerializedName("height")
    private int mHeight;
    /**
     * When the key is missing, this string field and the ones below stay null, and their getters
     * return null.
     */
    @SerializedName("link_image")
    private String linkImage;
    @SerializedName("link_url")
    private String linkUrl;

    @SerializedName("merchant_name")
    private String mMerchantName;
    @SerializedName("merchant_id")
    private String mMerchantId;
    @SerializedName("merchant_code")
    private String mMerchantCode;
    @SerializedName("merchant_logo")
    private String mMerchantLogo;
    @SerializedName("merchant_type")
    private String merchantType;

    static {
        fixHelper.fixfunc(new int[]{3026, 3027, 3028, 3029, 3030, 3031, 3032, 3033, 3034});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * The empty constructor gives Gson a way to create the object before it sets the fields.
     */
    public MerchantInfo() {

    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public String getLinkImage() {
        return linkImage;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getMerchantName() {
        return mMerchantName;
    }

    public String getMerchantId() {
        return mMerchantId;
    }

    public String getMerchantCode() {
        return mMerchantCode;
    }

    public String getMerchantLogo() {
        return mMerchantLogo;
    }

    public String getMerchantType() {
        return merchantType;
    }

}
