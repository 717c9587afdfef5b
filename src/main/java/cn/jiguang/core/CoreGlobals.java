package cn.jiguang.core;

public class CoreGlobals {

}
