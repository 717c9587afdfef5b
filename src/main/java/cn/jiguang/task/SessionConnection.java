package cn.jiguang.task;

public class SessionConnection {

}
