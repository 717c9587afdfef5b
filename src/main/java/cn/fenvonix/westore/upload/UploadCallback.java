package cn.fenvonix.westore.upload;

/**
 * Adds hooks for receiving the started call and for upload progress updates.
 */
public interface UploadCallback<T> extends b.d<T> {

    void attachCall(b.b_2<T> call);

    /**
     * Parameter order is total first, then bytes written so far.
     */
    void onProgress(b.b_2<T> call, long total, long current);
}
