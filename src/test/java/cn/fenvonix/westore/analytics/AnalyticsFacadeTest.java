/*
 * Runs the app's order tracker under Robolectric with SensorsDataAPI.track shadowed, so each
 * tracked event's name and properties are kept in two static lists. The test then finds the last
 * submitOrder entry and checks the invoice and coupon flags that the tracker built from the order
 * map. SoLoader is put in test mode once, before any test starts the application.
 */
package cn.fenvonix.westore.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.fenvonix.sdk.analytics.event.OrderEvent;
import cn.fenvonix.westore.common.analytics.order.OrderEventTracker;

import com.facebook.soloader.SoLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** What the analytics facade sends on to Sensors for an order placed on the order-check page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AnalyticsFacadeTest.ShadowSensorsDataAPI.class)
public class AnalyticsFacadeTest {

    /** Keeps the events tracked to Sensors (the stand-in SDK keeps none). */
    @Implements(SensorsDataAPI.class)
    public static class ShadowSensorsDataAPI {
        /**
         * track appends to both lists together, so one index picks out the same event in each. The
         * lists are static and never cleared, so they keep events from every test in the class.
         */
        static final List<String> names = new ArrayList<>();
        static final List<JSONObject> properties = new ArrayList<>();

        @Implementation
        protected void track(String eventName, JSONObject eventProperties) {
            names.add(eventName);
            properties.add(eventProperties);
        }
    }

    @BeforeClass
    public static void noNativeLibraries() {
        SoLoader.setInTestMode();   // the app's start initializes Fresco, which then loads no native library
    }

    @Test
    public void anOrderWithAnInvoiceTypeAndNoCouponReportsAnInvoiceAndNoCoupon() throws Exception {
        // The keys are passed as the tracker reads them. The only invoice value sits under ivs,
        // and invoiceType is expected to repeat it unchanged.
        Map<String, String> info = new HashMap<>();
        info.put("ot", "大电商");
        info.put("mid", "1001");
        info.put("on", "M0001");
        info.put("son", "S0001");
        info.put("ou", "42");
        info.put("op", "59.00");
        info.put("ivs", "个人");
        info.put("fp", "0.0");
        OrderEventTracker.trackOrderCreated(RuntimeEnvironment.getApplication(), info, new ArrayList<OrderEvent.Goods>(), "T1");

        // lastIndexOf picks the newest submitOrder, because the static lists may also hold other
        // events tracked while the app starts.
        int order = ShadowSensorsDataAPI.names.lastIndexOf("submitOrder");
        assertTrue("the order is sent to Sensors", order >= 0);
        JSONObject sent = ShadowSensorsDataAPI.properties.get(order);
        // org.json's getString turns a boolean into "true" or "false", so these checks pass
        // whether the tracker stores the flags as booleans or as strings.
        assertEquals("true", sent.getString("hasInvoice"));
        assertEquals("个人", sent.getString("invoiceType"));
        assertEquals("false", sent.getString("isCouponUsed"));
    }
}
