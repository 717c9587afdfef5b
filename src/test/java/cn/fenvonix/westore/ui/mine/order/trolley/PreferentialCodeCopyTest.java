package cn.fenvonix.westore.ui.mine.order.trolley;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ShopServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The older privilege-code page of the trolley copy: no screen starts it and it has no start of its own, so it opens
 * from a plain intent; it shows its title and its back listener closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class PreferentialCodeCopyTest extends ShopServerTest {

    @Test
    public void showsItsTitleAndGoesBack() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        from.startActivity(new Intent(from, APreferentialCode.class));
        Activity code = follow(from);
        assertTrue(visibleTexts(code.getWindow().getDecorView()).contains("优惠码"));
        code.findViewById(R.id.titlebar_back).performClick();
        assertTrue(code.isFinishing());
    }
}
