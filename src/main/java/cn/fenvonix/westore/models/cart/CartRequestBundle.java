/*
 * Holds one CartDeleteRequest and one CartAddRequest in public fields, so both can be handed
 * around as one object. The class is itself a SecureModel but supplies no path and no entity
 * class, returning null for both, with method code 0.
 */
package cn.fenvonix.westore.models.cart;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;

/**
 * 多个模型的操作
 *
 */
public class CartRequestBundle extends SecureModel<BaseEntity> {
    public CartDeleteRequest deleteRequest;
    public CartAddRequest addRequest;

    public CartRequestBundle(ResponseCallback callback) {
        super(callback);
    }

    public CartDeleteRequest getDeleteRequest() {
        return deleteRequest;
    }

    public CartAddRequest getAddRequest() {
        return addRequest;
    }

    public void setDeleteRequest(CartDeleteRequest deleteRequest) {
        this.deleteRequest = deleteRequest;
    }

    /**
     * Stores the given add request in addRequest, the field that getAddRequest returns.
     */
    public void setNetworkCallback(CartAddRequest addRequest) {
        this.addRequest = addRequest;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getPath() {
        return null;
    }

    @Override
    public Class<BaseEntity> getEntityClass() {
        return null;
    }
}
