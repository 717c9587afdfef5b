/*
 * Fetches the province list from the server: loadProvinceList hands a listener-carrying instance
 * to ProvinceListModel as its ResultCallback, and the model's onSuccess or onFailure call is
 * translated into the ProvinceListSource callback.
 */
package cn.fenvonix.westore.ui.home.goods.data.request.network;

import a.does.not.Exists2;

import android.os.Build;

import cn.fenvonix.thbase.model.THBaseRequest;
import cn.fenvonix.westore.models.ProvinceListModel;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.entity.mine.GetProvinceListEntity;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.ui.home.goods.data.request.ProvinceListSource;

import com.ali.fixHelper;
import com.android.volley.VolleyError;

public class NetworkProvinceListSource implements ResultCallback, ProvinceListSource{
    public static NetworkProvinceListSource instance;
    public Callback listener;

    static {
        // hot-fix helper setup for the native methods below
        fixHelper.fixfunc(new int[]{265, 266, 267, 268, 269});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public NetworkProvinceListSource() {

    }

    public static NetworkProvinceListSource getInstance() {
        if (instance == null) {
            instance = new NetworkProvinceListSource();
        }
        return instance;
    }

    /** Asks the server for the province list; the answer goes to the given callback. */
    @Override
    public void loadProvinceList(Callback callback) {
        // A fresh instance per call keeps each request's listener separate, so overlapping loads
        // cannot overwrite one another's callback; the singleton's own listener stays unset.
        NetworkProvinceListSource source = new NetworkProvinceListSource();
        source.listener = callback;
        new ProvinceListModel(source).buildRequest();
    }

    @Override
    public void onSuccess(SecureModel request, Object response) {
        // Without a listener the result is dropped.
        if (listener == null) {
            return;
        }
        GetProvinceListEntity entity = (GetProvinceListEntity) response;
        // Only a non-null entity whose code is 200 counts as success; for example, code 500 or a
        // null response becomes onFailure.
        if (entity != null && entity.getCode() == 200) {
            listener.onSuccess(entity);
        } else {
            listener.onFailure();
        }
    }

    @Override
    public void onFailure(SecureModel request, VolleyError error) {
        if (listener != null) {
            listener.onFailure();
        }
    }
}
