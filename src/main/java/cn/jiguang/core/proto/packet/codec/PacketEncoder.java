package cn.jiguang.core.proto.packet.codec;

/** The connect manager's name for the packet encoder. */
public class PacketEncoder extends cn.jiguang.core.net.packet.codec.PacketEncoder {
}
