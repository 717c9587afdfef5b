/*
 * Sends Volley requests to the shared RequestManager queue and loads images into views. Drawee
 * views go to ImageEngine with both image ids. Any other ImageView is tagged with its url and
 * shown the placeholder, then a pool thread downloads the image and posts the result back through
 * the main-thread handler. The tag is the state that links a request to its callback, so a later
 * loadImage on the same view causes any earlier, still-running download to be dropped when it
 * finishes.
 */
package cn.fenvonix.westore.common.network;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import cn.fenvonix.thbase.network.ImageEngine;
import cn.fenvonix.thbase.network.RequestManager;
import com.android.volley.Request;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Entry point of the screens to the network: queues Volley requests on the shared request queue
 * and loads images into views. Drawee views go through ImageEngine (Fresco); a plain ImageView
 * shows the placeholder, then the downloaded bitmap, or the error image when loading fails.
 */
public class THNetworkEngine {

    /**
     * Lazily created by instance(), which is synchronized so two threads cannot build two engines.
     */
    private static THNetworkEngine instance;

    /**
     * At most three downloads run at once; further ones wait in the pool's queue.
     */
    public final ExecutorService imageExecutor = Executors.newFixedThreadPool(3);
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized THNetworkEngine instance() {
        if (instance == null) {
            instance = new THNetworkEngine();
        }
        return instance;
    }

    public void enqueueRequest(Request<?> request) {
        RequestManager.getInstance().addRequest(request);
    }

    public void cancelRequest(Request<?> request) {
        RequestManager.getInstance().cancelRequest(request);
    }

    public void clearImageMemoryCache() {
        // Guarded so that calling this before Fresco is set up does nothing.
        if (Fresco.hasBeenInitialized()) {
            Fresco.getImagePipeline().clearMemoryCaches();
        }
    }

    public void loadImage(String url, ImageView imageView) {
        // -1 means no placeholder and no error image, so the view keeps its current picture until
        // a download succeeds.
        loadImage(url, imageView, -1, -1);
    }

    public void loadImage(String url, ImageView imageView, int placeholderId) {
        // The placeholder also serves as the error image.
        loadImage(url, imageView, placeholderId, placeholderId);
    }

    public void loadImage(final String url, final ImageView imageView, int placeholderId, final int errorId) {
        if (imageView == null) {
            return;
        }
        if (imageView instanceof SimpleDraweeView) {
            ImageEngine.getInstance().displayImageWithPlaceholders(url, (SimpleDraweeView) imageView, placeholderId, errorId);
            return;
        }
        // Set before the download starts; the callback compares it with its own url to know the
        // view still wants this image.
        imageView.setTag(url);
        if (placeholderId != -1) {
            imageView.setImageResource(placeholderId);
        }
        // With no url the placeholder stays and nothing is queued. The tag is still replaced, so
        // any earlier download for this view is dropped.
        if (url == null || url.length() == 0) {
            return;
        }
        imageExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = download(url);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The view may have been recycled for another url meanwhile.
                        if (!url.equals(imageView.getTag())) {
                            return;
                        }
                        if (bitmap != null) {
                            imageView.setImageBitmap(bitmap);
                        } else if (errorId != -1) {
                            imageView.setImageResource(errorId);
                        }
                    }
                });
            }
        });
    }

    private Bitmap download(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            InputStream in = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            // Any exception, such as a timeout or a bad url, gives null. An undecodable body gives
            // null too, because decodeStream returns null for it. The caller treats both as a
            // failed load.
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
