package cn.jiguang.core.proto.packet;

import cn.jiguang.core.net.packet.codec.ResponsePacket;

/** Answer to the login packet: code, session id and the server's time in seconds. */
public class LoginResponse extends ResponsePacket {
    public int sid;
    public long serverTime;

    public int getSid() {
        return sid;
    }

    public long getServerTime() {
        return serverTime;
    }
}
