package cn.jiguang.c;

/** Prints log lines at the Android log levels (v, d, i, w, e). */
public interface LogPrinter {
    void v(String tag, String content);

    void v(String tag, String content, Throwable tr);

    void d(String tag, String content);

    void d(String tag, String content, Throwable tr);

    void i(String tag, String content);

    void i(String tag, String content, Throwable tr);

    void w(String tag, String content);

    void w(String tag, String content, Throwable tr);

    void e(String tag, String content);

    void e(String tag, String content, Throwable tr);
}
