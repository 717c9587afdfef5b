package com.huawei.hms.core.aidl;

/** A request or response body sent to / from the HMS core service; its @Packed fields travel. */
public interface IMessageEntity {
}
