package cn.jiguang.core.config;

import cn.jiguang.api.BaseStore;

/** Reads core settings from the core's store; "" when unset. */
public class ConfigPrefs {
    public static String getString(String key) {
        return BaseStore.getString(key, "");
    }
}
