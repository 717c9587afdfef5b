/*
 * Receives the locator's result broadcast for the store screen and passes it on: coordinates go to
 * the activity's nearby-mall request, and when they are missing positioning ends with a tip.
 */
package cn.fenvonix.westore.ui.mine;

import a.does.not.Exists2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import cn.fenvonix.westore.R;

import com.ali.fixHelper;

class LocationChangedReceiver extends BroadcastReceiver {

    StoreChooseActivity activity;

    static {
        fixHelper.fixfunc(new int[]{844, 845});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    LocationChangedReceiver(StoreChooseActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * A location broadcast clears isLocating; with coordinates the malls near them are asked for,
     * without them positioning ends with the tip to choose by hand.
     */
    @Override public void onReceive(Context context, Intent intent) {
        if (!"action_location".equals(intent.getAction())) {
            return;
        }
        // Clearing isLocating lets a tap on the tip start the locator again.
        activity.isLocating = false;
        String longitude = intent.getStringExtra("longitude");
        String latitude = intent.getStringExtra("latitude");
        // Both coordinates must be non-empty, so one missing value counts as no fix.
        if (!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)) {
            // isPositioning stays set here; the activity clears it when the nearby answer or its
            // failure comes in.
            activity.requestNearby(longitude, latitude);
        } else {
            activity.isPositioning = false;
            activity.showTip(context.getString(R.string.gps_tip));
        }
    }
}
