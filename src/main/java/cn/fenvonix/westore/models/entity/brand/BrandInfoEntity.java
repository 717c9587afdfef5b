/*
 * Carries a brand's display data, parsed from JSON: name, logo, merchant name, banner and short
 * name. Each getter and setter first asks InstantFixClassMap, under class id 2139, for a
 * replacement and dispatches to it with the same method id; otherwise it touches the field
 * directly. Two fields take JSON keys that differ from their names: mAppBanner comes from
 * "app_banner" and mClientName from "clientName". The rest use their own names as keys.
 */
package cn.fenvonix.westore.models.entity.brand;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * BrandInfoEntity
 * 品牌信息
 */

public class BrandInfoEntity implements Serializable {

    /**
     * 品牌名称
     */
    public String brand_name;

    /**
     * 品牌logo
     */
    public String brand_logo;

    /**
     * 商家名称
     */
    public String merchant_name;

    /**
     * APP BANNER
     */
    @SerializedName("app_banner")
    public String mAppBanner;


    /**
     * 品牌简称
     */
    @SerializedName("clientName")
    public String mClientName;


    public BrandInfoEntity() {
        // Only the lookup is made; its result is not used, so construction never dispatches.
        InstantFixClassMap.get(2139, 15636);
    }

    /**
     * 获取品牌名称
     *
     * @return
     */
    public String getBrand_name() {
        // Returns the field as parsed; it is null when the JSON had no brand_name key.
        IncrementalChange incrementalChange = InstantFixClassMap.get(2139, 15637);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(15637, this) : brand_name;
    }

    /**
     * 设置品牌名称
     *
     * @param brand_name
     */
    public void setBrand_name(String brand_name) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2139, 15638);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(15638, this, brand_name);
        } else {
            this.brand_name = brand_name;
        }
    }

    /**
     * 获取品牌logo
     *
     * @return
     */
    public String getBrand_logo() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2139, 15639);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(15639, this) : brand_logo;
    }

    /**
     * 设置品牌logo
     *
     * @param brand_logo
     */
    public void setBrand_logo(String brand_logo) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2139, 15640);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(15640, this, brand_logo);
        } else {
            this.brand_logo = brand_logo;
        }
    }

    /**
     * 获取商家名称
     *
     * @return
     */
    public String getMerchant_name() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2139, 15641);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(15641, this) : merchant_name;
    }

    /**
     * 设置商家名称
     *
     * @param merchant_name
     */
    public void setMerchant_name(String merchant_name) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2139, 15642);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(15642, this, merchant_name);
        } else {
            this.merchant_name = merchant_name;
        }
    }

    /**
     * Method ids run in reverse here: getClientName uses 15644 and setClientName uses 15643, while
     * in the other pairs the getter has the lower id. Inside each method the lookup id and the
     * dispatch id must stay equal.
     */
    public String getClientName() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2139, 15644);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(15644, this) : mClientName;
    }

    /**
     * Writes the field that Gson fills from the clientName key, so a value set here is what Gson
     * emits for that key when it serializes the object.
     */
    public void setClientName(String mClientName) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2139, 15643);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(15643, this, mClientName);
        } else {
            this.mClientName = mClientName;
        }
    }

    /**
     * Reads mAppBanner, which Gson fills from the "app_banner" key. The annotation keeps that
     * mapping even if the field is renamed.
     */
    public String getAppBanner() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2139, 15645);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(15645, this) : mAppBanner;
    }

    public void setAppBanner(String mAppBanner) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2139, 15646);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(15646, this, mAppBanner);
        } else {
            this.mAppBanner = mAppBanner;
        }
    }

}
