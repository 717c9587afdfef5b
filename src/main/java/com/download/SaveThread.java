/*
 * Moves the file write off the callback thread by passing the response, target file and callback's
 * listener to FileUtils.saveResponse, so progress, success and write-error events arrive on this
 * thread.
 */
package com.download;

import retrofit2.Response;

import java.io.File;

import okhttp3.ResponseBody;

public class SaveThread extends Thread {

    public final DownloadCallback callback;
    public final Response<ResponseBody> response;
    public final File file;

    public SaveThread(DownloadCallback callback, Response<ResponseBody> response, File file) {
        this.callback = callback;
        this.response = response;
        this.file = file;
    }

    @Override
    public void run() {
        super.run();

        FileUtils.saveResponse(response, file, callback.listener);
    }
}
