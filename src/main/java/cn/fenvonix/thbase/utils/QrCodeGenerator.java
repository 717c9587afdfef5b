package cn.fenvonix.thbase.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public class QrCodeGenerator {
    /*
    * QR code format.
    */
    public static final BarcodeFormat format = BarcodeFormat.QR_CODE;
    public int width = 400;
    public int height = 400;

    public QrCodeGenerator() {
        InstantFixClassMap.get(1555, 11921);
    }

    public QrCodeGenerator(int width, int height) {
        InstantFixClassMap.get(1555, 11922);
        this.width = width;
        this.height = height;
    }

    public Bitmap createQrCode(String value) throws WriterException {
        final IncrementalChange change = InstantFixClassMap.get(1555, 11923);
        if (change != null) {
            return ((Bitmap) change._access$dispatch(11923,
                    new Object[]{this, value}));
        }
        /*
         * Detect whether the encoded characters are beyond the default scope. If
         * it is beyond the default scope, set the encoding format.
         */
        String encoding = detectEncoding(value);

        /*
         * Set QR code parameters.
         */
        Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>(2);
        if (encoding != null) {
            hints.put(EncodeHintType.CHARACTER_SET, encoding);
        }

        /*
         * Create QR code bit matrix.
         */
        BitMatrix bitMatrix = new MultiFormatWriter().encode(value,
                format, width, height, hints);

        /*
         * exchange bit matrix to pixels.
         */
        int w = bitMatrix.getWidth();
        int h = bitMatrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            int offset = y * w;
            for (int x = 0; x < w; x++) {
                pixels[offset + x] = bitMatrix.get(x, y) ?
                        Color.BLACK : Color.WHITE;
            }
        }

        /*
         * Create Bitmap.
         */
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

        /*
         * Set QR code images by pixels.
         */
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);

        /*
         * Return bitmap object.
         */
        return bitmap;
    }

    private String detectEncoding(CharSequence characters) {
        IncrementalChange change = InstantFixClassMap.get(1555, 11925);
        if (change == null) {
            for (int i = 0; i < characters.length(); i++) {
                if (characters.charAt(i) > 0xFF) {
                    return "UTF-8";
                }
            }
            return null;
        }
        return (String) change._access$dispatch(11925, new
                Object[]{this, characters});
    }

    /**
     * add logo to the default QR code images.
     *
     * @param context The context to load the logo resource from.
     * @param content The qr content.
     * @param width The bitmap's width.
     * @param height The bitmap's height.
     * @param logoImg The image to add to qr code.
     * @return The assembled QR code bitmap.
     */
    public Bitmap createLogoQrCode(Context context, String content, int width, int height, int logoImg, int noUse1, int noUse2)throws WriterException {
        IncrementalChange change = InstantFixClassMap.get(1555, 11927);
        if (change != null) {
            return ((Bitmap) change._access$dispatch(11927,
                    new Object[]{this, context, content, new Integer(width), new Integer(height),
                            new Integer(logoImg), new Integer(noUse1), new Integer
                            (noUse2)}));
        }
        Bitmap qrCodeImg = null;
        /**
         * 1.set QR parameters: QR content character set UTF-8 and a
         * white margin width of 0.
         */
        Hashtable<EncodeHintType, Object> hashtable = new Hashtable<EncodeHintType, Object>();

        hashtable.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hashtable.put(EncodeHintType.MARGIN, 0);

        /**
         * 2.create QR matrix.
         */
        BitMatrix matrix = new MultiFormatWriter().encode(content,
                BarcodeFormat.QR_CODE, width, height, hashtable);

        int imageWidth = matrix.getWidth();
        int imageHeight = matrix.getHeight();
        int[] pixels = new int[imageWidth * imageHeight];
        for (int y = 0; y < imageHeight; y++) {
            for (int x = 0; x < imageWidth; x++) {
                if (matrix.get(x, y)) {
                    pixels[y * imageWidth + x] = 0xff000000;
                } else {
                    pixels[y * imageWidth + x] = 0xffffffff;
                }
            }
        }
        Resources res=context.getResources();
        qrCodeImg = Bitmap.createBitmap(imageWidth, imageHeight,
                Bitmap.Config.ARGB_8888);
        qrCodeImg.setPixels(pixels, 0, imageWidth, 0, 0, imageWidth, imageHeight);

        /**
         * 3.add logo to QR matrix.
         */
        Bitmap logoImage = BitmapFactory.decodeResource(res,
                logoImg);
        return overlayLogo(qrCodeImg, logoImage);
    }

    /**
     * add logo to center of QR code image.
     *
     * @param bitmap   The code image.
     * @param logoBmp  The logo image in center.
     * @return Logo on center bitmap.
     */
    private Bitmap overlayLogo(Bitmap bitmap, Bitmap logoBmp) {
        IncrementalChange change = InstantFixClassMap.get(1555, 11928);
        if (change != null) {
            return ((Bitmap) change._access$dispatch(11928,
                    new Object[]{this, bitmap, logoBmp}));
        }
        if (bitmap == null) {
            return null;
        }
        if (logoBmp == null) {
            return bitmap;
        }
        int imageWidth = bitmap.getWidth();
        int imageHeight = bitmap.getHeight();
        int logoBmpWidth = logoBmp.getWidth();
        int logoBmpHeight = logoBmp.getHeight();
        if (imageWidth == 0 || imageHeight == 0) {
            return null;
        }
        if (logoBmpWidth == 0 || logoBmpHeight == 0) {
            return bitmap;
        }
        float scaleFactor = imageWidth * 1.0f / 5 / logoBmpWidth;
        Bitmap overlayBitmap;
        overlayBitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(overlayBitmap);
            canvas.drawBitmap(bitmap, 0, 0, null);
            canvas.scale(scaleFactor, scaleFactor, imageWidth / 2, imageHeight / 2);
            canvas.drawBitmap(logoBmp, (imageWidth - logoBmpWidth) / 2,
                    (imageHeight - logoBmpHeight) / 2, null);
            canvas.save(Canvas.ALL_SAVE_FLAG);
            canvas.restore();
        } catch (Exception e) {
            overlayBitmap = null;
            e.getStackTrace();
        }
        return overlayBitmap;
    }


    /**
     * QR code with an existing logo image; produces no image and returns null.
     *
     * @param value  The value write to QR code.
     * @param width  The logo image width.
     * @param height The logo image height.
     * @param logo   The logo to include in QR code.
     * @return null.
     */
    public Bitmap createQrCodeWithLogo(String value, int width, int height, Bitmap logo) throws WriterException {
        IncrementalChange change = InstantFixClassMap.get(1555, 11924);
        if (change != null) {
            return ((Bitmap) change._access$dispatch(11924,
                    new Object[]{this, value, new Integer(width), new Integer(height), logo}));
        }
        return null;
    }

    /*
     * Generate QR code with UTF-8 content and no white margin.
     */
    public Bitmap createQrCodeWithHints(String contents) throws WriterException {
        IncrementalChange change = InstantFixClassMap.get(1555, 11926);
        if (change != null) {
            return ((Bitmap) change._access$dispatch(11926,
                    new Object[]{this, contents}));
        }
        Bitmap qrCodeImg = null;
        Hashtable<EncodeHintType, Object> hashtable = new Hashtable<EncodeHintType, Object>();
        hashtable.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hashtable.put(EncodeHintType.MARGIN, 0); // no white margin
        BitMatrix matrix = new MultiFormatWriter().encode(contents,
                BarcodeFormat.QR_CODE, width, height, hashtable);
        int imageWidth = matrix.getWidth();

        int imageHeight = matrix.getHeight();
        int[] pixels = new int[imageWidth * imageHeight];

        for (int y = 0; y < imageHeight; y++) {
            for (int x = 0; x < imageWidth; x++) {
                if (matrix.get(x, y)) {
                    pixels[y * imageWidth + x] = 0xff000000;
                } else {
                    pixels[y * imageWidth + x] = 0xffffffff;
                }
            }
        }

        qrCodeImg = Bitmap.createBitmap(imageWidth, imageHeight,
                Bitmap.Config.ARGB_8888);
        qrCodeImg.setPixels(pixels, 0, imageWidth, 0, 0, imageWidth, imageHeight);
        return qrCodeImg;
    }
}
