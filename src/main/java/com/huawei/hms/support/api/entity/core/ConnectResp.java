package com.huawei.hms.support.api.entity.core;

import com.huawei.hms.core.aidl.IMessageEntity;
import com.huawei.hms.core.aidl.annotation.Packed;

import java.util.List;

/** Answer of core.connect: the session id and the protocol version. */
public class ConnectResp implements IMessageEntity {
    @Packed
    public String sessionId;
    @Packed
    public int protocolVersion = 1;

    public String getSessionId() {
        return sessionId;
    }
}
