/*
 * Shows a centered dialog with a QR code built from the given text, a title, an optional subtitle
 * and a close button. The constructor sizes the window and the code's frame from the screen size.
 * It then encodes the text into a 200 by 200 bitmap with ZXing and defers sizing the image until
 * after layout. A touch outside does not close the dialog; the close button does.
 */
package cn.fenvonix.westore.ui.home.goods.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenvonix.westore.R;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class QRCodeDialog extends Dialog implements View.OnClickListener {
    private String content;
    private ViewGroup qrLayout;
    private ImageView qrImage;
    private TextView titleView;
    private TextView subtitleView;
    private View closeButton;

    /**
     * Pixel size of the encoded bitmap, and also the row stride used when filling its pixel array.
     */
    public static final int QR_WIDTH = 200, QR_HEIGHT = 200;

    public QRCodeDialog(Context context, String content) {
        super(context);
        this.content = content;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setContentView(R.layout.dialog_qrcode);

        //处理宽度
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float screenwidth = dm.widthPixels;
        float screenheight = dm.heightPixels;
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Each window side is scaled by 800/1080 of the matching screen side in float math and
        // then truncated. A 1080 by 1920 screen gives a window of 800 by 1422 pixels.
        layoutParams.width = (int) (screenwidth * 800 / 1080);
        layoutParams.height = (int) (screenheight * 800 / 1080);
        layoutParams.gravity = Gravity.CENTER;
        getWindow().setAttributes(layoutParams);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
        qrLayout = (ViewGroup) findViewById(R.id.qrcode_layout);
        qrImage = (ImageView) findViewById(R.id.qrcode_img);
        titleView = (TextView) findViewById(R.id.text1);
        subtitleView = (TextView) findViewById(R.id.text2);
        closeButton = findViewById(R.id.close);
        closeButton.setOnClickListener(this);

        //处理QR图片
        ViewGroup.LayoutParams qrParams = qrLayout.getLayoutParams();
        qrParams.width = (int) (screenwidth * 800 / 1080);
        // The frame keeps an 800:1080 aspect ratio in integer math, so a width of 800 gives a
        // height of 1080.
        qrParams.height = qrParams.width * 1080 / 800;
        qrLayout.setLayoutParams(qrParams);

        // Posted so it runs after layout, when getWidth returns the frame's real width rather than
        // zero. The cast requires the image's parent to be a LinearLayout.
        qrImage.post(new Runnable() {
            @Override
            public void run() {
                int lwidth = qrLayout.getWidth();
                LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) qrImage.getLayoutParams();
                // On an 800-pixel frame, the image becomes 440 by 440 with a 300-pixel top margin.
                lParams.width = lwidth * 440 / 800;
                lParams.height = lwidth * 440 / 800;
                lParams.topMargin = lwidth * 300 / 800;
                qrImage.setLayoutParams(lParams);
            }
        });
        // A null result, from empty text or an encoding failure, leaves the image view without a
        // bitmap.
        Bitmap bitmap = createQrBitmap(content);
        if (bitmap != null) {
            qrImage.setImageBitmap(bitmap);
        }

    }

    public void setTitleText(String text) {
        titleView.setText(text);
    }

    public void setSubtitleText(String text) {
        // Null, empty or whitespace-only text hides the subtitle completely instead of showing an
        // empty line.
        if (text != null && text.trim().length() > 0) {
            subtitleView.setVisibility(View.VISIBLE);
            subtitleView.setText(text);
        } else {
            subtitleView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns null for null or empty input, or when ZXing throws WriterException. Otherwise it
     * returns a 200 by 200 ARGB bitmap with black modules on a white background.
     */
    public Bitmap createQrBitmap(String con) {
        Bitmap bitmap = null;
        try {
            //确保生成二维码图片不为空
            if (con == null || "".equals(con) || con.length() < 1) {
                return bitmap;
            }
            QRCodeWriter writer = new QRCodeWriter();

            Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
            // The UTF-8 hint tells the encoder which character set to use for the content, so
            // non-ASCII text can be encoded.
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");

            /**
             * width,height,转换为二维码的图片宽度和高度
             */
            BitMatrix matrix = writer.encode(con, BarcodeFormat.QR_CODE,
                    QR_WIDTH, QR_HEIGHT, hst);

            // 二维矩阵转为一维像素数组,也就是一直横着排了
            int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
            for (int y = 0; y < QR_HEIGHT; y++) {
                for (int x = 0; x < QR_WIDTH; x++) {
                    if (matrix.get(x, y)) {
                        // Row-major index: the module at x=3, y=2 lands at 2*200+3 = 403.
                        pixels[y * QR_WIDTH + x] = Color.BLACK;
                    } else {
                        pixels[y * QR_WIDTH + x] = Color.WHITE;
                    }
                }
            }

            bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);

        } catch (WriterException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    public void onClick(View v) {
        // Only the close button dismisses the dialog; a click from any other view is ignored.
        if (closeButton == v) {
            dismiss();
        }
    }
}
