package cn.fenvonix.westore;

import android.graphics.Interpolator;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the device's native key-frame interpolator (android.graphics.Interpolator), which Robolectric's native
 * runtime answers with "running, value 0" whatever the time: a scroll bar that starts to fade then redraws forever
 * and a test's idling never ends. Here the key frames are interpolated linearly, before the first frozen at it and
 * after the last frozen at that one, as the device does (a repeat is not kept: nothing here sets one).
 * Registered for every test in robolectric.properties.
 */
@Implements(Interpolator.class)
public class ShadowKeyFrameInterpolator {

    private static final List<KeyFrames> INSTANCES = new ArrayList<>();

    private static final class KeyFrames {
        int[] times;
        float[][] values;
    }

    @Implementation
    protected static synchronized long nativeConstructor(int valueCount, int frameCount) {
        INSTANCES.add(new KeyFrames());
        nativeReset(INSTANCES.size(), valueCount, frameCount);
        return INSTANCES.size();
    }

    @Implementation
    protected static void nativeDestructor(long instance) {
    }

    @Implementation
    protected static synchronized void nativeReset(long instance, int valueCount, int frameCount) {
        KeyFrames frames = INSTANCES.get((int) instance - 1);
        frames.times = new int[frameCount];
        frames.values = new float[frameCount][valueCount];
    }

    @Implementation
    protected static synchronized void nativeSetKeyFrame(long instance, int index, int msec, float[] values, float[] blend) {
        KeyFrames frames = INSTANCES.get((int) instance - 1);
        frames.times[index] = msec;
        System.arraycopy(values, 0, frames.values[index], 0, frames.values[index].length);
    }

    @Implementation
    protected static void nativeSetRepeatMirror(long instance, float repeatCount, boolean mirror) {
    }

    /** 0: between two key frames; 1: before the first; 2: after the last (Interpolator.Result's order). */
    @Implementation
    protected static synchronized int nativeTimeToValues(long instance, int msec, float[] values) {
        KeyFrames frames = INSTANCES.get((int) instance - 1);
        int last = frames.times.length - 1;
        int result = msec < frames.times[0] ? 1 : msec >= frames.times[last] ? 2 : 0;
        int i = 0;
        while (result == 0 && msec >= frames.times[i + 1]) {
            i++;
        }
        float part = result != 0 ? 0f : (msec - frames.times[i]) / (float) (frames.times[i + 1] - frames.times[i]);
        float[] from = frames.values[result == 2 ? last : i];
        float[] to = frames.values[result == 0 ? i + 1 : result == 2 ? last : i];
        for (int v = 0; values != null && v < from.length; v++) {
            values[v] = from[v] + (to[v] - from[v]) * part;
        }
        return result;
    }
}
