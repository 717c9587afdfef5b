package cn.jiguang.api.codec;

import java.nio.ByteBuffer;

import cn.jiguang.api.Packet;

/** Reads fields of a packet; a read past the end marks the packet broken and answers -1 / nothing. */
public class BufferReader {
    public static short readShort(ByteBuffer bf, Packet packet) {
        if (bf.remaining() < 2) {
            if (packet != null) {
                packet.markBroken();
            }
            return -1;
        }
        return bf.getShort();
    }

    public static void readBytes(ByteBuffer bf, byte[] out, Packet packet) {
        if (bf.remaining() < out.length) {
            if (packet != null) {
                packet.markBroken();
            }
            return;
        }
        bf.get(out);
    }
}
