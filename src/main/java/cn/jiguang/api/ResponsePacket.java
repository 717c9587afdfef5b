package cn.jiguang.api;

/** A parsed server packet; PacketParser makes the typed ones (register, login, command answers). */
public class ResponsePacket extends Response {
    public int code;

    public int getCommand() {
        return head.command;
    }

    public Long getRequestId() {
        return head.sequenceId;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[command=" + head.command + ", rid=" + head.sequenceId + ", code=" + code + "]";
    }
}
