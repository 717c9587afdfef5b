/*
 * Checks a condition and throws IllegalArgumentException with a formatted message when it is
 * false.
 */
package cn.jiguang.d;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public final class Validate {

    public static void isTrue(boolean expression, String errorMessageTemplate, Object... errorMessageArgs) {
        // A replacement registered in InstantFixClassMap takes the call, with the boolean boxed
        // for the dispatch, and the check here is then skipped.
        IncrementalChange $change = InstantFixClassMap.get(889, 6399);
        if ($change != null) {
            $change._access$dispatch(6399, new Boolean(expression), errorMessageTemplate, errorMessageArgs);
        } else if (!expression) {
            throw new IllegalArgumentException(String.format(errorMessageTemplate, errorMessageArgs));
        }
    }
}
