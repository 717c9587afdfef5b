package cn.jiguang.core;

public class Config2 {

}
