/*
 * Sends app analytics events to two places: a Tracker kept in the static sTracker, and the
 * SensorsDataAPI shared instance. init builds the Tracker once from an AnalyticsFactory and a
 * Config. trackEvent, and its alias track, give each event to the tracker first. trackToSensors
 * then checks the event's type and copies chosen fields into a JSONObject through putIfNotNull,
 * then sends a named Sensors event. Store id and name come from the UserPreference keys
 * home_mallId and home_mallName. Before a successful init, trackEvent and flush only log an error
 * and getConfig returns null; getChannel reads an integer from the manifest meta-data.
 */
package cn.fenvonix.westore.analytics;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.util.Log;

import cn.fenvonix.sdk.analytics.core.Config;
import cn.fenvonix.sdk.analytics.event.Event;
import cn.fenvonix.sdk.analytics.event.OrderEvent;
import cn.fenvonix.westore.WestoreApplication;
import cn.fenvonix.westore.cart.CartGoods;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.events.model.OrderDetailEvent;
import cn.fenvonix.westore.events.model.ReturnOrderEvent;
import cn.fenvonix.westore.events.model.SearchEvent;
import cn.fenvonix.westore.events.model.SourceCartEvent;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static entry point. init must run before trackEvent or flush; until then those calls only log an
 * error.
 */
public class AnalyticsFacade {

    /**
     * Log tag for the error that trackEvent and flush write while no tracker exists.
     */
    public static final String TAG = "THAnalytics";

    /**
     * Set only by init; null means not initialized, and flush, trackEvent and getConfig each check
     * it before use.
     */
    public static Tracker sTracker;

    /**
     * A null factory makes this a no-op and keeps any earlier tracker; a second call with a
     * factory replaces the tracker, and a factory that returns null leaves the facade
     * uninitialized.
     */
    public static void init(AnalyticsFactory factory, Config config) {
        if (factory != null) {
            sTracker = factory.createTracker(config);
        }
    }

    /**
     * Only the Tracker is flushed; nothing here asks SensorsDataAPI to send.
     */
    public static void flush(Context context) {
        if (sTracker != null) {
            sTracker.flush(context);
        } else {
            Log.e(TAG, "THAnalytics未初始化");
        }
    }

    public static void trackEvent(@NonNull Context context, Event event) {
        if (sTracker != null) {
            sTracker.track(context, event);
            // Runs only inside the initialized branch, so Sensors events are dropped too until
            // init has set a tracker.
            trackToSensors(context, event);

        } else {
            Log.e(TAG, "THAnalytics未初始化");
        }
    }

    /**
     * Same as {@link #trackEvent(Context, Event)}.
     */
    public static void track(@NonNull Context context, Event event) {
        trackEvent(context, event);
    }

