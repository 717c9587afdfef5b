package cn.fenvonix.westore.ui.mine.order;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

/**
 * Runs the main looper for the order screens. Their lists lay out again on each scroll callback, and under
 * Robolectric's paused looper the frames that follow never leave the current instant, so one idleFor never ends:
 * here each step runs a bounded number of tasks.
 */
public final class OrderScreens {

    private OrderScreens() {
    }

    public static boolean waitFor(BooleanSupplier condition, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            pump(400);
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }

    /**
     * Turns off the scroll bars of a screen drawn in full, so that starting the next screen (whose setup idles the
     * looper) does not run the endless fade frames of this one.
     */
    public static void quiet(View view) {
        view.setVerticalScrollBarEnabled(false);
        view.setHorizontalScrollBarEnabled(false);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                quiet(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** Runs up to the given number of tasks, each at its time; the network's answers are queued among them. */
    public static void pump(int tasks) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < tasks && !looper.getNextScheduledTaskTime().isZero(); i++) {
            looper.runOneTask();
        }
    }
}
