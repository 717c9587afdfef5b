/* Stand-in for the hotfix runtime's patch table: get answers the patch registered for a class and
 * method. No patch is ever installed here, so it answers null and the code's own path runs. */
package com.android.tools.fd.runtime;

public class InstantFixClassMap {
    public static IncrementalChange get(int classId, int methodId) {
        return null;
    }
}
