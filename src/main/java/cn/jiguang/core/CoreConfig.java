package cn.jiguang.core;

public class CoreConfig {

}
