package cn.fenvonix.westore.ui.mine;

import a.does.not.Exists2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.ali.fixHelper;

class LocationChangedReceiver extends BroadcastReceiver {

    StoreChooseActivity activity;

    static {
        // Runs when the class loads, so the native onReceive is set up before any instance can
        // receive a broadcast.
        fixHelper.fixfunc(new int[]{844, 845});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    LocationChangedReceiver(StoreChooseActivity activity) {
        super();
        this.activity = activity;
    }

    @Override public native void onReceive(Context context, Intent intent) ;
}
