/*
 * Cart event built with the constant code 1001 that also carries a source id string. setSourceId
 * and getSourceId store and read it, forwarding to a replacement object when InstantFixClassMap
 * returns one.
 */
package cn.fenvonix.westore.events.model;

import cn.fenvonix.sdk.analytics.event.CartEvent;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class SourceCartEvent extends CartEvent {
    public String mSourceId;

    public SourceCartEvent() {
        super(1001);
        InstantFixClassMap.get(1566, 12009);
    }

    /**
     * Any string is accepted, null included; it is neither checked nor changed.
     */
    public void setSourceId(String sourceId) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1566, 12010);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12010, this, sourceId);
        } else {
            mSourceId = sourceId;
        }
    }

    public String getSourceId() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1566, 12011);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(12011, this) : mSourceId;
    }
}
