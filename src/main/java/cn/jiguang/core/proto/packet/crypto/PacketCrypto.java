package cn.jiguang.core.proto.packet.crypto;

import cn.jiguang.core.util.codec.impl.DataCodec;

/** Ciphers a heartbeat packet the way DataCodec does the others. */
public class PacketCrypto {
    public static byte[] crypt(byte[] packet, int mode) {
        return DataCodec.transform(packet, mode);
    }
}
