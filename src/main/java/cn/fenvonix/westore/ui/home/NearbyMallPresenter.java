/*
 * Finds the mall or store nearest to the device's location fix and reports it to a NearbyMallView.
 * stopCouponAnim registers a LocationReceiver for "action_location" broadcasts and starts
 * LocationManager2. When a broadcast carries a non-empty longitude and latitude, the receiver
 * unregisters itself through registerReceivers, and sendRequest builds a query through
 * LocationRequestFactory. The query is skipped while another is running, or when the fix is within
 * 1 km of the last queried one. The reply comes back through onSuccess or onFailure, which clear
 * isRequest; a good reply stores the first mall in UserPreference, and isAnimEnabled reports
 * whether such a mall is stored.
 */
package cn.fenvonix.westore.ui.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.fenvonix.thbase.thirdparty.location.LocationManager2;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.location.MallListEntity;
import cn.fenvonix.westore.models.entity.location.StoreLocationEntity;
import cn.fenvonix.westore.ui.home.casher.trolley.request.LocationRequestFactory;

import com.android.volley.VolleyError;

import java.util.List;

public class NearbyMallPresenter implements ResultCallback, ShopViewContract {
    
    /**
     * The request built most recently; onSuccess reports a 200 reply only when its model is this
     * one.
     */
    public SecureModel mModel;
    /**
     * Radius in meters, so distanceMeters returns meters.
     */
    public static final double EARTH_RADIUS = 6378137;
    public UserPreference prefs;
    public LocationReceiver locationReceiver;
    /**
     * Set when this presenter starts LocationManager2 and cleared when a location broadcast
     * arrives, so stopCouponAnim starts it only once per pending fix.
     */
    public boolean isStart = false;
    public NearbyMallView listener;
    /**
     * True from sendRequest until onSuccess or onFailure runs.
     */
    public boolean isRequest;
    /**
     * The fix last queried. -1 in either field means no fix has been queried yet.
     */
    public double lastLongitude = -1;
    public double lastLatitude = -1;

    public NearbyMallPresenter() {
        prefs = new UserPreference(null);
    }

    private boolean checkSavedMall() {
        // True only when both the name key and the id key hold a value; a null in either counts as
        // no saved mall.
        return !(prefs.getString("quick_shop_mallname", null) == null || prefs
                .getString("quick_shop_mallid", null) == null);
    }

    private void saveMall(String StoreID, String StoreName) {
        // Both keys are removed and committed first; then the new name and id are written through
        // UserPreference.
        SharedPreferences.Editor sharedPreferencesEditor = prefs.getSharedPreferencesEditor();
        sharedPreferencesEditor.remove("quick_shop_mallname");
        sharedPreferencesEditor.remove("quick_shop_mallid");
        sharedPreferencesEditor.commit();
        prefs.putString("quick_shop_mallname", StoreName);
        prefs.putString("quick_shop_mallid", StoreID);
    }

    @Override
    public boolean isAnimEnabled() {
        return checkSavedMall();
    }

    @Override
    public void setListener(NearbyMallView listener) {
        this.listener = listener;

    }

    @Override
    public void startCouponAnim(Context context) {
        // The returned value is discarded; nothing is registered or started here.
        LocationManager2.getInstance().isRunning();

    }

    @Override
    public void stopCouponAnim(Context context) {
        // An existing receiver is unregistered first, so at most one LocationReceiver is
        // registered when the new one is added.
        if (locationReceiver != null) {
            registerReceivers(context);
        }
        locationReceiver = new LocationReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_location");
        context.registerReceiver(locationReceiver, intentFilter);
        if (!isStart) {
            isStart = true;
            LocationManager2.getInstance().start();
        }
    }

    @Override
    public void registerReceivers(Context context) {
        // Does nothing when no receiver is registered; setting the field to null afterwards lets
        // stopCouponAnim see that none is registered.
        if (locationReceiver != null) {
            LocationManager2.getInstance().isEnabled();
            context.unregisterReceiver(locationReceiver);
            locationReceiver = null;
        }
    }

    @Override
    public void unregisterReceivers(Context context) {
        LocationManager2.getInstance().isAvailable();
    }

