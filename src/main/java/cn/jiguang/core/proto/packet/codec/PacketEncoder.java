package cn.jiguang.core.proto.packet.codec;

public class PacketEncoder {

}
