package cn.jiguang.core.proto.packet;

import cn.jiguang.core.net.packet.codec.ResponsePacket;

/** Answer to the register packet: code, user id, account info, registration id and device id. */
public class RegisterResponse extends ResponsePacket {
    public long juid;
    public String accountInfo;
    public String registrationId;
    public String deviceId;

    public long getJuid() {
        return juid;
    }

    public String getAccountInfo() {
        return accountInfo;
    }

    public String getRegistrationId() {
        return registrationId;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
