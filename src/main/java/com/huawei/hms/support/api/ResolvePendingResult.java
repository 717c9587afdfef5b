/*
 * Call whose result wraps the response body in a ResolveResult. build is a static factory for the
 * constructor, and responseType keeps the body's class at runtime.
 */
package com.huawei.hms.support.api;

import com.huawei.hms.core.aidl.IMessageEntity;
import com.huawei.hms.support.api.client.ApiClient;

/** A call whose result is just the response body (wrapped in a ResolveResult). */
public class ResolvePendingResult<T extends IMessageEntity> extends PendingResultImpl<ResolveResult<T>, T> {
    public final Class<T> responseType;

    public ResolvePendingResult(ApiClient api, String uri, IMessageEntity request, Class<T> responseType) {
        super(api, uri, request);
        this.responseType = responseType;
    }

    public static <T extends IMessageEntity> ResolvePendingResult<T> build(ApiClient api, String uri, IMessageEntity request, Class<T> responseType) {
        return new ResolvePendingResult<T>(api, uri, request, responseType);
    }

    @Override
    public ResolveResult<T> onComplete(T response) {
        // Under PendingResultImpl.await the response is null, so this returns a ResolveResult with
        // a null value, and await then replaces its status.
        return new ResolveResult<T>(response);
    }
}
