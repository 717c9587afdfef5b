/*
 * Covers the share screen in one test: after signIn, a bare activity starts ShareAppActivity, and
 * the test waits for the invitation text and checks that the code image holds a bitmap. It then
 * opens the share dialog and picks the share_to_wechat_zone target, expecting the not-installed
 * message because that app is absent in the test environment.
 */
package cn.fenvonix.westore.ui.mine;

import static cn.fenvonix.westore.TestSupport.toastText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;
import cn.fenvonix.westore.common.thirdparty.ShareDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Sharing the app, opened as the brand page's share opens it: the invitation's text and QR code, and its share dialog. */
@RunWith(RobolectricTestRunner.class)
public class ShareAppActivityTest extends SignedInShopTest {

    @Test
    public void showsTheInvitationAndSharesIt() throws Exception {
        signIn();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        from.startActivity(new Intent(from, ShareAppActivity.class));
        Activity share = follow(from);
        assertTrue(waitFor(() -> visibleTexts(share.getWindow().getDecorView()).contains("扫一扫二维码，下载示例商城，好友注册即送新人礼包"), 10000));
        // The cast chain assumes the image holds a BitmapDrawable; a null bitmap would mean no
        // code was drawn.
        assertNotNull(((BitmapDrawable) ((ImageView) share.findViewById(R.id.code_image)).getDrawable()).getBitmap());

        share.findViewById(R.id.signin_bu).performClick();
        // The latest dialog must be the one the click showed; any other dialog type fails the
        // cast.
        ShareDialog dialog = (ShareDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.share_to_wechat_zone).performClick();
        assertEquals("请先安装微信", toastText());
    }
}
