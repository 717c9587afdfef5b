package cn.jiguang.core.net.packet.codec;

import cn.jiguang.core.util.codec.impl.DataCodec;

/** Encodes an outgoing packet (flag 1: a packet of a running session, 0: before login). */
public class PacketEncoder {
    public static byte[] encode(byte[] packet, int flag) {
        return DataCodec.transform(packet, 1);
    }
}
