/*
 * Drives the park map screen. It registers a location receiver once and starts the shared locator;
 * on each usable fix it stops the locator and gives the address and point to the view to set up
 * the map. Park requests made through loadParks fill mParkList, and parks with positive
 * coordinates are turned into map overlays. A tapped marker is matched back to its park by exact
 * coordinates. The receiver stays registered across fixes until onDestroy unregisters it.
 */
package cn.fenvonix.westore.ui.home.park.nav;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import cn.fenvonix.thbase.thirdparty.location.LocationManager2;
import cn.fenvonix.westore.base.callback.RequestCallback;
import cn.fenvonix.westore.common.ErrorHandler;
import cn.fenvonix.westore.common.exception.ResponseError;
import cn.fenvonix.westore.models.entity.park.ParkDistance;
import cn.fenvonix.westore.models.park.ParkDistanceRequest;

import com.android.volley.VolleyError;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class ParkMapPresenter implements ParkMapContract.Presenter, RequestCallback<ParkDistanceRequest, ParkDistance> {

    public ParkMapContract.View mView;

    /**
     * The parks behind the markers, either given at construction or replaced by each successful
     * response; clickMarker searches this list.
     */
    public ArrayList<ParkDistance.Park> mParkList;

    /**
     * Registered once and reused by later startLocate calls until onDestroy clears it.
     */
    public BroadcastReceiver mLocationReceiver;

    public ParkMapPresenter(ParkMapContract.View view) {
        mView = view;
    }

    public ParkMapPresenter(ParkMapContract.View view, ArrayList<ParkDistance.Park> parkList) {
        mView = view;
        mParkList = parkList;
    }

    @Override
    public void start() {
        startLocate();
    }

    @Override
    public void loadParks(double latitude, double longitude, boolean last) {
        // No reference to the request is kept, so it cannot be cancelled and every response it
        // gets is handled.
        new ParkDistanceRequest(latitude, longitude, this).buildRequest();
    }

    /**
     * Returns the first park whose latitude and longitude equal the marker's position exactly, or
     * null when the list is null or nothing matches; a position that differs in any digit finds no
     * park.
     */
    private ParkDistance.Park reversePark(Marker marker) {
        if (mParkList != null) {
            for (ParkDistance.Park park : mParkList) {
                LatLng position = marker.getPosition();
                if (park.getLatitude() == position.latitude
                        && park.getLongitude() == position.longitude) {

                    return park;
                }
            }
        }
        return null;
    }

    @Override
    public void clickMarker(Marker marker) {
        ParkDistance.Park park = reversePark(marker);
        // A marker with no matching park is ignored, and the view is not told.
        if (park != null) {
            mView.showMarkerDetails(park);
        }
    }

    @Override
    public void onStart(ParkDistanceRequest h) {

    }

    @Override
    public void onSuccess(ParkDistanceRequest h, ParkDistance response) {
        if (response != null) {
            if (response.isSuccessful()) {
                // The new list, possibly null, replaces the old one before any marker is built, so
                // later taps search only these parks.
                mParkList = response.getParkList();
                if (mParkList != null) {
                    List<OverlayOptions> markers = convertMapMarkers(mParkList);
                    // When no park qualifies, the view is not asked to show an empty set.
                    if (markers != null && !markers.isEmpty()) {
                        mView.showMarkerOfParks(markers);
                    }
                }
            } else {
                onFailure(h, new ResponseError(response));
            }
        }
    }

    @Override
    public void onFailure(ParkDistanceRequest h, VolleyError volleyError) {
        // Errors, including unsuccessful bodies sent on from onSuccess, go to the shared
        // ErrorHandler together with the failing request.
        new ErrorHandler().handleError(mView.getContext(), h, volleyError);
    }

    /**
     * 将有坐标的停车场转换为地图标记
     */
    public List<OverlayOptions> convertMapMarkers(List<ParkDistance.Park> parkList) {
        // A null input gives null, and an input with no usable parks gives an empty list; callers
        // check for both.
        List<OverlayOptions> markers = null;

        if (parkList != null) {
            markers = new ArrayList<>();

            for (ParkDistance.Park park : parkList) {
                // Only strictly positive coordinates count, so a park at latitude 0 or with a
                // negative longitude such as -73.9 gets no marker.
                if (park != null && park.getLatitude() > 0 && park.getLongitude() > 0) {
                    markers.add(park.overlay());
                }
            }
        }

        return markers;
    }

    /**
     * 注销定位广播，生命周期结束
     */
    @Override
    public void onDestroy() {
        // A second call finds the field null and does nothing.
        if (mLocationReceiver != null) {
            mView.getContext().unregisterReceiver(mLocationReceiver);
            mLocationReceiver = null;
        }
    }

    /**
     * 定位
     */
    @Override
    public void startLocate() {
        // The receiver is created and registered only the first time, so repeated calls restart
        // the locator without registering it twice.
        if (mLocationReceiver == null) {
            mLocationReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {

                    if ("action_location_call_back".equals(intent.getAction())) {
                        String longitude = intent.getStringExtra("longitude");
                        String latitude = intent.getStringExtra("latitude");
                        // Broadcasts missing a coordinate or holding one that does not parse are
                        // skipped, and the receiver keeps listening.
                        if (longitude == null || latitude == null) {
                            return;
                        }
                        double lon;
                        double lat;
                        try {
                            lon = Double.parseDouble(longitude);
                            lat = Double.parseDouble(latitude);
                        } catch (NumberFormatException e) {
                            return;
                        }
                        String address = intent.getStringExtra("address");

                        onLocationReceive(address, lat, lon);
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
        }

        LocationManager2.getInstance().init();
        LocationManager2.getInstance().start();
    }

    /**
     * Stops and releases the locator after each fix but keeps the receiver, so a later startLocate
     * gets its answer through the same receiver.
     */
    final void onLocationReceive(String address, double latitude, double longitude) {
        LocationManager2.getInstance().stop();
        LocationManager2.getInstance().release();
        mView.initMap(address, latitude, longitude);
    }

    public ArrayList<ParkDistance.Park> getParkList() {
        return mParkList;
    }
}
