package cn.jiguang.task;

public class DataReporter {

}
