package com.download;

import b.l;

import java.io.File;

import okhttp3.ResponseBody;

/**
 * Writes the response body to file on its own thread, reporting through the callback's listener.
 */
public class SaveThread extends Thread {

    public final DownloadCallback callback;
    public final l<ResponseBody> response;
    public final File file;

    public SaveThread(DownloadCallback callback, l<ResponseBody> response, File file) {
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
