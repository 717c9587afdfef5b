/*
 * Cart event whose numeric code comes from the caller and is passed unchanged to the CartEvent
 * constructor.
 */
package cn.fenvonix.westore.events.model;

import cn.fenvonix.sdk.analytics.event.CartEvent;

import com.android.tools.fd.runtime.InstantFixClassMap;

public class CartEventWithCode extends CartEvent {
    public CartEventWithCode(int cartEvent) {
        super(cartEvent);
        InstantFixClassMap.get(1573, 12083);
    }
}
