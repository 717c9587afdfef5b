package com.huawei.hms.support.api.hwid;

import android.content.Intent;

import com.huawei.hms.support.api.client.Result;
import com.huawei.hms.support.api.client.Status;

/** Result of a sign-in: the account on success, else the intent to resolve the failure with. */
public class SignInResult extends Result {
    private SignInHuaweiId signInHuaweiId;
    private Intent data;

    public SignInResult(Status status) {
        setStatus(status);
    }

    public boolean isSuccess() {
        return getStatus().isSuccess();
    }

    public void setSignInHuaweiId(SignInHuaweiId signInHuaweiId) {
        this.signInHuaweiId = signInHuaweiId;
    }

    public Intent getData() {
        return data;
    }

    public void setData(Intent data) {
        this.data = data;
    }
}
