package cn.jiguang.api;

import cn.jiguang.c.b_2;
import cn.jiguang.log.LogHelper;

/**
 * A module's logger: lines go to the printer under the module's common tag followed by the caller's tag. The
 * plain forms print only in debug mode, the doubled ones (vv, dd, ii, ww, ee) always.
 */
public abstract class a_2 {
    public b_2 printer = new cn.jiguang.c.a_2();

    public abstract String getCommonTag();

    private String tag(String tag) {
        return getCommonTag() + tag;
    }

    public void v(String tag, String content) { if (LogHelper.debugEnabled) printer.a(tag(tag), content); }
    public void v(String tag, String content, Throwable tr) { if (LogHelper.debugEnabled) printer.a(tag(tag), content, tr); }
    public void vv(String tag, String content) { printer.a(tag(tag), content); }
    public void d(String tag, String content) { if (LogHelper.debugEnabled) printer.b(tag(tag), content); }
    public void d(String tag, String content, Throwable tr) { if (LogHelper.debugEnabled) printer.b(tag(tag), content, tr); }
    public void dd(String tag, String content) { printer.b(tag(tag), content); }
    public void i(String tag, String content) { if (LogHelper.debugEnabled) printer.c(tag(tag), content); }
    public void i(String tag, String content, Throwable tr) { if (LogHelper.debugEnabled) printer.c(tag(tag), content, tr); }
    public void ii(String tag, String content) { printer.c(tag(tag), content); }
    public void w(String tag, String content) { printer.d(tag(tag), content); }
    public void w(String tag, String content, Throwable tr) { printer.d(tag(tag), content, tr); }
    public void ww(String tag, String content) { printer.d(tag(tag), content); }
    public void ww(String tag, String content, Throwable tr) { printer.d(tag(tag), content, tr); }
    public void e(String tag, String content) { printer.e(tag(tag), content); }
    public void e(String tag, String content, Throwable tr) { printer.e(tag(tag), content, tr); }
    public void ee(String tag, String content) { printer.e(tag(tag), content); }
    public void ee(String tag, String content, Throwable tr) { printer.e(tag(tag), content, tr); }
}
