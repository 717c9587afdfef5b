/*
 * Runs a repeating task on the main thread: subclasses implement onNext, which runs every time
 * milliseconds after start. start sets isLooperRunning and sends message 0 to a
 * LooperHelperHandler, which posts looperRun after time ms. Each run calls onNext and sends
 * message 0 again, so the loop goes on until cancle or onPause clears the flag. onResume restarts
 * it.
 */
package cn.fenvonix.westore.ui.home.park.widgets;

import a.does.not.Exists2;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.ali.fixHelper;

public abstract class LooperHelper {
    public Handler handler = new LooperHelperHandler(this, Looper.getMainLooper());
    public boolean isLooperRunning = false;
    public Runnable looperRun = new Runnable() {
        static {
            fixHelper.fixfunc(new int[]{3056, 1});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }

        @Override
        public void run() {
            // A tick runs onNext and hands the loop back to the handler, which plans the next one.
            if (isLooperRunning) {
                onNext();
                handler.sendEmptyMessage(0);
            }
        }
    };
    public long time = 0L;

    public LooperHelper(long interval) {
        time = interval;
    }

    public void cancle() {
        isLooperRunning = false;
        handler.removeCallbacks(looperRun);
        // cancle also drops a pending message 0, which onPause leaves queued; that message does
        // nothing once the flag is false.
        handler.removeMessages(0);
    }

    public abstract void onNext();

    public void onPause() {
        isLooperRunning = false;
        handler.removeCallbacks(looperRun);
    }

    public void onResume() {
        start();
    }

    public void start() {
        isLooperRunning = true;
        handler.sendEmptyMessage(0);
    }
}
