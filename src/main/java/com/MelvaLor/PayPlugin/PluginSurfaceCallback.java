/*
 * Receives Android surface lifecycle callbacks for one PluginSurfaceView and passes each one on
 * through that view's static dispatch helpers. Each callback first asks InstantFixClassMap for a
 * patch and hands the whole call to it if one is returned. Otherwise it holds the view's lock
 * object and forwards the event only while the view reports itself active.
 */
package com.MelvaLor.PayPlugin;

import android.view.SurfaceHolder;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public final class PluginSurfaceCallback implements SurfaceHolder.Callback {

    /**
     * Set once at construction. All three callbacks use it as the source of the lock, the active
     * check and the dispatch target.
     */
    public final PluginSurfaceView surfaceView;

    public PluginSurfaceCallback(PluginSurfaceView pluginSurfaceView) {
        InstantFixClassMap.get(106, 693);
        this.surfaceView = pluginSurfaceView;
    }

    @Override
    public final void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(106, 694);
        // A loaded hot-fix patch takes over the call
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(694, this, surfaceHolder, new Integer(format), new Integer(width), new Integer(height));
            return;
        }
        // The isActive check and the dispatch run inside the same synchronized block, so the
        // view's state cannot change between them if other code also changes that state under this
        // lock.
        synchronized (PluginSurfaceView.getLock(this.surfaceView)) {
            if (PluginSurfaceView.isActive(this.surfaceView)) {
                PluginSurfaceView.dispatchSurfaceChanged(this.surfaceView, PluginSurfaceView.getTarget(this.surfaceView), format, width, height);
            }
        }
    }

    @Override
    public final void surfaceCreated(SurfaceHolder surfaceHolder) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(106, 695);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(695, this, surfaceHolder);
            return;
        }
        synchronized (PluginSurfaceView.getLock(this.surfaceView)) {
            // When the view is not active, the created event is dropped here and is not kept for a
            // later replay.
            if (PluginSurfaceView.isActive(this.surfaceView)) {
                PluginSurfaceView.dispatchSurfaceCreated(this.surfaceView, PluginSurfaceView.getTarget(this.surfaceView));
            }
        }
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(106, 696);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(696, this, surfaceHolder);
            return;
        }
        synchronized (PluginSurfaceView.getLock(this.surfaceView)) {
            // The destroyed event gets the same check, so an inactive view never receives it
            // through this callback.
            if (PluginSurfaceView.isActive(this.surfaceView)) {
                PluginSurfaceView.dispatchSurfaceDestroyed(this.surfaceView, PluginSurfaceView.getTarget(this.surfaceView));
            }
        }
    }
}
