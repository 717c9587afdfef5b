/*
 * Tells whether the app holds fine-location permission, checked against the given activity. The
 * constructor fixes permissionRequestCode at 123, and nothing in this class reads it.
 */
package cn.fenvonix.westore.ui.home.sendhome;

import android.app.Activity;
import android.support.v4.content.ContextCompat;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class LocationPermissionChecker {
    public final int permissionRequestCode;

    public LocationPermissionChecker() {
        InstantFixClassMap.get(3967, 30233);
        this.permissionRequestCode = 123;
    }

    public boolean checkPermissionLocation(Activity activity) {
        IncrementalChange change = InstantFixClassMap.get(3967, 30234);
        // A change from InstantFixClassMap answers in place of the check below.
        if (change != null) {
            return (Boolean) change._access$dispatch(30234, this, activity);
        }
        // True only when checkSelfPermission returns 0 for ACCESS_FINE_LOCATION. Any other result counts as not
        // granted.
        return ContextCompat.checkSelfPermission(activity, "android.permission.ACCESS_FINE_LOCATION") == 0;
    }
}
