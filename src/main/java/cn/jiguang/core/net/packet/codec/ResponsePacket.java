package cn.jiguang.core.net.packet.codec;

/** The pending-send manager's name for a parsed server packet. */
public class ResponsePacket extends cn.jiguang.api.ResponsePacket {
}
