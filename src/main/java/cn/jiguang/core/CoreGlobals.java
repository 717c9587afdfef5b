package cn.jiguang.core;

/** Tag the app sets for its reports, sent with each one when not empty. */
public class CoreGlobals {
    public static String sdkTag = "";
}
