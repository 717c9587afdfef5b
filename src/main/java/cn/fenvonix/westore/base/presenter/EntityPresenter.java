/*
 * Ties one entity request to its callback. Each constructor wraps the caller's RequestCallback in
 * a BaseCallback unless it already is one, hands it to SecureModel, and keeps a typed reference in
 * delegate. Building a request first reports onStart to that delegate and then defers to the
 * superclass. The host comes from ApiEndpoints and the path from a string resource.
 */
package cn.fenvonix.westore.base.presenter;

import cn.fenvonix.thbase.model.THBaseRequest;
import cn.fenvonix.thbase.app.THApplication;
import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.base.callback.BaseCallback;
import cn.fenvonix.westore.base.callback.RequestCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;

import java.util.Map;

/**
 * 一个实体对应一个API接口
 */
public abstract class EntityPresenter<T extends BaseEntity> extends SecureModel<T> {
    /**
     * Same object as the inherited listener, cast back to the request-callback type; cancel relies
     * on it being the BaseCallback given to super.
     */
    public RequestCallback<EntityPresenter<T>, T> delegate;

    public EntityPresenter(RequestCallback<EntityPresenter<T>, T> callback) {
        super(callback instanceof BaseCallback ? callback : new BaseCallback<>(callback));
        this.delegate = (RequestCallback<EntityPresenter<T>, T>) this.listener;
    }

    public EntityPresenter(String url, RequestCallback<EntityPresenter<T>, T> callback) {
        super(callback instanceof BaseCallback ? callback : new BaseCallback<>(callback), url);
        this.delegate = (RequestCallback<EntityPresenter<T>, T>) this.listener;
    }

    private String getStringRes(int id) {
        return THApplication.getContext().getString(id);
    }

    /**
     * Joins entries as key=value pairs, each followed by '&', so {a=1, b=2} gives "a=1&b=2&" in
     * the map's iteration order; an empty map gives an empty string.
     */
    private String formatParams(Map<String, String> params) {
        StringBuilder builder = new StringBuilder();
        for(Map.Entry<String, String> entry : params.entrySet()) {
            builder.append(entry.getKey())
                    .append('=')
                    .append(entry.getValue())
                    .append('&');
        }
        return builder.toString();
    }

    @Override
    public THBaseRequest<T> buildRequest() {
        delegate.onStart(this);
        return super.buildRequest();
    }

    @Override
    public String getBaseUrl() {
        return ApiEndpoints.apiHost;
    }

    public String getUrl() {
        return getStringRes(R.string.base_staff_url);
    }

    @Override
    public void cancel() {
        ((BaseCallback) delegate).cancel();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{url=" + getUrl() + "}";
    }
}
