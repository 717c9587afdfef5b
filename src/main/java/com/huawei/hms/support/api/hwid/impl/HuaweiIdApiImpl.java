/*
 * Builds the sign-in and sign-out calls for a Huawei ID client and turns sign-in replies carried
 * in an Intent into a SignInResult. signIn gathers the client's scope URIs and permission strings
 * into a SignInReq and passes it, with this object, to a SignInCall, which feeds the reply's
 * Intent back into getSignInResultFromIntent. Sign-out uses the nested SignOutCall, which maps the
 * reply's return code straight to a Status. The Intent parser is public, so a caller holding an
 * Intent can decode it directly.
 */
package com.huawei.hms.support.api.hwid.impl;

import a.does.not.Exists0;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.api.internal.HuaweiApiClientImpl;
import com.huawei.hms.core.aidl.IMessageEntity;
import com.huawei.hms.support.api.PendingResultImpl;
import com.huawei.hms.support.api.client.ApiClient;
import com.huawei.hms.support.api.client.PendingResult;
import com.huawei.hms.support.api.client.Result;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.api.entity.auth.PermissionInfo;
import com.huawei.hms.support.api.entity.auth.Scope;
import com.huawei.hms.support.api.entity.hwid.SignInReq;
import com.huawei.hms.support.api.entity.hwid.SignOutReq;
import com.huawei.hms.support.api.entity.hwid.SignOutResp;
import com.huawei.hms.support.api.hwid.HuaweiIdApi;
import com.huawei.hms.support.api.hwid.SignInHuaweiId;
import com.huawei.hms.support.api.hwid.SignInResult;
import com.huawei.hms.support.api.hwid.SignOutResult;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class HuaweiIdApiImpl implements HuaweiIdApi {
    public HuaweiIdApiImpl() {
        InstantFixClassMap.get(326, 2034);
    }

    /**
     * The client must be a HuaweiApiClientImpl or the casts below throw ClassCastException, and
     * its scope and permission lists are iterated directly, so they must be non-null.
     */
    public PendingResult<SignInResult> signIn(HuaweiApiClient client) {
        IncrementalChange change = InstantFixClassMap.get(326, 2035);
        if (change != null) {
            return (PendingResult) change._access$dispatch(2035, new Object[]{this, client});
        } else {
            List<Scope> scopeList = ((HuaweiApiClientImpl) client).getScopes();
            List<PermissionInfo> permissionInfoList = ((HuaweiApiClientImpl) client).getPermissionInfos();
            Set<String> scopes = new HashSet();

            String scopeStr;
            // The add sits in the loop's update clause, so it runs after each body has read the
            // URI; the HashSet keeps one copy per string, so two scopes with the same URI give one
            // entry.
            for (Iterator scopeIterator = scopeList.iterator(); scopeIterator.hasNext(); scopes.add(scopeStr)) {
                Scope scope = (Scope) scopeIterator.next();
                scopeStr = scope.getScopeUri();
            }

            Set<String> permissionInfo = new HashSet();

            String permissionStr;
            // Same pattern for permissions: each PermissionInfo contributes its permission string
            // once, whatever the list order.
            for (Iterator permissionIterator = permissionInfoList.iterator(); permissionIterator.hasNext(); permissionInfo.add(permissionStr)) {
                PermissionInfo info = (PermissionInfo) permissionIterator.next();
                permissionStr = info.getPermission();
            }

            SignInReq signInReq = new SignInReq(scopes, permissionInfo);
            // Passing this lets SignInCall reuse getSignInResultFromIntent when the reply arrives.
            return new SignInCall(this, client, "hwid.signin", signInReq);
        }
    }

    public PendingResult<SignOutResult> signOut(HuaweiApiClient client) {
        IncrementalChange change = InstantFixClassMap.get(326, 2036);
        // Sign-out sends a SignOutReq built with no arguments; the reply's code alone decides the
        // result.
        return change != null ? (PendingResult) change._access$dispatch(2036, new Object[]{this, client}) : new SignOutCall(client, "hwid.signout", new SignOutReq());
    }

    /**
     * Three outcomes: with no Intent or no extras the result has status 2003 and nothing else;
     * with RET_CODE 0 (also the default when absent) it carries a SignInHuaweiId built from the
     * extras; with any other code it carries the Intent itself.
     */
    public SignInResult getSignInResultFromIntent(Intent data) {
        IncrementalChange change = InstantFixClassMap.get(326, 2037);
        if (change != null) {
            return (SignInResult) change._access$dispatch(2037, new Object[]{this, data});
        } else if (data != null && data.getExtras() != null) {
            Bundle bundle = data.getExtras();
            int retCode = bundle.getInt("RET_CODE", 0);
            Status status = new Status(retCode);
            SignInResult result = new SignInResult(status);
            result.setStatus(status);
            if (retCode == 0) {
                String accessToken = bundle.getString("ACCESSTOKEN", "");
                String displayName = bundle.getString("DISPLAY_NAME", "");
                String genderStr = bundle.getString("GENDER");
                // A missing or empty GENDER becomes "0", so parseInt yields 0; any other
                // non-numeric value still throws NumberFormatException.
                if (TextUtils.isEmpty(genderStr)) {
                    genderStr = "0";
                }

                int gender = Integer.parseInt(genderStr);
                String userId = bundle.getString("USER_ID", "");
                String openId = bundle.getString("OPEN_ID", "");
                String photoUrl = bundle.getString("PHOTO_URL");
                String statusStr = bundle.getString("STATUS");
                // STATUS follows the same rule, reading as 0 when absent or empty, and is passed
                // to SignInHuaweiId.build as the return code.
                if (TextUtils.isEmpty(statusStr)) {
                    statusStr = "0";
                }

                int returnCode = Integer.parseInt(statusStr);
                String grantedScope = bundle.getString("SCOPE");
                HashSet<Scope> grantedScopeList = new HashSet();
                // SCOPE is one space-separated string, so "a b" becomes two Scope objects; a
                // missing SCOPE leaves the set empty rather than null.
                if (grantedScope != null) {
                    String[] scopes = grantedScope.split(" ");
                    String[] scopeArray = scopes;
                    int scopeCount = scopes.length;

                    for (int i = 0; i < scopeCount; ++i) {
                        String scope = scopeArray[i];
                        grantedScopeList.add(new Scope(scope));
                    }
                }

                // Access token, display name, user id and open id default to an empty string, so
                // photoUrl is the only string argument that can be null here.
                SignInHuaweiId signInHuaweiId = SignInHuaweiId.build(openId, userId, displayName, photoUrl, accessToken, returnCode, gender, grantedScopeList);
                result.setSignInHuaweiId(signInHuaweiId);
            } else {
                // On failure the whole Intent is kept on the result, including its RET_CODE extra.
                result.setData(data);
            }

            return result;
        } else {
            // Here the status is given only to the constructor; no setStatus call follows.
            Status status = new Status(2003);
            SignInResult result = new SignInResult(status);
            return result;
        }
    }

    /**
     * Pending result for sign-out; completion casts the reply to SignOutResp and copies its return
     * code into a Status.
     */
    public static class SignOutCall extends PendingResultImpl {
        static {
            // Binds the native method bodies of this class.
            fixHelper.fixfunc(new int[]{5323, 5324});
            // Never true at runtime.
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        public SignOutCall(ApiClient client, String api, IMessageEntity reqBodyEntity) {
            super(client, api, reqBodyEntity);
            InstantFixClassMap.get(325, 2031);
        }

        /**
         * A null reply leaves the status set by SignOutResult's no-argument constructor; otherwise
         * the status code equals getRetCode() of the reply.
         */
        public SignOutResult toSignOutResult(SignOutResp signOutResp) {
            SignOutResult result = new SignOutResult();
            if (signOutResp != null) {
                result.setStatus(new Status(signOutResp.getRetCode()));
            }
            return result;
        }

        /**
         * The cast throws ClassCastException if the reply entity is not a SignOutResp.
         */
        @Override
        public Result onComplete(IMessageEntity entity) {
            return toSignOutResult((SignOutResp) entity);
        }

    }

}
