package cn.fenvonix.westore.common.thirdparty;

/**
 * The WeChat helper under the name these callers use; see {@link WeiXinContext}.
 */
public class WeiXinUtil extends WeiXinContext {

    private static WeiXinUtil util;

    public static synchronized WeiXinUtil getInstance() {
        if (util == null) {
            util = new WeiXinUtil();
        }
        return util;
    }
}
