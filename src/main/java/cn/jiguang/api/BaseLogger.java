/*
 * Builds each log line's tag by putting the module's common tag in front of the caller's tag, then
 * hands the line to a replaceable LogPrinter, by default the Android one. The v, d and i forms
 * check LogHelper.debugEnabled before printing. The w and e forms print whatever that flag says,
 * exactly like ww and ee, and vv, dd and ii bypass the flag for the lower levels.
 */
package cn.jiguang.api;

import cn.jiguang.c.AndroidLogPrinter;
import cn.jiguang.c.LogPrinter;
import cn.jiguang.log.LogHelper;

/**
 * A module's logger: lines go to the printer under the module's common tag followed by the caller's tag. The
 * plain forms print only in debug mode, the doubled ones (vv, dd, ii, ww, ee) always.
 */
public abstract class BaseLogger {
    /**
     * Public and mutable, so a module can swap in another printer; each call reads the field at
     * the moment it prints.
     */
    public LogPrinter printer = new AndroidLogPrinter();

    public abstract String getCommonTag();

    private String tag(String tag) {
        // No separator is added: common tag "A" and tag "B" give "AB". getCommonTag runs again on
        // every call.
        return getCommonTag() + tag;
    }

    public void v(String tag, String content) { if (LogHelper.debugEnabled) printer.v(tag(tag), content); }
    public void v(String tag, String content, Throwable tr) { if (LogHelper.debugEnabled) printer.v(tag(tag), content, tr); }
    public void vv(String tag, String content) { printer.v(tag(tag), content); }
    public void d(String tag, String content) { if (LogHelper.debugEnabled) printer.d(tag(tag), content); }
    public void d(String tag, String content, Throwable tr) { if (LogHelper.debugEnabled) printer.d(tag(tag), content, tr); }
    public void dd(String tag, String content) { printer.d(tag(tag), content); }
    public void i(String tag, String content) { if (LogHelper.debugEnabled) printer.i(tag(tag), content); }
    public void i(String tag, String content, Throwable tr) { if (LogHelper.debugEnabled) printer.i(tag(tag), content, tr); }
    public void ii(String tag, String content) { printer.i(tag(tag), content); }
    public void w(String tag, String content) { printer.w(tag(tag), content); }
    public void w(String tag, String content, Throwable tr) { printer.w(tag(tag), content, tr); }
    public void ww(String tag, String content) { printer.w(tag(tag), content); }
    public void ww(String tag, String content, Throwable tr) { printer.w(tag(tag), content, tr); }
    public void e(String tag, String content) { printer.e(tag(tag), content); }
    public void e(String tag, String content, Throwable tr) { printer.e(tag(tag), content, tr); }
    public void ee(String tag, String content) { printer.e(tag(tag), content); }
    public void ee(String tag, String content, Throwable tr) { printer.e(tag(tag), content, tr); }
}
