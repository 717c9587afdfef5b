package cn.jiguang.android;

public class ShareServiceStub {

}
