/*
 * Opens the wallet card page from a plain host through its static start method, then checks that
 * its title is on screen and that the back arrow finishes it.
 */
package thp.csii.com.activities;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ShopServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The wallet's card page opens under its title and its back arrow closes it. */
@RunWith(RobolectricTestRunner.class)
public class HbMyCardActivityTest extends ShopServerTest {

    @Test
    public void opensUnderItsTitleAndBackCloses() throws Exception {
        Activity host = Robolectric.setupActivity(Activity.class);
        HbMyCardActivity.start(host);
        Activity page = follow(host);

        // The title is searched for among all texts under the decor view, so it may appear
        // anywhere on the page.
        assertTrue(visibleTexts(page.getWindow().getDecorView()).contains(page.getString(R.string.hb_my_card)));
        page.findViewById(R.id.ivBack).performClick();
        assertTrue(page.isFinishing());
    }
}
