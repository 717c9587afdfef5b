/*
 * Message entity holding a return code and an error reason as public @Packed fields, with a getter
 * and setter for each. Every accessor first looks up a replacement in InstantFixClassMap and, when
 * one comes back, hands it the call and its arguments instead of touching the field.
 */
package com.huawei.hms.support.api.entity.auth;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.huawei.hms.core.aidl.IMessageEntity;
import com.huawei.hms.core.aidl.annotation.Packed;

public class AuthClearInfoResp implements IMessageEntity
{
    
    @Packed
    public int rtnCode;
    
    @Packed
    public String errorReason;
    
    
    public AuthClearInfoResp(){
        // rtnCode starts at 0 and errorReason at null until a setter or a direct field write
        // changes them.
        InstantFixClassMap.get(168, 1314);
        this.rtnCode = 0;
    }
    
    public int getRtnCode(){
        final IncrementalChange change = InstantFixClassMap.get(168, 1315);
        // The replacement's boxed result is unwrapped through Number, so any numeric box yields
        // the int.
        if(change != null)
            return ((Number)change._access$dispatch(1315, new Object[] { this })).intValue();
        return this.rtnCode;
    }
    
    public void setRtnCode(final int rtnCode){
        final IncrementalChange change = InstantFixClassMap.get(168, 1316);
        if(change != null){
            change._access$dispatch(1316, new Object[] { this, rtnCode });
            // The early return skips the local assignment when the change object has handled the
            // call.
            return;
        }
        this.rtnCode = rtnCode;
    }
    
    public String getErrorReason(){
        final IncrementalChange change = InstantFixClassMap.get(168, 1317);
        if(change != null)
            return (String)change._access$dispatch(1317, new Object[] { this });
        return this.errorReason;
    }
    
    public void setErrorReason(final String errorReason){
        final IncrementalChange change = InstantFixClassMap.get(168, 1318);
        if(change != null){
            change._access$dispatch(1318, new Object[] { this, errorReason });
            return;
        }
        this.errorReason = errorReason;
    }
}
