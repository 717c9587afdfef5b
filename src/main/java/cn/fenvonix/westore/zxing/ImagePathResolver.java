/*
 * Turns a URI picked from the gallery or a file manager into a file path, and renders QR codes
 * into bitmaps. getPath first handles document URIs by their authority and then falls back to the
 * plain content and file schemes. Its media and download branches all end in queryDataColumn,
 * which reads the data column of the first matching row and always closes its cursor.
 * encodeAsBitmap stands apart: it picks a character-set hint, has ZXing build a bit matrix, then
 * copies the matrix into an ARGB pixel array. The class keeps no state, so calls need no order.
 */
package cn.fenvonix.westore.zxing;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.EnumMap;
import java.util.Map;

/**
 * Helpers for the scanner screens: finds the file path behind a picked image's URI, and draws a QR
 * code of one colour on white.
 */
public class ImagePathResolver {

    /**
     * The file path of a content or file URI, or null when it cannot be found. Handles the
     * document URIs of the system picker (external storage, downloads, media) as well.
     */
    @SuppressLint("NewApi")
    public String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // DocumentsContract exists only from KitKat on; on older systems, or for URIs that are not
        // documents, the scheme checks below decide.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            String authority = uri.getAuthority();
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.externalstorage.documents".equals(authority)) {
                // Document ids here look like volume:path, so "primary:DCIM/a.jpg" gives the
                // external storage directory plus "/DCIM/a.jpg"; any other volume gives null.
                String[] split = docId.split(":");
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
                return null;
            }
            if ("com.android.providers.downloads.documents".equals(authority)) {
                long id;
                try {
                    // Download ids must be numeric; a non-numeric id returns null instead of
                    // throwing.
                    id = Long.parseLong(docId);
                } catch (NumberFormatException e) {
                    return null;
                }
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), id);
                return queryDataColumn(context, contentUri, null, null);
            }
            if ("com.android.providers.media.documents".equals(authority)) {
                // Media ids look like type:row, so "image:42" queries the images table for _id 42;
                // a missing row part is passed as "".
                String[] split = docId.split(":");
                Uri contentUri;
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else {
                    return null;
                }
                return queryDataColumn(context, contentUri, "_id=?", new String[]{split.length > 1 ? split[1] : ""});
            }
            return null;
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return queryDataColumn(context, uri, null, null);
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    private String queryDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            // Only the first row is read; a null cursor or an empty result falls through to the
            // final null.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (RuntimeException e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * A width x height QR code of content, its dark modules in color on a white ground. Content
     * with characters outside Latin-1 is encoded as UTF-8.
     */
    public Bitmap encodeAsBitmap(String content, int color, int width, int height) throws WriterException {
        Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
        // The hint is set only when some character is above 0xFF; otherwise no character set is
        // passed to the writer.
        for (int i = 0; i < content.length(); i++) {
            if (content.charAt(i) > 0xFF) {
                hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
                break;
            }
        }
        BitMatrix matrix = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        // The bitmap takes the matrix's own dimensions rather than width and height, so the pixel
        // array always matches the matrix.
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            // Pixels are stored row by row: with w = 200, module (3, 2) lands at index 403,
            // matching the stride w given to setPixels.
            int offset = y * w;
            for (int x = 0; x < w; x++) {
                pixels[offset + x] = matrix.get(x, y) ? color : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
