/*
 * Sign-in and sign-out run through a connected client and yield pending results, while an intent
 * handed back after sign-in can be turned into a result directly.
 */
package com.huawei.hms.support.api.hwid;

import android.content.Intent;

import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;

/** Sign-in with a Huawei ID. */
public interface HuaweiIdApi {
    PendingResult<SignInResult> signIn(HuaweiApiClient client);

    PendingResult<SignOutResult> signOut(HuaweiApiClient client);

    SignInResult getSignInResultFromIntent(Intent data);
}
