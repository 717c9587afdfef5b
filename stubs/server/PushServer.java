// Stand-in for the push server of the push core (cn.jiguang), which can't be had: a TCP server on 127.0.0.1 (a free
// port) that the core reaches through its setting, system property jpush.server ("host:port",
// cn.jiguang.cache2.ConnectManager.SERVER_PROPERTY). It speaks the core's packets (16-bit length, version, command,
// 64-bit id, then the command's fields; cn.jiguang.core.proto.packet.codec.PacketParser reads its answers):
// register (command 0): an app key it serves gets the device's id (juid, one per app key and device), a password,
// a registration id and a device id, any other app key the core's "app key is invalid" code 1008; login
// (command 1): a registered juid gets a session id and the server time, any other code 1007 (invalid device).
// Heartbeats and other packets are noted and not answered. Each packet is kept in calls() for tests.
package server;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public final class PushServer {
    private final ServerSocket socket;
    private final Set<String> appKeys;
    private final Map<String, Long> devices = new LinkedHashMap<>();
    private final List<String> calls = new ArrayList<>();
    private final AtomicInteger sessions = new AtomicInteger(100);

    private PushServer(Set<String> appKeys) throws IOException {
        this.appKeys = appKeys;
        this.socket = new ServerSocket(0, 16, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::accept, "push-server");
        accept.setDaemon(true);
        accept.start();
    }

    /** Starts a push server that serves the given app keys. */
    public static PushServer start(String... appKeys) throws IOException {
        return new PushServer(new HashSet<>(Arrays.asList(appKeys)));
    }

    /** From now on serves this app key too (registering an app with the push service). */
    public synchronized void serve(String appKey) {
        appKeys.add(appKey);
    }

    /** "host:port", the value of the core's setting. */
    public String address() {
        return "127.0.0.1:" + socket.getLocalPort();
    }

    /** The packets received, one line each: "register appKey|deviceInfo|appVersion", "login juid", "command n". */
    public synchronized List<String> calls() {
        return new ArrayList<>(calls);
    }

    public void stop() {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    private void accept() {
        while (!socket.isClosed()) {
            try {
                Socket client = socket.accept();
                Thread serve = new Thread(() -> serve(client), "push-client");
                serve.setDaemon(true);
                serve.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket client) {
        try (Socket c = client) {
            DataInputStream in = new DataInputStream(c.getInputStream());
            OutputStream out = c.getOutputStream();
            while (true) {
                int length = in.readUnsignedShort();
                byte[] packet = new byte[Math.max(length - 2, 0)];
                in.readFully(packet);
                byte[] answer = answer(ByteBuffer.wrap(packet));
                if (answer != null) {
                    out.write(answer);
                    out.flush();
                }
            }
        } catch (IOException end) {
            // the core closed the connection
        }
    }

    private synchronized byte[] answer(ByteBuffer in) {
        int version = in.get() & 0xFF;
        int command = in.get() & 0xFF;
        long id = in.getLong();
        if (command == 0) {
            in.getInt();    // request id
            in.getLong();
            String appKey = string(in);
            String deviceInfo = string(in);
            String appVersion = string(in);
            calls.add("register " + appKey + "|" + deviceInfo + "|" + appVersion);
            if (!appKeys.contains(appKey)) {
                return packet(version, 0, id, 1008, null);
            }
            Long juid = devices.get(appKey + "|" + deviceInfo);
            if (juid == null) {
                juid = 10000L + devices.size() + 1;
                devices.put(appKey + "|" + deviceInfo, juid);
            }
            long device = juid;
            return packet(version, 0, id, 0, body -> {
                body.writeLong(device);
                prefixed(body, "pw" + Long.toHexString(device * 7919));
                prefixed(body, "1a0018970" + device);
                prefixed(body, "dev-" + Long.toHexString(device));
            });
        }
        if (command == 1) {
            calls.add("login " + id);
            if (!devices.containsValue(id)) {
                return packet(version, 1, id, 1007, null);
            }
            return packet(version, 1, id, 0, body -> {
                body.writeInt(sessions.incrementAndGet());
                body.writeInt((int) (System.currentTimeMillis() / 1000L));
            });
        }
        calls.add("command " + command);
        return null;
    }

    private interface Body {
        void write(DataOutputStream body) throws IOException;
    }

    private static byte[] packet(int version, int command, long id, int code, Body fields) {
        try {
            java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
            DataOutputStream body = new DataOutputStream(bytes);
            body.writeShort(0);
            body.writeByte(version);
            body.writeByte(command);
            body.writeLong(id);
            body.writeShort(code);
            if (code == 0 && fields != null) {
                fields.write(body);
            }
            byte[] packet = bytes.toByteArray();
            packet[0] = (byte) (packet.length >>> 8);
            packet[1] = (byte) packet.length;
            return packet;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void prefixed(DataOutputStream out, String s) throws IOException {
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        out.writeShort(b.length);
        out.write(b);
    }

    private static String string(ByteBuffer in) {
        int n = in.getShort() & 0xFFFF;
        byte[] b = new byte[n];
        in.get(b);
        return new String(b, StandardCharsets.UTF_8);
    }
}
