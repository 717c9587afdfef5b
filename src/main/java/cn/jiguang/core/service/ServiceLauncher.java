package cn.jiguang.core.service;

public class ServiceLauncher {

}
