package cn.jiguang.cache2;

public interface ResultCallback {

}
