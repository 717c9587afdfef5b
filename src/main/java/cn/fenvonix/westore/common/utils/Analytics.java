package cn.fenvonix.westore.common.utils;

import cn.fenvonix.westore.WestoreApplication;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen events to Sensors analytics, and the cart count listeners of TrolleyNumManager.
 */
public class Analytics {

    /**
     * Told of each cart count change: the previous count and the current one.
     */
    public interface TrolleyListener extends TrolleyNumManager.TrolleyNumListener {
    }

    private static Analytics instance;

    public static synchronized Analytics getInstance() {
        if (instance == null) {
            instance = new Analytics();
        }
        return instance;
    }

    public void register(TrolleyListener listener) {
        TrolleyNumManager.getInstance().addListener(listener);
    }

    public void unregister(TrolleyListener listener) {
        TrolleyNumManager.getInstance().removeListener(listener);
    }

    /**
     * Tracks event on the given page.
     */
    public void onEvent(String page, String event) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("page", page);
        } catch (JSONException e) {
            return;
        }
        SensorsDataAPI.sharedInstance(WestoreApplication.getWestoreApplication()).track(event, properties);
    }
}
