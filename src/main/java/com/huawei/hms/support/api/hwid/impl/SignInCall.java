/*
 * Pending result for sign-in that routes the reply back through HuaweiIdApiImpl. onComplete casts
 * the reply to SignInResp, copies its return code into the reply's Intent as RET_CODE, and lets
 * getSignInResultFromIntent build the SignInResult, so both paths share one parser.
 */
package com.huawei.hms.support.api.hwid.impl;

import android.content.Intent;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.huawei.hms.core.aidl.IMessageEntity;
import com.huawei.hms.support.api.PendingResultImpl;
import com.huawei.hms.support.api.client.ApiClient;
import com.huawei.hms.support.api.client.Result;
import com.huawei.hms.support.api.entity.hwid.SignInResp;
import com.huawei.hms.support.api.hwid.SignInResult;

public class SignInCall extends PendingResultImpl {
    /**
     * The HuaweiIdApiImpl whose parser builds the result; assigned once in the constructor.
     */
    public final HuaweiIdApiImpl api;

    public SignInCall(HuaweiIdApiImpl api, ApiClient client, String api1, IMessageEntity reqBodyEntity) {
        super(client, api1, reqBodyEntity);
        InstantFixClassMap.get(324, 2028);
        this.api = api;
    }

    @Override
    public Result onComplete(IMessageEntity entity) {
        IncrementalChange change = InstantFixClassMap.get(324, 2030);
        return change != null ? (Result) change._access$dispatch(2030, new Object[]{this, entity}) : this.toSignInResult((SignInResp) entity);
    }

    public SignInResult toSignInResult(SignInResp retCode) {
        IncrementalChange change = InstantFixClassMap.get(324, 2029);
        if (change != null) {
            return (SignInResult) change._access$dispatch(2029, new Object[]{this, retCode});
        } else {
            // The reply must carry a non-null Intent or putExtra throws NullPointerException. The
            // Intent is changed in place: RET_CODE replaces any earlier value, and because the
            // Intent now has extras, the parser does not take its 2003 branch from this path.
            Intent data = retCode.getData();
            data.putExtra("RET_CODE", retCode.getRetCode());
            return this.api.getSignInResultFromIntent(data);
        }
    }
}
