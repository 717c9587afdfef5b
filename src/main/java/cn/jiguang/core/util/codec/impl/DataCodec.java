package cn.jiguang.core.util.codec.impl;

public class DataCodec {

}
