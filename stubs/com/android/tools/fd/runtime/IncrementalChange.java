/* Stand-in for the hotfix runtime's patch interface: a patch answers a method call by its id. */
package com.android.tools.fd.runtime;

public interface IncrementalChange {
    Object access$dispatch(int methodId, Object... args);

    default Object _access$dispatch(int methodId, Object... args) {
        return access$dispatch(methodId, args);
    }
}
