package cn.jiguang.task;

import java.util.concurrent.atomic.AtomicBoolean;

/** Whether a request of the core is under way (message 7307 clears it). */
public class RequestState {
    public static final AtomicBoolean busy = new AtomicBoolean(false);
}
