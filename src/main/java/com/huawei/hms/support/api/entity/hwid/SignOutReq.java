package com.huawei.hms.support.api.entity.hwid;

import com.huawei.hms.core.aidl.IMessageEntity;

/** Request of hwid.signout (no fields). */
public class SignOutReq implements IMessageEntity {
}
