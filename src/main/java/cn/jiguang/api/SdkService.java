package cn.jiguang.api;

public interface SdkService {

}
