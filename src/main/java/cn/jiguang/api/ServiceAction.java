package cn.jiguang.api;

public class ServiceAction {

}
