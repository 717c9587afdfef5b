package cn.fenvonix.westore.common;

/**
 * Addresses of the shop's web pages, on the host of the API setting.
 */
public class UrlConfig {

    /**
     * Page of a store; the store id is appended.
     */
    public static String getStoreDetailUrl() {
        return ApiEndpoints.getMobileHost() + "/store/detail/";
    }
}
