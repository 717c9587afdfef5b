/*
 * Describes a request to /operation with method code 0, with the reply read as BaseEntity. It has
 * no getBaseUrl, so the host comes from the inherited implementation. It is the only model here
 * whose constructor passes a second argument, operationHint, up to SecureModel.
 */
package cn.fenvonix.westore.models;

import a.does.not.Exists2;

import android.os.Build;

import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;

import com.ali.fixHelper;

public class KeyedBaseModel extends SecureModel<BaseEntity> {

    static {
        // registers the native method bodies below
        fixHelper.fixfunc(new int[]{2008, 2009, 2010});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public KeyedBaseModel(ResultCallback callback, String operationHint) {
        super(callback, operationHint);
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getPath() {
        return "/operation";
    }

    @Override
    public Class<BaseEntity> getEntityClass() {
        return BaseEntity.class;
    }
}
