/*
 * Opens the park map when a row is picked, passing the activity's whole park list, the chosen park
 * and its coordinates, read at click time rather than when created.
 */
package cn.fenvonix.westore.ui.home.park.nav;

import cn.fenvonix.westore.models.entity.park.ParkDistance;

import com.baidu.mapapi.model.LatLng;

class ParkMapNavigator implements ParkListActivity.OnParkSelectListener {
    private final ParkListActivity activity;

    public ParkMapNavigator(ParkListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onParkSelected(ParkDistance.Park park) {
        ParkMapActivity.start(activity, activity.mParksList, park, new LatLng(activity.mLocationLatitude, activity.mLocationLongitude));
    }
}
