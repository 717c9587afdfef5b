/*
 * Shows FragmentContentSureDialog through its static show with an anonymous DialogContentExpand.
 * It then reads the dialog's tvTitle, descriptionText, sureButton and imageView fields directly,
 * which the test can do from the same package. An image id of 0 is expected to hide the image
 * view, and the sure button removes the dialog once the main looper has run.
 */
package cn.fenvonix.westore.common.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import cn.fenvonix.westore.ShopServerTest;
import cn.fenvonix.westore.models.entity.DialogContentExpand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The notice with one button: the caller's title, text and button text, no picture without one; the button closes it. */
@RunWith(RobolectricTestRunner.class)
public class FragmentContentSureDialogTest extends ShopServerTest {

    @Test
    public void showsTheContentAndClosesOnSure() {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        FragmentContentSureDialog.show(host.getSupportFragmentManager(), new DialogContentExpand() {
            public String getTitle() { return "手机号"; }
            public String getContent() { return "银行预留手机号是在银行办卡时填写的手机号"; }
            public String getSureText() { return "我知道了"; }
            // With 0 as the id, the image view must be GONE rather than shown empty.
            public int getImageId() { return 0; }
        });
        // Runs the pending transaction that adds the dialog, so the lookup below can find it.
        ShadowLooper.idleMainLooper();
        FragmentContentSureDialog dialog = (FragmentContentSureDialog) host.getSupportFragmentManager()
                .findFragmentByTag(FragmentContentSureDialog.class.getName());
        assertEquals("手机号", dialog.tvTitle.getText().toString());
        assertEquals("银行预留手机号是在银行办卡时填写的手机号", dialog.descriptionText.getText().toString());
        assertEquals("我知道了", dialog.sureButton.getText().toString());
        assertEquals(View.GONE, dialog.imageView.getVisibility());

        dialog.sureButton.performClick();
        ShadowLooper.idleMainLooper();
        assertNull(host.getSupportFragmentManager().findFragmentByTag(FragmentContentSureDialog.class.getName()));
    }
}
