package com.huawei.hms.support.log;

/** Log levels of the HMS logger, lowest first. */
public enum LogLevel {
    DEBUG, INFO, WARN, ERROR
}
