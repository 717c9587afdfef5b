/*
 * Debug switch, and the server address read live from ApiEndpoints.apiHost.
 */
package cn.fenvonix.westore.common;

public class Constants {
    public static boolean DEBUG = false;

    public static String SERVER_ADDRESS() {
        return ApiEndpoints.apiHost;
    }
}
