package cn.jiguang.core.config;

import cn.jiguang.cache.PrefsStore;
import cn.jiguang.cache.SharePrefs;
import cn.jiguang.cache2.ReportCache;

/** The identity the report cache signs its uploads with, and its default report host. */
public class SdkConfig {
    public static long getUid() {
        return PrefsStore.getUid();
    }

    /** The secret the server gave with the registration (saved as the account's token). */
    public static String getSecret() {
        return SharePrefs.getToken();
    }

    public static String getDefaultHost() {
        return ReportCache.getHostUrl(0);
    }
}
