package com.huawei.hms.support.api;

import android.os.Handler;
import android.os.Looper;

import com.huawei.hms.core.aidl.IMessageEntity;
import com.huawei.hms.support.api.client.ApiClient;
import com.huawei.hms.support.api.client.PendingResult;
import com.huawei.hms.support.api.client.Result;
import com.huawei.hms.support.api.client.ResultCallback;
import com.huawei.hms.support.api.client.Status;

/**
 * An HMS call by its uri and request body. The call goes to the HMS core service through the connected client;
 * this build has no HMS core service to bind, so a call answers with the service-unavailable status: onComplete
 * is given no response and the result (when the subclass makes one) carries that status.
 */
public abstract class PendingResultImpl<R extends Result, T extends IMessageEntity> extends PendingResult<R> {
    public final ApiClient api;
    public final String uri;
    public final IMessageEntity request;

    public PendingResultImpl(ApiClient api, String uri, IMessageEntity request) {
        this.api = api;
        this.uri = uri;
        this.request = request;
    }

    /** Turns the service's response into the call's result. */
    public abstract R onComplete(T response);

    public boolean checkApiClient(ApiClient client) {
        return client != null && client.isConnected();
    }

    @Override
    public R await() {
        R result = null;
        try {
            result = onComplete(null);
        } catch (RuntimeException ignored) {
        }
        if (result != null) {
            result.setStatus(new Status(Status.SERVICE_UNAVAILABLE, "HMS core service unavailable: " + uri));
        }
        return result;
    }

    @Override
    public void setResultCallback(final ResultCallback<R> callback) {
        final R result = await();
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(result);
                }
            });
        }
    }
}
