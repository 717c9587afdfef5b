package cn.fenvonix.westore.ui.home.park.widgets;

import a.does.not.Exists2;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ali.fixHelper;

/**
 * LooperHelper passes the main looper, so its messages are handled on the UI thread for its owner.
 */
public class LooperHelperHandler extends Handler {
    public final LooperHelper owner;

    static {
        fixHelper.fixfunc(new int[]{3068, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public LooperHelperHandler(LooperHelper helper, Looper looper) {
        super(looper);
        owner = helper;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0 && owner.isLooperRunning) {
            // The next tick comes after time ms; one tick is planned at a time, so a start or resume
            // while one waits does not add a second loop.
            removeCallbacks(owner.looperRun);
            postDelayed(owner.looperRun, owner.time);
        }
    }
}
