/* Stand-in for the device's GPU under gdx's GL20 (AndroidGL20 over android.opengl.GLES20, whose natives Robolectric
 * answers with zeros). It gives what gdx reads back: the GL's strings (OpenGL ES 2.0, no extensions), a new id for
 * each shader, program, texture and buffer, and success for a shader's compile and a program's link; every other
 * call does nothing, so nothing is drawn. StandInGLThread puts it in place. */
package com.badlogic.gdx.backends.android;

import java.nio.IntBuffer;

public class StandInGL20 extends AndroidGL20 {

    private int ids;

    @Override
    public String glGetString(int name) {
        switch (name) {
            case GL_VERSION:
                return "OpenGL ES 2.0";
            case GL_EXTENSIONS:
                return "";
            default:
                return "stand-in GL (no GPU)";
        }
    }

    @Override
    public int glCreateShader(int type) {
        return ++ids;
    }

    @Override
    public int glCreateProgram() {
        return ++ids;
    }

    @Override
    public int glGenTexture() {
        return ++ids;
    }

    @Override
    public int glGenBuffer() {
        return ++ids;
    }

    @Override
    public void glGetShaderiv(int shader, int pname, IntBuffer params) {
        params.put(0, pname == GL_COMPILE_STATUS ? 1 : 0);
    }

    @Override
    public void glGetProgramiv(int program, int pname, IntBuffer params) {
        params.put(0, pname == GL_LINK_STATUS ? 1 : 0);
    }
}
