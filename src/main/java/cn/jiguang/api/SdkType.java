package cn.jiguang.api;

/** The SDK modules that share the push core (names under which their ServiceActions register). */
public enum SdkType {
    CORE, JCORE, JPUSH, JANALYTICS, JSHARE, aXT
}
