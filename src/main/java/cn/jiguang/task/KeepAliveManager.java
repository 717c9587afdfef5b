/*
 * Keeps one long-lived server session alive through a singleton that owns a SessionConnection, a
 * MessageHandler on its own HandlerThread, and counters for reconnect attempts and heartbeat
 * failures. Instance entry points such as init, onActionReceived, onConfigReceived and
 * onHeartbeatConfig start or nudge the connection. Static callbacks that take the instance
 * (startRequest, finishRequest, cancelRequest, failRequest, onAck, onHeartbeatTimeout) react to
 * session events. The static running flag, SessionConnection.sessionId and the
 * failCount/retryCount pair are shared by all of them and decide whether to wait, retry soon or
 * reconnect after a doubling delay. Delays are messages on the handler identified by what-codes,
 * so removing or checking a code is how pending work is cancelled or de-duplicated; init must run
 * first because the other instance methods use the context and handler it sets.
 */
package cn.jiguang.task;

import android.app.Service;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import cn.jiguang.report.manager.ReportManager;
import cn.jiguang.api.Response;
import cn.jiguang.api.buffer.PacketWriter;
import cn.jiguang.cache.PrefsStore;
import cn.jiguang.cache.SharePrefs;
import cn.jiguang.cache2.ConnectManager;
import cn.jiguang.cache2.FeatureProbe;
import cn.jiguang.cache2.HeartbeatManager;
import cn.jiguang.cache2.ServiceDispatcher;
import cn.jiguang.core.proto.packet.CommandResponse;
import cn.jiguang.core.proto.packet.crypto.PacketCrypto;
import cn.jiguang.report.ExecutorManager;
import cn.jiguang.device.DeviceUtils;
import cn.jiguang.device.StringUtils2;
import cn.jiguang.log.LogHelper;
import cn.jiguang.service.Protocol;

import java.lang.ref.WeakReference;

public final class KeepAliveManager
{
    /**
     * Table filled once by the static initializer. Index 1 is the log tag for every log call in
     * this class; indices 0, 2 and 42 are used as Bundle keys, and index 50 names the handler
     * thread.
     */
    public static final String[] strings;
    /**
     * Static, so isRunning, isConnected and every callback read one shared value; onStart sets it
     * true, and onStop and shutdown set it false.
     */
    public static boolean running = false;
    public Context context;
    /**
     * Created in init. Every delay, retry and heartbeat deadline in this class is a message posted
     * to it, so code that posts or removes messages needs init to have run.
     */
    public MessageHandler handler;
    public int idleTimeout;
    /**
     * Reused across init calls while it is still alive, so repeated initialisation does not start
     * a second thread.
     */
    public HandlerThread handlerThread;
    public SessionConnection connection;
    /**
     * Weak so that holding it does not keep the Service reachable; get() may return null, and both
     * places that stop the service check for that.
     */
    public WeakReference<Service> serviceRef;
    /**
     * Exponent for the reconnect delay in scheduleReconnect. onStop increments it after
     * scheduling; onStart and shutdown reset it to 0.
     */
    public int retryCount;
    /**
     * Heartbeat timeouts since the last matching ack. onHeartbeatTimeout increments it,
     * hasRetriedEnough reads it, and onAck, onStart, onStop and shutdown reset it.
     */
    public int failCount;
    /**
     * Wall-clock milliseconds of the last ack for the current session. It starts at 0, so the
     * first non-forced heartbeat is never throttled, because the elapsed time is far above 18000.
     */
    public long lastSuccessTime;
    /**
     * When it holds 102, startConnection logs and refuses to open a connection.
     */
    public int sdkState;
    /**
     * Set only at the end of a successful init; nothing in this class clears it, so later init
     * calls do nothing.
     */
    public boolean initialized;
    
    /**
     * Private, so getInstance is the only way to obtain the manager and its counters start at
     * zero.
     */
    private KeepAliveManager() {
        this.retryCount = 0;
        this.failCount = 0;
        this.initialized = false;
    }
    
    /**
     * Assigned at the end of the static initializer, so getInstance can lock on it only after the
     * string table is complete.
     */
    public static final Object lock;
    /**
     * Volatile so that a thread seeing a non-null value also sees the fully constructed object,
     * which the unlocked first check in getInstance relies on.
     */
    public static volatile KeepAliveManager instance = null;
    
    public static KeepAliveManager getInstance() {
        // Double-checked locking: the fast path skips the lock once an instance exists, and the
        // second check inside the lock stops two racing threads from each creating one.
        if (KeepAliveManager.instance == null) {
            synchronized (KeepAliveManager.lock) {
                if (KeepAliveManager.instance == null) {
                    KeepAliveManager.instance = new KeepAliveManager();
                }
            }
        }
        return KeepAliveManager.instance;
    }
    
    public final Handler getHandler() {
        return this.handler;
    }
    
    public final void setSdkState(final int state) {
        this.sdkState = state;
    }
    
    public final void setService(final Service service) {
        // A null service is ignored and any earlier reference is kept.
        if (service != null) {
            this.serviceRef = new WeakReference<Service>(service);
        }
    }
    
