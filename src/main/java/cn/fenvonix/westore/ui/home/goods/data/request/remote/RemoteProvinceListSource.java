/*
 * Serves the province list from the local JSON cache, reading the "/get_province_list" entry
 * synchronously and handing it straight to the callback. As a singleton, it keeps the context from
 * the first getInstance call.
 */
package cn.fenvonix.westore.ui.home.goods.data.request.remote;

import android.content.Context;

import cn.fenvonix.thbase.network2.JsonCache;
import cn.fenvonix.westore.models.entity.mine.GetProvinceListEntity;
import cn.fenvonix.westore.ui.home.goods.data.request.ProvinceListSource;

public class RemoteProvinceListSource implements ProvinceListSource {
    public Context mContext;
    public static RemoteProvinceListSource instance;

    private RemoteProvinceListSource(Context context) {
        this.mContext = context;
    }

    public static RemoteProvinceListSource getInstance(Context context) {
        if (instance == null) {
            instance = new RemoteProvinceListSource(context);
        }
        return instance;
    }

    @Override
    public void loadProvinceList(Callback callback) {
        JsonCache cache = new JsonCache();
        GetProvinceListEntity entity = cache.get(mContext, "/get_province_list", GetProvinceListEntity.class);
        // There is no failure path: whatever the cache returns goes to onSuccess, and the callback
        // runs on the caller's thread before this method returns.
        callback.onSuccess(entity);
    }
}
