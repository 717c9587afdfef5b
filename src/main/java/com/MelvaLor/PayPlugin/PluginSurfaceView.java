package com.MelvaLor.PayPlugin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * A SurfaceView that hands its surface to a plug-in: while active, each surface event goes to the plug-in's callback
 * (PluginSurfaceCallback does the relaying under the view's lock).
 */
public class PluginSurfaceView extends SurfaceView {
    private final Object lock = new Object();
    private boolean active;
    private SurfaceHolder.Callback target;

    public PluginSurfaceView(Context context) {
        super(context);
        getHolder().addCallback(new PluginSurfaceCallback(this));
    }

    public PluginSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(new PluginSurfaceCallback(this));
    }

    /** Starts (target not null) or stops handing surface events to the plug-in. */
    public void setTarget(SurfaceHolder.Callback callback) {
        synchronized (lock) {
            target = callback;
            active = callback != null;
        }
    }

    public static Object getLock(PluginSurfaceView view) {
        return view.lock;
    }

    public static boolean isActive(PluginSurfaceView view) {
        return view.active;
    }

    public static SurfaceHolder.Callback getTarget(PluginSurfaceView view) {
        return view.target;
    }

    public static void dispatchSurfaceChanged(PluginSurfaceView view, SurfaceHolder.Callback target, int format, int width, int height) {
        if (target != null) {
            target.surfaceChanged(view.getHolder(), format, width, height);
        }
    }

    public static void dispatchSurfaceCreated(PluginSurfaceView view, SurfaceHolder.Callback target) {
        if (target != null) {
            target.surfaceCreated(view.getHolder());
        }
    }

    public static void dispatchSurfaceDestroyed(PluginSurfaceView view, SurfaceHolder.Callback target) {
        if (target != null) {
            target.surfaceDestroyed(view.getHolder());
        }
    }
}
