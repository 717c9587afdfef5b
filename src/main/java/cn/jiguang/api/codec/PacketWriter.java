package cn.jiguang.api.codec;

public class PacketWriter {

}
