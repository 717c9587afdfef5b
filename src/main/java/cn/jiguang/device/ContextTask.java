package cn.jiguang.device;

import a.does.not.Exists2;

import android.content.Context;
import android.os.Build;
import android.widget.Toast;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.InstantFixClassMap;

public final class ContextTask implements Runnable {
    public final Context context;
    public final String message;

    static {
        fixHelper.fixfunc(new int[]{506, 1});
        // Never taken at runtime; only keeps a reference to a class that is not shipped
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public ContextTask(Context context, String message) {
        InstantFixClassMap.get(893, 6497);
        this.context = context;
        this.message = message;
    }

    /** Shows the message as a toast (DeviceUtils.showNotification when the push receiver can't show it). */
    @Override // java.lang.Runnable
    public final void run() {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
