/*
 * Message entity carrying a return code and an error reason, both marked @Packed. The constructor,
 * getters and setters each first ask InstantFixClassMap for an IncrementalChange under a fixed
 * pair of keys. The accessors dispatch the call to that change when one is returned; otherwise
 * they read or write the field directly.
 */
package com.huawei.hms.support.api.entity.auth;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.huawei.hms.core.aidl.IMessageEntity;
import com.huawei.hms.core.aidl.annotation.Packed;

public class CertFingerprintResp implements IMessageEntity {
    @Packed
    public String errorReason;
    @Packed
    public int rtnCode = 0;

    public CertFingerprintResp() {
        InstantFixClassMap.get(173, 1389);
    }

    public String getErrorReason() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(173, 1392);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(1392, this) : this.errorReason;
    }

    public int getRtnCode() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(173, 1390);
        // A dispatched result comes back as an Object and is unboxed through Number.intValue.
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(1390, this)).intValue() : this.rtnCode;
    }

    public void setErrorReason(String errorReason) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(173, 1393);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(1393, this, errorReason);
        } else {
            this.errorReason = errorReason;
        }
    }

    public void setRtnCode(int rtnCode) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(173, 1391);
        if (incrementalChange != null) {
            // The int is boxed so it can pass through the Object-typed dispatch.
            incrementalChange._access$dispatch(1391, this, new Integer(rtnCode));
        } else {
            this.rtnCode = rtnCode;
        }
    }
}
