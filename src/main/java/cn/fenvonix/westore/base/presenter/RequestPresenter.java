package cn.fenvonix.westore.base.presenter;

import cn.fenvonix.westore.base.callback.RequestCallback;
import cn.fenvonix.westore.models.entity.base.BaseEntity;

/**
 * A request of the entity API under the name these callers use; see {@link EntityPresenter}.
 */
public abstract class RequestPresenter<T extends BaseEntity> extends EntityPresenter<T> {

    public RequestPresenter(RequestCallback<EntityPresenter<T>, T> callback) {
        super(callback);
    }

    public RequestPresenter(String url, RequestCallback<EntityPresenter<T>, T> callback) {
        super(url, callback);
    }
}
