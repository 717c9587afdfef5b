/*
 * Decodes an image file into a downsampled Bitmap in two passes: decode() reads only the bounds,
 * picks a power-of-two sample size with calculateInSampleSize, then decodes at that scale. The
 * DecodedImage result keeps the original size and the bitmap, which it can re-encode as JPEG.
 */
package cn.fenvonix.westore.image.decode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

public class BitmapDecoder {
    public String mPath;

    private BitmapDecoder(String path) {
        mPath = path;
    }

    /**
     * Largest power of two keeping both sides at or above the request: 4000x3000 asked for
     * 1000x1000 halves to 2000 and 1500, so 1 becomes 2, then 1000 and 750 fails the height test,
     * giving 2. Images already within the request get 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
        // Raw height and width of image
        int inSampleSize = 1;
        final int height = options.outHeight;
        final int width = options.outWidth;

        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Keep doubling inSampleSize while halving once more would still keep both
            // dimensions at or above the requested height and width.
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    public static BitmapDecoder fromPath(String path) {
        return new BitmapDecoder(path);
    }

    public DecodedImage decode(int reqWidth, int reqHeight) {
        DecodedImage image = new DecodedImage();
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only pass: no pixels are loaded, only outWidth/outHeight are filled (set to -1 if
        // the file cannot be decoded).
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(mPath, options);

        // Original size, not the size of the downsampled bitmap.
        image.outWidth = options.outWidth;
        image.outHeight = options.outHeight;

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        // Reuses the same options with the sample size set; the bitmap is null when decoding
        // fails.
        image.mBitmap = BitmapFactory.decodeFile(mPath, options);
        return image;
    }

    public class DecodedImage {
        public int outWidth;
        public int outHeight;
        public Bitmap mBitmap;

        /**
         * Null when decoding failed; otherwise the whole bitmap as JPEG at quality 100.
         */
        public byte[] compressToJpeg() {
            if (mBitmap != null) {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                return stream.toByteArray();
            }
            return null;
        }
    }
}
