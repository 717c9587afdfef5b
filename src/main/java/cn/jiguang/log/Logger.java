package cn.jiguang.log;

/** The report cache's name for the core log (LogHelper); notice is an info line. */
public class Logger extends LogHelper {
    public static void notice(String tag, String msg) {
        info(tag, msg);
    }
}
