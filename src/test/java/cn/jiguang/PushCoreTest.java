/*
 * The first test finds the PushService start that the app's start queued and points ConnectManager
 * at a local PushServer through a system property. It then drives the service with a
 * ServiceController and polls the server's recorded calls. The other tests call single pieces of
 * the core directly: the receiver, the certificate check, the broadcast helper, the buffer helper,
 * the database helper, the dispatcher's checkers, the pending-send manager and the crash handler's
 * lock. Tests that change static state (the server property, the checkers map,
 * KeepAliveManager.running) put it back in a finally block.
 */
package cn.jiguang;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import cn.fenvonix.westore.ShopServerTest;
import cn.fenvonix.westore.jpush.PlayerService;
import cn.fenvonix.westore.ui.LauncherActivity;
import cn.jiguang.api.ServiceChecker;
import cn.jiguang.api.codec.ByteUtils;
import cn.jiguang.cache.DbHelper;
import cn.jiguang.cache2.ConnectManager;
import cn.jiguang.cache2.ServiceDispatcher;
import cn.jiguang.core.net.packet.codec.ResponsePacket;
import cn.jiguang.crash.CrashHandler;
import cn.jiguang.core.info.RegisterInfo;
import cn.jiguang.device.CertificateTrustManager;
import cn.jiguang.device.DeviceUtils;
import cn.jiguang.task.KeepAliveManager;
import cn.jiguang.task.PendingSendManager;
import cn.jiguang.task.SessionConnection;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.service.PushReceiver;
import cn.jpush.android.service.PushService;

import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import server.PushServer;

/**
 * The push core as the app starts it (JPushInterface.init in WestoreApplication.onCreate starts PushService): it
 * connects to the push server its setting names, registers the device and logs in; a refused register is tried
 * again after the core's back-off. A push handed to PushReceiver runs the app's own push handling.
 */
@RunWith(RobolectricTestRunner.class)
public class PushCoreTest extends ShopServerTest {

    /**
     * Drains the queue of started services in order until a PushService start turns up. Any other
     * service started before it is consumed and dropped, and an empty queue ends in an
     * AssertionError.
     */
    private static Intent pushServiceStart(Application app) {
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
            if (PushService.class.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        throw new AssertionError("the app's start starts no PushService");
    }

    @Test
    public void refusedRegisterIsTriedAgainAndAnsweredThenTheCoreLogsIn() throws Exception {
        PushServer push = PushServer.start();   // serves no app yet
        // The address has to be set before the service is created, because the core connects to
        // the address this property holds; it is cleared in finally.
        System.setProperty(ConnectManager.SERVER_PROPERTY, push.address());
        Application app = RuntimeEnvironment.getApplication();
        // The service is built from the very intent the app's start queued, so it sees that
        // intent's extras.
        ServiceController<PushService> service = Robolectric.buildService(PushService.class, pushServiceStart(app));
        try {
            // create, then startCommand with flags 0 and start id 1, in the order the system calls
            // them.
            service.create().startCommand(0, 1);
            // The expected start of a register line: the app key, a bar, then the Android release,
            // SDK level and model joined by commas, and a closing bar. The rest of the line is not
            // fixed, so only the prefix is compared.
            String register = "register " + RegisterInfo.getInstance().getAppKey() + "|"
                    + Build.VERSION.RELEASE + "," + Build.VERSION.SDK_INT + "," + Build.MODEL + "|";
            // The first call is the register that the server, which serves no app yet, refuses.
            assertTrue(waitFor(() -> push.calls().size() == 1, 10000));
            assertTrue(push.calls().get(0), push.calls().get(0).startsWith(register));

            push.serve(RegisterInfo.getInstance().getAppKey());   // answered from now on
            // The core tries again only after its back-off, hence the longer 15-second wait for
            // three calls: the refused register, the answered register, then the login.
            assertTrue(waitFor(() -> push.calls().size() >= 3, 15000));
            List<String> calls = push.calls();
            assertTrue(calls.get(1).startsWith(register));
            assertTrue(calls.get(2).startsWith("login "));
        } finally {
            service.destroy();
            push.stop();
            System.clearProperty(ConnectManager.SERVER_PROPERTY);
        }
    }

    @Test
    public void arrivingPushPlaysItsSoundAndAnOpenedOneStartsTheAppWithItsExtras() {
        Application app = RuntimeEnvironment.getApplication();
        // Earlier starts are cleared, so the next started service read is the one this onReceive
        // caused.
        shadowOf(app).clearStartedServices();
        new PushReceiver().onReceive(app, new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED));
        assertEquals(PlayerService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        new PushReceiver().onReceive(app, new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"coupon\"}"));
        Intent start = shadowOf(app).getNextStartedActivity();
        assertEquals(LauncherActivity.class.getName(), start.getComponent().getClassName());
        assertEquals("{\"type\":\"coupon\"}", start.getStringExtra(JPushInterface.EXTRA_EXTRA));
    }

