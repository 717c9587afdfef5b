/* Stand-in for the packer's runtime, which restored the bodies of `native` methods in the shipped app.
 * Here those methods have Java bodies, so both calls do nothing. */
package com.ali;

import android.content.Context;

public class fixHelper {
    public static void fixfunc(int[] ids) {
    }

    public static void prepareForWalkaroundPreVerify(Context context) {
    }
}
