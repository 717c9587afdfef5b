/*
 * Reads a picture file's size first, then decodes it shrunk by a power of two until its longer
 * side is at most 800 pixels, and passes the pixels to ZXing's MultiFormatReader with UTF-8 and
 * try-harder hints. Any failure along the way gives null instead of an exception, whether the path
 * is missing, the file can't be decoded or no code is found.
 */
package com.tallalix.zxing;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

/** Decodes a barcode or QR code from a picture file; null when there is none or the file can't be read. */
public final class ImageDecode {
    private static final int MAX_SIDE = 800;

    public static Result Decode(String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Example: for a 3000x2000 picture, 3000/1 and 3000/2 are above 800 but 3000/4 = 750 is
        // not, so sample ends at 4.
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            // A picture with no code makes decode throw, and that exception ends in the same null
            // as every other failure.
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bitmap))), hints);
        } catch (Exception e) {
            return null;
        }
    }
}
