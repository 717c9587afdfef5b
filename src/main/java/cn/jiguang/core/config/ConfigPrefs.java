package cn.jiguang.core.config;

public class ConfigPrefs {

}
