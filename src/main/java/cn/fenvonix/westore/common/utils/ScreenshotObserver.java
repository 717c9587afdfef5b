/*
 * Singleton that observes external images and, on each change, queries the newest image row by
 * DATE_ADDED. It reports that path once to the listener when the path contains screenshot in any
 * case, the image was added at most MAX_AGE_SECONDS ago, and the path differs from the last one
 * reported. No change is seen until register has run, and without a listener every check returns
 * early. The observer's callbacks run on the main looper.
 */
package cn.fenvonix.westore.common.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

/**
 * Watches the media store for new images and reports those that look like screenshots (a path
 * containing "screenshot", added within the last few seconds) to the listener.
 */
public class ScreenshotObserver {

    /**
     * Compared in seconds, like DATE_ADDED, so an image added 11 seconds before the change is
     * ignored.
     */
    public static final long MAX_AGE_SECONDS = 10;

    public interface ScreenshotListener {
        void onScreenshot(String screenshotPath);
    }

    private static ScreenshotObserver instance;

    public ScreenshotListener listener;
    public ContentResolver resolver;
    /**
     * Last reported path. onChange can run more than once for one image, and this keeps the same
     * path from being reported twice.
     */
    public String lastPath;
    public final ContentObserver observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange, Uri uri) {
            checkLatest();
        }
    };

    public static synchronized ScreenshotObserver getInstance() {
        if (instance == null) {
            instance = new ScreenshotObserver();
        }
        return instance;
    }

    public void setScreenshotListener(ScreenshotListener listener) {
        this.listener = listener;
    }

    public void register(Activity activity) {
        // Unregisters first, so calling register again does not add the observer twice. Only the
        // activity's application context is used.
        unregister(activity);
        resolver = activity.getApplicationContext().getContentResolver();
        resolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
    }

    public void unregister(Activity activity) {
        if (resolver != null) {
            resolver.unregisterContentObserver(observer);
            resolver = null;
        }
    }

    private void checkLatest() {
        if (resolver == null || listener == null) {
            return;
        }
        Cursor cursor = null;
        try {
            cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED},
                    null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            String path = cursor.getString(0);
            long added = cursor.getLong(1);
            // Milliseconds are divided down to seconds to match DATE_ADDED. For example, now at
            // 1000 and added at 992 gives 8, which is within the limit.
            long now = System.currentTimeMillis() / 1000;
            if (path != null && path.toLowerCase().contains("screenshot") && now - added <= MAX_AGE_SECONDS
                    && !path.equals(lastPath)) {
                lastPath = path;
                listener.onScreenshot(path);
            }
        } catch (RuntimeException e) {
            // The media store may refuse the query without the storage permission.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
