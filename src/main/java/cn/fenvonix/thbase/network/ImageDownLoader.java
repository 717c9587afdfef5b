package cn.fenvonix.thbase.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;
import cn.fenvonix.thbase.app.THApplication;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Downloads images into a file cache (cacheDir/images) and keeps the decoded bitmaps in memory.
 * getBitmap answers from the caches only; download, preload and downloadWithStatus fetch in the
 * background and report on the download thread.
 */
public class ImageDownLoader {

    /**
     * Told when a download starts, and when it succeeded or failed.
     */
    public interface IDownloadStatus {
        enum ENUM_STATUS {
            STATUS_START, STATUS_SUCCESS, STATUS_FAILED
        }

        void onDownloadStatus(String url, Bitmap bitmap, ENUM_STATUS status);
    }

    public interface DownloadListener2 extends com.download.DownloadListener2 {
    }

    public interface ImageDownloader {
        void cancel(String url);

        void downloadWithStatus(String url, DownloadListener2 listener, IDownloadStatus status);

        void download(String url, DownloadListener2 listener);

        void preload(String url, IDownloadStatus status);

        Bitmap getBitmap(String url);
    }

    public static class ImageDownloaderFactory {
        private static ImageDownloaderImpl instance;

        public static synchronized ImageDownloaderImpl getInstance() {
            if (instance == null) {
                instance = new ImageDownloaderImpl();
            }
            return instance;
        }

        public static ImageDownloader getDownloader() {
            return getInstance();
        }
    }

    public static class ImageDownloaderImpl implements ImageDownloader {

        public final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
        public final ExecutorService executor = Executors.newFixedThreadPool(3);
        public final Map<String, Future<?>> tasks = new ConcurrentHashMap<>();

        public File getCacheFile(String url) {
            Context context = THApplication.getContext();
            File dir = new File(context != null ? context.getCacheDir() : new File(System.getProperty("java.io.tmpdir")), "images");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            return new File(dir, Integer.toHexString(url.hashCode()) + "_" + url.length());
        }

        @Override
        public Bitmap getBitmap(String url) {
            if (url == null) {
                return null;
            }
            Bitmap bitmap = memoryCache.get(url);
            if (bitmap == null) {
                File file = getCacheFile(url);
                if (file.exists()) {
                    bitmap = BitmapFactory.decodeFile(file.getPath());
                    if (bitmap != null) {
                        memoryCache.put(url, bitmap);
                    }
                }
            }
            return bitmap;
        }

        public void download(String url) {
            downloadWithStatus(url, null, null);
        }

        public void download(String url, IDownloadStatus status) {
            downloadWithStatus(url, null, status);
        }

        @Override
        public void download(String url, DownloadListener2 listener) {
            downloadWithStatus(url, listener, null);
        }

        @Override
        public void preload(String url, IDownloadStatus status) {
            downloadWithStatus(url, null, status);
        }

        @Override
        public void cancel(String url) {
            Future<?> task = url == null ? null : tasks.remove(url);
            if (task != null) {
                task.cancel(true);
            }
        }

        @Override
        public void downloadWithStatus(final String url, final DownloadListener2 listener, final IDownloadStatus status) {
            if (url == null || url.length() == 0) {
                if (status != null) {
                    status.onDownloadStatus(url, null, IDownloadStatus.ENUM_STATUS.STATUS_FAILED);
                }
                if (listener != null) {
                    listener.onError(new IllegalArgumentException("empty url"));
                }
                return;
            }
            final File file = getCacheFile(url);
            if (file.exists()) {
                Bitmap cached = getBitmap(url);
                if (listener != null) {
                    listener.onCached(file.getPath());
                }
                if (status != null && cached != null) {
                    status.onDownloadStatus(url, cached, IDownloadStatus.ENUM_STATUS.STATUS_SUCCESS);
                    return;
                }
            }
            tasks.put(url, executor.submit(new Runnable() {
                @Override
                public void run() {
                    if (status != null) {
                        status.onDownloadStatus(url, null, IDownloadStatus.ENUM_STATUS.STATUS_START);
                    }
                    try {
                        fetch(url, file, listener);
                        Bitmap bitmap = getBitmap(url);
                        if (listener != null) {
                            listener.onSuccess(file.getPath());
                        }
                        if (status != null) {
                            status.onDownloadStatus(url, bitmap, bitmap != null
                                    ? IDownloadStatus.ENUM_STATUS.STATUS_SUCCESS : IDownloadStatus.ENUM_STATUS.STATUS_FAILED);
                        }
                    } catch (Exception e) {
                        file.delete();
                        if (listener != null) {
                            listener.onError(e);
                        }
                        if (status != null) {
                            status.onDownloadStatus(url, null, IDownloadStatus.ENUM_STATUS.STATUS_FAILED);
                        }
                    } finally {
                        tasks.remove(url);
                    }
                }
            }));
        }

        private void fetch(String url, File file, DownloadListener2 listener) throws Exception {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(15000);
            try {
                long total = connection.getContentLength();
                InputStream in = connection.getInputStream();
                File part = new File(file.getPath() + ".part");
                OutputStream out = new FileOutputStream(part);
                try {
                    byte[] buffer = new byte[8192];
                    long current = 0;
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        if (Thread.currentThread().isInterrupted()) {
                            throw new InterruptedException("cancelled");
                        }
                        out.write(buffer, 0, n);
                        current += n;
                        if (listener != null) {
                            listener.onProgress(current, total);
                        }
                    }
                } finally {
                    out.close();
                    in.close();
                }
                if (!part.renameTo(file)) {
                    throw new java.io.IOException("cannot store " + file);
                }
            } finally {
                connection.disconnect();
            }
        }
    }
}
