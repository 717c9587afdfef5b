package cn.jiguang.task;

import java.nio.ByteBuffer;

/**
 * A packet waiting to be sent or answered. Its head gives the command (byte 3) and the request id (bytes 4-11);
 * suffix names the SDK module that sent it.
 */
public class Task {
    public final byte[] data;
    public final String sdkType;
    public final String suffix;
    public int timeout;
    public int retryCount;
    public final long requestId;
    public final int type;

    public Task(byte[] data, String suffix, int timeout) {
        this.data = data;
        this.suffix = suffix;
        this.sdkType = suffix;
        this.timeout = timeout;
        if (data != null && data.length >= 12) {
            ByteBuffer bf = ByteBuffer.wrap(data);
            this.type = data[3] & 0xFF;
            this.requestId = bf.getLong(4);
        } else {
            this.type = 0;
            this.requestId = 0L;
        }
    }

    public String getKey() {
        return PendingSendManager.makeKey(requestId, suffix);
    }

    @Override
    public String toString() {
        return "Task[" + getKey() + ", type=" + type + ", timeout=" + timeout + ", retry=" + retryCount + "]";
    }
}
