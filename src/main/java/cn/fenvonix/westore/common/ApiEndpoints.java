package cn.fenvonix.westore.common;

/**
 * Hosts of the shop API. Every host comes from one setting: the system property
 * {@link #HOST_PROPERTY}, or {@link #setApiHost(String)} (the dev settings screen and the saved
 * "current_host" preference), with {@link #DEFAULT_HOST} when neither is given. The hosts carry
 * no trailing slash, as callers append paths that start with "/".
 */
public class ApiEndpoints {

    public static final String HOST_PROPERTY = "westore.api.host";
    public static final String DEFAULT_HOST = "http://127.0.0.1:8080";

    /** Selects apiHostSnapshot instead of apiHost where a caller offers both. */
    public static Boolean debugFlag = Boolean.FALSE;
    public static boolean releaseFlag = true;

    public static String apiHost;
    public static String apiHostSnapshot;
    public static String apiHostRelease;
    public static String defaultHost;
    public static String commentHost;
    public static String BASE_URL;
    public static String PARK_BASE_URL;
    public static String QUICKWORLD_BASE_URL;
    public static String COUPON_BASE_URL;

    static {
        setApiHost(System.getProperty(HOST_PROPERTY, DEFAULT_HOST));
    }

    /** Points every host at the given server; a trailing slash is dropped. */
    public static void setApiHost(String host) {
        if (host == null || host.length() == 0) {
            host = DEFAULT_HOST;
        }
        while (host.endsWith("/")) {
            host = host.substring(0, host.length() - 1);
        }
        apiHost = host;
        apiHostSnapshot = host;
        apiHostRelease = host;
        defaultHost = host;
        commentHost = host;
        BASE_URL = host;
        PARK_BASE_URL = host;
        QUICKWORLD_BASE_URL = host;
        COUPON_BASE_URL = host;
        ApiConfig.apiHost = host;
        ApiConfig.apiHostSnapshot = host;
        AppConfig.osHost = host;
        AppConfig.OS_HOST = host;
    }

    public static String getStoreApiBase() {
        return debugFlag ? apiHostSnapshot : apiHost;
    }

    public static String getAssetsHost() {
        return apiHost;
    }

    public static String getMobileHost() {
        return apiHost;
    }

    public static String getChatBoxUrl4bbc() {
        return apiHost + "/chatbox";
    }

    /** Cart and message counters shared by the screens; the same fields as common.CounterState. */
    public static class CounterState extends cn.fenvonix.westore.common.CounterState {
    }
}
