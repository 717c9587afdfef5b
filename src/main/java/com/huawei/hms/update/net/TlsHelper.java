package com.huawei.hms.update.net;

import javax.net.ssl.HttpsURLConnection;

/**
 * Final and stateless. Callers use only the static method.
 */
public final class TlsHelper {

    /**
     * Leaves the given connection unchanged.
     *
     * @param httpsUrlConnection URL connection.
     */
    public static void applyTls(HttpsURLConnection httpsUrlConnection) {
        // Do nothing.
    }
}
