package cn.jiguang.api;

public enum SdkType {
CORE, JCORE, JPUSH, JANALYTICS, JSHARE, aXT;
}
