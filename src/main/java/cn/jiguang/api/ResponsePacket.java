package cn.jiguang.api;

public class ResponsePacket {

}
