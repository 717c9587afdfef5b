/*
 * Same shape as the connect request, naming the api names and scopes to give up; both lists are
 * kept by reference and stay null after the no-argument constructor.
 */
package com.huawei.hms.support.api.entity.core;

import com.huawei.hms.core.aidl.IMessageEntity;
import com.huawei.hms.core.aidl.annotation.Packed;

import java.util.List;

/** Request of core.disconnect: the api names and scopes given up. */
public class DisconnectInfo implements IMessageEntity {
    @Packed
    public List<String> apiNameList;
    @Packed
    public List<String> scopeList;

    public DisconnectInfo() {
    }

    public DisconnectInfo(List<String> apiNameList, List<String> scopeList) {
        this.apiNameList = apiNameList;
        this.scopeList = scopeList;
    }
}
