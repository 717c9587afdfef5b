package cn.fenvonix.westore.life.queue.fragment;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.life.queue.adapter.QueueShopAdapter;
import cn.fenvonix.westore.life.queue.model.entity.QueueNearEntity;

import java.util.List;

public class QueueResultFragment extends QueueListFragment {

    @Override
    protected int getLayoutId2() {
        return R.layout.fragment_queue_result;
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected List extractShops(QueueNearEntity response) {
        // Null when the response or its result is missing.
        return response != null && response.getResult() != null ? response
                .getResult().getShops() : null;
    }

    @Override
    public void requestData(boolean newRequest) {
        super.requestData(newRequest);
    }

    @Override
    public void setData(Object obj) {
        // The list is reset and the location is reread before each search, so it uses the latest
        // stored values; obj must be a String.
        reset();
        longitude = locationPrefs.getString("longitude",null);
        latitude = locationPrefs.getString("latitude",null);
        city_name = locationPrefs.getString("queue_city",null);
        loadList(true, (String) obj);
    }

    @Override
    protected List parseResponse(Object response) {
        return extractShops((QueueNearEntity) response);
    }

    @Override
    protected void initData() {
        setAdapter(new QueueShopAdapter(getActivity(), mDataList));
        longitude = locationPrefs.getString("longitude",null);
        latitude = locationPrefs.getString("latitude",null);
        city_name = locationPrefs.getString("queue_city",null);
    }
}
