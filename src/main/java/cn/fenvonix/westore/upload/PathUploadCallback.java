/*
 * Upload callback that also receives the image's local path before sending.
 */
package cn.fenvonix.westore.upload;

public interface PathUploadCallback<T> extends UploadCallback<T> {

    void onPathReady(String path);
}
