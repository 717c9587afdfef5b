package cn.jiguang.api.io;

import cn.jiguang.api.codec.PacketWriter;

/** The connect manager's name for the packet writer. */
public class OutputBuffer extends PacketWriter {
    public OutputBuffer(int capacity) {
        super(capacity);
    }
}
