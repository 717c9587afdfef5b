/*
 * Both public methods build one JSON property set from a CartItem through report and send it to
 * SensorsDataAPI under their own event name. A null context or item sends nothing. Fields that are
 * null are left out, not sent as null. Every value is put as a String, as the getters return them.
 */
package cn.fenvonix.westore.common.analytics.cart;

import android.content.Context;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports a cart line to Sensors analytics: trackItem when a cart line is shown or changed on the
 * cart screen, sendItem when goods are put into the cart.
 */
public class HomePresenter {

    public static final String EVENT_TRACK = "shoppingcartItem";
    public static final String EVENT_SEND = "addToShoppingcart";

    public static void trackItem(Context context, CartItem item) {
        report(context, EVENT_TRACK, item);
    }

    public static void sendItem(Context context, CartItem item) {
        report(context, EVENT_SEND, item);
    }

    /**
     * A JSONException drops the whole event, so no half-filled event is tracked.
     */
    private static void report(Context context, String event, CartItem item) {
        if (context == null || item == null) {
            return;
        }
        JSONObject properties = new JSONObject();
        try {
            putIfNotNull(properties, "goodsId", item.getGoodsId());
            putIfNotNull(properties, "skuCode", item.getGoodsSkuCode());
            putIfNotNull(properties, "goodsName", item.getGoodsName());
            putIfNotNull(properties, "goodsImage", item.getGoodsImage());
            putIfNotNull(properties, "marketPrice", item.getGoodsPrice());
            putIfNotNull(properties, "salePrice", item.getGoodsSellPrice());
            putIfNotNull(properties, "quantity", item.getGoodsCount());
            putIfNotNull(properties, "merchantId", item.getMerchantId());
            putIfNotNull(properties, "sourceId", item.getSourceId());
            putIfNotNull(properties, "couponAmount", item.getCouponAmount());
        } catch (JSONException e) {
            return;
        }
        // The event goes to the shared SDK instance for this context.
        SensorsDataAPI.sharedInstance(context).track(event, properties);
    }

    /**
     * Only null is skipped; an empty string is still sent.
     */
    private static void putIfNotNull(JSONObject properties, String key, String value) throws JSONException {
        if (value != null) {
            properties.put(key, value);
        }
    }
}
