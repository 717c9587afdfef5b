/*
 * Builds the store list request: the merchant ID plus optional latitude and longitude go in as
 * parameters, it is sent to "/merchantmall", and the reply is parsed as StoreList and handed to
 * the callback.
 */
package cn.fenvonix.westore.ui.home.store.list;

import android.text.TextUtils;

import cn.fenvonix.westore.base.callback.RequestCallback;
import cn.fenvonix.westore.base.presenter.EntityPresenter;

/**
 * description 店铺列表请求
 */
public class StoreListRequest extends EntityPresenter<StoreList> {

    /**
     * @param merchantId 品牌id
     * @param callback  回调
     */
    public StoreListRequest(String merchantId, RequestCallback callback) {
        this(merchantId, null, null, callback);
    }

    /**
     * @param merchantId 品牌ID
     * @param lat        纬度
     * @param lon        经度
     * @param callback   回调
     */
    public StoreListRequest(String merchantId, String lat, String lon, RequestCallback callback) {
        super(callback);
        addParam("merchant_id", merchantId);
        // Coordinates are added only when non-empty, so a null or blank value leaves the key out
        // instead of sending an empty parameter.
        if (!TextUtils.isEmpty(lat)) {
            addParam("lat", lat);
        }
        if (!TextUtils.isEmpty(lon)) {
            addParam("lon", lon);
        }
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getPath() {
        return "/merchantmall";
    }

    @Override
    public Class<StoreList> getEntityClass() {
        return StoreList.class;
    }
}
