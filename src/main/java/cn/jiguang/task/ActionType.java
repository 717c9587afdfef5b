package cn.jiguang.task;

public enum ActionType {
DEFAULT, CONNECTED, DISCONNECTED, ON, OFF;
}
