/*
 * Keeps images in two layers: files in Fresco's main disk cache under the key its pipeline builds,
 * and decoded bitmaps in an in-memory LRU keyed by url. A download first checks the disk file and
 * answers at once on the caller's thread when it decodes; otherwise a pool thread fetches over
 * HTTP, writes the bytes into the disk cache, then decodes through getBitmap so the memory layer
 * is filled too. One shared instance comes from ImageDownloaderFactory, so all callers share both
 * caches and the pool.
 */
package cn.fenvonix.thbase.network;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;
import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.cache.common.WriterCallback;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.ImageRequest;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads images into Fresco's main file cache, the one ImageEngine reads, and keeps the decoded bitmaps in memory.
 * getBitmap answers from the caches only; download, preload and downloadWithStatus fetch in the
 * background and report on the download thread.
 */
public class ImageDownLoader {

    /**
     * Told when a download starts, and when it succeeded or failed.
     */
    public interface IDownloadStatus {
        /**
         * START is sent only when a background fetch begins; a cache hit goes straight to SUCCESS.
         */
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

        /**
         * Synchronized lazy creation, so first callers on different threads still get one
         * instance.
         */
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

        /**
         * The limit is 8 MiB counted in bitmap bytes, not entries: one 1080x1920 ARGB_8888 bitmap
         * is 1080*1920*4 = 8,294,400 bytes and nearly fills it, and a bitmap larger than the limit
         * is evicted as soon as it is put, so it is decoded again on each call.
         */
        public final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
        /**
         * At most three fetches run at once; further ones wait in the pool's queue.
         */
        public final ExecutorService executor = Executors.newFixedThreadPool(3);

        public CacheKey getCacheKey(String url) {
            // Passing no caller context gives the same encoded key for the same url each time, so
            // a file written by fetch is found again by getCacheFile.
            return DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(ImageRequest.fromUri(url), null);
        }

        /** The picture's file in the cache; null while the cache lacks it. */
        public File getCacheFile(String url) {
            BinaryResource resource = ImagePipelineFactory.getInstance().getMainFileCache().getResource(getCacheKey(url));
            // A resource of any other kind is treated as absent.
            return resource instanceof FileBinaryResource ? ((FileBinaryResource) resource).getFile() : null;
        }

        @Override
        public Bitmap getBitmap(String url) {
            if (url == null) {
                return null;
            }
            // Checks memory first; on a miss it decodes the cached file at full size on the
            // caller's thread and keeps the result, so later calls for the url hit memory.
            Bitmap bitmap = memoryCache.get(url);
            if (bitmap == null) {
                File file = getCacheFile(url);
                if (file != null) {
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

        /** Its callers hand it a picture the cache lacks (HomePresenter, TitleBarFragment.loadUrl): it is fetched. */
        @Override
        public void cancel(String url) {
            download(url);
        }

        @Override
        public void downloadWithStatus(final String url, final DownloadListener2 listener, final IDownloadStatus status) {
            // An empty or null url fails at once on the caller's thread, to both listener and
            // status.
            if (url == null || url.length() == 0) {
                if (status != null) {
                    status.onDownloadStatus(url, null, IDownloadStatus.ENUM_STATUS.STATUS_FAILED);
                }
                if (listener != null) {
                    listener.onError(new IllegalArgumentException("empty url"));
                }
                return;
            }
            File file = getCacheFile(url);
            if (file != null) {
                // A file that exists but will not decode falls through to a fresh fetch, which
                // writes the entry again.
                Bitmap cached = getBitmap(url);
                if (cached != null) {
                    if (listener != null) {
                        listener.onCached(file.getPath());
                    }
                    if (status != null) {
                        status.onDownloadStatus(url, cached, IDownloadStatus.ENUM_STATUS.STATUS_SUCCESS);
                    }
                    return;
                }
            }
            // The listener's onSuccess is called whenever the fetch stored a file, even when the
            // bytes do not decode; only status tells the two apart through SUCCESS or FAILED.
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    if (status != null) {
                        status.onDownloadStatus(url, null, IDownloadStatus.ENUM_STATUS.STATUS_START);
                    }
                    try {
                        File stored = fetch(url, listener);
                        Bitmap bitmap = getBitmap(url);
                        if (listener != null) {
                            listener.onSuccess(stored.getPath());
                        }
                        if (status != null) {
                            status.onDownloadStatus(url, bitmap, bitmap != null
                                    ? IDownloadStatus.ENUM_STATUS.STATUS_SUCCESS : IDownloadStatus.ENUM_STATUS.STATUS_FAILED);
                        }
                    } catch (Exception e) {
                        if (listener != null) {
                            listener.onError(e);
                        }
                        if (status != null) {
                            status.onDownloadStatus(url, null, IDownloadStatus.ENUM_STATUS.STATUS_FAILED);
                        }
                    }
                }
            });
        }

        private File fetch(String url, final DownloadListener2 listener) throws Exception {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(15000);
            try {
                // getContentLength gives -1 when the server sends no length, and that -1 is passed
                // to onProgress as the total.
                final long total = connection.getContentLength();
                // For an error status getInputStream throws, so the failure reaches the catch in
                // downloadWithStatus and nothing is cached.
                final InputStream in = connection.getInputStream();
                try {
                    // the cache writes a temporary file and keeps it only once the whole picture is in
                    return ((FileBinaryResource) ImagePipelineFactory.getInstance().getMainFileCache()
                            .insert(getCacheKey(url), new WriterCallback() {
                        @Override
                        public void write(OutputStream out) throws IOException {
                            byte[] buffer = new byte[8192];
                            long current = 0;
                            int n;
                            while ((n = in.read(buffer)) != -1) {
                                out.write(buffer, 0, n);
                                current += n;
                                if (listener != null) {
                                    // Called after each chunk of at most 8192 bytes with the
                                    // running total, e.g. 8192, 16384, and so on up to the file
                                    // size.
                                    listener.onProgress(current, total);
                                }
                            }
                        }
                    })).getFile();
                } finally {
                    // Closed before the connection is dropped, on failure too, by the nested
                    // finally blocks.
                    in.close();
                }
            } finally {
                connection.disconnect();
            }
        }
    }
}
