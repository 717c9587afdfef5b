package com.huawei.hms.support.api;

import com.huawei.hms.support.api.client.Result;

/** A result that carries the service's response body. */
public class ResolveResult<T> extends Result {
    private T value;

    public ResolveResult() {
    }

    public ResolveResult(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }
}
