/*
 * Request body over an in-memory byte array that writes it in 2048-byte chunks and posts progress
 * to the main thread after each chunk. The call is set after construction so that progress events
 * can carry it.
 */
package cn.fenvonix.westore.upload;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
import retrofit2.Call;

public class UploadRequestBody<T> extends RequestBody {


    byte[] content;
    private UploadCallback callback;
    private Call<T> call;

    public UploadRequestBody(byte[] content, UploadCallback callback) {
        this.callback = callback;
        this.content = content;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse("multipart/form-data");
    }

    @Override
    public long contentLength() throws IOException {
        return content.length;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Under enqueue, writeTo runs on a background thread, so progress is posted to the main
        // looper instead of being delivered in place.
        Handler uiHandler = new Handler(Looper.getMainLooper());
        InputStream iStream = new ByteArrayInputStream(content);
        int count = 0;
        byte[] buffer = new byte[2048];
        long inByte = 0;
        while ((count = iStream.read(buffer)) != -1) {
            sink.write(buffer, 0, count);
            inByte += count;
            if (callback != null) {
                // Reports the running total: a 5000-byte body yields 2048, 4096 and then 5000,
                // each against a total of 5000.
                uiHandler.post(new ProgressRunnable(inByte, contentLength()));
            }
        }
        iStream.close();
    }

    void setCall(Call<T> call) {
        this.call = call;
    }

    /**
     * Copies the counts when posted, so each event reports its own position even if more chunks
     * are written before it runs.
     */
    private class ProgressRunnable implements Runnable {

        ProgressRunnable(long current, long total) {
            this.written = current;
            this.total = total;
        }

        private long total;

        private long written;

        @Override
        public void run() {
            callback.onProgress(call, total, written);
        }
    }
}
