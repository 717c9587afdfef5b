/*
 * Describes the start-up /app/init request as a DialogModel, with the reply read into
 * AppInitEntity. Unlike most models here, it ignores the ApiConfig snapshot switch and takes
 * ApiEndpoints.defaultHost, which is read again on every getBaseUrl call.
 */
package cn.fenvonix.westore.models;

import a.does.not.Exists2;

import android.os.Build;

import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.models.callback.DialogModel;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.entity.AppInitEntity;

import com.ali.fixHelper;

/**
 * 初始化接口
 */
public class AppInitModel extends DialogModel<AppInitEntity> {
    static {
        // registers the native method bodies below
        fixHelper.fixfunc(new int[]{1894, 1895, 1896, 1897});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * The callback is handed straight to DialogModel; this class declares no fields of its own.
     */
    public AppInitModel(ResultCallback callback) {
        super(callback);
    }

    @Override
    public String getBaseUrl() {
        return ApiEndpoints.defaultHost;
    }

    /** GET: the start-up call carries no form. */
    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getPath() {
        return "/app/init";
    }

    @Override
    public Class<AppInitEntity> getEntityClass() {
        return AppInitEntity.class;
    }
}
