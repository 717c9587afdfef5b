/*
 * Holds one parsed response: Gson fills the three annotated fields from the keys "promotion",
 * "area" and "htSkuTaxPrice", and get() exposes the promotion as the Response payload while the
 * other getters return the rest.
 */
package cn.fenvonix.westore.ui.home.goods.data.model;

import cn.fenvonix.westore.base.response.Response;
import cn.fenvonix.westore.ui.home.goods.data.model.promotion.Promotion;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class AreaPromotion extends Response<Promotion> {

    @SerializedName("promotion")
    public Promotion mPromotion;

    @SerializedName("area")
    public DeliveryInfo mDeliveryInfo;

    @SerializedName("htSkuTaxPrice")
    public Map<String, SkuTax> mSkuTaxMap;

    @Override
    public Promotion get() {
        return mPromotion;
    }

    public DeliveryInfo getDeliveryInfo() {
        return mDeliveryInfo;
    }

    public Map<String, SkuTax> getSkuTaxMap() {
        return mSkuTaxMap;
    }
}
