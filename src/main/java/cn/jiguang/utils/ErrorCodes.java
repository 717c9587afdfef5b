package cn.jiguang.utils;

public class ErrorCodes {

}
