package cn.fenvonix.westore.base.request;

import cn.fenvonix.westore.base.callback.RequestCallback;
import cn.fenvonix.westore.base.presenter.EntityPresenter;
import cn.fenvonix.westore.models.entity.base.BaseEntity;

/**
 * A request of the entity API under the name these callers use; see {@link EntityPresenter}.
 */
public abstract class BaseRequest<T extends BaseEntity> extends EntityPresenter<T> {

    public BaseRequest(RequestCallback<EntityPresenter<T>, T> callback) {
        super(callback);
    }

    public BaseRequest(String url, RequestCallback<EntityPresenter<T>, T> callback) {
        super(url, callback);
    }
}
