package cn.fenvonix.thbase.utils;

import android.graphics.Bitmap;
import com.google.zxing.WriterException;

/**
 * QR code bitmaps of the given size; see {@link QrCodeGenerator}.
 */
public class QrCodeEncoder extends QrCodeGenerator {

    public QrCodeEncoder(int width, int height) {
        super(width, height);
    }

    public Bitmap encode(String value) throws WriterException {
        return createQrCode(value);
    }
}