    // 使用sensors进行埋点
    private static void trackToSensors(@NonNull Context context, Event event){
        // Sends one addToShoppingcart event. Store values default to "" when the preference is
        // missing, and putIfNotNull still writes them because they are not null.
        if(event instanceof SourceCartEvent) {
            JSONObject properties = new JSONObject();
            // Preferences are read through the application object, not through the context
            // argument.
            UserPreference userPreference = new UserPreference(WestoreApplication.getWestoreApplication());
            String storeId = userPreference.getString("home_mallId", "");
            String storeName = userPreference.getString("home_mallName", "");

            putIfNotNull(properties, "storeId", storeId);
            putIfNotNull(properties, "storeName", storeName);
            putIfNotNull(properties, "goodsId", ((SourceCartEvent) event).getGoodsId());
            putIfNotNull(properties, "sourceId", ((SourceCartEvent) event).getSourceId());
            putIfNotNull(properties, "goodsName", ((SourceCartEvent) event).getGoodsName());
            putIfNotNull(properties, "skuCode", ((SourceCartEvent) event).getGoodsSkuCode());
            putIfNotNull(properties, "salePrice", ((SourceCartEvent) event).getGoodsSellPrice());
            putIfNotNull(properties, "marketPrice", ((SourceCartEvent) event).getGoodsPrice());
            putIfNotNull(properties, "quantity", ((SourceCartEvent) event).getGoodsCount());
            putIfNotNull(properties, "merchantId", ((SourceCartEvent) event).getMerchantId());

            SensorsDataAPI.sharedInstance(context).track("addToShoppingcart", properties);
        }
        // These type checks are separate ifs, not else-ifs, so an event that matches more than one
        // type is sent under each. An order yields one submitOrder event, then one
        // submitOrderGoods event per goods item.
        if(event instanceof OrderDetailEvent) {
            JSONObject properties = new JSONObject();

            UserPreference userPreference = new UserPreference(WestoreApplication.getWestoreApplication());
            String storeId = userPreference.getString("home_mallId", "");
            String storeName = userPreference.getString("home_mallName", "");

            putIfNotNull(properties, "orderNo", ((OrderDetailEvent) event).getOrderNumber());
            //子订单号
            putIfNotNull(properties, "subOrderNo", ((OrderDetailEvent) event).getSubOrderNumber());
            putIfNotNull(properties, "orderAmount", ((OrderDetailEvent) event).getOrderPrice());
            // The pay type is compared against five fixed strings, ignoring case. A null pay type
            // matches none of them, so the order is sent without storeId and storeName.
            if ("RFID".equalsIgnoreCase(((OrderDetailEvent) event).getPayType()) || "积分兑换".equalsIgnoreCase(((OrderDetailEvent) event).getPayType()) ||
                    "手机自助买单".equalsIgnoreCase(((OrderDetailEvent) event).getPayType()) || "天虹到家".equalsIgnoreCase(((OrderDetailEvent) event).getPayType()) ||
                    "保税自提".equalsIgnoreCase(((OrderDetailEvent) event).getPayType()) ) {
                // only these order types carry the store fields
                putIfNotNull(properties, "storeId", storeId);
                putIfNotNull(properties, "storeName", storeName);
            }
            putIfNotNull(properties, "orderType", ((OrderDetailEvent) event).getPayType());

            putIfNotNull(properties, "goodsCount", ((OrderDetailEvent) event).getGoodsCount());
            putIfNotNull(properties, "freight", ((OrderDetailEvent) event).getFreightPrice());
            //是否需要开发票
            putIfNotNull(properties, "hasInvoice", String.valueOf(((OrderDetailEvent) event).isFirstOrder()));
            //发票类型
            putIfNotNull(properties, "invoiceType", ((OrderDetailEvent) event).getShippingType());
            //是否使用了优惠券
            putIfNotNull(properties, "isCouponUsed", String.valueOf(((OrderDetailEvent) event).isRefundable()));
            //优惠券金额
            putIfNotNull(properties, "couponAmount", ((OrderDetailEvent) event).getCouponPrice());
            //优惠券ID
            putIfNotNull(properties, "couponID", ((OrderDetailEvent) event).getRefundId());
            putIfNotNull(properties, "deliveryAddress", ((OrderDetailEvent) event).getOrderAddress());

            // submitOrder is sent before the goods loop and does not depend on whether a goods
            // list exists.
            SensorsDataAPI.sharedInstance(context).track("submitOrder", properties);
            // A null list sends no goods events, and so does an empty one. Every goods event
            // carries the store fields whatever the pay type, unlike submitOrder.
            List<OrderEvent.Goods> goods = ((OrderDetailEvent) event).getGoodsList();
            if (goods != null) {
                for (OrderEvent.Goods goodsChild : goods) {
                    JSONObject goodsProperties = new JSONObject();

                    putIfNotNull(goodsProperties, "storeId", storeId);
                    putIfNotNull(goodsProperties, "storeName", storeName);
                    putIfNotNull(goodsProperties, "orderNo", ((OrderDetailEvent) event).getOrderNumber());
                    //子订单号
                    putIfNotNull(goodsProperties, "subOrderNo", ((OrderDetailEvent) event).getSubOrderNumber());
                    putIfNotNull(goodsProperties, "goodsId", goodsChild.getGoodsId());
                    putIfNotNull(goodsProperties, "goodsName", goodsChild.getGoodsName());
                    // sourceId is added only for CartGoods items, because the base Goods type is
                    // not asked for one here.
                    if (goodsChild instanceof CartGoods) {
                        putIfNotNull(goodsProperties, "sourceId", ((CartGoods) goodsChild).getSourceId());
                    }
                    putIfNotNull(goodsProperties, "skuCode", goodsChild.getGoodsSkuCode());
                    putIfNotNull(goodsProperties, "quantity", goodsChild.getGoodsCount());

                    SensorsDataAPI.sharedInstance(context).track("submitOrderGoods", goodsProperties);
                }
            }
        }

        //搜索埋点
        if(event instanceof SearchEvent){
            // Sends searchGoods with store, page URL and keyword; null URL or keyword values are
            // left out of the properties.
            UserPreference userPreference = new UserPreference(WestoreApplication.getWestoreApplication());
            String storeId = userPreference.getString("home_mallId", "");
            String storeName = userPreference.getString("home_mallName", "");

            JSONObject properties = new JSONObject();
            putIfNotNull(properties, "storeId", storeId);
            putIfNotNull(properties, "storeName", storeName);
            putIfNotNull(properties, "pageUrl", ((SearchEvent) event).getUrl());
            putIfNotNull(properties, "keyword", ((SearchEvent) event).getKeyword());

            SensorsDataAPI.sharedInstance(context).track("searchGoods", properties);

            // When suggestions were shown, a clickResult event with no properties follows the
            // searchGoods event.
            if (((SearchEvent) event).isShowSuggestion()){
                JSONObject propertiesEmpty = new JSONObject();
                SensorsDataAPI.sharedInstance(context).track("clickResult", propertiesEmpty);
            }

        }

        // 提交退货申请
        if(event instanceof ReturnOrderEvent){
            // Return events carry no store fields and are sent under the name ApplyReturn.
            JSONObject properties = new JSONObject();
            putIfNotNull(properties, "orderType", ((ReturnOrderEvent)event).getReturnNumber());
            putIfNotNull(properties, "orderNo", ((ReturnOrderEvent)event).getOrderNumber());
            putIfNotNull(properties, "subOrderNo", ((ReturnOrderEvent)event).getSubOrderNumber());
            putIfNotNull(properties, "orderAmount", ((ReturnOrderEvent)event).getOrderPrice());
            putIfNotNull(properties, "goodsCount", ((ReturnOrderEvent)event).getGoodsCount());
            putIfNotNull(properties, "returnReason", ((ReturnOrderEvent)event).getReason());
            putIfNotNull(properties, "returnDetail", ((ReturnOrderEvent)event).getReturnAddress());
            SensorsDataAPI.sharedInstance(context).track("ApplyReturn", properties);
        }

    }

    /**
     * A null value leaves the key absent rather than storing JSON null, while an empty string is
     * kept. If put throws, the stack trace is printed and that key is skipped, and the rest of the
     * properties are still sent.
     */
    private static void putIfNotNull(JSONObject object, String key, String value) {
        if (value != null) {
            try {
                object.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the active tracker's Config, or null before init.
     */
    public static Config getConfig() {
        if (sTracker != null) {
            return sTracker.getConfig();
        }
        return null;
    }

    /**
     * Returns Integer.MIN_VALUE when the package lookup fails. A missing key goes through
     * Bundle.getInt, which gives 0, so the two results tell these cases apart.
     */
    private static int readMetaDataInt(Context context, String key) {
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo != null) {
                return appInfo.metaData.getInt(key);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return Integer.MIN_VALUE;
    }

    /**
     * Reads the TH_CHANNEL integer from this app's manifest meta-data.
     */
    public static int getChannel(Context context) {
        return readMetaDataInt(context, "TH_CHANNEL");
    }
}
