package cn.jiguang.core.net;

public class WifiScanThread {

}
