package cn.jiguang.core.protocol.message.base;

public class Command {

}
