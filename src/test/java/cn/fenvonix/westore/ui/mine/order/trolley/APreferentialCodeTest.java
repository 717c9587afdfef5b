/*
 * Starts the privilege-code page through its static start from a bare host activity and checks
 * that its title text is on screen. It then clicks the title bar's back, which must leave the page
 * finishing. It extends the server test base and does not sign in.
 */
package cn.fenvonix.westore.ui.mine.order.trolley;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ShopServerTest;
import cn.fenvonix.westore.ui.mine.trolley.APreferentialCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The privilege-code page, opened by its own start, shows its title; back closes it. */
@RunWith(RobolectricTestRunner.class)
public class APreferentialCodeTest extends ShopServerTest {

    @Test
    public void showsItsTitleAndGoesBack() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        APreferentialCode.start(from);
        Activity code = follow(from);
        assertTrue(visibleTexts(code.getWindow().getDecorView()).contains("兑换特权码"));
        code.findViewById(R.id.titlebar_back).performClick();
        assertTrue(code.isFinishing());
    }
}
