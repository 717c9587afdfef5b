package cn.jiguang.core.net;

/** Told when a background write has finished. */
public interface CompletionCallback {
    void onComplete();
}
