package cn.jiguang.task;

/** Push connection state as the core stores and broadcasts it. */
public enum ActionType {
    DEFAULT, CONNECTED, DISCONNECTED, ON, OFF
}
