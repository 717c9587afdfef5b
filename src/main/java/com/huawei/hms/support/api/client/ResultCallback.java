package com.huawei.hms.support.api.client;

/** Receives the result of a pending HMS call. */
public interface ResultCallback<R extends Result> {
    void onResult(R result);
}
