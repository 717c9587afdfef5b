package com.huawei.hms.api;

import com.huawei.hms.support.api.client.ApiClient;

/** The app's client of the HMS core service; connect before making calls. */
public abstract class HuaweiApiClient implements ApiClient {
    public abstract void connect();

    public abstract void disconnect();
}
