/*
 * Opens FragmentCardDialog through showCardDialog with a level code and a card number. It then
 * checks the card text and the QR image, and that the close button removes the fragment tagged
 * with the class name.
 */
package cn.fenvonix.westore.common.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ShopServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The member card dialog names the card's level before its number, shows the number as a QR code, and closes. */
@RunWith(RobolectricTestRunner.class)
public class FragmentCardDialogTest extends ShopServerTest {

    @Test
    public void showsTheCardLevelNumberAndQrCode() {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        // Level "3" is expected to give the coupon_card_gold string, followed by " NO." and the
        // number, which here makes that string plus " NO.6200001234".
        FragmentCardDialog.showCardDialog(host.getSupportFragmentManager(), "3", "6200001234");
        idle(100);

        FragmentCardDialog dialog = (FragmentCardDialog) host.getSupportFragmentManager()
                .findFragmentByTag(FragmentCardDialog.class.getName());
        View root = dialog.getView();
        assertEquals(host.getString(R.string.coupon_card_gold) + " NO.6200001234",
                ((TextView) root.findViewById(R.id.tv_card_no)).getText().toString());
        // The cast requires the QR image to be set as a BitmapDrawable; any other drawable type
        // fails with ClassCastException.
        assertNotNull(((BitmapDrawable) ((ImageView) root.findViewById(R.id.iv_qrcode)).getDrawable()).getBitmap());

        root.findViewById(R.id.ib_close).performClick();
        // The removal is checked only after the looper runs, because the dismissal is not
        // immediate.
        idle(100);
        assertNull(host.getSupportFragmentManager().findFragmentByTag(FragmentCardDialog.class.getName()));
    }
}
