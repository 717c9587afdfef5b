package cn.jiguang.core;

/** The app's label, shown in the core's notifications about a wrong setup. */
public class CoreConfig {
    public static String appLabel = "";
}
