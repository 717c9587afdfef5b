/* Stand-in for the device's EGL binding (the framework's com.google.android.gles_jni.EGLImpl, whose natives are the GPU
 * driver's): no GPU here; see the class comment for what it answers. */
package com.google.android.gles_jni;

import android.opengl.EGL14;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * A stand-in EGL for Robolectric, no GPU: the device's EGL driver (the natives of Android's EGLImpl) can't be had on
 * the JVM. Robolectric's sandbox never loads javax.* itself, so EGLContext.getEGL() builds its EGLImpl from the
 * plain class path, where no shadow reaches; this class, in the build's classes ahead of android-all there, takes
 * the framework one's place. It answers what gdx asks of it: its check for OpenGL ES 2.0 (AndroidGraphics.checkGL20:
 * the default display, initialize, choose a config, terminate), and, once the stand-in GL thread
 * (com.badlogic.gdx.backends.android.StandInGLThread) gives its view a surface, the config's attributes and the
 * current context: one display with one RGBA8888 config that renders ES 2.0, and no context, since that thread
 * draws with a stand-in GL. The rest is never asked, and says so if it is.
 */
public class EGLImpl implements EGL10 {

    /** The one config: attribute, value. */
    private static final int[] CONFIG = {
            EGL_RED_SIZE, 8, EGL_GREEN_SIZE, 8, EGL_BLUE_SIZE, 8, EGL_ALPHA_SIZE, 8, EGL_DEPTH_SIZE, 16,
            EGL_STENCIL_SIZE, 0, EGL_SAMPLES, 0, EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT};

    private final EGLDisplayImpl display = new EGLDisplayImpl(1);

    public EGLDisplay eglGetDisplay(Object displayId) {
        return display;
    }

    public boolean eglInitialize(EGLDisplay display, int[] majorMinor) {
        if (majorMinor != null) {
            majorMinor[0] = 1;
            majorMinor[1] = 4;
        }
        return true;
    }

    /** The config when it has at least each size asked and renders each API asked, else none. */
    public boolean eglChooseConfig(EGLDisplay display, int[] attribs, EGLConfig[] configs, int size, int[] count) {
        boolean fits = true;
        for (int i = 0; attribs[i] != EGL_NONE; i += 2) {
            int have = valueOf(attribs[i]);
            fits &= attribs[i] == EGL_RENDERABLE_TYPE ? (have & attribs[i + 1]) == attribs[i + 1] : have >= attribs[i + 1];
        }
        count[0] = fits ? 1 : 0;
        if (fits && configs != null && size > 0) {
            configs[0] = new EGLConfigImpl(1);
        }
        return true;
    }

    public boolean eglTerminate(EGLDisplay display) {
        return true;
    }

    public boolean eglGetConfigAttrib(EGLDisplay display, EGLConfig config, int attribute, int[] value) {
        value[0] = valueOf(attribute);
        return true;
    }

    public EGLContext eglGetCurrentContext() {
        return EGL_NO_CONTEXT;
    }

    private static int valueOf(int attribute) {
        for (int i = 0; i < CONFIG.length; i += 2) {
            if (CONFIG[i] == attribute) {
                return CONFIG[i + 1];
            }
        }
        return 0;
    }

    private static UnsupportedOperationException noGpu() {
        return new UnsupportedOperationException("stand-in EGL: no GPU under Robolectric");
    }

    public boolean eglCopyBuffers(EGLDisplay d, EGLSurface s, Object pixmap) { throw noGpu(); }
    public EGLContext eglCreateContext(EGLDisplay d, EGLConfig c, EGLContext share, int[] a) { throw noGpu(); }
    public EGLSurface eglCreatePbufferSurface(EGLDisplay d, EGLConfig c, int[] a) { throw noGpu(); }
    public EGLSurface eglCreatePixmapSurface(EGLDisplay d, EGLConfig c, Object pixmap, int[] a) { throw noGpu(); }
    public EGLSurface eglCreateWindowSurface(EGLDisplay d, EGLConfig c, Object window, int[] a) { throw noGpu(); }
    public boolean eglDestroyContext(EGLDisplay d, EGLContext c) { throw noGpu(); }
    public boolean eglDestroySurface(EGLDisplay d, EGLSurface s) { throw noGpu(); }
    public boolean eglGetConfigs(EGLDisplay d, EGLConfig[] c, int size, int[] count) { throw noGpu(); }
    public EGLDisplay eglGetCurrentDisplay() { throw noGpu(); }
    public EGLSurface eglGetCurrentSurface(int readdraw) { throw noGpu(); }
    public int eglGetError() { throw noGpu(); }
    public boolean eglMakeCurrent(EGLDisplay d, EGLSurface draw, EGLSurface read, EGLContext c) { throw noGpu(); }
    public boolean eglQueryContext(EGLDisplay d, EGLContext c, int attribute, int[] value) { throw noGpu(); }
    public String eglQueryString(EGLDisplay d, int name) { throw noGpu(); }
    public boolean eglQuerySurface(EGLDisplay d, EGLSurface s, int attribute, int[] value) { throw noGpu(); }
    public boolean eglReleaseThread() { throw noGpu(); }
    public boolean eglSwapBuffers(EGLDisplay d, EGLSurface s) { throw noGpu(); }
    public boolean eglWaitGL() { throw noGpu(); }
    public boolean eglWaitNative(int engine, Object bindTarget) { throw noGpu(); }
}