    @Test
    public void anOpenedPushWithoutExtrasStartsTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        new PushReceiver().onReceive(app, new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED));
        assertEquals(LauncherActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** The core's https connections refuse a session whose server is another host than the one asked for. */
    @Test
    public void aSessionForAnotherHostIsRefused() {
        // The proxy session's getPeerHost names another host, and every other method throws
        // SSLPeerUnverifiedException. Certificates therefore can't make verify pass either.
        SSLSession otherHost = (SSLSession) Proxy.newProxyInstance(SSLSession.class.getClassLoader(), new Class<?>[] {SSLSession.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("getPeerHost")) {
                        return "other.example.com";
                    }
                    throw new SSLPeerUnverifiedException("no certificate for push.example.com");
                });
        assertFalse(new CertificateTrustManager().verify("push.example.com", otherHost));
    }

    /** The core's broadcast of a registration id goes to the app's own package only. */
    @Test
    public void theCoresBroadcastStaysInTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        DeviceUtils.sendStringBroadcast(app, "cn.jpush.android.intent.REGISTRATION", "cn.jpush.android.REGISTRATION_ID", "reg-1");
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Only the last recorded broadcast is checked, since it is the one this call sent.
        assertEquals(app.getPackageName(), sent.get(sent.size() - 1).getPackage());
    }

    /** Bytes just written to a buffer are read back from its start. */
    @Test
    public void bytesJustWrittenToABufferAreReadBack() {
        // After the put, the buffer's position is 3 and its limit 8. The helper flips it to read
        // bytes 0 to 3, so it returns exactly {1, 2, 3} and not eight bytes.
        ByteBuffer written = ByteBuffer.allocate(8).put(new byte[] {1, 2, 3});
        assertArrayEquals(new byte[] {1, 2, 3}, ByteUtils.readRemainingBytesFlipped(written));
    }

    /** The core's database made by a helper of one version is upgraded by a helper of a later one. */
    @Test
    public void aHelperOfALaterVersionUpgradesTheDatabase() {
        Application app = RuntimeEnvironment.getApplication();
        // Both helpers use versioned.db, first at version 1 and then at 2, so opening the second
        // moves the stored version to 2. The subclass's onCreate and onUpgrade are empty, so the
        // schema itself stays the same.
        DbHelper first = new VersionedDbHelper(app, 1);
        // Each acquireDatabase call is paired with a releaseDatabase that takes the same flag.
        assertTrue(first.acquireDatabase(true));
        first.releaseDatabase(true);
        DbHelper second = new VersionedDbHelper(app, 2);
        assertTrue(second.acquireDatabase(false));
        assertEquals(2, second.getReadableDatabase().getVersion());
        second.releaseDatabase(false);
    }

    /** A checker that lets the register through but refuses the login is asked about the login. */
    @Test
    public void aLoginACheckerRefusesIsRefused() {
        // getInstance runs first so the dispatcher is set up before the test adds to its static
        // checkers map. The entry is removed in finally so later tests see the map as it was.
        ServiceDispatcher.getInstance();
        ServiceDispatcher.checkers.put("refusesLogin", new ServiceChecker() {
            @Override
            public Object beforRegister(Context context, int protocolVersion, String data) {
                return null;
            }

            @Override
            public Object beforLogin(Context context, int protocolVersion, String data) {
                return null;
            }

            @Override
            public boolean checkAction(int action) {
                // This checker refuses only action 1, so checkAllActions(1) must come out false
                // while any registered checker refuses it.
                return action != 1;
            }
        });
        try {
            assertFalse(ServiceDispatcher.checkAllActions(1));
        } finally {
            ServiceDispatcher.checkers.remove("refusesLogin");
        }
    }

    /** A request with a long timeout that is answered is not reported as timed out later. */
    @Test
    public void anAnsweredRequestIsNotLaterReportedAsTimedOut() {
        // A main-looper handler lets the test ask afterwards whether a message with code 7403 is
        // still queued.
        Handler handler = new Handler(Looper.getMainLooper());
        PendingSendManager pending = new PendingSendManager();
        pending.init(RuntimeEnvironment.getApplication(), handler);
        // A 20-byte request with 42 written as a long at offset 4, the sequence id the answer
        // below names.
        byte[] request = ByteBuffer.allocate(20).putLong(4, 42L).array();
        // The static running flag is set only for this test and reset in finally.
        KeepAliveManager.running = true;
        try {
            // With a 20000 ms timeout nothing fires by itself during the test, so a 7403 message
            // left queued would still show when checked.
            pending.addTask(request, "push", 20000);
            ResponsePacket answer = new ResponsePacket();
            answer.head.sequenceId = 42L;
            // The answer comes on the current connection id with sequence id 42, matching the
            // request above.
            pending.onResponse(SessionConnection.connectionId.get(), "push", answer);
            assertFalse(handler.hasMessages(7403));
        } finally {
            KeepAliveManager.running = false;
        }
    }

    /** A crash file the core can't lock leaves the core's lock free for its other threads. */
    @Test
    public void aCrashFileNotLockedLeavesTheLockFree() throws Exception {
        CrashHandler handler = CrashHandler.getInstance();
        // tryLockFile returns false in this environment.
        assertFalse(CrashHandler.tryLockFile(handler, RuntimeEnvironment.getApplication()));   // its file can't be opened here
        final boolean[] taken = {false};
        // The lock is tried from a second thread, so a hold kept by the test thread would make
        // tryLock fail.
        Thread other = new Thread(() -> {
            taken[0] = handler.lock.tryLock();
            if (taken[0]) {
                handler.lock.unlock();
            }
        });
        other.start();
        other.join();
        assertTrue(taken[0]);
    }

    /**
     * A DbHelper with empty create and upgrade callbacks, so only the version passed in differs
     * between instances.
     */
    private static class VersionedDbHelper extends DbHelper {
        VersionedDbHelper(Context context, int version) {
            super(context, "versioned.db", null, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
