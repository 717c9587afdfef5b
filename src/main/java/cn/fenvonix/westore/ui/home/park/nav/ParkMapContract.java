/*
 * Defines how the park map screen and its presenter talk to each other. The presenter locates the
 * user so the view can set up the map, loads parks as marker overlays, and turns a tapped marker
 * back into that park's details.
 */
package cn.fenvonix.westore.ui.home.park.nav;

import android.content.Context;

import cn.fenvonix.westore.base.presenter.BasePresenter;
import cn.fenvonix.westore.models.entity.park.ParkDistance;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.OverlayOptions;

import java.util.List;

public interface ParkMapContract {

    interface View {

        void showMarkerOfParks(List<OverlayOptions> markers);

        void showMarkerDetails(ParkDistance.Park park);

        /**
         * Called with the located address and coordinates once a usable fix arrives.
         */
        void initMap(String address, double latitude, double longitude);

        Context getContext();
    }

    interface Presenter extends BasePresenter {
        void loadParks(double latitude, double longitude, boolean last);

        /**
         * The presenter finds the park for the tapped marker by matching its position.
         */
        void clickMarker(Marker marker);

        /**
         * 注销定位广播，生命周期结束
         */
        void onDestroy();

        /**
         * 定位
         */
        void startLocate();
    }
}
