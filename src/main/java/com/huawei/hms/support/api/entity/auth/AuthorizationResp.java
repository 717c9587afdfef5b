/*
 * Entity carrying an authorization reply as a return code and an error reason, both public @Packed
 * fields that are also reachable through getters and setters. Each accessor asks
 * InstantFixClassMap for a replacement and runs its own body only when the lookup returns null.
 */
package com.huawei.hms.support.api.entity.auth;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.huawei.hms.core.aidl.IMessageEntity;
import com.huawei.hms.core.aidl.annotation.Packed;

public class AuthorizationResp implements IMessageEntity
{
    
    @Packed
    public int rtnCode;
    
    @Packed
    public String errorReason;
    
    
    public AuthorizationResp(){
        // The constructor fixes rtnCode at 0; errorReason stays null until it is set.
        InstantFixClassMap.get(171, 1346);
        this.rtnCode = 0;
    }
    
    public int getRtnCode(){
        final IncrementalChange change = InstantFixClassMap.get(171, 1347);
        // When a change object exists, its result is cast to Number and converted to int before
        // return.
        if(change != null)
            return ((Number)change._access$dispatch(1347, new Object[] { this })).intValue();
        return this.rtnCode;
    }
    
    public void setRtnCode(final int rtnCode){
        final IncrementalChange change = InstantFixClassMap.get(171, 1348);
        if(change != null){
            // The int argument is boxed into the array; returning here means the field assignment
            // below does not run.
            change._access$dispatch(1348, new Object[] { this, rtnCode });
            return;
        }
        this.rtnCode = rtnCode;
    }
    
    public String getErrorReason(){
        final IncrementalChange change = InstantFixClassMap.get(171, 1349);
        if(change != null)
            return (String)change._access$dispatch(1349, new Object[] { this });
        return this.errorReason;
    }
    
    public void setErrorReason(final String errorReason){
        final IncrementalChange change = InstantFixClassMap.get(171, 1350);
        if(change != null){
            change._access$dispatch(1350, new Object[] { this, errorReason });
            return;
        }
        this.errorReason = errorReason;
    }
}
