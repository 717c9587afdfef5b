// Stand-in for the Baidu map SDK initializer (com.baidu.mapapi.SDKInitializer).
// No map engine or key check here: it only notes that the map views may be used.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static volatile Context sContext;

    private SDKInitializer() {
    }

    public static void initialize(Context context) {
        sContext = context != null ? context.getApplicationContext() : null;
    }
}
