/*
 * Defines how the park list screen and its presenter talk to each other. The presenter finds the
 * user's location or takes a search term, then reports the location, progress and park list back
 * through the view.
 */
package cn.fenvonix.westore.ui.home.park.nav;

import android.content.Context;

import cn.fenvonix.westore.base.presenter.BasePresenter;
import cn.fenvonix.westore.models.entity.park.ParkDistance;

import java.util.ArrayList;

public interface ParkListContract {

    interface View {
        /**
         * 计算地址和停车场距离，显示列表
         */
        void showParkList(ArrayList<ParkDistance.Park> parkList);

        void updateLocation(String address, double latitude, double longitude);

        void showProgress();

        void dismissProgress();

        Context getContext();
    }

    interface Presenter extends BasePresenter {
        void locateParks();

        /**
         * The point is passed in with the term, so a search runs around given coordinates instead
         * of a new location fix.
         */
        void searchParks(String searchString, double latitude, double longitude);
    }
}
