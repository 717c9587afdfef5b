/*
 * Packs the api names and scopes an app sends when connecting; both lists are stored by reference,
 * not copied, and stay null after the no-argument constructor.
 */
package com.huawei.hms.support.api.entity.core;

import com.huawei.hms.core.aidl.IMessageEntity;
import com.huawei.hms.core.aidl.annotation.Packed;

import java.util.List;

/** Request of core.connect: the app's api names and scopes. */
public class ConnectInfo implements IMessageEntity {
    @Packed
    public List<String> apiNameList;
    @Packed
    public List<String> scopeList;

    public ConnectInfo() {
    }

    public ConnectInfo(List<String> apiNameList, List<String> scopeList) {
        this.apiNameList = apiNameList;
        this.scopeList = scopeList;
    }
}
