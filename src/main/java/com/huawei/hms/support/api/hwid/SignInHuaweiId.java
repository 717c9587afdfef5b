/*
 * Holds a signed-in account's data in fields filled by the static build factory and read through
 * getters; an instance made with the implicit constructor has null strings and zero status and
 * gender.
 */
package com.huawei.hms.support.api.hwid;

import java.util.Set;

import com.huawei.hms.support.api.entity.auth.Scope;

/** The signed-in Huawei account. */
public class SignInHuaweiId {
    private String openId;
    private String unionId;
    private String displayName;
    private String photoUrl;
    private String accessToken;
    private int status;
    private int gender;
    private Set<Scope> grantedScopes;

    /**
     * Copies each argument into a new instance without checks, so nulls pass through unchanged;
     * the granted scope set is stored by reference, not copied.
     */
    public static SignInHuaweiId build(String openId, String unionId, String displayName, String photoUrl, String accessToken,
                                       int status, int gender, Set<Scope> grantedScopes) {
        SignInHuaweiId id = new SignInHuaweiId();
        id.openId = openId;
        id.unionId = unionId;
        id.displayName = displayName;
        id.photoUrl = photoUrl;
        id.accessToken = accessToken;
        id.status = status;
        id.gender = gender;
        id.grantedScopes = grantedScopes;
        return id;
    }

    public String getOpenId() { return openId; }
    public String getDisplayName() { return displayName; }
    public String getPhotoUrl() { return photoUrl; }
    public String getAccessToken() { return accessToken; }
    public int getStatus() { return status; }
    public int getGender() { return gender; }
}
