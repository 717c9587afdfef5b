package cn.jiguang.core.dns;

public class SrvRecord {

}
