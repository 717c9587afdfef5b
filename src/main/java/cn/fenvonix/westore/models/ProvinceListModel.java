/*
 * Describes the province list request: method code 0 to /get_province_list, with the reply mapped
 * to GetProvinceListEntity and the host left to the inherited getBaseUrl.
 */
package cn.fenvonix.westore.models;

import a.does.not.Exists2;

import android.os.Build;
import android.util.Log;

import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.mine.GetProvinceListEntity;

import com.ali.fixHelper;

/**
 * 获取省份列表接口
 */
public class ProvinceListModel extends SecureModel<GetProvinceListEntity> {
    static {
        // registers the native method bodies below
        fixHelper.fixfunc(new int[]{2093, 2094, 2095});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public ProvinceListModel(ResultCallback callback) {
        super(callback);
        // Writes a debug line under the tag devtester on every construction, so each new request
        // object shows up in the log; the message uses the name GetProvinceListModel, not this
        // class name.
        Log.d("devtester", "new GetProvinceListModel");
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getPath() {
        return "/get_province_list";
    }

    @Override
    public Class<GetProvinceListEntity> getEntityClass() {
        return GetProvinceListEntity.class;
    }
}
