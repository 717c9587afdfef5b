package cn.fenvonix.westore.ui.home.sendhome;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import cn.fenvonix.thbase.log.RainbowLogger;

/**
 * One-shot receiver for a location fix that carries "longitude" and "latitude" string extras.
 */
public class AddressSelectBySendHomeActivity$4 extends BroadcastReceiver {
    public final AddressSelectBySendHomeActivity activity;

    public AddressSelectBySendHomeActivity$4(AddressSelectBySendHomeActivity activity) {
        super();
        InstantFixClassMap.get(3925, 29902);
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        IncrementalChange change = InstantFixClassMap.get(3925, 29903);
        if (change != null) {
            change._access$dispatch(29903, this, context, intent);
            return;
        }
        AddressSelectBySendHomeActivity.setLongitude(activity, intent.getStringExtra("longitude"));
        AddressSelectBySendHomeActivity.setLatitude(activity, intent.getStringExtra("latitude"));
        RainbowLogger.error("经纬度", AddressSelectBySendHomeActivity.getLongitude(activity) + "," + AddressSelectBySendHomeActivity.getLatitude(activity));
        // TextUtils.isEmpty treats null as empty. When a coordinate is missing the receiver stays
        // registered, so a later broadcast can still start the load.
        if (TextUtils.isEmpty(AddressSelectBySendHomeActivity.getLongitude(activity)) || TextUtils.isEmpty(AddressSelectBySendHomeActivity.getLatitude(activity))) {
            AddressSelectBySendHomeActivity.runDismissProgress(activity);
            return;
        }
        AddressSelectBySendHomeActivity.runStartLoadingPage(activity);
        AddressSelectBySendHomeActivity.runStartLocationRefresh(activity);
        // Reads the stored receiver before the next line clears the field.
        activity.unregisterReceiver(AddressSelectBySendHomeActivity.getLocationReceiver(activity));
        AddressSelectBySendHomeActivity.setLocationReceiver(activity, null);
    }
}
