package cn.jiguang.data.collect;

public class DataCollector {

}
