/*
 * Event given the constant name "clickResult" through the Event constructor, adding no fields or
 * methods.
 */
package cn.fenvonix.westore.events.model;

import cn.fenvonix.sdk.analytics.event.Event;

import com.android.tools.fd.runtime.InstantFixClassMap;

public class ClickResultEvent extends Event {
    public ClickResultEvent() {
        super("clickResult");
        InstantFixClassMap.get(1568, 12018);
    }
}
