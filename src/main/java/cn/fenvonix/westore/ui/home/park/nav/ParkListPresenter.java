/*
 * Drives the park list screen. It registers for location broadcasts, starts the shared locator and
 * shows progress. On the first usable fix it gives the address to the view, stops the locator and
 * requests parks near that point, and a search sends the same kind of request with a term added.
 * Only the newest request is kept, so callbacks from an older one do no more than hide progress.
 * onDestroy has to run when the view goes away, so a locate that is still pending is released.
 */
package cn.fenvonix.westore.ui.home.park.nav;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.widget.Toast;

import cn.fenvonix.thbase.thirdparty.location.LocationManager2;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.westore.base.callback.RequestCallback;
import cn.fenvonix.westore.common.exception.ResponseError;
import cn.fenvonix.westore.models.entity.park.ParkDistance;
import cn.fenvonix.westore.models.park.ParkDistanceRequest;

import com.android.volley.VolleyError;

public class ParkListPresenter implements RequestCallback<ParkDistanceRequest, ParkDistance>, ParkListContract.Presenter {

    public ParkListContract.View mView;

    /**
     * The request in flight, set by loadParks and searchParks and compared against each callback
     * to drop stale responses.
     */
    public ParkDistanceRequest mParkDistanceModel;

    /**
     * Non-null only while a locate waits for its fix; onDestroy and onLocationReceive both use it
     * as that flag.
     */
    public BroadcastReceiver mLocationReceiver;

    public ParkListPresenter(ParkListContract.View view) {
        mView = view;
    }

    @Override
    public void start() {
        locateParks();
    }

    @Override
    public void locateParks() {
        // A locate still waiting for its fix is given up first, so only one receiver is registered.
        onDestroy();
        mLocationReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                if ("action_location_call_back".equals(intent.getAction())) {
                    String longitude = intent.getStringExtra("longitude");
                    String latitude = intent.getStringExtra("latitude");
                    // A broadcast missing either coordinate is ignored, and the receiver keeps
                    // waiting for the next one.
                    if (longitude == null || latitude == null) {
                        return;
                    }
                    double lon;
                    double lat;
                    // Values that do not parse are skipped too; for example longitude "116.4" and
                    // latitude "39.9" become lon 116.4 and lat 39.9, passed below with latitude
                    // first.
                    try {
                        lon = Double.parseDouble(longitude);
                        lat = Double.parseDouble(latitude);
                    } catch (NumberFormatException e) {
                        return;
                    }
                    String address = intent.getStringExtra("address");
                    mView.updateLocation(address, lat, lon);
                    onLocationReceive(lat, lon);
                }
            }
        };

        IntentFilter locationFilter = new IntentFilter();
        locationFilter.addAction("action_location_call_back");
        // From API 33 the receiver is registered as not exported, so other apps cannot deliver
        // this action to it.
        if (Build.VERSION.SDK_INT >= 33) {
            mView.getContext().registerReceiver(mLocationReceiver, locationFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mView.getContext().registerReceiver(mLocationReceiver, locationFilter);
        }
        // Registers for the location answers, which the locator broadcasts, then asks for a fix.
        LocationManager2.getInstance().init();
        LocationManager2.getInstance().start();
        mView.showProgress();
    }

    /**
     * Runs on the first usable fix. The locator is stopped and released and the receiver
     * unregistered before loading, so later broadcasts start no more requests.
     */
    final void onLocationReceive(double latitude, double longitude) {
        LocationManager2.getInstance().stop();
        LocationManager2.getInstance().release();
        if (mLocationReceiver != null) {
            mView.getContext().unregisterReceiver(mLocationReceiver);
            mLocationReceiver = null;
        }

        loadParks(latitude, longitude);
    }

    public void onDestroy() {
        // A locate still waiting for its fix is stopped and its receiver unregistered.
        if (mLocationReceiver != null) {
            LocationManager2.getInstance().stop();
            LocationManager2.getInstance().release();
            mView.getContext().unregisterReceiver(mLocationReceiver);
            mLocationReceiver = null;
        }
    }

    /**
     * Cancels any request still in flight before replacing it, so only one park request is
     * current.
     */
    public void loadParks(double latitude, double longitude) {
        if (mParkDistanceModel != null) {
            mParkDistanceModel.cancel();
        }

        mParkDistanceModel = new ParkDistanceRequest(latitude, longitude, this);
        mParkDistanceModel.buildRequest();
    }

    @Override
    public void onSuccess(ParkDistanceRequest h, ParkDistance response) {
        // Progress is hidden for every callback, whether current or stale.
        mView.dismissProgress();
        // A stale callback or a null body shows nothing, and an unsuccessful body is sent through
        // onFailure as a ResponseError.
        if (mParkDistanceModel == h && response != null) {
            if (response.isSuccessful()) {
                mView.showParkList(response.getParkList());
            } else {
                onFailure(h, new ResponseError(response));
            }
        }
    }

    @Override
    public void onFailure(ParkDistanceRequest h, VolleyError volleyError) {
        mView.dismissProgress();
        // Only the current request's error is shown as a toast.
        if (mParkDistanceModel == h) {
            ThToast.makeText(mView.getContext(), volleyError.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onStart(ParkDistanceRequest h) {

    }
    /**
     * 按地址或者地点名字搜索
     *
     * @param searchString 搜索关键词
     */
    @Override
    public void searchParks(String searchString, double latitude, double longitude) {
        // Like loadParks, this cancels the previous request first; the term goes out with the
        // given point rather than a new fix.
        if (mParkDistanceModel != null) {
            mParkDistanceModel.cancel();
        }

        mParkDistanceModel = new ParkDistanceRequest(latitude, longitude, searchString, this);
        mParkDistanceModel.buildRequest();
    }
}
