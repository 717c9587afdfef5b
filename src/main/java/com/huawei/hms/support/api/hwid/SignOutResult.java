package com.huawei.hms.support.api.hwid;

import com.huawei.hms.support.api.client.Result;

/** Result of a sign-out: just its status. */
public class SignOutResult extends Result {
}
