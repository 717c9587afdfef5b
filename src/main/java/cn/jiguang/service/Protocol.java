package cn.jiguang.service;

public class Protocol {

}