    public final void init(final Context context) {
        // A null context logs and leaves initialized false, so a later call with a real context
        // can still complete setup.
        if (!this.initialized) {
            if (context == null) {
                LogHelper.info(KeepAliveManager.strings[1], KeepAliveManager.strings[49]);
            }
            else {
                LogHelper.info(KeepAliveManager.strings[1], KeepAliveManager.strings[48]);
                // Keeps the application context, which lives as long as the process, rather than
                // whatever context the caller passed.
                this.context = context.getApplicationContext();
                // No alarm is scheduled while the SharePrefs flag is set.
                if (!SharePrefs.isDebug()) {
                    DeviceUtils.scheduleAlarm(this.context);
                }
                try {
                    // A thread that has died cannot be restarted, so a new one is created; a live
                    // one is reused.
                    if (this.handlerThread == null || !this.handlerThread.isAlive()) {
                        this.handlerThread = new HandlerThread(KeepAliveManager.strings[50]);
                        this.handlerThread.start();
                    }
                    // HandlerThread.getLooper returns null if the thread is not alive, so the main
                    // looper is used instead.
                    this.handler = new MessageHandler(this, (this.handlerThread.getLooper() == null) ? Looper.getMainLooper() : this.handlerThread.getLooper());
                }
                catch (Exception e) {
                    // If thread creation or start fails, messages are handled on the main thread
                    // rather than leaving handler null.
                    this.handler = new MessageHandler(this, Looper.getMainLooper());
                }
                // The handler is built first because PendingSendManager is given it here.
                HeartbeatManager.getInstance().init(this.context);
                PendingSendManager.getInstance().init(this.context, this.handler);
                this.initialized = true;
            }
        }
    }
    
    public final void onConfigReceived(final Bundle intent) {
        // Once onRegisterResult has set this flag, config pushes are ignored and no connection
        // work is done.
        if (SharePrefs.isDebug()) {
            LogHelper.warnSafe(KeepAliveManager.strings[1], KeepAliveManager.strings[3]);
        }
        else {
            // The wake lock is held across the work below and released at the end of this branch.
            DeviceUtils.acquireWakeLock(this.context);
            final String command = intent.getString(KeepAliveManager.strings[42]);
            if (StringUtils2.isEmpty(command)) {
                LogHelper.info(KeepAliveManager.strings[1], KeepAliveManager.strings[41]);
            }
            else if (command.equals(ActionType.CONNECTED.name())) {
                LogHelper.info(KeepAliveManager.strings[1], KeepAliveManager.strings[40]);
                // Session id 0 means no session, so a connect is attempted; otherwise the handler
                // gets message 1006 for the existing session.
                if (SessionConnection.sessionId.get() == 0L) {
                    this.tryConnect();
                }
                else {
                    this.handler.sendEmptyMessage(1006);
                }
            }
            else if (command.equals(ActionType.DISCONNECTED.name())) {
                LogHelper.info(KeepAliveManager.strings[1], KeepAliveManager.strings[38]);
            }
            else {
                LogHelper.info(KeepAliveManager.strings[1], KeepAliveManager.strings[39]);
            }
            DeviceUtils.releaseWakeLock();
        }
    }
    
    private boolean hasRetriedEnough() {
        // True from the second consecutive heartbeat failure onward, for example failCount 2 after
        // two timeouts with no ack between them.
        if (this.failCount > 1) {
            return true;
        }
        return false;
    }
    
    public final void onMessage(final Response message, final long sessionId) {
        // The message must be a CommandResponse; any other Response type makes this cast throw.
        final int code = ((CommandResponse)message).getCode();
        switch (code) {
            case 2: {
                LogHelper.info(KeepAliveManager.strings[1], KeepAliveManager.strings[10]);
                // Code 2 posts message 7303 carrying the session id through ConnectManager with a
                // delay; 7303 is the finishRequest path, which tears the session down and may
                // schedule a reconnect.
                ConnectManager.sendDelayedMessage(Message.obtain(this.handler, 7303), sessionId);
                break;
            }
            case 10: {
                LogHelper.info(KeepAliveManager.strings[1], KeepAliveManager.strings[8]);
                // Code 10 only sets the head's sequence id to -1; no message is posted.
                message.getHead().setSequenceId(Long.valueOf(-1L));
                break;
            }
            default: {
                LogHelper.warnSafe(KeepAliveManager.strings[1], KeepAliveManager.strings[9] + code);
                break;
            }
        }
    }
    
    public final void onActionReceived(final String action, final Bundle bundle) {
        // Clearing the flag first lets startConnection below pass its flag check.
        SharePrefs.setDebug(false);
        ServiceDispatcher.getInstance();
        // The action runs whether or not a session exists; a connect is started afterwards only
        // when the session id is 0.
        ServiceDispatcher.runAction(this.context, action, SessionConnection.sessionId.get(), bundle, this.handler);
        if (SessionConnection.sessionId.get() == 0L) {
            this.startConnection();
        }
        else {
            LogHelper.info(KeepAliveManager.strings[1], KeepAliveManager.strings[47]);
        }
    }
    
