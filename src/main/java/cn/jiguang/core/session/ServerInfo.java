package cn.jiguang.core.session;

public class ServerInfo {

}
