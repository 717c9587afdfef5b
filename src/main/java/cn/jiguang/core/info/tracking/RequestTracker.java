package cn.jiguang.core.info.tracking;

/** Id of the last register request, to match its answer. */
public class RequestTracker {
    public static volatile int requestId;

    public static void setRequestId(int id) {
        requestId = id;
    }

    public static int getRequestId() {
        return requestId;
    }
}
