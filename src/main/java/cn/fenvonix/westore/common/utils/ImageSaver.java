/*
 * Turns views or a whole activity window into bitmaps and saves bitmaps to the device's image
 * store. Capture goes through the view drawing cache. The async variants post the work to the
 * view's message queue and hand the bitmap to a BitmapCallback. saveImage inserts into MediaStore,
 * resolves the file path with getImagePath, asks the media scanner to index that file, and shows a
 * toast with the outcome.
 */
package cn.fenvonix.westore.common.utils;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.fenvonix.thbase.ui.ThToast;

public class ImageSaver {
    public Context mContext;
    public MediaScannerConnection mediaScanner;

    public ImageSaver(@android.support.annotation.NonNull Context context) {
        mContext = context;
    }

    public Bitmap captureWindow(Activity activity) {
        // 得到 Window的DecorView
        View self = activity.getWindow().getDecorView();
        Bitmap source = viewToBitmap(self);
        // 得到 顶部 的高度
        Rect outRect = new Rect();
        self.getWindowVisibleDisplayFrame(outRect);

        // Height hidden at the top of the window; e.g. a 1080x1920 decor view with top 63 yields a
        // 1080x1857 crop starting at y 63.
        int top = outRect.top;

        return Bitmap.createBitmap(source, 0, top, source.getWidth(), source.getHeight() - top);
    }

    public void captureWindowAsync(final Activity activity, final BitmapCallback callback) {
        // Posting runs the capture later on the UI thread, after messages already queued there.
        activity.getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                if (callback != null)
                    callback.onBitmapReady(captureWindow(activity));
            }
        });
    }

    public void captureViewAsync(final View view, final BitmapCallback callback) {
        view.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null)
                    callback.onBitmapReady(viewToBitmap(view));
            }
        });
    }

    public Bitmap viewToBitmap(View view) {
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        // The bitmap comes from the view's drawing cache, which stays enabled after this call.
        return view.getDrawingCache();
    }

    public String getImagePath(Uri uri) {
        String path = null;

        String[] projection = { MediaStore.Images.Media.DATA };
        Cursor cursor = mContext.getContentResolver().query(uri, projection, null, null, null);
        // Null is returned when the query yields no cursor or no rows.
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                path = cursor.getString(column_index);
            }
            cursor.close();
        }

        return path;
    }

    public boolean saveImage(Bitmap bm, String title, String desc) {
        boolean result = true;
        String url = MediaStore.Images.Media.insertImage(mContext.getContentResolver(), bm, title, desc);
        // The bitmap is recycled whether or not the insert worked, so callers must not draw or
        // reuse it afterwards.
        bm.recycle();
        if (url != null) {
            final String path = getImagePath(Uri.parse(url));
            if (!TextUtils.isEmpty(path)) {
                MediaScannerConnection.MediaScannerConnectionClient scannerConnectionClient = new MediaScannerConnection.MediaScannerConnectionClient() {
                    @Override
                    public void onMediaScannerConnected() {
                        if (mediaScanner != null)
                            mediaScanner.scanFile(path, "image/jpeg");
                    }

                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        // Each save that finds a path replaces mediaScanner, so this disconnects
                        // whichever connection was stored last.
                        mediaScanner.disconnect();
                    }
                };
                mediaScanner = new MediaScannerConnection(mContext, scannerConnectionClient);
                mediaScanner.connect();
            }
            // Success is reported whenever the insert returned a URL, even if no file path was
            // found to scan; only a null URL makes the method return false.
            ThToast.makeText(mContext, "已保存至相册", Toast.LENGTH_SHORT).show();
        } else {
            ThToast.makeText(mContext, "保存失败", Toast.LENGTH_SHORT).show();
            result = false;
        }

        return result;
    }

    public interface BitmapCallback {
        void onBitmapReady(Bitmap bitmap);
    }
}
