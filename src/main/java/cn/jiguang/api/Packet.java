package cn.jiguang.api;

public class Packet {

}
