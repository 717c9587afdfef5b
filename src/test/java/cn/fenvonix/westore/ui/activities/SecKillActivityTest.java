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

/** The flash-sale screen lists the goods the server serves, with sale and market price. */
@RunWith(RobolectricTestRunner.class)
public class SecKillActivityTest extends ShopServerTest {

    @Test
    public void listsTheSeckillGoodsFromTheServer() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        SecKillActivity.start(from);
        Activity seckill = follow(from);
        assertEquals(SecKillActivity.class, seckill.getClass());

        final View root = seckill.getWindow().getDecorView();
        assertTrue(waitFor(() -> visibleTexts(root).contains("19.90"), 10000));
        assertTrue(visibleTexts(root).contains("59.00"));
        assertTrue(visibleTexts(root).contains("3.4折"));
    }
}
