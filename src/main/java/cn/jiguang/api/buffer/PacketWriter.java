package cn.jiguang.api.buffer;

/** The keep-alive manager's name for the packet writer. */
public class PacketWriter extends cn.jiguang.api.codec.PacketWriter {
    public PacketWriter(int capacity) {
        super(capacity);
    }
}
