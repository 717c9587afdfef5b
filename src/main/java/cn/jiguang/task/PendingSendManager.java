/*
 * Keeps outgoing request packets until a matching response arrives, moving each request between a
 * map of all live tasks by key, a queue of requests waiting for a connection and a queue of
 * requests already sent. addTask registers a request and either sends it at once or parks it,
 * sendTask encodes and transmits it and starts a 9800 ms message on the shared handler, and
 * onResponse matches replies by request id plus suffix to clear the task and its timers.
 * moveSendingToWaiting and resendWaiting shift parked work around connection changes, while
 * retryTask and dispatchTimeout spend a task's remaining timeout and finally report the timeout to
 * a registered service. init must run before any method that touches the handler or context.
 */
package cn.jiguang.task;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.jiguang.api.ServiceAction;
import cn.jiguang.api.codec.PacketWriter;
import cn.jiguang.cache.SharePrefs;
import cn.jiguang.cache2.ServiceDispatcher;
import cn.jiguang.core.net.packet.codec.PacketEncoder;
import cn.jiguang.core.net.packet.codec.ResponsePacket;
import cn.jiguang.device.DeviceUtils;
import cn.jiguang.log.LogHelper;
import cn.jiguang.service.Protocol;

import java.util.Deque;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingDeque;

public final class PendingSendManager {

    /**
     * Created lazily by getInstance; every caller shares this one manager and its queues.
     */
    public static PendingSendManager instance;
    public Context context;
    public Handler handler;
    public Deque<Task> sendingTasks;
    public Deque<Task> waitingTasks;
    /**
     * Holds each accepted task under its key from addTask until removeTask; its size is the limit
     * checked in addTask.
     */
    public Map<String, Task> tasksById;
    public static final String[] STRINGS;

    public PendingSendManager() {
        this.tasksById = new ConcurrentHashMap();
        this.waitingTasks = new LinkedBlockingDeque();
        this.sendingTasks = new LinkedBlockingDeque();
    }

    /**
     * Returns the shared manager, building it on first call; the handler and context stay null
     * until init is called on it.
     */
    public static PendingSendManager getInstance() {
        if (instance == null) {
            instance = new PendingSendManager();
        }
        return instance;
    }

    // Queues the task as in flight unless a task with the same key is already there.
    private synchronized void addToSending(Task task) {
        LogHelper.verbose(STRINGS[2], STRINGS[38]);
        if(task != null) {
            boolean alreadyQueued = false;
            Iterator iterator = this.sendingTasks.iterator();

            while(iterator.hasNext()) {
                Task queued = (Task)iterator.next();
                if(queued.getKey().equals(task.getKey())) {
                    alreadyQueued = true;
                    break;
                }
            }

            if(!alreadyQueued) {
                this.sendingTasks.offerLast(task);
            }
        } else {
            LogHelper.warnSafe(STRINGS[2], STRINGS[39]);
        }

    }

    /**
     * Joins the decimal request id and the suffix with no separator, so 42 and "ab" give "42ab".
     */
    private static String buildKey(long requestId, String suffix) {
        return requestId + "" + suffix;
    }

    /**
     * Clears the task from the key map and the waiting queue and cancels its 7403 messages, but
     * leaves the sending queue alone; callers that also need it out of sendingTasks call
     * takeSending first.
     */
    private void removeTask(Task task) {
        if(task == null) {
            LogHelper.warnSafe(STRINGS[2], STRINGS[1]);
        } else {
            LogHelper.verbose(STRINGS[2], STRINGS[0] + task.getKey());
            String key = task.getKey();
            Task removed = (Task)this.tasksById.remove(key);
            if(removed == null) {
                LogHelper.warnSafe(STRINGS[2], STRINGS[3]);
            }

            this.waitingTasks.remove(task);
            // Cancels only 7403 messages whose object is this very task instance.
            this.handler.removeMessages(7403, task);
        }

    }

    // Removes every in-flight task with the given key and returns the last one found.
    private synchronized Task takeSending(String key) {
        LogHelper.verbose(STRINGS[2], STRINGS[22]);
        Iterator iterator = this.sendingTasks.iterator();

        Task found;
        Task current;
        for(found = null; iterator.hasNext(); found = current) {
            current = (Task)iterator.next();
            if(key.equals(current.getKey())) {
                this.sendingTasks.remove(current);
            } else {
                current = found;
            }
        }

        return found;
    }

    public static String makeKey(long requestId, String suffix) {
        return buildKey(requestId, suffix);
    }

