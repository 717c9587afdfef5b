package cn.fenvonix.westore.base.callback;

import cn.fenvonix.westore.base.presenter.EntityPresenter;
import com.android.volley.VolleyError;

/**
 * Passes a request's start, success and failure on to the wrapped callback. Subclasses hook
 * onAcceptedResponse to show the result. After cancel() the answers of the running request are dropped;
 * a singleton callback also drops the answers of any earlier request once a new one starts.
 */
public class BaseCallback<T extends EntityPresenter, E> implements RequestCallback<T, E> {

    public RequestCallback<T, E> callback;
    public boolean singleton;
    public boolean cancelled;
    public T current;

    public BaseCallback(RequestCallback<T, E> callback) {
        this(callback, false);
    }

    public BaseCallback(RequestCallback<T, E> callback, boolean singleton) {
        this.callback = callback;
        this.singleton = singleton;
    }

    public void setCallback(RequestCallback<T, E> callback) {
        this.callback = callback;
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isIgnored(T request) {
        return cancelled || (singleton && current != null && current != request);
    }

    @Override
    public void onStart(T presenter) {
        cancelled = false;
        current = presenter;
        if (callback != null) {
            callback.onStart(presenter);
        }
    }

    @Override
    public void onSuccess(T request, E response) {
        if (isIgnored(request)) {
            return;
        }
        onAcceptedResponse(response);
        if (callback != null) {
            callback.onSuccess(request, response);
        }
    }

    /**
     * Hook for the answer of a request that was not dropped; runs before the wrapped callback.
     */
    public void onAcceptedResponse(E response) {
    }

    @Override
    public void onFailure(T request, VolleyError error) {
        if (isIgnored(request)) {
            return;
        }
        if (callback != null) {
            callback.onFailure(request, error);
        }
    }
}
