/*
 * Finds the user's mall from the device location for the cart screen. startLocation registers a
 * broadcast receiver and starts LocationManager2. When an "action_location" broadcast carries
 * longitude and latitude, the receiver unregisters itself and sends one store-location request
 * built by LocationRequestFactory. onSuccess stores and shows the first mall returned, while
 * onFailure or a bad result shows the retry state. isStart and isRequest stop a second location
 * run or a second request from starting while one is pending.
 */
package cn.fenvonix.westore.ui.home.casher.trolley.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import cn.fenvonix.thbase.thirdparty.location.LocationManager2;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.location.MallListEntity;
import cn.fenvonix.westore.models.entity.location.StoreLocationEntity;
import cn.fenvonix.westore.ui.home.casher.trolley.request.LocationRequestFactory;
import cn.fenvonix.westore.ui.home.casher.trolley.view.CartView;

import com.android.volley.VolleyError;

public class LocationPresenter implements ResultCallback, LocationPresenterApi {
    public CartView view;

    /**
     * True from the moment LocationManager2 is started until a location broadcast arrives, and
     * startLocation skips restarting it while true.
     */
    public boolean isStart;
    public LocationReceiver receiver;
    public UserPreference locationClient;
    public String mallId;
    public String mallName;
    // 请求model
    public SecureModel mModel;
    /**
     * Set while a request is in flight, and sendRequest ignores new coordinates until onSuccess or
     * onFailure clears it.
     */
    public boolean isRequest;

    public LocationPresenter() {
        isStart = false;
        locationClient = new UserPreference(null);
    }

    /**
     * 写入商场信息
     * @param mallId 商场ID
     * @param mallName 商场名称
     */
    public void setMall(String mallId, String mallName) {
        this.mallId = mallId;
        this.mallName = mallName;
    }

    /**
     * Both mall id and name must be non-empty, and TextUtils.isEmpty counts null as empty, so
     * setMall(null, "x") leaves the location not ready.
     */
    private boolean isParamsValid() {
        if (TextUtils.isEmpty(mallId) || TextUtils.isEmpty(mallName)) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public boolean isLocationReady() {
        return isParamsValid();

    }

    @Override
    public void setView(CartView view) {
        this.view = view;
    }

    @Override
    public void start() {
    }

    @Override
    public void initLocation(Context context) {
        LocationManager2.getInstance().isRunning();
    }

    @Override
    public void startLocation(Context context) {
        // Drops any receiver left from an earlier call, so repeated calls do not stack receivers.
        if (receiver != null) {
            stopLocation(context);
        }
        receiver = new LocationReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_location");
        filter.addAction("action_location_call_back");
        context.registerReceiver(receiver, filter);
        // The receiver is registered on every call, but location starts again only after the
        // previous run has delivered a broadcast and cleared isStart.
        if (!isStart) {
            isStart = true;
            if (view != null) {
                view.showLoading();
            }
            LocationManager2.getInstance().start();
        }
    }

    @Override
    public void stopLocation(Context context) {
        if (receiver != null) {
            LocationManager2.getInstance().isEnabled();
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public void pauseLocation(Context context) {
        LocationManager2.getInstance().isAvailable();
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void unregisterReceiver(Context context) {
        // The null check makes repeated calls harmless, since Android throws
        // IllegalArgumentException when unregistering a receiver that is not registered.
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public void destory() {

    }

    @Override
    public void onFailure(SecureModel secureModel, VolleyError volleyError) {
        isRequest = false;
        if (view != null) {
            view.hideLoading();
            view.showRetry();
        }
    }

    @Override
    public void onSuccess(SecureModel secureModel, Object o) {
        isRequest = false;
        // Any code other than 200 is treated like a network failure: loading hides and retry
        // shows, and the stored mall is left as it was.
        if (((BaseEntity) o).getCode() != 200) {
            if (view != null) {
                view.hideLoading();
                view.showRetry();
            }
            return;
        }

        // Responses for a model other than the latest one from sendRequest are ignored, as are any
        // that arrive with no view attached.
        if (mModel == secureModel && view != null) {
            StoreLocationEntity entity = (StoreLocationEntity) o;
            if (entity != null
                    && entity.getMalles() != null
                    && entity.getMalles().size() > 0) {
                // Only the first mall is used, so a list of three malls stores and shows mall 0's
                // id and name.
                setMall(((MallListEntity.Mall) entity.getMalles().get(0)).getMall_id(),
                        ((MallListEntity.Mall) entity.getMalles().get(0)).getName());
                view.showMall(((MallListEntity.Mall) entity.getMalles().get(0)).getMall_id(),
                        ((MallListEntity.Mall) entity.getMalles().get(0)).getName());
            } else {
                view.hideLoading();
                view.showRetry();
            }
        }
    }

    /**
     * 发送请求
     */
    private void sendRequest(String logitude, String latitude) {
        // A fix that arrives while a request is pending is dropped instead of replacing mModel.
        if (!isRequest) {
            mModel = LocationRequestFactory.createLocationRequest(this, logitude, latitude);
            isRequest = true;
            mModel.buildRequest();
        }

    }

    public class LocationReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter also accepts "action_location_call_back", but that action has no effect
            // here.
            if (intent.getAction().equals("action_location")) {
                // Cleared even when coordinates are missing, so a later startLocation can start
                // location again after a retry.
                isStart = false;
                String longitude = intent.getStringExtra("longitude");
                String latitude = intent.getStringExtra("latitude");
                if (TextUtils.isEmpty(longitude) || TextUtils.isEmpty(latitude)) {
                    if (view != null) {
                        view.hideLoading();
                        view.showRetry();
                    }
                    return;
                }
                // Stops listening before sending, so each startLocation leads to at most one
                // request from its receiver.
                stopLocation(context);
                sendRequest(longitude, latitude);
            }
        }
    }
}
