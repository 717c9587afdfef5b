package cn.jiguang.c;

/** Prints log lines: a verbose, b debug, c info, d warn, e error. */
public interface b_2 {
    void a(String tag, String content);

    void a(String tag, String content, Throwable tr);

    void b(String tag, String content);

    void b(String tag, String content, Throwable tr);

    void c(String tag, String content);

    void c(String tag, String content, Throwable tr);

    void d(String tag, String content);

    void d(String tag, String content, Throwable tr);

    void e(String tag, String content);

    void e(String tag, String content, Throwable tr);
}
