/*
 * Builds a request that sends an id and a type code as the "id" and "type" parameters to a path
 * under the store API base URL. The reply is parsed as a BaseEntity and goes to the callback given
 * to the constructor. Subclasses reuse the parameters and parsing and change only getPath.
 */
package cn.fenvonix.westore.ui.home.brand.request;

import a.does.not.Exists2;

import android.os.Build;

import cn.fenvonix.westore.base.callback.RequestCallback;
import cn.fenvonix.westore.base.presenter.EntityPresenter;
import cn.fenvonix.westore.models.entity.base.BaseEntity;

import cn.fenvonix.westore.common.ApiEndpoints;

import com.ali.fixHelper;

public class IdTypeRequest extends EntityPresenter<BaseEntity> {
    // 注册由本地代码实现的方法
    static {
        fixHelper.fixfunc(new int[]{1750, 1751, 1752, 1753});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * Both parameters are added when the request is built, so they are already in place whenever
     * it is sent.
     */
    public IdTypeRequest(String id, String typeCode, RequestCallback<EntityPresenter<BaseEntity>, BaseEntity> callback) {
        super(callback);
        this.addParam("id", id);
        this.addParam("type", typeCode);
    }

    @Override
    public String getBaseUrl() {
        return ApiEndpoints.getStoreApiBase();
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getPath() {
        // Subclasses override this path to send the same parameters to another endpoint.
        return "/idtype/list";
    }

    @Override
    public Class<BaseEntity> getEntityClass() {
        return BaseEntity.class;
    }
}
