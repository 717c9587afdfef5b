/*
 * Wraps one scope uri as a packed message field, with value equality so that scopes can be held in
 * sets or used as keys.
 */
package com.huawei.hms.support.api.entity.auth;

import com.huawei.hms.core.aidl.IMessageEntity;
import com.huawei.hms.core.aidl.annotation.Packed;

/** An authorization scope, by its uri. */
public class Scope implements IMessageEntity {
    @Packed
    private String scopeUri;

    public Scope() {
    }

    public Scope(String scopeUri) {
        this.scopeUri = scopeUri;
    }

    public String getScopeUri() {
        return scopeUri;
    }

    @Override
    public boolean equals(Object o) {
        // Two scopes are equal when both uris are null or the uris are equal strings, and hashCode
        // gives 0 for a null uri to match.
        return o instanceof Scope && (scopeUri == null ? ((Scope) o).scopeUri == null : scopeUri.equals(((Scope) o).scopeUri));
    }

    @Override
    public int hashCode() {
        return scopeUri == null ? 0 : scopeUri.hashCode();
    }

    @Override
    public String toString() {
        return scopeUri;
    }
}
