package cn.fenvonix.westore.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ShopServerTest;

import com.google.gson.JsonElement;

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

    @Test
    public void aRefusedFirstPageShowsTheErrorViewAndReloadFetchesIt() throws Exception {
        JsonElement activity = server.table("seckill_activities").remove(0);   // no seckill on: the server refuses
        try {
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            SecKillActivity.start(from);
            final Activity seckill = follow(from);
            final View error = seckill.findViewById(R.id.load_err_re);
            assertTrue(waitFor(() -> error.getVisibility() == View.VISIBLE, 10000));
            assertEquals(View.GONE, seckill.findViewById(R.id.pull_to_refresh).getVisibility());

            server.table("seckill_activities").add(activity);
            seckill.findViewById(R.id.reload_bu).performClick();
            final View root = seckill.getWindow().getDecorView();
            assertTrue(waitFor(() -> visibleTexts(root).contains("19.90"), 10000));
            assertEquals(View.GONE, error.getVisibility());
        } finally {
            if (server.table("seckill_activities").size() == 0) {
                server.table("seckill_activities").add(activity);
            }
        }
    }
}
