/*
 * Holds the string key "START_CONTEXT" as a shared constant; instances carry no state.
 */
package cn.fenvonix.westore.common;

import com.android.tools.fd.runtime.InstantFixClassMap;

public class StartContextKeys {
    public static final String startContextKey = "START_CONTEXT";

    public StartContextKeys() {
        InstantFixClassMap.get(1661, 12630);
    }
}
