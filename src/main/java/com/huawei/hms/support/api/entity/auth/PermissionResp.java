/*
 * Entity for a permission reply made of a return code and an error reason, exposed as public
 * @Packed fields plus accessor pairs. Each getter and setter first lets InstantFixClassMap supply
 * a replacement and falls back to reading or writing the field.
 */
package com.huawei.hms.support.api.entity.auth;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.huawei.hms.core.aidl.IMessageEntity;
import com.huawei.hms.core.aidl.annotation.Packed;

public class PermissionResp implements IMessageEntity
{

    @Packed
    public int rtnCode;

    @Packed
    public String errorReason;

    public PermissionResp(){
        // rtnCode is set to 0 here, and errorReason keeps its default of null.
        InstantFixClassMap.get(175, 1373);
        this.rtnCode = 0;
    }

    public int getRtnCode(){
        final IncrementalChange change = InstantFixClassMap.get(175, 1374);
        // A returned change object takes over; its result is unboxed via Number.intValue.
        if(change != null)
            return ((Number)change._access$dispatch(1374, new Object[] { this })).intValue();
        return this.rtnCode;
    }

    public void setRtnCode(final int rtnCode){
        final IncrementalChange change = InstantFixClassMap.get(175, 1375);
        if(change != null){
            // Once the change object handles the write, the method returns without storing the
            // value itself.
            change._access$dispatch(1375, new Object[] { this, rtnCode });
            return;
        }
        this.rtnCode = rtnCode;
    }

    public String getErrorReason(){
        final IncrementalChange change = InstantFixClassMap.get(175, 1376);
        if(change != null)
            return (String)change._access$dispatch(1376, new Object[] { this });
        return this.errorReason;
    }

    public void setErrorReason(final String errorReason){
        final IncrementalChange change = InstantFixClassMap.get(175, 1377);
        if(change != null){
            change._access$dispatch(1377, new Object[] { this, errorReason });
            return;
        }
        this.errorReason = errorReason;
    }
}
