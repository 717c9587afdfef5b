/*
 * Holds string constants only: the nested Permissions class lists four permission names, three of
 * the form cn.fenvonix.westore.permission.X and one under cn.fenvonix.westore.push.permission, and
 * neither class carries any state.
 */
package cn.fenvonix.westore;

import com.android.tools.fd.runtime.InstantFixClassMap;

public final class PushPermissions {
    public PushPermissions() {
        InstantFixClassMap.get(2043, 15078);
    }

    public static final class Permissions {
        public Permissions() {
            InstantFixClassMap.get(2042, 15077);
        }

        public static final String MIPUSH_RECEIVE_PERMISSION = "cn.fenvonix.westore.permission.MIPUSH_RECEIVE";
        public static final String JPUSH_MESSAGE_PERMISSION = "cn.fenvonix.westore.permission.JPUSH_MESSAGE";
        public static final String C2D_MESSAGE_PERMISSION = "cn.fenvonix.westore.permission.C2D_MESSAGE";
        public static final String PUSH_MESSAGE_PERMISSION = "cn.fenvonix.westore.push.permission.MESSAGE";
    }
}
