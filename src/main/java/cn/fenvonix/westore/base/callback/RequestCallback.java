package cn.fenvonix.westore.base.callback;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.westore.base.presenter.EntityPresenter;

/**
 * 扩展{@link cn.fenvonix.thbase.model.ResponseCallback}额外的接口
 *
 * @param <T> {@link cn.fenvonix.westore.base.presenter.EntityPresenter}的子类
 * @param <E> 模块内对应的实体类
 * @see cn.fenvonix.thbase.model.ResponseCallback
 */
public interface RequestCallback<T extends EntityPresenter, E> extends ResponseCallback<T, E> {

    /**
     * 请求开始
     *
     * @param presenter 当前请求对应的presenter
     */
    void onStart(T presenter);

}
