package com.huawei.hms.support.api.client;

/** The result of an HMS call, waited for or delivered to a callback. */
public abstract class PendingResult<R extends Result> {
    public abstract R await();

    public abstract void setResultCallback(ResultCallback<R> callback);
}
