package cn.jiguang.core.net.packet.codec;

public class PacketEncoder {

}
