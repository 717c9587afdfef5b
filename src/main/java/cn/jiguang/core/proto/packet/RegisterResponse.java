package cn.jiguang.core.proto.packet;

public class RegisterResponse {

}
