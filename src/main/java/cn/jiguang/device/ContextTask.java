package cn.jiguang.device;

import a.does.not.Exists2;

import android.content.Context;
import android.os.Build;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.InstantFixClassMap;

public final class ContextTask implements Runnable {
    public final Context context;
    public final String name;

    static {
        fixHelper.fixfunc(new int[]{506, 1});
        // Never taken at runtime; only keeps a reference to a class that is not shipped
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public ContextTask(Context context, String str) {
        InstantFixClassMap.get(893, 6497);
        this.context = context;
        this.name = str;
    }

    @Override // java.lang.Runnable
    public final native void run();
}
