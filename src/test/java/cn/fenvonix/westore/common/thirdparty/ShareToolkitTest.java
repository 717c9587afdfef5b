/*
 * Drives ShareToolkit the way a store page does. createShare stores the link and texts, sendInvite
 * shows a ShareDialog, and each button on that sheet sends the share to one target. WeChat is not
 * installed on the test device, so its button only shows a toast; the Weibo button starts
 * SinaWeiboShareActivity with the link and a joined text. destroyShare dismisses the sheet, and
 * the second test starts the Weibo screen directly to check that it finishes when its sign-in
 * fails.
 */
package cn.fenvonix.westore.common.thirdparty;

import static cn.fenvonix.westore.TestSupport.toastText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cn.fenvonix.westore.ShopServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * A store's share as its page makes it (createShare, then the share button's sendInvite): Weibo gets the page
 * through the Weibo share screen; WeChat, not installed, gets the code's message.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareToolkitTest extends ShopServerTest {

    @Test
    public void sharesTheStorePage() {
        Activity store = Robolectric.setupActivity(Activity.class);
        ShareToolkit toolkit = new ShareToolkit("", store);
        toolkit.createShare("http://m.shop.example/store/index?merchant_id=M1", "示例门店", "来逛逛", "来逛逛");
        toolkit.sendInvite();
        // sendInvite shows the sheet as a dialog, so the test takes it as the latest dialog
        // Robolectric saw shown.
        ShareDialog sheet = (ShareDialog) ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());

        sheet.share2WechatFriend.performClick();
        assertEquals("请先安装微信", toastText());

        sheet.share2SinaWeibo.performClick();
        Intent weibo = shadowOf(store).getNextStartedActivity();
        assertEquals(SinaWeiboShareActivity.class.getName(), weibo.getComponent().getClassName());
        assertEquals("http://m.shop.example/store/index?merchant_id=M1",
                weibo.getStringExtra(SinaWeiboShareActivity.INTENT_KEY_URL));
        // The expected text is the store name, then a space, then the page text.
        assertEquals("示例门店 来逛逛", weibo.getStringExtra(SinaWeiboShareActivity.INTENT_KEY_TEXT));

        // destroyShare must close the sheet that sendInvite opened.
        toolkit.destroyShare();
        assertFalse(sheet.isShowing());
    }

    @Test
    public void weiboScreenClosesWhenItsSignInFails() {
        Intent weibo = new Intent(RuntimeEnvironment.getApplication(), SinaWeiboShareActivity.class)
                .putExtra(SinaWeiboShareActivity.INTENT_KEY_TEXT, "示例门店 来逛逛")
                .putExtra(SinaWeiboShareActivity.INTENT_KEY_URL, "http://m.shop.example/store/index?merchant_id=M1");
        // setup() runs create, start and resume, so the sign-in has already started when the
        // idling begins.
        Activity screen = Robolectric.buildActivity(SinaWeiboShareActivity.class, weibo).setup().get();
        idle(100);   // the stand-in answers the sign-in: Weibo is not available
        assertTrue(screen.isFinishing());
    }
}
