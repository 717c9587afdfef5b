package cn.jiguang.cache2;

/** Answer of a report upload: 0 when the server took it, -1 otherwise. */
public interface ResultCallback {
    void onReportResult(int code);
}