    public class LocationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("action_location")) {
                // Clearing the flag lets the next stopCouponAnim call start LocationManager2
                // again.
                isStart = false;
                String longitude = intent.getStringExtra("longitude");
                String latitude = intent.getStringExtra("latitude");
                if (!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)) {
                    // The receiver is removed after the first usable fix, so each registration
                    // yields at most one query.
                    registerReceivers(context);
                    // Only re-query when there is no queried fix or the user moved more than 1 km
                    // from it
                    if (lastLongitude != -1 && lastLatitude != -1) {

                        // Double.valueOf throws NumberFormatException if the extra is not numeric
                        // text.
                        if (distanceMeters(Double.valueOf(longitude),
                                Double.valueOf(latitude), lastLongitude, lastLatitude) > 1000) {
                            sendRequest(longitude, latitude);
                        }
                    } else {
                        sendRequest(longitude, latitude);
                    }
                }
            }

        }

    }

    // Haversine great-circle distance in meters
    public static double distanceMeters(double lng1, double lat1, double lng2, double lat2) {
        double s;
        double s1;
        double s2;
        // Example: two points on the same longitude, 0.01 degrees of latitude apart, give s1 =
        // 0.000175 rad; 2·asin(sin(s1/2)) ≈ s1, and times 6378137 that is about 1113 m, which is
        // over 1000, so a new query is sent.
        double a = toRadians(lat1);
        double a2 = toRadians(lat2);
        s1 = a - a2;
        s2 = toRadians(lng1) - toRadians(lng2);

        s = (2 * Math.asin(Math.sqrt(Math.pow(Math.sin(s1 / 2), 2) + Math.cos(a) * Math.cos(a2)
                * Math.pow(Math.sin(s2 / 2), 2))));
        s = s * EARTH_RADIUS;
        return s;
    }

    private static double toRadians(double angdeg) {
        return angdeg * Math.PI / 180;
    }

    private void sendRequest(String longitude, String latitude) {

        // Only one request runs at a time; a fix arriving meanwhile sends nothing. Only a fix that
        // is queried becomes the last fix, so the 1 km check compares against the last query.
        if (!isRequest) {
            // The factory receives this presenter as the ResultCallback, so the reply returns to
            // onSuccess or onFailure.
            mModel = LocationRequestFactory.createLocationRequest(this, longitude, latitude);
            isRequest = true;
            // The fix is stored before the reply arrives; onFailure resets it to -1 so the next
            // fix queries again.
            lastLongitude = Double.valueOf(longitude);
            lastLatitude = Double.valueOf(latitude);
            mModel.buildRequest();
        }

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void start() {

    }

    @Override
    public void destory() {

    }

    @Override
    public void onFailure(SecureModel model, VolleyError error) {
        // Resetting the last fix to -1 makes the next broadcast query without the 1 km check.
        isRequest = false;
        lastLongitude = -1;
        lastLatitude = -1;
        if (listener != null) {
            listener.onMallNotFound();
        }
    }

    @Override
    public void onSuccess(SecureModel model, Object data) {
        isRequest = false;
        BaseEntity baseEntity = (BaseEntity) data;
        // A non-200 reply reports not-found even when it comes from a model other than mModel.
        if (baseEntity.getCode() != 200) {
            if (listener != null) {
                listener.onMallNotFound();
            }
        } else if (mModel == model) {
            if (listener != null) {
                StoreLocationEntity shopNearby = (StoreLocationEntity) data;
                if (shopNearby != null && shopNearby.getMalles() != null
                        && shopNearby.getMalles().size() > 0) {
                    // The first mall is stored even when a store is reported instead, and it is
                    // stored only when a listener is set.
                    saveMall(shopNearby.getMalles().get(0).getMall_id(), shopNearby.getMalles()
                            .get(0).getName());
                    List<MallListEntity.Mall> mallNearby = shopNearby.getMalles();
                    List<MallListEntity.Mall> shopNearbyList = shopNearby.getStoreList();
                    boolean isFindStore = false;
                    MallListEntity.Mall mall = mallNearby.get(0);
                    MallListEntity.Mall mallNearbyShop = shopNearbyList != null
                            && !shopNearbyList.isEmpty() ? shopNearbyList.get(0) : null;
                    float mallDistance = mall.getDistance();
                    float shopDistance = mallNearbyShop != null ? mallNearbyShop.getDistance()
                            : Float.MAX_VALUE;
                    // Prefer a nearby store when the closest mall is far away
                    if (mallDistance > 400) {
                        if (shopDistance < 150) {
                            mall = mallNearbyShop;
                            isFindStore = true;
                        }
                    }
                    String mallId = mall.getMall_id();
                    String mallName = mall.getName();
                    float distance = mall.getDistance();
                    listener.onMallFound(mallId, mallName, distance, isFindStore);
                } else {
                    listener.onMallNotFound();
                }

            }
        }
    }

}
