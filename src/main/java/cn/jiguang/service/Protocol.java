/*
 * Keeps one open TCP socket per caller-chosen long handle in a shared map. InitPush opens the
 * socket, and SendData writes to it. RecvPush reads one packet framed by its leading unsigned
 * 16-bit length. LogPush pairs one send with one receive. Close removes and closes a socket. Any
 * I/O failure other than a read timeout closes the socket too, so later calls on that handle
 * answer -991 until InitPush runs again.
 */
package cn.jiguang.service;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Socket transport of the push protocol, one TCP connection per connection handle. Packets are framed by their
 * leading 16-bit length. Results: 0 success, -991 no connection, -994 timeout, -1 other failure.
 */
public class Protocol {
    /**
     * Concurrent map, since the connection thread and callers that close it touch it from
     * different threads.
     */
    private static final ConcurrentHashMap<Long, Socket> sockets = new ConcurrentHashMap<Long, Socket>();

    /**
     * Any earlier socket under the same handle is closed first, so a handle never holds two
     * sockets.
     */
    public static int InitPush(long handle, String host, int port) {
        Close(handle);
        Socket socket = new Socket();
        try {
            // Connecting gives up after 10 seconds, and that failure returns -1.
            socket.connect(new InetSocketAddress(host, port), 10000);
            socket.setKeepAlive(true);
            sockets.put(handle, socket);
            return 0;
        } catch (Exception e) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            return -1;
        }
    }

    /**
     * type is not used when writing; data is written as given, so it must already carry its length
     * prefix.
     */
    public static int SendData(long handle, byte[] data, int type) {
        Socket socket = sockets.get(handle);
        if (socket == null || data == null) {
            return -991;
        }
        try {
            OutputStream out = socket.getOutputStream();
            out.write(data);
            out.flush();
            return 0;
        } catch (IOException e) {
            Close(handle);
            return -991;
        }
    }

    /** Reads one packet into buffer (as much as fits); answers its length. timeoutSeconds 0 waits without end. */
    public static int RecvPush(long handle, byte[] buffer, int timeoutSeconds) {
        Socket socket = sockets.get(handle);
        if (socket == null) {
            return -991;
        }
        try {
            // The timeout is in seconds. A timeout of 0 turns into setSoTimeout(0), which blocks
            // until data arrives.
            socket.setSoTimeout(timeoutSeconds * 1000);
            DataInputStream in = new DataInputStream(socket.getInputStream());
            int length = in.readUnsignedShort();
            // A length below 2 cannot even cover the prefix itself; this returns -1 and leaves the
            // socket open.
            if (length < 2) {
                return -1;
            }
            byte[] packet = new byte[length];
            // The two length bytes are put back at the start, so the caller gets the whole packet.
            // For example, length 0x0123 gives packet[0] 0x01 and packet[1] 0x23.
            packet[0] = (byte) (length >>> 8);
            packet[1] = (byte) length;
            in.readFully(packet, 2, length - 2);
            // A packet longer than buffer is cut to buffer.length, yet its full length is still
            // returned.
            System.arraycopy(packet, 0, buffer, 0, Math.min(length, buffer.length));
            return length;
        } catch (SocketTimeoutException e) {
            return -994;
        } catch (IOException e) {
            Close(handle);
            return -991;
        }
    }

    /** Sends the login packet and waits for its answer in buffer. */
    public static int LogPush(long handle, byte[] buffer, byte[] data, int flag) {
        int result = SendData(handle, data, flag);
        if (result != 0) {
            return result;
        }
        // Waits up to 30 seconds for the answer. Any packet counts as success, so its length
        // becomes 0 and negative codes pass through.
        int received = RecvPush(handle, buffer, 30);
        return received > 0 ? 0 : received;
    }

    public static void Close(long handle) {
        Socket socket = sockets.remove(handle);
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}
