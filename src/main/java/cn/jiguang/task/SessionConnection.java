/*
 * Runs one push connection on its own thread under a handle unique to it. The run method takes it
 * from server lookup, through optional registration and login, to a read loop. Each packet read is
 * handed to KeepAliveManager, and the handler is told the outcome. Static counters and flags are
 * shared by every instance. sessionId names the logged-in connection, and the finally block clears
 * it only if it still holds this connection's handle. stopConnection can end the thread from
 * outside by closing its socket.
 */
package cn.jiguang.task;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import cn.jiguang.api.ResponsePacket;
import cn.jiguang.cache2.ConnectManager;
import cn.jiguang.core.proto.packet.CommandResponse;
import cn.jiguang.core.proto.packet.codec.PacketParser;
import cn.jiguang.core.session.ServerInfo;
import cn.jiguang.log.LogHelper;
import cn.jiguang.service.Protocol;

/**
 * The connection thread: finds a server, connects, registers when the device has no id yet, logs in, then reads
 * packets until the connection ends. It tells the keep-alive manager through its handler: 7301 when the session is
 * up, 7306 (arg2 = result code) when connecting failed, 7303 when a running session ended.
 */
public class SessionConnection extends Thread {
    private static final String TAG = "SessionConnection";
    /** Handle of the logged-in connection, 0 when there is none. */
    public static final AtomicLong sessionId = new AtomicLong(0L);
    /**
     * connectionId and connId are the same object as sessionId, so setting any one sets all three.
     */
    public static final AtomicLong connectionId = sessionId;
    public static final AtomicLong connId = sessionId;
    public static final AtomicInteger connectCount = new AtomicInteger(0);
    public static final AtomicBoolean stopped = new AtomicBoolean(true);
    /**
     * Seeded with the current time and bumped per instance, so each connection in the process gets
     * a distinct handle.
     */
    private static final AtomicLong nextHandle = new AtomicLong(System.currentTimeMillis());

    public final Context context;
    public final Handler handler;
    public final long handle;
    private volatile boolean closed;

    public SessionConnection(Context context, Handler handler) {
        super("SessionConnection");
        this.context = context;
        this.handler = handler;
        this.handle = nextHandle.incrementAndGet();
    }

    /**
     * Alive but already closed counts as inactive, so check restarts it.
     */
    public boolean isActive() {
        return isAlive() && !closed;
    }

    public boolean isClosed() {
        return closed;
    }

    public void closeSocket() {
        Protocol.Close(handle);
    }

    /**
     * closed is set first so the read loop will not continue. Closing the socket makes the blocked
     * RecvPush fail with -991, which breaks the loop. The interrupt covers a thread waiting
     * elsewhere.
     */
    public void stopConnection() {
        closed = true;
        closeSocket();
        interrupt();
    }

    /** Restarts the connection when its thread has died. */
    public void check() {
        if (!isActive() && handler != null) {
            handler.sendEmptyMessage(1011);
        }
    }

    private void post(int what, int code) {
        if (handler == null) {
            return;
        }
        Message message = Message.obtain(handler, what);
        message.arg2 = code;
        Bundle data = new Bundle();
        // The handle goes with every message, so the receiver can tell which connection it is
        // about.
        data.putLong(MessageHandler.STRINGS[7], handle);
        message.setData(data);
        message.sendToTarget();
    }

    @Override
    public void run() {
        // Marks a connection as running; the finally block clears the flag and undoes the count on
        // every exit, early returns included.
        stopped.set(false);
        connectCount.incrementAndGet();
        try {
            ServerInfo serverInfo = ConnectManager.fetchServerInfo(context);
            // A stop that arrives during server lookup ends the run with -1 before any connect.
            if (closed || !ConnectManager.connectServer(this, handle, serverInfo)) {
                post(7306, -1);
                return;
            }
            // Registration runs only when the device has none yet; a failure reports -2.
            if (!ConnectManager.isRegistered() && !ConnectManager.register(context, handle)) {
                post(7306, -2);
                return;
            }
            int result = ConnectManager.pushLog(context, handle);
            if (result != 0) {
                ConnectManager.handleErrorCode(context, result, true);
                post(7306, result);
                return;
            }
            // Set only after login succeeds and before 7301, so the handler sees the session id
            // already in place.
            sessionId.set(handle);
            post(7301, 0);
            byte[] buffer = new byte[8192];
            while (!closed) {
                // Timeout 0 means block without end, so a timeout does not occur here. Only a
                // closed or failed socket (-991) or a bad length (-1) ends the loop.
                int received = Protocol.RecvPush(handle, buffer, 0);
                if (received <= 0) {
                    break;
                }
                ResponsePacket packet = PacketParser.parse(buffer);
                // Command packets go to onMessage, any other parsed packet counts as an
                // acknowledgement, and null results are dropped.
                if (packet instanceof CommandResponse) {
                    KeepAliveManager.getInstance().onMessage(packet, handle);
                } else if (packet != null) {
                    KeepAliveManager.onAck(KeepAliveManager.getInstance(), handle);
                }
            }
            // Sent only when the loop ends without an exception; an exception posts 7306 instead.
            post(7303, 0);
        } catch (Throwable t) {
            LogHelper.warn(TAG, "connection failed", t);
            post(7306, -1);
        } finally {
            closed = true;
            Protocol.Close(handle);
            // Cleared only if it still holds this handle, so a newer connection's session id is
            // not wiped.
            sessionId.compareAndSet(handle, 0L);
            connectCount.decrementAndGet();
            stopped.set(true);
        }
    }
}
