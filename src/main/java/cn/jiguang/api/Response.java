package cn.jiguang.api;

public class Response {

}
