/*
 * Shows a list of shops from a search, reusing QueueListFragment's loading with its own layout and
 * QueueShopAdapter. initData and setData both read longitude, latitude and city from preferences;
 * setData then clears old results and starts a fresh load keyed by the given string. parseResponse
 * pulls the shop list out of a QueueNearEntity.
 */
package cn.fenvonix.westore.life.queue.fragment;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.life.queue.adapter.QueueShopAdapter;
import cn.fenvonix.westore.life.queue.model.entity.QueueNearEntity;

import java.util.List;

public class QueueResultFragment extends QueueListFragment {

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_queue_result;
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public List extractShops(QueueNearEntity response) {
        // Returns null when the response or its result is missing.
        return response != null && response.getResult() != null ? response
                .getResult().getShops() : null;
    }

    @Override
    public void requestData(boolean newRequest) {
        super.requestData(newRequest);
    }

    @Override
    public void setData(Object obj) {
        // Clears earlier results so a new search does not append to them.
        resetData();
        longitude = userPreference.getString("longitude",null);
        latitude = userPreference.getString("latitude",null);
        city_name = userPreference.getString("queue_city",null);
        // obj is cast to String, so any other type throws here.
        loadList(true, (String) obj);
    }

    @Override
    public List parseResponse(Object response) {
        return extractShops((QueueNearEntity) response);
    }

    @Override
    public void initData() {
        setAdapter(new QueueShopAdapter(getActivity(), mDataList));
        longitude = userPreference.getString("longitude",null);
        latitude = userPreference.getString("latitude",null);
        city_name = userPreference.getString("queue_city",null);
    }
}
