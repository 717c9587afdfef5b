package cn.fenvonix.westore.common.thirdparty;

/**
 * The Weibo helper under the name these callers use; see {@link SinaWeiboContext}.
 */
public class SinaWeiboUtil extends SinaWeiboContext {

    private static SinaWeiboUtil util;

    public static synchronized SinaWeiboUtil getInstance() {
        if (util == null) {
            util = new SinaWeiboUtil();
        }
        return util;
    }
}
