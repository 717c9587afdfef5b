package cn.jiguang.task;

public class Task {

}
