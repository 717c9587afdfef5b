package cn.fenvonix.westore.common;

/**
 * Server host of the payment ("os") API, and the start-up hook that applies the host setting.
 */
public class AppConfig {
    public static String osHost = ApiEndpoints.apiHost;
    public static String OS_HOST = ApiEndpoints.apiHost;

    /** Applies the host setting (system property westore.api.host) to every endpoint. */
    public static void applyServerHost() {
        ApiEndpoints.setApiHost(System.getProperty(ApiEndpoints.HOST_PROPERTY, ApiEndpoints.DEFAULT_HOST));
    }
}