    public final void onRegisterResult(final String action, final Bundle result, final String registerId) {
        ServiceDispatcher.getInstance();
        ServiceDispatcher.runAction(this.context, action, SessionConnection.sessionId.get(), result, this.handler);
        FeatureProbe.getInstance();
        // Returning here happens before the try block, so in this case the service is not stopped
        // and shutdown does not run.
        if (!FeatureProbe.isEnabled()) {
            LogHelper.info(KeepAliveManager.strings[1], KeepAliveManager.strings[4]);
            return;
        }
        DataReporter.report(this.context, false);
        try {
            // From here on the flag makes onConfigReceived, onHeartbeatConfig and startConnection
            // return early, and onStop only logs when no session id is set.
            SharePrefs.setDebug(true);
            LogHelper.info(KeepAliveManager.strings[1], KeepAliveManager.strings[6] + registerId);
            if (StringUtils2.isEmpty(registerId)) {
                LogHelper.errorSafe(KeepAliveManager.strings[1], String.format(KeepAliveManager.strings[5], registerId));
            }
        }
        catch (Exception ex) {}
        finally {
            // The service is stopped before shutdown clears handler messages and stops the
            // connection.
            if (this.serviceRef != null && this.serviceRef.get() != null) {
                LogHelper.info(KeepAliveManager.strings[1], KeepAliveManager.strings[7]);
                ((Service)this.serviceRef.get()).stopSelf();
            }
            this.shutdown();
        }
    }

    
    public final void setIdleTimeout(final int timeout) {
        this.idleTimeout = timeout;
    }
    
    public final void onHeartbeatConfig(final Bundle intent) {
        if (SharePrefs.isDebug()) {
            LogHelper.debug(KeepAliveManager.strings[1], KeepAliveManager.strings[3]);
        }
        else {
            DeviceUtils.acquireWakeLock(this.context);
            // Without a session, a heartbeat config becomes a connect attempt instead.
            if (SessionConnection.sessionId.get() == 0L) {
                this.tryConnect();
            }
            else {
                // Delay in milliseconds, because it is passed to sendEmptyMessageDelayed; a
                // missing key gives 0.
                final int interval = intent.getInt(KeepAliveManager.strings[0], 0);
                // With the key present and interval 0, any queued 1005 is replaced by an immediate
                // one unless a 1004 is already pending. With interval 3000, both 1005 and 1004 are
                // cleared and a single 1004 fires after 3000 ms.
                if (!StringUtils2.isEmpty(intent.getString(KeepAliveManager.strings[2]))) {
                    if (interval == 0) {
                        this.handler.removeMessages(1005);
                        if (!this.handler.hasMessages(1004)) {
                            this.handler.sendEmptyMessage(1005);
                        }
                    }
                    else {
                        this.handler.removeMessages(1005);
                        this.handler.removeMessages(1004);
                        this.handler.sendEmptyMessageDelayed(1004, interval);
                    }
                }
                else {
                    // Without the key, an immediate 1005 is added and any 1005 already queued is
                    // left in place.
                    this.handler.sendEmptyMessage(1005);
                }
            }
            DeviceUtils.releaseWakeLock();
        }
    }
    
    public final void shutdown() {
        LogHelper.info(KeepAliveManager.strings[1], KeepAliveManager.strings[31]);
        if (this.handler != null) {
            // A null token removes every queued message and callback, including pending reconnects
            // (1011) and heartbeat deadlines (1022).
            this.handler.removeCallbacksAndMessages((Object)null);
        }
        KeepAliveManager.running = false;
        this.retryCount = 0;
        this.failCount = 0;
        // Listeners are told of the disconnect even if no session was ever established.
        ConnectManager.notifyConnectState(this.context, ActionType.DISCONNECTED);
        if (this.connection != null) {
            // The connection is stopped but the field keeps it; startConnection later finds it
            // inactive and replaces it.
            this.connection.stopConnection();
        }
        // Runs last, after the connection has been told to stop.
        ExecutorManager.getInstance().release();
    }
    
    private static boolean isConnected() {
        // True only when a session id is set while the running flag is false.
        return SessionConnection.sessionId.get() != 0L && !KeepAliveManager.running;
    }
    
    public final void tryConnect() {
        LogHelper.trace(KeepAliveManager.strings[1], KeepAliveManager.strings[21]);
        // Three outcomes: log when isConnected holds; wait while running with at most one
        // heartbeat failure; otherwise connect, for example running with failCount 2, or no
        // session and not running.
        if (isConnected()) {
            LogHelper.debug(KeepAliveManager.strings[1], KeepAliveManager.strings[23]);
        }
        else if (KeepAliveManager.running && !this.hasRetriedEnough()) {
            LogHelper.debug(KeepAliveManager.strings[1], KeepAliveManager.strings[22]);
        }
        else {
            // Drops any queued reconnect (1011) and heartbeat (1005) before connecting directly,
            // so those messages do not also fire for this attempt.
            this.handler.removeMessages(1011);
            this.handler.removeMessages(1005);
            this.startConnection();
        }
    }
    
