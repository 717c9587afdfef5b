package cn.jiguang.core.info;

public class RegisterInfo {

}