    /**
     * Sends at once; the caller decides whether a connection exists, and the task is tracked as in
     * flight and given a 9800 ms message even when encoding returns null.
     */
    private void sendTask(Task task) {
        if(task == null) {
            LogHelper.info(STRINGS[2], STRINGS[45]);
        } else {
            int count = SharePrefs.getCount();
            byte[] data = task.data;
            PacketWriter writer = new PacketWriter(20480);
            writer.writeByteArray(data);
            // Writes the stored count into the copied packet at position 12, so the task's own
            // bytes stay unchanged between retries.
            writer.writeIntAt(count, 12);
            byte[] encoded = PacketEncoder.encode(writer.toByteArray(), 1);
            if(encoded != null) {
                // Sends on whatever connection id is current at this moment, tagged with the
                // task's type.
                Protocol.SendData(SessionConnection.connectionId.get(), encoded, task.type);
            } else {
                LogHelper.warnAll(STRINGS[2], STRINGS[42]);
            }

            this.addToSending(task);
            if(task == null) {
                LogHelper.warnSafe(STRINGS[2], STRINGS[44]);
            } else {
                LogHelper.verbose(STRINGS[2], STRINGS[43] + task.getKey());
                Message message = Message.obtain(this.handler, 7404, task);
                this.handler.sendMessageDelayed(message, 9800L);
            }
        }
    }

    /**
     * Pairs a reply with its in-flight task through buildKey of the packet's request id and the
     * given suffix; a reply from another connection is only logged and still processed.
     */
    public final void onResponse(long connection, String suffix, Object response) {
        if(response == null) {
            LogHelper.warnSafe(STRINGS[2], STRINGS[5]);
        } else {
            if(!(response instanceof ResponsePacket)) {
                LogHelper.warnSafe(STRINGS[2], STRINGS[6]);
            } else {
                ResponsePacket packet = (ResponsePacket)response;
                LogHelper.info(STRINGS[2], STRINGS[9] + connection + STRINGS[11] + packet.toString() + STRINGS[7] + suffix);
                if(connection != SessionConnection.connectionId.get()) {
                    LogHelper.warnSafe(STRINGS[2], STRINGS[13]);
                }

                Task sent = this.takeSending(buildKey(packet.getRequestId().longValue(), suffix));
                if(sent == null) {
                    LogHelper.warnSafe(STRINGS[2], STRINGS[12]);
                } else {
                    if(sent == null) {
                        LogHelper.warnSafe(STRINGS[2], STRINGS[8]);
                    } else {
                        LogHelper.verbose(STRINGS[2], STRINGS[10] + sent.getKey());
                        // Stops the 9800 ms message started by sendTask, then removeTask clears
                        // the 7403 message and map entry.
                        this.handler.removeMessages(7404, sent);
                    }

                    Task stored = (Task)this.tasksById.get(sent.getKey());
                    if(stored != null) {
                        this.removeTask(stored);
                    } else {
                        LogHelper.warnSafe(STRINGS[2], STRINGS[4]);
                    }
                }
            }

        }
    }

