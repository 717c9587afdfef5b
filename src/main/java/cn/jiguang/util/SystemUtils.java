package cn.jiguang.util;

public class SystemUtils {

}
