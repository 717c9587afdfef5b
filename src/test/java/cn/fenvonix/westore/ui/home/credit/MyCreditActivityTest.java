/*
 * Starts MyCreditActivity by an explicit intent from a bare host activity. It checks that the
 * credit list's pr_list view both exists and is shown, without waiting for any server data.
 */
package cn.fenvonix.westore.ui.home.credit;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ShopServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** "My credit" opens on the credit list's layout. */
@RunWith(RobolectricTestRunner.class)
public class MyCreditActivityTest extends ShopServerTest {

    @Test
    public void opensOnTheCreditListLayout() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        from.startActivity(new Intent(from, MyCreditActivity.class));
        Activity mine = follow(from);
        // The null check comes first, so a missing view fails as an assertion rather than a
        // NullPointerException on isShown.
        assertNotNull(mine.findViewById(R.id.pr_list));
        assertTrue(mine.findViewById(R.id.pr_list).isShown());
    }
}
