/* Stand-in for the window system and GLSurfaceView's GL thread under a gdx view, which Robolectric can't give: there
 * a SurfaceView gets no surface, and GLSurfaceView's own thread, given one, fails at EGLContext.getGL() (the JVM's
 * EGL and Robolectric's sandbox load the GL types apart). Started once the view is shown, it calls the view's
 * renderer (gdx's AndroidGraphics) as GLSurfaceView's thread does: onSurfaceCreated with the stand-in EGL's config
 * (com.google.android.gles_jni.EGLImpl) and a GL10 that names OpenGL ES 2.0, onSurfaceChanged with the view's size,
 * then onDrawFrame about every 16 ms while the view is attached to its window. gdx draws with StandInGL20. */
package com.badlogic.gdx.backends.android;

import android.opengl.EGL14;
import android.view.View;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL10;

public class StandInGLThread extends Thread {

    private final AndroidGraphics graphics;

    public StandInGLThread(AndroidGraphics graphics) {
        super("StandInGLThread");
        this.graphics = graphics;
    }

    @Override
    public void run() {
        EGL10 egl = (EGL10) EGLContext.getEGL();
        EGLConfig[] config = new EGLConfig[1];
        egl.eglChooseConfig(egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY),
                new int[] {EGL10.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL10.EGL_NONE}, config, 1, new int[1]);
        final StandInGL20 gl20 = new StandInGL20();
        // gdx asks the surface's GL10 only for its strings and sets its viewport: the rest is never asked
        GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
                (proxy, method, args) -> method.getName().equals("glGetString") ? gl20.glGetString((Integer) args[0]) : null);
        View view = graphics.getView();
        graphics.onSurfaceCreated(gl, config[0]);
        graphics.setGL20(gl20);
        graphics.onSurfaceChanged(gl, view.getWidth(), view.getHeight());
        while (view.isAttachedToWindow()) {
            graphics.onDrawFrame(gl);
            try {
                Thread.sleep(16);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
