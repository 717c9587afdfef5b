package cn.fenvonix.westore.ui.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.widget.ImageView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ShopServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The code popup as the member card shows a voucher: the code is drawn as a QR picture, a tap on the dim root
 * closes it, and the next code shows when it opens again.
 */
@RunWith(RobolectricTestRunner.class)
public class CodePopupWindowTest extends ShopServerTest {

    @Test
    public void showsTheCodeClosesOnTheRootAndShowsTheNextCode() {
        Activity host = Robolectric.setupActivity(Activity.class);
        CodePopupWindow popup = new CodePopupWindow(host);
        popup.setCode("V-1001");
        popup.showAtLocation(host.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        ImageView code = popup.getContentView().findViewById(R.id.image_code);
        BitmapDrawable first = (BitmapDrawable) code.getDrawable();
        assertNotNull(first.getBitmap());
        assertEquals(0.7f, host.getWindow().getAttributes().alpha, 0f);

        popup.getContentView().performClick();
        assertFalse(popup.isShowing());
        assertEquals(1f, host.getWindow().getAttributes().alpha, 0f);

        popup.setCode("V-1002");
        popup.showAtLocation(host.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        assertTrue(popup.isShowing());
        assertNotSame(first.getBitmap(), ((BitmapDrawable) code.getDrawable()).getBitmap());
    }
}
