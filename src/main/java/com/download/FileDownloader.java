/*
 * Starts file downloads through a lazily created singleton. A call first looks for a finished copy
 * on disk and reports it through onCached. Otherwise it deletes any unfinished file, builds a
 * Retrofit client for baseUrl and queues a streaming GET whose answer DownloadCallback handles.
 * downloadQuietly takes the same path with no listener.
 */
package com.download;

import android.content.Context;
import android.text.TextUtils;

import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.Call;
import retrofit2.Retrofit;

import com.download.api.DownloadApi;

import okhttp3.ResponseBody;

public class FileDownloader {

    /**
     * Set by the first getInstance call; the private constructor leaves that as the only place an
     * instance is made.
     */
    public static FileDownloader instance = null;
    private FileDownloader() {}

    public static FileDownloader getInstance() {
        if (instance == null) {
            instance = new FileDownloader();
        }
        return instance;
    }

    public void download(final Context context,
                         final String folder,
                         final String fileName,
                         final String baseUrl,
                         final String url,
                         final DownloadListener2 listener) {
        // Finished downloads carry the COMPLETE_PREFIX name, so a non-null path means an earlier
        // save completed and no request is sent.
        String completedPath = FileUtils.getCompletedPath(context, folder, fileName);
        if (!TextUtils.isEmpty(completedPath)) {
            if (listener != null) {
                listener.onCached(completedPath);
            }
            return;
        }

        // Removes an unfinished file left under the plain name, for example by a save that stopped
        // midway.
        FileUtils.deleteTarget(context, folder, fileName);
        // A new Retrofit client is built for each download, so baseUrl may differ between calls.
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create());
        Retrofit retrofit = builder.build();
        DownloadApi api = retrofit.create(DownloadApi.class);
        Call<ResponseBody> call = api.downloadFile(url);
        // enqueue returns at once; the answer arrives later through Retrofit's callback executor.
        call.enqueue(new DownloadCallback(this, context, folder, fileName, listener));
    }

    public void downloadQuietly(final Context context,
                                final String folder,
                                final String fileName,
                                final String baseUrl,
                                final String url) {
        this.download(context, folder, fileName, baseUrl, url, null);
    }

}
