/*
 * Holds two preferential-rule texts that Gson fills from the JSON keys info and
 * card_level_free_info. Only getters are provided, and Serializable allows Java serialization of
 * both String fields.
 */
package cn.fenvonix.westore.models.entity.park;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 优惠规则
 */
public class PreferentialRule implements Serializable {


    /**
     * 门店优惠
     */
    @SerializedName("info")
    public String mStorePreferential;

    /**
     * vip优惠
     */
    @SerializedName("card_level_free_info")
    public String mVipPreferential;

    public PreferentialRule() {
    }

    public String getStorePreferential() {
        return mStorePreferential;
    }

    public String getVipPreferential() {
        return mVipPreferential;
    }

}
