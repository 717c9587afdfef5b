/*
 * Abstract contract for an entry with a unique id, a last access time and a delay. Subclasses
 * store the values; no expiry logic is defined here.
 */
package com.melvitix.payment.sdk.session;

public abstract class ExpiringEntry {

    public abstract long getAccessDate();

    public abstract String getUniqueId();

    public abstract int getDelayTime();

    public abstract void setAccessDate(long expiringAccessDate);

    public abstract void setUniqueId(String expiringUniqueId);

    public abstract void setDelayTime(int expiringDelayTime);

}
