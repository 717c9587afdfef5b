package com.download;

/**
 * onCached is called on the caller's thread; onError of a failed call on the call's callback
 * thread; the rest come from the saving thread.
 */
public interface DownloadListener2 {

    void onProgress(long current, long total);
    void onSuccess(String path);
    void onCached(String path);
    void onError(Exception ex);

}
