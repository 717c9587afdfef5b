package cn.jiguang.core.proto.packet;

import cn.jiguang.core.net.packet.codec.ResponsePacket;

/** Server answer to a command: just its code. */
public class CommandResponse extends ResponsePacket {
    public int getCode() {
        return code;
    }
}
