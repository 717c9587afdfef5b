package cn.jiguang.cache2;

public class DefaultAction {

}