    /**
     * Synchronized on the manager, so two threads cannot both pass the checks below and each
     * create a SessionConnection.
     */
    public final synchronized void startConnection() {
        LogHelper.debug(KeepAliveManager.strings[1], KeepAliveManager.strings[46] + android.os.Process.myPid());
        // Checks run in order: no network, then the SharePrefs flag, then sdkState 102; each one
        // only logs and returns.
        if (!DeviceUtils.isNetworkConnected(this.context.getApplicationContext())) {
            LogHelper.infoSafe(KeepAliveManager.strings[1], KeepAliveManager.strings[43]);
        }
        else if (SharePrefs.isDebug()) {
            LogHelper.debug(KeepAliveManager.strings[1], KeepAliveManager.strings[3]);
        }
        else if (this.sdkState == 102) {
            LogHelper.warnAll(KeepAliveManager.strings[1], KeepAliveManager.strings[44]);
        }
        else {
            if (this.connection != null) {
                LogHelper.debug(KeepAliveManager.strings[1], KeepAliveManager.strings[45] + this.connection.isActive());
                // An active connection is kept, so calling this while connected does nothing.
                if (this.connection.isActive()) {
                    return;
                }
            }
            // An inactive connection is stopped and dropped before its replacement is created, so
            // the manager holds at most one.
            if (this.connection != null) {
                this.connection.stopConnection();
                this.connection = null;
            }
            // The connection gets the manager's handler and reports its events as messages to it.
            this.connection = new SessionConnection(this.context.getApplicationContext(), this.handler);
            this.connection.start();
        }
    }
    
    // Exponential back-off: 3s * 2^retryCount, capped at half the heartbeat interval.
    private void scheduleReconnect() {
        LogHelper.debug(KeepAliveManager.strings[1], KeepAliveManager.strings[25] + this.retryCount);
        // Reconnects are scheduled only with network available and while ConnectManager does not
        // report registered; otherwise this only logs.
        if (DeviceUtils.isNetworkConnected(this.context.getApplicationContext()) && !ConnectManager.isRegistered()) {
            final int batteryLevel = DeviceUtils.getBatteryLevel(this.context.getApplicationContext());
            // Worked delays: retryCount 0 gives 3000 ms, 1 gives 6000, 2 gives 12000 and 3 gives
            // 24000; double-to-int casting saturates at Integer.MAX_VALUE instead of wrapping.
            final double power = Math.pow(2.0, this.retryCount);
            int delay = (int)(power * 3.0 * 1000.0);
            final int heartbeatInterval = PrefsStore.getHeartbeatInterval();
            // The interval is multiplied by 1000 before halving. With an interval of 20, the cap
            // is 10000 ms, so retryCount 2 waits 10000 ms instead of 12000.
            if (delay > heartbeatInterval * 1000 / 2) {
                delay = heartbeatInterval * 1000 / 2;
            }
            // From the fifth retry on, nothing is scheduled unless getBatteryLevel returned 1.
            if (this.retryCount >= 5 && batteryLevel != 1) {
                LogHelper.info(KeepAliveManager.strings[1], KeepAliveManager.strings[24]);
            }
            else if (!this.handler.hasMessages(1011)) {
                LogHelper.debug(KeepAliveManager.strings[1], KeepAliveManager.strings[27] + delay);
                this.handler.sendEmptyMessageDelayed(1011, delay);
            }
            else {
                LogHelper.info(KeepAliveManager.strings[1], KeepAliveManager.strings[28]);
            }
        }
        else {
            LogHelper.debug(KeepAliveManager.strings[1], KeepAliveManager.strings[26]);
        }
    }
    
    public final void destroy() {
        // The service is stopped first, then the alarm from init is cancelled and the heartbeat
        // manager is released, then shutdown does the common teardown.
        if (this.serviceRef != null && this.serviceRef.get() != null) {
            LogHelper.info(KeepAliveManager.strings[1], KeepAliveManager.strings[7]);
            ((Service)this.serviceRef.get()).stopSelf();
        }
        DeviceUtils.cancelAlarm(this.context);
        HeartbeatManager.getInstance();
        HeartbeatManager.release();
        this.shutdown();
    }
    
    public static Context getContext(final KeepAliveManager manager) {
        return manager.context;
    }
    
    public static SessionConnection getConnection(final KeepAliveManager manager) {
        return manager.connection;
    }
    
    public static void onStart(final KeepAliveManager manager, final long connectSessionId) {
        LogHelper.debug(KeepAliveManager.strings[1], KeepAliveManager.strings[13] + connectSessionId);
        // Marks the session live and clears both counters, so back-off and failure counting start
        // over for this session.
        KeepAliveManager.running = true;
        manager.retryCount = 0;
        manager.failCount = 0;
        ConnectManager.notifyConnectState(manager.context.getApplicationContext(), ActionType.CONNECTED);
        // The first heartbeat message is due 15 s after the session starts.
        manager.handler.sendEmptyMessageDelayed(1005, 15000L);
        // Queued sends are retried only after listeners have been told the session is connected.
        PendingSendManager.getInstance().resendWaiting();
        manager.handler.sendEmptyMessageDelayed(1032, 2000L);
        ReportManager.startReport(manager.context);
        ServiceDispatcher.getInstance();
        // Event code 1 marks a start; onStop dispatches -1 and onAck dispatches 19.
        ServiceDispatcher.dispatchEvent(manager.context, connectSessionId, 1);
    }
    
