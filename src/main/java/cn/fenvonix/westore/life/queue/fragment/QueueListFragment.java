/*
 * Lists nearby queue shops for a city, page by page, through a QueueNearModel request. initData
 * reads the stored longitude, latitude and city from preferences. If any of the three is empty, it
 * registers a receiver and starts location; otherwise it requests at once. The receiver reloads
 * those values, falling back to the GPS city, then makes the first request if none exists and
 * stops location. Every request sends page, pageSize and cname, and sends lat and lng only when
 * they are set. onDestroy stops location, unregisters the receiver if it was registered, and
 * releases the location helper.
 */
package cn.fenvonix.westore.life.queue.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cn.fenvonix.thbase.thirdparty.location.LocationHelper;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.life.queue.adapter.QueueShopAdapter;
import cn.fenvonix.westore.life.queue.model.QueueNearModel;
import cn.fenvonix.westore.life.queue.model.entity.QueueNearEntity;
import cn.fenvonix.westore.life.queue.model.entity.QueueShopEntity;
import cn.fenvonix.westore.life.queue.ui.QueueDetailActivity;

import java.util.List;

public class QueueListFragment extends QueueBaseFragment<QueueShopEntity> {
    /**
     * Default city, used again by every request whenever city_name is empty.
     */
    public String city_name = "深圳";
    public String latitude = "";
    public String longitude = "";
    /**
     * Set only when initData registers the receiver, so onDestroy unregisters only then.
     * Unregistering a receiver that was never registered throws IllegalArgumentException.
     */
    public boolean receiverRegistered;

    public BroadcastReceiver locationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the location callback action is handled, which is the single action in the
            // filter built by initData.
            if (intent.getAction().equals("action_location_call_back")) {
                longitude = userPreference.getString("longitude", null);
                latitude = userPreference.getString("latitude", null);
                // A stored queue city takes priority over the GPS city.
                city_name = userPreference.getString("queue_city", null);
                if (TextUtils.isEmpty(city_name)) {
                    // Fall back to the GPS city name without its trailing "市"
                    city_name = userPreference.getString("queue_city_gps", null);
                    if (city_name != null && city_name.endsWith("市")) {
                        // For example "深圳市" has length 3, so substring(0, 2) leaves "深圳".
                        city_name = city_name.substring(0, city_name.length() - 1);
                    }
                }

                // The check and the request run under one lock on the fragment. If no request
                // model exists yet, the first load starts; otherwise only showDialog(false) is
                // called.
                synchronized (QueueListFragment.this) {
                    if (getRequest() == null) {
                        requestData(false);
                    } else {
                        showDialog(false);
                    }
                }

                // Location is stopped after the first callback has been handled.
                LocationHelper.getInstance().stop();
            }
        }
    };

    /**
     * Source of the longitude, latitude, queue_city and queue_city_gps keys read by initData and
     * the receiver.
     */
    public UserPreference userPreference = new UserPreference(null);

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_queue_list;
    }

    public void setCityName(String cityName) {
        this.city_name = cityName;
    }

    /**
     * The first argument becomes the latitude and the second the longitude. Only requests made
     * after this call use them.
     */
    public void setLocation(String itude, String ltude) {
        this.latitude = itude;
        this.longitude = ltude;
    }

    /**
     * Builds the same parameters as requestData, plus search when cityName is non-empty.
     */
    public void loadList(boolean isReLoad, String cityName) {
        QueueNearModel model = new QueueNearModel(this);
        if (!TextUtils.isEmpty(cityName)) {
            model.addParam("search", cityName + "");
        }
        model.addParam("page", getPageIndex() + "");
        model.addParam("pageSize", getPageSize() + "");

        if (!TextUtils.isEmpty(city_name)) {
            model.addParam("cname", city_name);
        } else {
            // The field itself is reset, so later requests also send the default city.
            city_name = "深圳";
            model.addParam("cname", city_name);
        }

        if (!TextUtils.isEmpty(latitude)) {
            model.addParam("lat", latitude);
        }
        if (!TextUtils.isEmpty(longitude)) {
            model.addParam("lng", longitude);
        }
        // The model must be stored before super.requestData runs. Calling super directly keeps the
        // overridden requestData from replacing the model and dropping search.
        setRequest(model);
        super.requestData(isReLoad);
    }

    @Override
    public void initData() {
        super.initData();
        LocationHelper.getInstance().init();
        // The adapter is given mDataList, the same list that onItemClick indexes by position.
        setAdapter(new QueueShopAdapter(getActivity(), mDataList));

        longitude = userPreference.getString("longitude", null);
        latitude = userPreference.getString("latitude", null);
        city_name = userPreference.getString("queue_city", null);
        showDialog(true);
        // If any one of the three values is empty, a location fix is needed before the first
        // request.
        if (TextUtils.isEmpty(longitude) || TextUtils.isEmpty(latitude) || TextUtils.isEmpty(city_name)) {
            // No stored location yet: wait for the location callback broadcast
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("action_location_call_back");
            getActivity().registerReceiver(locationReceiver, intentFilter);
            receiverRegistered = true;
            // Location starts only after the receiver is registered, so the callback broadcast has
            // a listener.
            LocationHelper.getInstance().start();
        } else {
            requestData(false);
        }
    }

    @Override
    public void initView() {
        super.initView();

    }

    @Override
    public void requestData(boolean isRefresh) {
        // A fresh model is built on every call, so it carries the current page index.
        QueueNearModel model = new QueueNearModel(this);
        model.addParam("page", getPageIndex() + "");
        model.addParam("pageSize", getPageSize() + "");
        if (!TextUtils.isEmpty(city_name)) {
            model.addParam("cname", city_name);
        } else {
            city_name = "深圳";
            model.addParam("cname", city_name);
        }

        if (!TextUtils.isEmpty(latitude)) {
            model.addParam("lat", latitude);
        }
        if (!TextUtils.isEmpty(longitude)) {
            model.addParam("lng", longitude);
        }

        setRequest(model);

        super.requestData(isRefresh);
    }

    @Override
    public List parseResponse(Object result) {
        // The cast assumes the model delivers a QueueNearEntity; any other type throws
        // ClassCastException.
        return extractShops((QueueNearEntity) result);
    }

    @Override
    public void onDestroy() {
        LocationHelper.getInstance().stop();
        if (locationReceiver != null && receiverRegistered) {
            getActivity().unregisterReceiver(locationReceiver);
        }
        LocationHelper.getInstance().release();
        // Cleared so the receiver is not unregistered a second time.
        receiverRegistered = false;
        super.onDestroy();
    }

    /**
     * Returns null when the entity or its result is null; otherwise returns the shop list from the
     * result.
     */
    public List extractShops(QueueNearEntity result) {
        List shops = null;
        if (result != null && result.getResult() != null) {
            shops = result.getResult().getShops();
        }
        return shops;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), QueueDetailActivity.class);
        // The shop id is passed as a string under sid, and the whole entity under entity.
        intent.putExtra("sid", mDataList.get(position).getId() + "");
        intent.putExtra("entity", mDataList.get(position));
        getActivity().startActivity(intent);
    }
}
