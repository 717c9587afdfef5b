package com.huawei.hms.support.api.entity.hwid;

import android.content.Intent;

import com.huawei.hms.core.aidl.IMessageEntity;
import com.huawei.hms.core.aidl.annotation.Packed;

/** Answer of hwid.signin: a return code and the intent carrying the account (or the screen to resolve it). */
public class SignInResp implements IMessageEntity {
    @Packed
    public int retCode;
    @Packed
    public Intent data;

    public int getRetCode() {
        return retCode;
    }

    public Intent getData() {
        return data;
    }
}
