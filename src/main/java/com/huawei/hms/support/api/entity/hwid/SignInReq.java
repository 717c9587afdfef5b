/*
 * Carries the scope and permission strings of a sign-in as two packed sets; the one constructor
 * shown takes both, and the sets are kept by reference.
 */
package com.huawei.hms.support.api.entity.hwid;

import com.huawei.hms.core.aidl.IMessageEntity;
import com.huawei.hms.core.aidl.annotation.Packed;

import java.util.Set;

/** Request of hwid.signin: the scopes and permissions asked for. */
public class SignInReq implements IMessageEntity {
    @Packed
    public Set<String> scopes;
    @Packed
    public Set<String> permissionInfos;

    public SignInReq(Set<String> scopes, Set<String> permissionInfos) {
        this.scopes = scopes;
        this.permissionInfos = permissionInfos;
    }
}
