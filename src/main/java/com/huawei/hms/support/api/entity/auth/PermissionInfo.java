/*
 * Carries one permission name as a packed field of an IPC message entity; the no-argument
 * constructor leaves it null until the message layer fills it.
 */
package com.huawei.hms.support.api.entity.auth;

import com.huawei.hms.core.aidl.IMessageEntity;
import com.huawei.hms.core.aidl.annotation.Packed;

/** A permission the app asks the user for. */
public class PermissionInfo implements IMessageEntity {
    @Packed
    private String permission;

    public PermissionInfo() {
    }

    public PermissionInfo(String permission) {
        this.permission = permission;
    }

    public String getPermission() {
        return permission;
    }
}
