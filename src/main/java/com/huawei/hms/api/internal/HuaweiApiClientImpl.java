/*
 * Client that records an app id and the scopes and permissions to request. connect sets the
 * connected state by checking whether the HMS core package is installed, and isConnected reports
 * that state, which PendingResultImpl.checkApiClient reads.
 */
package com.huawei.hms.api.internal;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.entity.auth.PermissionInfo;
import com.huawei.hms.support.api.entity.auth.Scope;
import com.huawei.hms.update.UpdateConstants;

/**
 * HuaweiApiClient with the scopes and permissions the app asks for. It connects when the HMS core package is
 * installed (none is in this build's environment, so it stays disconnected).
 */
public class HuaweiApiClientImpl extends HuaweiApiClient {
    private final Context context;
    private final String appId;
    /**
     * getScopes returns this list itself, so callers add scopes by changing it directly;
     * permissionInfos works the same way.
     */
    private final List<Scope> scopes = new ArrayList<Scope>();
    private final List<PermissionInfo> permissionInfos = new ArrayList<PermissionInfo>();
    /**
     * False until connect finds the package, and false again after disconnect.
     */
    private boolean connected;

    public HuaweiApiClientImpl(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    public List<Scope> getScopes() {
        return scopes;
    }

    public List<PermissionInfo> getPermissionInfos() {
        return permissionInfos;
    }

    @Override
    public void connect() {
        try {
            // Only whether the lookup succeeds matters. getPackageInfo throws
            // NameNotFoundException when the package is absent, which leaves connected false.
            context.getPackageManager().getPackageInfo(UpdateConstants.HMS_PACKAGE_NAME, 0);
            connected = true;
        } catch (PackageManager.NameNotFoundException e) {
            connected = false;
        }
    }

    @Override
    public void disconnect() {
        connected = false;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public String getAppID() {
        return appId;
    }

    @Override
    public String getPackageName() {
        // Asks the context on each call, so a null context fails here.
        return context.getPackageName();
    }

    @Override
    public boolean isConnected() {
        return connected;
    }
}
