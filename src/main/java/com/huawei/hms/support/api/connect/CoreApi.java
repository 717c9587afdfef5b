/*
 * Static entry points that wrap a client and a request entity into a pending result for the core
 * connect or disconnect API. Each method first asks InstantFixClassMap for a replacement; only
 * when it returns nothing does the method build the result itself.
 */
package com.huawei.hms.support.api.connect;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.huawei.hms.support.api.ResolvePendingResult;
import com.huawei.hms.support.api.ResolveResult;
import com.huawei.hms.support.api.client.ApiClient;
import com.huawei.hms.support.api.client.PendingResult;
import com.huawei.hms.support.api.entity.core.ConnectInfo;
import com.huawei.hms.support.api.entity.core.ConnectResp;
import com.huawei.hms.support.api.entity.core.DisconnectInfo;
import com.huawei.hms.support.api.entity.core.DisconnectResp;

public final class CoreApi {
    /**
     * Builds a ConnectCall under the name "core.connect", whose completion turns the ConnectResp
     * reply into a ResolveResult with SUCCESS status.
     */
    public static PendingResult<ResolveResult<ConnectResp>> connect(ApiClient client, ConnectInfo info) {
        IncrementalChange change = InstantFixClassMap.get(319, 2006);
        return change != null ? (PendingResult) change._access$dispatch(2006, new Object[]{client, info}) : new ConnectCall(client, "core.connect", info);
    }

    /**
     * Disconnect needs no dedicated call type: ResolvePendingResult.build is handed
     * DisconnectResp.class together with the "core.disconnect" name.
     */
    public static ResolvePendingResult<DisconnectResp> disconnect(ApiClient client, DisconnectInfo info) {
        IncrementalChange change = InstantFixClassMap.get(319, 2007);
        return change != null ? (ResolvePendingResult) change._access$dispatch(2007, new Object[]{client, info}) : ResolvePendingResult.build(client, "core.disconnect", info, DisconnectResp.class);
    }
}
