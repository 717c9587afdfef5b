package cn.jiguang.device;

public class JsonUtils {

}
