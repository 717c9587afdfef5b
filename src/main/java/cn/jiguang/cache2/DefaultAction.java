package cn.jiguang.cache2;

import cn.jiguang.api.ServiceAction;

/** The core's own module, registered under Config.ACTION_SERVICE_USERAGENT; it reports the core's version. */
public class DefaultAction extends ServiceAction {
    public static final String SDK_VERSION = "1.0.0";

    @Override
    public String getSdkVersion() {
        return SDK_VERSION;
    }
}
