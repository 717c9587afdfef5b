package cn.jiguang.api.io;

public class OutputBuffer {

}
