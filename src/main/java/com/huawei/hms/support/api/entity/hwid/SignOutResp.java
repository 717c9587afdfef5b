/*
 * Holds the packed return code of a sign-out, which stays 0 until the message layer sets it.
 */
package com.huawei.hms.support.api.entity.hwid;

import com.huawei.hms.core.aidl.IMessageEntity;
import com.huawei.hms.core.aidl.annotation.Packed;

/** Answer of hwid.signout: its return code. */
public class SignOutResp implements IMessageEntity {
    @Packed
    public int retCode;

    public int getRetCode() {
        return retCode;
    }
}
