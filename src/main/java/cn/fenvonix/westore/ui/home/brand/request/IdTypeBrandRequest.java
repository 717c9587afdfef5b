/*
 * Sends the same id and type parameters, base URL, method and BaseEntity parsing as IdTypeRequest,
 * but overrides only the path, so the request goes to "/idtype/brand" instead of "/idtype/list".
 */
package cn.fenvonix.westore.ui.home.brand.request;

import a.does.not.Exists2;

import android.os.Build;

import cn.fenvonix.westore.base.callback.RequestCallback;
import cn.fenvonix.westore.base.presenter.EntityPresenter;
import cn.fenvonix.westore.models.entity.base.BaseEntity;

import com.ali.fixHelper;

public class IdTypeBrandRequest extends IdTypeRequest {
    // 注册由本地代码实现的方法
    static {
        fixHelper.fixfunc(new int[]{1684, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public IdTypeBrandRequest(String id, String typeCode,
            RequestCallback<EntityPresenter<BaseEntity>, BaseEntity> callback) {
        super(id, typeCode, callback);
    }

    @Override
    public String getPath() {
        return "/idtype/brand";
    }
}