    public static void logStartEvent(final KeepAliveManager manager, final long sessionId, final int stateCode) {
        // Only logs the session id and state code; callers such as failRequest do the actual
        // teardown.
        LogHelper.debug(KeepAliveManager.strings[1], KeepAliveManager.strings[19] + sessionId + KeepAliveManager.strings[20] + stateCode);
    }
    
    public static void onStop(final KeepAliveManager manager, final long connectSessionId) {
        LogHelper.debug(KeepAliveManager.strings[1], KeepAliveManager.strings[11] + connectSessionId);
        KeepAliveManager.running = false;
        // In-flight sends go back to the waiting queue, and resendWaiting in onStart sends them
        // again on the next session.
        PendingSendManager.getInstance().moveSendingToWaiting();
        // Teardown runs unless there is no session id and the SharePrefs flag is set; that case
        // only logs.
        if (SessionConnection.sessionId.get() != 0L || !SharePrefs.isDebug()) {
            ServiceDispatcher.getInstance();
            ServiceDispatcher.dispatchEvent(manager.context, connectSessionId, -1);
            // failCount is cleared, but retryCount is not: it keeps growing across consecutive
            // stops so that the back-off lengthens.
            manager.failCount = 0;
            ConnectManager.notifyConnectState(manager.context.getApplicationContext(), ActionType.DISCONNECTED);
            if (manager.connection != null) {
                manager.connection.stopConnection();
            }
            // scheduleReconnect checks the network again itself and also requires ConnectManager
            // not to report registered.
            if (DeviceUtils.isNetworkConnected(manager.context.getApplicationContext())) {
                manager.scheduleReconnect();
            }
            final KeepAliveManager keepAliveManager = manager;
            // Incremented after scheduling, so the first stop schedules with exponent 0 (3 s), the
            // next with 1 (6 s), and so on until onStart resets it.
            ++keepAliveManager.retryCount;
        }
        else {
            LogHelper.info(KeepAliveManager.strings[1], KeepAliveManager.strings[12]);
        }
    }
    
    public static void onHeartbeatTimeout(final KeepAliveManager manager) {
        // Until FeatureProbe reports ready, a timeout is ignored and failCount is not changed.
        if (!FeatureProbe.getInstance().isReady()) {
            LogHelper.verbose(KeepAliveManager.strings[1], KeepAliveManager.strings[14]);
        }
        else {
            final KeepAliveManager keepAliveManager = manager;
            ++keepAliveManager.failCount;
            LogHelper.debug(KeepAliveManager.strings[1], KeepAliveManager.strings[17] + manager.failCount);
            LogHelper.trace(KeepAliveManager.strings[1], KeepAliveManager.strings[15]);
            // With a session id set but not running, the heartbeat is retried in 10 s without
            // reconnecting.
            if (isConnected()) {
                LogHelper.debug(KeepAliveManager.strings[1], KeepAliveManager.strings[16]);
                manager.handler.sendEmptyMessageDelayed(1005, 10000L);
                return;
            }
            // While running, the first failure (failCount 1) retries in 5 s; from the second
            // failure on, the socket is closed and a reconnect is scheduled.
            if (isRunning() && !manager.hasRetriedEnough()) {
                LogHelper.debug(KeepAliveManager.strings[1], KeepAliveManager.strings[18]);
                manager.handler.sendEmptyMessageDelayed(1005, 5000L);
                return;
            }
            if (manager.connection != null) {
                // Only the socket is closed; the connection object stays in the field until
                // startConnection replaces it.
                manager.connection.closeSocket();
            }
            manager.scheduleReconnect();
        }
    }
    
    public static void onAck(final KeepAliveManager manager, final long sessionId) {
        LogHelper.debug(KeepAliveManager.strings[1], KeepAliveManager.strings[30] + sessionId);
        // An ack for any id other than the current session is logged and ignored, so it cannot
        // reset failCount.
        if (sessionId != SessionConnection.sessionId.get()) {
            LogHelper.info(KeepAliveManager.strings[1], KeepAliveManager.strings[29]);
            return;
        }
        // Cancels the 10 s deadline that sendHeartbeat posts as 1022 after each heartbeat.
        if (manager.handler.hasMessages(1022)) {
            manager.handler.removeMessages(1022);
        }
        // Recorded so that sendHeartbeat skips non-forced heartbeats for the next 18 s.
        manager.lastSuccessTime = System.currentTimeMillis();
        manager.failCount = 0;
        ServiceDispatcher.getInstance();
        ServiceDispatcher.dispatchEvent(manager.context, sessionId, 19);
    }
    
    public static boolean isRunning() {
        return KeepAliveManager.running;
    }
    
    public static void sendCommand(final byte[] data, final String ip, final int port) {
        PendingSendManager.getInstance().postData(data, ip, port);
    }
    
    public static long getSessionId() {
        // 0 means no session, the same test every method in this class uses.
        return SessionConnection.sessionId.get();
    }
    
    public static void forwardToService(final String action, final Object data) {
        PendingSendManager.getInstance().postResult(action, data);
    }
    