    public final void init(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * Posts the result as message 7402, stamping it with the connection id current at posting time
     * and the suffix needed later to build the key.
     */
    public final void postResult(String suffix, Object result) {
        Message message = Message.obtain(this.handler, 7402, result);
        Bundle bundle = new Bundle();
        bundle.putLong(STRINGS[40], SessionConnection.connectionId.get());
        bundle.putString(STRINGS[37], suffix);
        message.setData(bundle);
        message.sendToTarget();
    }

    /**
     * Cancels every pending 7404 message, then drains the sending queue from its tail into the
     * front of the waiting queue; sending [A, B, C] becomes waiting [A, B, C, ...older], keeping
     * their order ahead of tasks already waiting.
     */
    public final void moveSendingToWaiting() {
        LogHelper.info(STRINGS[2], STRINGS[41] + this.sendingTasks.size());
        this.handler.removeMessages(7404);

        while(true) {
            Task task = (Task)this.sendingTasks.pollLast();
            if(task == null) {
                break;
            }

            this.waitingTasks.offerFirst(task);
        }

    }

    /**
     * Hands the request to the handler thread as message 7401 with timeout, bytes and suffix in a
     * bundle; null data is logged and dropped.
     */
    public final void postData(byte[] data, String suffix, int timeout) {
        if(data == null) {
            LogHelper.warnSafe(STRINGS[2], STRINGS[36]);
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt(STRINGS[35], timeout);
            bundle.putByteArray(STRINGS[34], data);
            bundle.putString(STRINGS[37], suffix);
            Message message = Message.obtain(this.handler, 7401);
            message.setData(bundle);
            message.sendToTarget();
        }
    }

    /**
     * Drains the waiting queue from the front; sendTask never puts a task back into waitingTasks,
     * so the loop ends once the queue is empty.
     */
    public final void resendWaiting() {
        LogHelper.verbose(STRINGS[2], STRINGS[33] + this.waitingTasks.size());

        while(true) {
            Task task = (Task)this.waitingTasks.pollFirst();
            if(task == null) {
                break;
            }

            if(task.type == 2) {
                // A task of type 2 is not resent: any further occurrence in the queue and its map
                // entry are dropped without a timeout report.
                this.waitingTasks.remove(task);
                this.tasksById.remove(task.getKey());
            } else {
                this.sendTask(task);
            }
        }

    }

    /**
     * Spends 10000 ms of the task's timeout per retry: a task with 25000 is resent with 15000,
     * then with 5000, then with -5000; a further call sees a value that is not above zero and
     * dispatches the timeout.
     */
    public final void retryTask(Task task) {
        if(task == null) {
            LogHelper.warnSafe(STRINGS[2], STRINGS[31]);
        } else {
            LogHelper.verbose(STRINGS[2], STRINGS[29] + task.toString());
            this.takeSending(task.getKey());
            if(task.timeout > 0) {
                KeepAliveManager.getInstance();
                if(KeepAliveManager.isRunning()) {
                    LogHelper.verbose(STRINGS[2], STRINGS[30] + task.toString());
                    task.timeout -= 10000;
                    ++task.retryCount;
                    this.sendTask(task);
                } else {
                    LogHelper.verbose(STRINGS[2], STRINGS[32]);
                    // With no running keep-alive the timeout is not reduced here; the task goes to
                    // the front of the waiting queue for resendWaiting.
                    this.waitingTasks.offerFirst(task);
                }

                // Once two retries have been counted, message 1005 is posted after 2000 ms, and
                // again on every later call that reaches this line.
                if(task.retryCount >= 2) {
                    this.handler.sendEmptyMessageDelayed(1005, 2000L);
                }
            } else {
                this.dispatchTimeout(task);
            }
        }

    }

    /**
     * The limit check uses "greater than", so with 200 tasks stored one more is accepted and the
     * map reaches 201 before new tasks are refused.
     */
    public final void addTask(byte[] data, String suffix, int timeout) {
        LogHelper.debug(STRINGS[2], STRINGS[16] + SessionConnection.connectionId.get() + STRINGS[21] + timeout + STRINGS[17] + suffix + STRINGS[19] + Thread.currentThread().getId());
        if(data == null) {
            LogHelper.warnSafe(STRINGS[2], STRINGS[20]);
        } else if(this.tasksById.size() > 200) {
            LogHelper.warnAll(STRINGS[2], STRINGS[15]);
        } else {
            Task task = new Task(data, suffix, timeout);
            // The task enters the key map before any send, so a timeout or removeTask can find it
            // whether it is sent or parked.
            this.tasksById.put(task.getKey(), task);
            KeepAliveManager.getInstance();
            if(KeepAliveManager.isRunning() && DeviceUtils.isNetworkConnected(this.context.getApplicationContext())) {
                // Only timeouts above 10000 ms get a 7403 message, delayed by the task's own
                // timeout field.
                if(timeout > 10000) {
                    LogHelper.verbose(STRINGS[2], STRINGS[18]);
                    Message message = Message.obtain(this.handler, 7403, task);
                    this.handler.sendMessageDelayed(message, task.timeout);
                }

                this.sendTask(task);
            } else {
                LogHelper.error(STRINGS[2], STRINGS[14]);
                // Without a running keep-alive or a network connection the task waits at the tail,
                // behind earlier parked tasks.
                this.waitingTasks.offerLast(task);
            }
        }

    }

    /**
     * Removes the task first, then reports the timeout through the service registered under its
     * sdkType, falling back to sendDefaultTimeout when sdkType is empty or has no registered
     * service.
     */
    public final void dispatchTimeout(Task task) {
        if(task == null) {
            LogHelper.warnSafe(STRINGS[2], STRINGS[28]);
        } else {
            LogHelper.verbose(STRINGS[2], STRINGS[25] + task.toString());
            this.removeTask(task);
            ServiceDispatcher.getInstance();
            Context context = this.context;
            String sdkType = task.sdkType;
            long requestId = task.requestId;
            int type = task.type;
            if(TextUtils.isEmpty(sdkType)) {
                LogHelper.info(STRINGS[24], STRINGS[26]);
                ServiceDispatcher.sendDefaultTimeout(context, requestId, type);
            } else {
                ServiceAction action = ServiceDispatcher.services.get(sdkType);
                if(action == null) {
                    LogHelper.info(STRINGS[24], STRINGS[23] + sdkType + STRINGS[27]);
                    ServiceDispatcher.sendDefaultTimeout(context, requestId, type);
                } else {
                    action.dispatchTimeOutMessage(context, SessionConnection.connectionId.get(), requestId, type);
                }
            }
        }

    }

    static {
        // Each entry is decoded into the same slot of STRINGS, and the key position restarts at
        // zero for every entry.
        String[] encoded = {
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", ""
        };
        String[] decoded = new String[46];
        for(int slot = 0; slot < encoded.length; slot++) {
            char[] chars = encoded[slot].toCharArray();
            int index = 0;
            // Each character is XORed with a five-value repeating key.
            while (index < chars.length) {
                int key;
                switch(index % 5) {
                    case 0:
                        key = 101;
                        break;
                    case 1:
                        key = 51;
                        break;
                    case 2:
                        key = 71;
                        break;
                    case 3:
                        key = 115;
                        break;
                    default:
                        key = 55;
                        break;
                }
                chars[index] = (char)(key ^ chars[index]);
                index++;
            }
            // Interning lets equal decoded texts share one String instance.
            decoded[slot] = (new String(chars)).intern();
        }
        STRINGS = decoded;
    }
}
