/*
 * Shows a Response's payload in an ItemDisplay, which also acts as the loading and error
 * ViewState. When that display is a LoadingView, it becomes the indicator too.
 */
package cn.fenvonix.westore.base.callback.view;

import cn.fenvonix.westore.base.callback.RequestCallback;
import cn.fenvonix.westore.base.presenter.EntityPresenter;
import cn.fenvonix.westore.base.response.Response;
import cn.fenvonix.westore.base.view.ItemDisplay;
import cn.fenvonix.westore.base.view.state.LoadingView;

/**
 * 显示数据到{@link cn.fenvonix.westore.base.view.ItemDisplay}中
 *
 * @param <E> 模块内对应的实体类
 */
public class ResponseViewCallback<T extends EntityPresenter, E> extends
        LoadingCallback<T, Response<E>> {

    public ItemDisplay<E> dataView;

    /**
     * No extra callback is passed, and singleton is true.
     */
    public ResponseViewCallback(final ItemDisplay<E> view) {
        this(view, null, true);
    }

    public ResponseViewCallback(final ItemDisplay<E> view,
            final RequestCallback<T, Response<E>> callback, boolean singleton) {
        super(view, callback, singleton);
        this.dataView = view;

        if (view instanceof LoadingView) {
            setIndicator((LoadingView) dataView);
        }
    }

    @Override
    public void onAcceptedResponse(final Response<E> response) {
        super.onAcceptedResponse(response);

        // An empty response shows its message; otherwise the payload from get is shown.
        if (response.isEmpty()) {
            dataView.empty(response.getMessage());
        } else {
            dataView.show(response.get());
        }


    }
}