    public static void sendHeartbeat(final KeepAliveManager manager, final boolean force) {
        // Example: with the last ack 10 s ago, a non-forced call returns here; force bypasses this
        // check.
        if (!force && System.currentTimeMillis() - manager.lastSuccessTime < 18000L) {
            LogHelper.verbose(KeepAliveManager.strings[1], KeepAliveManager.strings[33]);
            return;
        }
        LogHelper.debug(KeepAliveManager.strings[1], KeepAliveManager.strings[34]);
        // The queued heartbeat is removed once the throttle has passed, even if the state check
        // below then sends nothing.
        manager.handler.removeMessages(1005);
        // Nothing is sent once the connection is stopped or while the running flag is false.
        if (SessionConnection.stopped.get() || !KeepAliveManager.running) {
            LogHelper.verbose(KeepAliveManager.strings[1], KeepAliveManager.strings[35]);
            return;
        }
        // Each heartbeat takes the next sequence value from PrefsStore.
        final long sessionId = PrefsStore.getNextSequence();
        final int heartbeatCount = SharePrefs.getCount();
        final long loginTime = SharePrefs.getLoginTime();
        final short stateCode = FeatureProbe.getInstance().getStateCode();
        LogHelper.info(KeepAliveManager.strings[1], KeepAliveManager.strings[37] + loginTime + KeepAliveManager.strings[36] + stateCode);
        // Heartbeat packet; the length field at offset 0 is filled in after the body is written.
        final PacketWriter buffer = new PacketWriter(20480);
        // A zero placeholder for the packet length; the two bytes that follow are fixed header
        // values.
        buffer.writeU16(0);
        buffer.writeU8(4);
        buffer.writeU8(2);
        // Body: sequence, count and login time, then the FeatureProbe state code written as one
        // byte.
        buffer.writeU64(sessionId);
        buffer.writeU32(heartbeatCount);
        buffer.writeU64(loginTime);
        buffer.writeU8(stateCode);
        // Writes the current write position as the length at offset 0. If each write uses the
        // width its name gives, that is 2+1+1+8+4+8+1 = 25.
        buffer.writeU16At(buffer.current(), 0);
        // The whole buffer, header included, goes through PacketCrypto with mode 1; a null result
        // means nothing is sent.
        final byte[] data = PacketCrypto.crypt(buffer.toByteArray(), 1);
        if (data != null) {
            Protocol.SendData(SessionConnection.sessionId.get(), data, 3);
        }
        else {
            LogHelper.warnAll(KeepAliveManager.strings[1], KeepAliveManager.strings[32]);
        }
        // The 10 s ack deadline is posted even when crypt failed, and it is not re-armed while one
        // is pending; onAck removes it.
        if (!manager.handler.hasMessages(1022)) {
            manager.handler.sendEmptyMessageDelayed(1022, 10000L);
        }
    }
    
