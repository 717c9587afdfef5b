/*
 * Reports a package as enabled, disabled or not installed by looking up its application info
 * through the package manager taken from the context at construction.
 */
package com.huawei.hms.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/** Whether a package is installed on the device. */
public class PackageManagerHelper {
    public enum PackageState {
        ENABLED, DISABLED, NOT_INSTALLED
    }

    private final PackageManager packageManager;

    public PackageManagerHelper(Context context) {
        this.packageManager = context.getPackageManager();
    }

    public PackageState getPackageState(String packageName) {
        try {
            return packageManager.getApplicationInfo(packageName, 0).enabled ? PackageState.ENABLED : PackageState.DISABLED;
        } catch (PackageManager.NameNotFoundException e) {
            // Only a missing name maps to NOT_INSTALLED; any other exception reaches the caller.
            return PackageState.NOT_INSTALLED;
        }
    }
}
