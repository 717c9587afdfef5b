package cn.jiguang.core.net;

public interface CompletionCallback {

}
