/*
 * Reads one Android system property by reflection and falls back to a given default when the value
 * cannot be read.
 */
package cn.jiguang.device;

import android.content.Context;

import java.lang.reflect.Method;

/** Reads Android system properties (android.os.SystemProperties, which apps reach by reflection). */
public class SettingsReader {
    /**
     * The lookup is the same as in getValueOrDefault, with no caller-chosen default.
     */
    public static String getValue(Context context, String key) {
        return getValueOrDefault(context, key, "");
    }

    public static String getValueOrDefault(Context context, String key, String defaultValue) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Method get = properties.getMethod("get", String.class, String.class);
            // SystemProperties.get is static, so it is invoked with a null receiver.
            Object value = get.invoke(null, key, defaultValue);
            return value == null ? defaultValue : value.toString();
        } catch (Throwable t) {
            return defaultValue;
        }
    }
}
