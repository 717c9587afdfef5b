package cn.jiguang.core.service;

public class ServiceMonitor {

}
