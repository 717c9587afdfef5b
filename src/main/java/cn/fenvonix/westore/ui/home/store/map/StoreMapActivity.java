/*
 * Opens one store on a Baidu map, marks it, and adds the user's current position once a location
 * broadcast arrives. launch puts the Store into the intent, copies any trace_number from the
 * calling activity, initialises the map SDK and starts the activity. doInitView reads the Store
 * back, places the marker and fills the name and subtitle rows. doInitData and the locate button
 * both call startLocate, which registers a receiver for location callbacks and starts
 * LocationManager2. The receiver unregisters itself after the first usable coordinates, so every
 * later fix needs another startLocate call.
 */
package cn.fenvonix.westore.ui.home.store.map;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.fenvonix.thbase.thirdparty.location.LocationManager2;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ui.base.BaseActivity;
import cn.fenvonix.westore.ui.home.store.details.Store;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;

public class StoreMapActivity extends BaseActivity {

    /**
     * Intent extra key that launch writes the Store under and that doInitView and the location
     * receiver read it back from, so both sides must use this constant.
     */
    public static final String STORE_KEY = "STORE";
    /**
     * Non-null only between registration in startLocate and the reset in
     * unregisterLocationReceiver; startLocate relies on null meaning that no receiver is currently
     * registered.
     */
    public BroadcastReceiver mLocationReceiver;
    public MapView mMapView;

    public StoreMapActivity() {
        InstantFixClassMap.get(4008, 30495);
    }

    /**
     * 启动门店地图
     */
    public static void launch(Context context, Store store) {
        // When InstantFixClassMap returns an IncrementalChange, the call and its arguments go to
        // _access$dispatch and the body below is skipped; the methods further down repeat this
        // check with their own numbers.
        final IncrementalChange incrementalChange = InstantFixClassMap.get(4008, 30496);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(30496, context, store);
            return;
        }

        Intent intent = new Intent(context, StoreMapActivity.class);
        // The trace_number extra is copied from the caller's own intent only when the context is
        // an Activity and the value is non-empty; any other context starts the map without it.
        if(context instanceof Activity){
            Intent gint = ((Activity)context).getIntent();
            if(gint != null) {
                String traceNumber = gint.getStringExtra("trace_number");
                if(!TextUtils.isEmpty(traceNumber)){
                    intent.putExtra("trace_number", traceNumber);
                }
            }
        }
        intent.putExtra(STORE_KEY, store);
        try {
            // The SDK is initialised before the activity starts, so this happens before the map
            // layout is inflated there; an exception is only printed, and the activity is still
            // launched.
            SDKInitializer.initialize(context.getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        context.startActivity(intent);
    }

    @Override
    public int getContentView() {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(4008, 30497);
        return incrementalChange != null
                ? ((Number) incrementalChange._access$dispatch(30497, this)).intValue()
                : R.layout.activity_store_map;
    }

    @Override
    public void doInitData() {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(4008, 30498);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(30498, this);
            return;
        }

        super.doInitData();
        // Requests the user's position as soon as data initialisation runs, without waiting for
        // the locate button.
        startLocate();
    }

    @Override
    public void doInitView() {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(4008, 30499);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(30499, this);
            return;
        }

        super.doInitView();

        mMapView = (MapView) findViewById(R.id.map_view);
        mMapView.showZoomControls(false);

        BaiduMap map = mMapView.getMap();
        // Zoom level 15 is set here, before any centering; the later centerMap calls build a
        // status that carries only a target.
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomTo(15f);
        map.setMapStatus(mapStatusUpdate);

        Store shop = ((Store) getIntent().getSerializableExtra(STORE_KEY));
        if (shop == null) {
            // Opened without a store: nothing to show on the map.
            finish();
            return;
        }

