package cn.jiguang.api;

public interface ServiceChecker {

}
