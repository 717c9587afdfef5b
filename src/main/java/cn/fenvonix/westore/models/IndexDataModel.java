package cn.fenvonix.westore.models;

import a.does.not.Exists2;

import android.os.Build;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.IndexDataEntity;

import com.ali.fixHelper;

/**
 * 首页数据接口
 */
public class IndexDataModel extends SecureModel<IndexDataEntity> {

    static {
        // registers the native method bodies below
        fixHelper.fixfunc(new int[]{2120, 2121, 2122});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * Like ProvinceListModel, this class leaves BE to SecureModel and declares only three native
     * overrides.
     */
    public IndexDataModel(ResponseCallback callback) {
        super(callback);
    }

    @Override
    public native int getMethod();

    @Override
    public native String getPath();

    @Override
    public native Class<IndexDataEntity> getEntityClass();
}
