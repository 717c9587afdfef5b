/*
 * Reads the parks, the selected park and an optional start point from the intent, then draws
 * markers and fills the detail panel before the presenter does any work. Marker taps go to the
 * presenter, which answers through the view methods. initMap takes a located position, moves the
 * map there and asks for the parks around it. The Go button builds a two-node route from the
 * panel's start and end and passes it to BaiduNavigator, and the MapView follows the activity's
 * lifecycle calls.
 */
package cn.fenvonix.westore.ui.home.park.nav;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.park.ParkDistance;
import cn.fenvonix.westore.ui.base.BaseActivity;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.navisdk.adapter.BNRoutePlanNode;

import java.util.ArrayList;
import java.util.List;

/**
 * Map of car parks: the parks handed over are shown as markers, the chosen one is shown in the
 * panel below the map, and a tap on another marker shows that one. Without a start point the
 * user is located first and the parks around are loaded.
 */
public class ParkMapActivity extends BaseActivity implements ParkMapContract.View {

    /**
     * These are the intent keys; the center travels under the name LOCATION_COORD, not under its
     * constant's name.
     */
    public static final String KEY_PARKS = "KEY_PARKS";
    public static final String KEY_PARK = "KEY_PARK";
    public static final String KEY_CENTER = "LOCATION_COORD";

    public MapView mMapView;
    public BaiduMap mBaiduMap;
    public ParkMapPresenter mPresenter;
    public ParkViewHolder mParkHolder;
    /**
     * Start point for navigation, set from the intent or by initMap; it stays null until one of
     * them sets it.
     */
    public LatLng mCenter;

    public static void start(Context context, ArrayList<ParkDistance.Park> parks, ParkDistance.Park park, LatLng center) {
        Intent intent = new Intent(context, ParkMapActivity.class);
        // The list is put in as an ArrayList so it goes in as a Serializable and can be read back
        // with getSerializableExtra; the park is read back the same way.
        intent.putExtra(KEY_PARKS, parks);
        intent.putExtra(KEY_PARK, park);
        // Leaving the center out makes onCreate locate the user through the presenter.
        if (center != null) {
            intent.putExtra(KEY_CENTER, center);
        }
        context.startActivity(intent);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_map);
        mMapView = (MapView) findViewById(R.id.map_view);
        mBaiduMap = mMapView.getMap();
        mParkHolder = new ParkViewHolder(findViewById(R.id.layout_park_detail));
        mParkHolder.dismiss();
        findViewById(R.id.bt_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startNavigation();
            }
        });

        ArrayList<ParkDistance.Park> parks = (ArrayList<ParkDistance.Park>) getIntent().getSerializableExtra(KEY_PARKS);
        mPresenter = new ParkMapPresenter(this, parks);
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                mPresenter.clickMarker(marker);
                // Returning true marks the tap as handled, so the map's own marker handling does
                // not run.
                return true;
            }
        });

        mCenter = getIntent().getParcelableExtra(KEY_CENTER);
        // A null or empty list draws no markers, but the presenter still receives it.
        if (parks != null && !parks.isEmpty()) {
            showMarkerOfParks(mPresenter.convertMapMarkers(parks));
        }
        ParkDistance.Park park = (ParkDistance.Park) getIntent().getSerializableExtra(KEY_PARK);
        if (park != null) {
            // The chosen park fills the panel and the map zooms to it; with no park, the map keeps
            // its initial view unless initMap moves it later.
            showMarkerDetails(park);
            moveTo(new LatLng(park.getLatitude(), park.getLongitude()));
        }
        // A given center only sets the panel's start point: the map does not move there and no
        // parks are loaded around it.
        if (mCenter != null) {
            mParkHolder.setStartCoord(mCenter.latitude, mCenter.longitude);
        } else {
            mPresenter.start();
        }
    }

    private void moveTo(LatLng target) {
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(
                new MapStatus.Builder().target(target).zoom(16).build()));
    }

    /** Route guidance from the start point to the park shown in the panel. */
    private void startNavigation() {
        // The button does nothing until the panel has a start, an end and a park; with no center
        // and no location, navigation never starts.
        if (mParkHolder.start == null || mParkHolder.end == null || mParkHolder.mPark == null) {
            return;
        }
        List<BNRoutePlanNode> nodes = new ArrayList<>();
        // Longitude is passed before latitude here, the reverse of LatLng's order.
        nodes.add(new BNRoutePlanNode(mParkHolder.start.longitude, mParkHolder.start.latitude, "", null));
        nodes.add(new BNRoutePlanNode(mParkHolder.end.longitude, mParkHolder.end.latitude,
                mParkHolder.mPark.getParkName(), null));
        new BaiduNavigator(this).launch(nodes);
    }

    @Override
    public void showMarkerOfParks(List<OverlayOptions> markers) {
        for (OverlayOptions marker : markers) {
            mBaiduMap.addOverlay(marker);
        }
    }

    @Override
    public void showMarkerDetails(ParkDistance.Park park) {
        if (park != null) {
            mParkHolder.update(park);
        }
    }

    /** The user was located: the map moves there and the parks around are loaded. */
    @Override
    public void initMap(String address, double latitude, double longitude) {
        mCenter = new LatLng(latitude, longitude);
        mParkHolder.setStartCoord(latitude, longitude);
        moveTo(mCenter);
        mPresenter.loadParks(latitude, longitude, false);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onDestroy() {
        mPresenter.onDestroy();
        mMapView.onDestroy();
        super.onDestroy();
    }
}
