package com.huawei.hms.support.api.connect;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.huawei.hms.core.aidl.IMessageEntity;
import com.huawei.hms.support.api.PendingResultImpl;
import com.huawei.hms.support.api.ResolveResult;
import com.huawei.hms.support.api.client.ApiClient;
import com.huawei.hms.support.api.client.Result;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.api.entity.core.ConnectResp;

/** Pending result for the connect call: the reply becomes a ResolveResult carrying the ConnectResp. */
public final class ConnectCall extends PendingResultImpl {
    static {
        // Binds the native method bodies of this class.
        fixHelper.fixfunc(new int[]{5240, 5241, 5242});
        // Never true at runtime.
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * Sending and result wiring belong to PendingResultImpl; this constructor adds nothing to
     * them.
     */
    public ConnectCall(ApiClient client, String api, IMessageEntity reqBodyEntity) {
        super(client, api, reqBodyEntity);
        InstantFixClassMap.get(318, 2002);
    }

    /**
     * Turns a ConnectResp into a ResolveResult.
     */
    public ResolveResult<ConnectResp> toConnectResult(ConnectResp resp) {
        ResolveResult<ConnectResp> result = new ResolveResult<ConnectResp>(resp);
        result.setStatus(Status.SUCCESS);
        return result;
    }

    /** Connecting is what makes the client connected, so any client may send it. */
    @Override
    public boolean checkApiClient(ApiClient client) {
        return client != null;
    }

    @Override
    public Result onComplete(IMessageEntity entity) {
        return toConnectResult((ConnectResp) entity);
    }
}
