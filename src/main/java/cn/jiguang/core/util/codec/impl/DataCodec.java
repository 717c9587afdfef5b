package cn.jiguang.core.util.codec.impl;

/**
 * Body codec of the push protocol. The session cipher of the shipped SDK lived in its native library, which this
 * build does not have, so packets travel as they are: transform answers a copy of the bytes for either direction
 * (mode 1 outgoing, 0 incoming).
 */
public class DataCodec {
    public static byte[] transform(byte[] data, int mode) {
        if (data == null) {
            return null;
        }
        byte[] out = new byte[data.length];
        System.arraycopy(data, 0, out, 0, data.length);
        return out;
    }
}
