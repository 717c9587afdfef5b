package cn.fenvonix.westore.ui.home.goods.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvonix.westore.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The goods QR dialog shows the goods link as a QR picture with its title, hides a blank subtitle, and closes on its button. */
@RunWith(RobolectricTestRunner.class)
public class QRCodeDialogTest {

    @Test
    public void showsTheGoodsLinkAsQrCodeAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        QRCodeDialog dialog = new QRCodeDialog(activity, "http://127.0.0.1/goods/88");
        dialog.setTitleText("扫码购买");
        dialog.setSubtitleText("  ");
        dialog.show();

        ImageView qr = dialog.findViewById(R.id.qrcode_img);
        assertEquals(QRCodeDialog.QR_WIDTH, ((BitmapDrawable) qr.getDrawable()).getBitmap().getWidth());
        assertEquals("扫码购买", ((TextView) dialog.findViewById(R.id.text1)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.text2).getVisibility());

        dialog.findViewById(R.id.close).performClick();
        assertFalse(dialog.isShowing());
        assertNull(dialog.createQrBitmap(""));   // an empty link gives no picture
    }
}
