package cn.fenvonix.westore.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import cn.fenvonix.westore.ShopServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The group-buy screen lists the goods the server serves, with sale and market price. */
@RunWith(RobolectricTestRunner.class)
public class GrouponActivityTest extends ShopServerTest {

    @Test
    public void listsTheGrouponGoodsFromTheServer() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        GrouponActivity.start(from);
        Activity groupon = follow(from);
        assertEquals(GrouponActivity.class, groupon.getClass());

        final View root = groupon.getWindow().getDecorView();
        assertTrue(waitFor(() -> visibleTexts(root).contains("88.00"), 10000));
        assertTrue(visibleTexts(root).contains("128.00"));
    }
}