    // Decodes the string table.
    static {
        // Each pass turns one encoded entry into one slot; strings and lock are assigned only
        // after all 51 slots are filled.
        final String[] decodedStrings = new String[51];
        int stringIndex = 0;
        String encoded = "";
        // Starting at -1 sends the first result to the default branch, which fills slot 0.
        int step = -1;
        decodeLoop:
        while (true) {
            final char[] chars = encoded.toCharArray();
            final int length = chars.length;
            int charIndex = 0;
            int phase;
            // A one-character entry goes straight to the XOR phase; any other length first checks
            // whether the end has been reached.
            if (length == 1) {
                phase = 0;
            }
            else {
                phase = 1;
            }
            while (true) {
                if (phase == 0) {
                    int keyIndex = charIndex;
                    char[] target = chars;
                    while (true) {
                        final char original = target[charIndex];
                        int key;
                        // The key for each character is chosen by its position modulo 5, so the
                        // five values repeat every five characters.
                        switch (keyIndex % 5) {
                            case 0: {
                                key = 58;
                                break;
                            }
                            case 1: {
                                key = 15;
                                break;
                            }
                            case 2: {
                                key = 38;
                                break;
                            }
                            case 3: {
                                key = 57;
                                break;
                            }
                            default: {
                                key = 6;
                                break;
                            }
                        }
                        target[charIndex] = (char)(key ^ original);
                        charIndex = keyIndex + 1;
                        // For a non-empty entry, one character is processed per pass before
                        // returning to phase 1, which checks whether all characters are done.
                        if (length != 0) {
                            break;
                        }
                        target = chars;
                        keyIndex = charIndex;
                        charIndex = length;
                    }
                    phase = 1;
                    continue;
                }
                if (length <= charIndex) {
                    // Interned, so equal entries share one String instance.
                    final String decoded = new String(chars).intern();
                    // Each case stores the result at stringIndex, then sets the next slot and
                    // step. Default fills slot 0, and case k fills slot k+1.
                    switch (step) {
                        case 0: {
                            decodedStrings[stringIndex] = decoded;
                            stringIndex = 2;
                            encoded = "";
                            step = 1;
                            continue decodeLoop;
                        }
                        case 1: {
                            decodedStrings[stringIndex] = decoded;
                            stringIndex = 3;
                            encoded = "";
                            step = 2;
                            continue decodeLoop;
                        }
                        case 2: {
                            decodedStrings[stringIndex] = decoded;
                            stringIndex = 4;
                            encoded = "";
                            step = 3;
                            continue decodeLoop;
                        }
                        case 3: {
                            decodedStrings[stringIndex] = decoded;
                            stringIndex = 5;
                            encoded = "";
                            step = 4;
                            continue decodeLoop;
                        }
                        case 4: {
                            decodedStrings[stringIndex] = decoded;
                            stringIndex = 6;
                            encoded = "";
                            step = 5;
                            continue decodeLoop;
                        }
                        case 5: {
                            decodedStrings[stringIndex] = decoded;
                            stringIndex = 7;
                            encoded = "";
                            step = 6;
                            continue decodeLoop;
                        }
                        case 6: {
                            decodedStrings[stringIndex] = decoded;
                            stringIndex = 8;
                            encoded = "";
                            step = 7;
                            continue decodeLoop;
                        }
                        case 7: {
                            decodedStrings[stringIndex] = decoded;
                            stringIndex = 9;
                            encoded = "";
                            step = 8;
                            continue decodeLoop;
                        }
                        case 8: {
                            decodedStrings[stringIndex] = decoded;
                            stringIndex = 10;
                            encoded = "";
                            step = 9;
                            continue decodeLoop;
                        }
                        case 9: {
                            decodedStrings[stringIndex] = decoded;
                            stringIndex = 11;
                            encoded = "";
                            step = 10;
                            continue decodeLoop;
                        }
                        case 10: {
                            decodedStrings[stringIndex] = decoded;
                            stringIndex = 12;
                            encoded = "";
                            step = 11;
                            continue decodeLoop;
                        }
                        case 11: {
                            decodedStrings[stringIndex] = decoded;
                            stringIndex = 13;
                            encoded = "";
                            step = 12;
                            continue decodeLoop;
                        }
                        case 12: {
                            decodedStrings[stringIndex] = decoded;
                            stringIndex = 14;
                            encoded = "";
                            step = 13;
                            continue decodeLoop;
                        }
                        case 13: {
                            decodedStrings[stringIndex] = decoded;
                            stringIndex = 15;
                            encoded = "";
                            step = 14;
                            continue decodeLoop;
                        }
                        case 14: {
                            decodedStrings[stringIndex] = decoded;
                            stringIndex = 16;
                            encoded = "";
                            step = 15;
                            continue decodeLoop;
                        }
                        case 15: {
                            decodedStrings[stringIndex] = decoded;
                            stringIndex = 17;
                            encoded = "";
                            step = 16;
                            continue decodeLoop;
                        }
                        case 16: {
                            decodedStrings[stringIndex] = decoded;
                            stringIndex = 18;
                            encoded = "";
                            step = 17;
                            continue decodeLoop;
                        }
                        case 17: {
                            decodedStrings[stringIndex] = decoded;
                            stringIndex = 19;
                            encoded = "";
                            step = 18;
                            continue decodeLoop;
                        }
                        case 18: {
                            decodedStrings[stringIndex] = decoded;
                            stringIndex = 20;
                            encoded = "";
                            step = 19;
                            continue decodeLoop;
                        }
                        case 19: {
                            decodedStrings[stringIndex] = decoded;
                            stringIndex = 21;
                            encoded = "";
                            step = 20;
                            continue decodeLoop;
                        }
                        case 20: {
                            decodedStrings[stringIndex] = decoded;
                            stringIndex = 22;
                            encoded = "";
                            step = 21;
                            continue decodeLoop;
                        }
                        case 21: {
                            decodedStrings[stringIndex] = decoded;
                            stringIndex = 23;
                            encoded = "";
                            step = 22;
                            continue decodeLoop;
                        }
                        case 22: {
                            decodedStrings[stringIndex] = decoded;
                            stringIndex = 24;
                            encoded = "";
                            step = 23;
                            continue decodeLoop;
                        }
                        case 23: {
                            decodedStrings[stringIndex] = decoded;
                            stringIndex = 25;
                            encoded = "";
                            step = 24;
                            continue decodeLoop;
                        }
                        case 24: {
                            decodedStrings[stringIndex] = decoded;
                            stringIndex = 26;
                            encoded = "";
                            step = 25;
                            continue decodeLoop;
                        }
                        case 25: {
                            decodedStrings[stringIndex] = decoded;
                            stringIndex = 27;
                            encoded = "";
                            step = 26;
                            continue decodeLoop;
                        }
                        case 26: {
                            decodedStrings[stringIndex] = decoded;
                            stringIndex = 28;
                            encoded = "";
                            step = 27;
                            continue decodeLoop;
                        }
                        case 27: {
                            decodedStrings[stringIndex] = decoded;
                            stringIndex = 29;
                            encoded = "";
                            step = 28;
                            continue decodeLoop;
                        }
                        case 28: {
                            decodedStrings[stringIndex] = decoded;
                            stringIndex = 30;
                            encoded = "";
                            step = 29;
                            continue decodeLoop;
                        }
                        case 29: {
                            decodedStrings[stringIndex] = decoded;
                            stringIndex = 31;
                            encoded = "";
                            step = 30;
                            continue decodeLoop;
                        }
                        case 30: {
                            decodedStrings[stringIndex] = decoded;
                            stringIndex = 32;
                            encoded = "";
                            step = 31;
                            continue decodeLoop;
                        }
                        case 31: {
                            decodedStrings[stringIndex] = decoded;
                            stringIndex = 33;
                            encoded = "";
                            step = 32;
                            continue decodeLoop;
                        }
                        case 32: {
                            decodedStrings[stringIndex] = decoded;
                            stringIndex = 34;
                            encoded = "";
                            step = 33;
                            continue decodeLoop;
                        }
                        case 33: {
                            decodedStrings[stringIndex] = decoded;
                            stringIndex = 35;
                            encoded = "";
                            step = 34;
                            continue decodeLoop;
                        }
                        case 34: {
                            decodedStrings[stringIndex] = decoded;
                            stringIndex = 36;
                            encoded = "";
                            step = 35;
                            continue decodeLoop;
                        }
                        case 35: {
                            decodedStrings[stringIndex] = decoded;
                            stringIndex = 37;
                            encoded = "";
                            step = 36;
                            continue decodeLoop;
                        }
                        case 36: {
                            decodedStrings[stringIndex] = decoded;
                            stringIndex = 38;
                            encoded = "";
                            step = 37;
                            continue decodeLoop;
                        }
                        case 37: {
                            decodedStrings[stringIndex] = decoded;
                            stringIndex = 39;
                            encoded = "";
                            step = 38;
                            continue decodeLoop;
                        }
                        case 38: {
                            decodedStrings[stringIndex] = decoded;
                            stringIndex = 40;
                            encoded = "";
                            step = 39;
                            continue decodeLoop;
                        }
                        case 39: {
                            decodedStrings[stringIndex] = decoded;
                            stringIndex = 41;
                            encoded = "";
                            step = 40;
                            continue decodeLoop;
                        }
                        case 40: {
                            decodedStrings[stringIndex] = decoded;
                            stringIndex = 42;
                            encoded = "";
                            step = 41;
                            continue decodeLoop;
                        }
                        case 41: {
                            decodedStrings[stringIndex] = decoded;
                            stringIndex = 43;
                            encoded = "";
                            step = 42;
                            continue decodeLoop;
                        }
                        case 42: {
                            decodedStrings[stringIndex] = decoded;
                            stringIndex = 44;
                            encoded = "";
                            step = 43;
                            continue decodeLoop;
                        }
                        case 43: {
                            decodedStrings[stringIndex] = decoded;
                            stringIndex = 45;
                            encoded = "";
                            step = 44;
                            continue decodeLoop;
                        }
                        case 44: {
                            decodedStrings[stringIndex] = decoded;
                            stringIndex = 46;
                            encoded = "";
                            step = 45;
                            continue decodeLoop;
                        }
                        case 45: {
                            decodedStrings[stringIndex] = decoded;
                            stringIndex = 47;
                            encoded = "";
                            step = 46;
                            continue decodeLoop;
                        }
                        case 46: {
                            decodedStrings[stringIndex] = decoded;
                            stringIndex = 48;
                            encoded = "";
                            step = 47;
                            continue decodeLoop;
                        }
                        case 47: {
                            decodedStrings[stringIndex] = decoded;
                            stringIndex = 49;
                            encoded = "";
                            step = 48;
                            continue decodeLoop;
                        }
                        case 48: {
                            decodedStrings[stringIndex] = decoded;
                            stringIndex = 50;
                            encoded = "";
                            step = 49;
                            continue decodeLoop;
                        }
                        case 49: {
                            decodedStrings[stringIndex] = decoded;
                            // The last case fills slot 50, then publishes the table, resets
                            // running and creates the lock before leaving the loop.
                            strings = decodedStrings;
                            KeepAliveManager.running = false;
                            lock = new Object();
                            break decodeLoop;
                        }
                        default: {
                            decodedStrings[stringIndex] = decoded;
                            stringIndex = 1;
                            encoded = "";
                            step = 0;
                            continue decodeLoop;
                        }
                    }
                }
                phase = 0;
            }
        }
    }

    /** The connection thread logged in (message 7301). */
    public static void startRequest(final KeepAliveManager manager, final long connectSessionId) {
        // All of the work is in onStart.
        onStart(manager, connectSessionId);
    }

    /** A running session ended (message 7303). */
    public static void finishRequest(final KeepAliveManager manager, final long connectSessionId) {
        onStop(manager, connectSessionId);
    }

    /** A session was given up (message 7304). */
    public static void cancelRequest(final KeepAliveManager manager, final long connectSessionId) {
        // Handled exactly like finishRequest, so a cancelled session also raises retryCount and
        // may schedule a reconnect.
        onStop(manager, connectSessionId);
    }

    /** Connecting failed with a result code (message 7306). */
    public static void failRequest(final KeepAliveManager manager, final long connectSessionId, final int code) {
        // The result code is only logged; the teardown is the same as for a normal stop.
        logStartEvent(manager, connectSessionId, code);
        onStop(manager, connectSessionId);
    }
}
