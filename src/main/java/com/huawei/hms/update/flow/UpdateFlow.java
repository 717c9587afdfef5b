package com.huawei.hms.update.flow;

import android.app.Activity;

import com.huawei.hms.update.ui.UpdateWizard;
import com.huawei.hms.util.Preconditions;

/**
 * Class for trigger update to the latest version of HMS core .apk
 */
public abstract class UpdateFlow {
    /**
     * Both arguments must be non-null or the precondition check fails; every flow returned is an
     * UpdateWizard.
     */
    public static synchronized UpdateFlow create(Activity activity, UpdateCallback callback) {
        Preconditions.requireNonNullWithMessage(activity, "activity must not be null.");
        Preconditions.requireNonNullWithMessage(callback, "callback must not be null.");

        UpdateFlow flow = new UpdateWizard(activity, callback);
        return flow;
    }

    /**
     * Trigger update to the latest version of HMS core .apk
     */
    public abstract void onStart();
}
