/*
 * Links a request's lifecycle to two optional views. A ViewState is reset and started when a
 * request begins and shows the error message on failure. A LoadingView indicator is switched off
 * when a response is accepted or the request fails. Either view may be null, and every step checks
 * for that.
 */
package cn.fenvonix.westore.base.callback.view;

import cn.fenvonix.westore.base.callback.BaseCallback;
import cn.fenvonix.westore.base.callback.RequestCallback;
import cn.fenvonix.westore.base.presenter.EntityPresenter;
import cn.fenvonix.westore.base.view.ViewState;
import cn.fenvonix.westore.base.view.state.LoadingView;
import cn.fenvonix.westore.models.entity.base.BaseEntity;

import com.android.volley.VolleyError;

/**
 * 扩展{@link BaseCallback}，增加对网络加载的进度显示
 *
 * @param <T> {@link cn.fenvonix.westore.base.presenter.EntityPresenter}的子类
 * @param <E> 模块内对应的实体类
 */
public abstract class LoadingCallback<T extends EntityPresenter, E extends BaseEntity> extends
        BaseCallback<T, E> {

    public ViewState loadingView;
    public LoadingView indicator;

    public LoadingCallback(final ViewState preview, final RequestCallback<T, E> callback, boolean singleton) {
        super(callback, singleton);
        this.loadingView = (preview);
    }

    public void setIndicator(final LoadingView indicator) {
        this.indicator = indicator;
    }

    /**
     * Does not call super; the only work here is stopping the indicator, and subclasses add the
     * display.
     */
    @Override
    public void onAcceptedResponse(E response) {
        if (indicator != null) {
            indicator.activeIndicator(false);
        }
    }

    @Override
    public void onFailure(T controller, final VolleyError error) {
        // The base failure handling runs before the views are updated.
        super.onFailure(controller, error);

        if (loadingView != null) {
            loadingView.error(error.getMessage());
        }

        if (indicator != null) {
            indicator.activeIndicator(false);
        }

    }

    @Override
    public void onStart(T controller) {
        super.onStart(controller);

        if (loadingView != null) {
            loadingView.reset();
            loadingView.start(true);
        }
    }
}
