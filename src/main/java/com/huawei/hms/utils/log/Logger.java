package com.huawei.hms.utils.log;

/** The update UI's name for the HMS logger. */
public abstract class Logger extends com.huawei.hms.util.log.Logger {
}
