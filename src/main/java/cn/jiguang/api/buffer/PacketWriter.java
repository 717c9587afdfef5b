package cn.jiguang.api.buffer;

public class PacketWriter {

}
