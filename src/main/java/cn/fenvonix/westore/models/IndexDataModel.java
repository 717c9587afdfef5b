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
     * Like ProvinceListModel, this class leaves the base URL to SecureModel and overrides only the
     * other three getters.
     */
    public IndexDataModel(ResponseCallback callback) {
        super(callback);
    }

    /** POST: the mall_id goes in the form. */
    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getPath() {
        return "/home/index";
    }

    @Override
    public Class<IndexDataEntity> getEntityClass() {
        return IndexDataEntity.class;
    }
}
