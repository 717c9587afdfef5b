package cn.jiguang.core.info.tracking;

public class RequestTracker {

}
