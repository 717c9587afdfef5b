package com.huawei.hms.support.api.client;

import android.content.Context;

/** A client connected to the HMS core service. */
public interface ApiClient {
    Context getContext();

    String getAppID();

    String getPackageName();

    boolean isConnected();
}
