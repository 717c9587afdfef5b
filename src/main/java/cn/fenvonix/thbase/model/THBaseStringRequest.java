/*
 * Base for string-entity requests. Each constructor first lets the superclass build and configure
 * a request, then builds a new JsonRequest with fresh listeners for the same method and entity
 * class and assigns it over the first. Only the replacement is reached through httpRequest, so it
 * is the one buildRequest sends.
 */
package cn.fenvonix.thbase.model;

import cn.fenvonix.thbase.model.entity.THBaseStringEntity;
import cn.fenvonix.thbase.network.JsonRequest;

import com.android.volley.RetryPolicy;

public abstract class THBaseStringRequest<T extends THBaseStringEntity> extends THBaseRequest<T> {

    public THBaseStringRequest(ResponseCallback listener) {
        super(listener);
        this.httpRequest = new JsonRequest<>(getMethod(),
                getBaseUrl() + getPath(),
                getEntityClass(),
                getSuccessListener(), getErrorListener());
        // The retry policy is set again because it was applied to the superclass's request object,
        // not this new one.
        this.httpRequest.setRetryPolicy(new MaxRetryCountPolicy());
    }

    public THBaseStringRequest(ResponseCallback listener, String path) {
        super(listener, path);
        // The given suffix is appended after base URL and path.
        this.httpRequest = new JsonRequest<>(getMethod(),
                getBaseUrl() + getPath() + path,
                getEntityClass(),
                getSuccessListener(), getErrorListener());
        this.httpRequest.setRetryPolicy(new MaxRetryCountPolicy());
    }

    public THBaseStringRequest(ResponseCallback listener, RetryPolicy retryPolicy) {
        super(listener, retryPolicy);
        this.httpRequest = new JsonRequest<>(getMethod(),
                getBaseUrl() + getPath(),
                getEntityClass(),
                getSuccessListener(), getErrorListener());
        this.httpRequest.setRetryPolicy(retryPolicy);
    }

}