        LatLng latLng = new LatLng(shop.getLatitude(), shop.getLongitude());
        // Zero or negative coordinates count as "no position": a store at 0.0 latitude gets no
        // marker and no centering, while 31.2 and 121.5 get both. The location receiver uses the
        // same test to decide whether to center on the user instead.
        if (latLng.latitude > 0.0 && latLng.longitude > 0.0) {
            // Jumps without animation, so the map opens already centered on the store.
            centerMap(latLng.latitude, latLng.longitude, false);

            MarkerOptions options = new MarkerOptions()
                    .position(latLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_shop_location));
            mMapView.getMap().addOverlay(options);
        }

        setTextOrHide(((TextView) findViewById(R.id.tv_store_name)), shop.getDisplayName());
        // The address row shows address and distance joined as buildSubtitle describes, and it is
        // hidden when both are empty.
        setTextOrHide(((TextView) findViewById(R.id.tv_store_address)), buildSubtitle(shop.getContractAddress(), shop.getDistance()));

        findViewById(R.id.bt_locate).setOnClickListener(new View.OnClickListener() {

            {
                InstantFixClassMap.get(4006, 30489);
            }

            @Override
            public void onClick(View v) {

                IncrementalChange incrementalChange = InstantFixClassMap.get(4006, 30490);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(30490, this, v);
                    return;
                }

                // Starts another location request; if the receiver from an earlier request is
                // still registered, startLocate keeps it and only restarts LocationManager2.
                startLocate();
            }
        });
    }

    /**
     * A null or empty title hides the view with GONE instead of showing an empty line; this method
     * never makes a view visible again.
     */
    private void setTextOrHide(TextView view, CharSequence title) {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(4008, 30504);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(30504, this, view, title);
            return;
        }

        if (!TextUtils.isEmpty(title)) {
            view.setText(title);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Joins the two parts with " | " only when both are non-empty: address "A" with distance "B"
     * gives "A | B". A single non-empty part is returned on its own, and null is returned when
     * both are empty, which setTextOrHide turns into a hidden row.
     */
    public CharSequence buildSubtitle(String contractAddress, String distance) {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(4008, 30510);
        if (incrementalChange != null) {
            return (CharSequence) incrementalChange._access$dispatch(30510, this, contractAddress, distance);
        }

        CharSequence subtitle;
        if (!TextUtils.isEmpty(contractAddress) && !TextUtils.isEmpty(distance)) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(contractAddress);
            builder.append(" | ");
            builder.append(distance);
            subtitle = builder;
        } else if (!TextUtils.isEmpty(contractAddress)) {
            subtitle = contractAddress;
        } else if (!TextUtils.isEmpty(distance)) {
            subtitle = distance;
        } else {
            subtitle = null;
        }

        return subtitle;
    }

    /**
     * Shows the user's position and centers on it when the store has no coordinates.
     */
    private void updateMyLocation(double longitude, double latitude) {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(4008, 30506);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(30506, this, longitude, latitude);
            return;
        }

        if (mMapView != null) {
            BaiduMap map = mMapView.getMap();
            if (map != null) {
                map.setMyLocationEnabled(true);
                map.setMyLocationData(new MyLocationData.Builder()
                        .accuracy(50)
                        .latitude(latitude)
                        .longitude(longitude)
                        .build());
                Store shop = ((Store) getIntent().getSerializableExtra(STORE_KEY));
        if (shop == null) {
            // Opened without a store: nothing to show on the map.
            finish();
            return;
        }
                if (shop.getLatitude() <= 0.0 || shop.getLongitude() <= 0.0) {
                    centerMap(latitude, longitude, map.getLocationData() != null);
                }
            }
        }
    }

    /**
     * With smoothly set, the move is animated; otherwise the map jumps to the target at once.
     */
    private void centerMap(double latitude, double longitude, boolean smoothly) {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(4008, 30507);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(30507, this, latitude, longitude, smoothly);
            return;
        }

        MapStatus mapStatus = new MapStatus.Builder().target(new LatLng(latitude, longitude)).build();
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);

        // When the view or map is not available, nothing happens and no error is raised.
        if (isMapReady() && mapStatusUpdate != null) {
            if (smoothly) {
                mMapView.getMap().animateMapStatus(mapStatusUpdate);
            } else {
                mMapView.getMap().setMapStatus(mapStatusUpdate);
            }
        }
    }

    /**
     * True only when the map view has been bound and it returns a BaiduMap.
     */
    private boolean isMapReady() {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(4008, 30508);
        return incrementalChange != null
                ? (Boolean) incrementalChange._access$dispatch(30508, this)
                : mMapView != null && mMapView.getMap() != null;
    }

    /**
     * Reads mMapView without a null check, so callers must have verified the view first, as the
     * location receiver does.
     */
    private void showLocation(double latitude, double longitude, boolean moveToCenter) {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(4008, 30509);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(30509, this, latitude, longitude, moveToCenter);
            return;
        }

        BaiduMap map = mMapView.getMap();
        if (map != null) {
            map.setMyLocationEnabled(true);
            // Accuracy 50 is passed to the SDK with every fix from this method, whatever the fix
            // actually is.
            MyLocationData locationData = new MyLocationData.Builder()
                    .accuracy(50)
                    .latitude(latitude)
                    .longitude(longitude)
                    .build();
            map.setMyLocationData(locationData);

            if (moveToCenter) {
                // Centering uses the values stored in locationData, which are the same latitude
                // and longitude that were passed in, and it animates the move.
                centerMap(locationData.latitude, locationData.longitude, true);
            }
        }
    }

    @Override
    public void onResume() {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(4008, 30500);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(30500, this);
            return;
        }

        super.onResume();
        // The MapView must follow the activity lifecycle; the null check covers the case where
        // doInitView has not bound the view.
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override
    public void onPause() {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(4008, 30501);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(30501, this);
            return;
        }

        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(4008, 30502);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(30502, this);
            return;
        }

        super.onDestroy();
        // Unregisters the receiver if no location fix arrived, so it is not left registered after
        // the activity is gone.
        unregisterLocationReceiver();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
    }

    /**
     * Creates and registers a receiver only when none is pending, then starts LocationManager2 on
     * every call, so repeated taps never register twice.
     */
    public void startLocate() {

        IncrementalChange incrementalChange4 = InstantFixClassMap.get(4008, 30505);

        if (incrementalChange4 != null) {
            incrementalChange4._access$dispatch(30505, this);
            return;
        }

        if (mLocationReceiver == null) {
            mLocationReceiver = new BroadcastReceiver() {

                {
                    InstantFixClassMap.get(4007, 30493);
                }

                public void onReceive(Context context, Intent intent) {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(4007, 30494);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(30494, this, context, intent);
                        return;
                    }

                    // Ignores any broadcast whose action is not the location callback, even though
                    // the filter already limits it to that action.
                    if ("action_location_call_back".equals(intent.getAction())) {
                        String longitude = intent.getStringExtra("longitude");
                        String latitude = intent.getStringExtra("latitude");
                        // Empty, unparsable, NaN or infinite coordinates all return early and
                        // leave the receiver registered, so it keeps waiting for a usable fix; for
                        // example "abc" fails parsing and is dropped.
                        if (TextUtils.isEmpty(longitude) || TextUtils.isEmpty(latitude)) {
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
                        if (Double.isNaN(lon) || Double.isInfinite(lon)
                                || Double.isNaN(lat) || Double.isInfinite(lat)) {
                            return;
                        }
                        LocationManager2 helper = LocationManager2.getInstance();
                        helper.isEnabled();
                        // Only the first usable fix is handled per request, because the receiver
                        // is removed here before the map is updated.
                        unregisterLocationReceiver();

                        // The activity may have lost its map by the time the broadcast arrives; in
                        // that case the fix is dropped.
                        if (null == StoreMapActivity.this.mMapView ||
                                StoreMapActivity.this.mMapView.getMap() == null) {
                            return;
                        }

                        // On the first fix, when the map holds no location data yet, the view
                        // moves to the user only if the store has no usable coordinates, which
                        // keeps a marked store centered. When a fix has already been shown, for
                        // example after a locate tap, the map always moves to the user.
                        if (StoreMapActivity.this.mMapView.getMap().getLocationData() == null) {
                            Store shop = ((Store) getIntent().getSerializableExtra(STORE_KEY));
        if (shop == null) {
            // Opened without a store: nothing to show on the map.
            finish();
            return;
        }
                            StoreMapActivity.this.showLocation(lat, lon,
                                    shop.getLatitude() <= 0.0 || shop.getLongitude() <= 0.0);

                        } else {
                            StoreMapActivity.this.showLocation(lat, lon,
                                    true);
                        }
                    }
                }
            };

            IntentFilter filter = new IntentFilter();
            filter.addAction("action_location_call_back");

            // The receiver is registered before LocationManager2 is started below, so it is
            // already listening when location results begin to arrive.
            registerReceiver(mLocationReceiver, filter);
        }

        LocationManager2.getInstance().start();

    }

    /**
     * Clearing the field after unregistering lets both the receiver and onDestroy call this method
     * safely. Android throws IllegalArgumentException when a receiver that is no longer registered
     * is unregistered again.
     */
    private void unregisterLocationReceiver() {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(4008, 30503);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(30503, this);
            return;
        }

        if (mLocationReceiver != null) {
            unregisterReceiver(mLocationReceiver);
            mLocationReceiver = null;
        }
    }
}
