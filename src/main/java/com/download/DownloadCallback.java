/*
 * Receives the answer to a queued download call and starts a SaveThread that writes a successful
 * body to disk. Failures, including non-success status codes, go through onFailure to the
 * listener. The fields are public so the saving thread can reach the listener.
 */
package com.download;

import android.content.Context;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import java.io.File;

import okhttp3.ResponseBody;

public class DownloadCallback implements Callback<ResponseBody> {

    public final FileDownloader downloader;
    public final Context context;
    public final String folder;
    public final String fileName;
    public final DownloadListener2 listener;

    public DownloadCallback(FileDownloader downloader, Context context, String folder, String fileName, DownloadListener2 listener) {
        this.downloader = downloader;
        this.context = context;
        this.folder = folder;
        this.fileName = fileName;
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // An error answer (404 ...) has no body to save, so it is reported as a failed call.
        if (!response.isSuccessful()) {
            onFailure(call, new HttpException(response));
            return;
        }
        // getTargetFile creates the folder if needed and deletes any old file of that name, so the
        // save starts from an empty file.
        File file = FileUtils.getTargetFile(context, folder, fileName);
        SaveThread saveThread = new SaveThread(this, response, file);
        saveThread.start();
    }

    /**
     * Prints the error and reports it to the listener, if any.
     */
    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        t.printStackTrace();
        if (listener != null) {
            // Wraps a Throwable that is not an Exception, such as an Error, because the listener
            // only accepts Exception.
            listener.onError(t instanceof Exception ? (Exception) t : new Exception(t));
        }
    }
}
