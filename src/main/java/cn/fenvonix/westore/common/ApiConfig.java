package cn.fenvonix.westore.common;

/**
 * Host pair read by the account models; kept in step by ApiEndpoints.setApiHost.
 */
public class ApiConfig {
    public static boolean useSnapshot = false;
    public static String apiHost = ApiEndpoints.apiHost;
    public static String apiHostSnapshot = ApiEndpoints.apiHostSnapshot;
}
