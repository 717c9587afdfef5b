package com.huawei.hms.support.api.entity.core;

import com.huawei.hms.core.aidl.IMessageEntity;

/** Answer of core.disconnect. */
public class DisconnectResp implements IMessageEntity {
}
