/* Stand-in for the framework's EGL context handle (com.google.android.gles_jni.EGLContextImpl), of the stand-in EGL. */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

/**
 * The context handle of the stand-in EGL (see EGLImpl here): EGL10's own start makes EGL_NO_CONTEXT of it, and the
 * framework's one then loads GLImpl, whose natives (the device's GL) can't be had on the JVM. No context is ever
 * made under Robolectric, so there is no GL to give.
 */
public class EGLContextImpl extends EGLContext {

    long mEGLContext;

    public EGLContextImpl(long ctx) {
        mEGLContext = ctx;
    }

    @Override
    public GL getGL() {
        throw new UnsupportedOperationException("stand-in EGL: no GPU under Robolectric");
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof EGLContextImpl && ((EGLContextImpl) o).mEGLContext == mEGLContext;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(mEGLContext);
    }
}
