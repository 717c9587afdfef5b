/*
 * Drives the flash-sale screen under Robolectric: its listing, a row opening the goods detail, and
 * the buy button leading to the order check. It also covers the error view when the server refuses
 * the first page, and the hour count-down for a far end time. Each test launches the screen from a
 * bare host activity and waits for the "19.90" sale price before acting. Two tests edit the
 * server's `seckill_activities` table and restore it in `finally`, so later tests see the seeded
 * data.
 */
package cn.fenvonix.westore.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;
import cn.fenvonix.westore.models.entity.element.TrolleyGoodsEntity;
import cn.fenvonix.westore.ui.home.goods.GoodsDetailsActivity;
import cn.fenvonix.westore.ui.mine.order.ordercheck.OrderCheckActivity;

import cn.fenvonix.thbase.ui.pulltorefresh.PullToRefreshListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The flash-sale screen lists the goods the server serves, with sale and market price; a goods row opens its detail,
 * and its buy button goes on to the order check.
 */
@RunWith(RobolectricTestRunner.class)
public class SecKillActivityTest extends SignedInShopTest {

    @Test
    public void listsTheSeckillGoodsFromTheServer() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        SecKillActivity.start(from);
        Activity seckill = follow(from);
        assertEquals(SecKillActivity.class, seckill.getClass());

        final View root = seckill.getWindow().getDecorView();
        // "19.90" is the sale price and "59.00" the market price. 19.90 / 59.00 ≈ 0.337, which
        // matches the "3.4折" label expected.
        assertTrue(waitFor(() -> visibleTexts(root).contains("19.90"), 10000));
        assertTrue(visibleTexts(root).contains("59.00"));
        assertTrue(visibleTexts(root).contains("3.4折"));
    }

    @Test
    public void aGoodsRowOpensItsDetail() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        SecKillActivity.start(from);
        Activity seckill = follow(from);
        assertTrue(waitFor(() -> visibleTexts(seckill.getWindow().getDecorView()).contains("19.90"), 10000));
        // The list rows sit in the `ListView` held inside the pull-to-refresh wrapper.
        ListView list = ((PullToRefreshListView) seckill.findViewById(R.id.pull_to_refresh)).getmListView();
        int row = 2;   // after the banner and the count-down rows
        // `performItemClick` needs the row's view, so one is made by the adapter's `getView` with
        // no recycled view.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, list.getAdapter().getItemId(row));
        // The intent is read at once without waiting, so opening the detail is expected to happen
        // synchronously on the click.
        Intent detail = shadowOf(seckill).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(501L, detail.getLongExtra(GoodsDetailsActivity.GOODS_ID, 0));
    }

    @Test
    public void buyNowGoesToTheOrderCheckWithTheGoodsSku() throws Exception {
        signIn();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        SecKillActivity.start(from);
        Activity seckill = follow(from);
        assertTrue(waitFor(() -> visibleTexts(seckill.getWindow().getDecorView()).contains("19.90"), 10000));
        // Reuses the group-buy helper with this screen's `buy_now` button id.
        Intent check = GrouponActivityTest.buy(seckill, R.id.buy_now);
        assertEquals(OrderCheckActivity.class.getName(), check.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        TrolleyGoodsEntity goods = ((List<TrolleyGoodsEntity>) check.getSerializableExtra(OrderCheckActivity.EXTRA_DATA)).get(0);
        assertEquals(501L, goods.getGoods_id());
        assertEquals("MS501", goods.getSelected_sku_code());
    }

    @Test
    public void aRefusedFirstPageShowsTheErrorViewAndReloadFetchesIt() throws Exception {
        // The removed entry is kept so it can be put back both for the reload and in `finally`.
        JsonElement activity = server.table("seckill_activities").remove(0);   // no seckill on: the server refuses
        try {
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            SecKillActivity.start(from);
            final Activity seckill = follow(from);
            final View error = seckill.findViewById(R.id.load_err_re);
            assertTrue(waitFor(() -> error.getVisibility() == View.VISIBLE, 10000));
            // While the error view shows, the list wrapper is expected to be `GONE`.
            assertEquals(View.GONE, seckill.findViewById(R.id.pull_to_refresh).getVisibility());

            // The entry goes back before the reload, so that fetch succeeds.
            server.table("seckill_activities").add(activity);
            seckill.findViewById(R.id.reload_bu).performClick();
            final View root = seckill.getWindow().getDecorView();
            assertTrue(waitFor(() -> visibleTexts(root).contains("19.90"), 10000));
            assertEquals(View.GONE, error.getVisibility());
        } finally {
            // The entry is re-added only when the table is still empty, that is when the test
            // stopped before restoring it. This avoids a second copy.
            if (server.table("seckill_activities").size() == 0) {
                server.table("seckill_activities").add(activity);
            }
        }
    }

    @Test
    public void aSaleEndingInFiveWeeksCountsDownItsHours() throws Exception {
        // `get(0)` returns the live object the server serves, so edits to it change the next
        // response. The deep copy restores the seeded state in `finally`.
        JsonObject activity = server.table("seckill_activities").get(0).getAsJsonObject();
        JsonObject seeded = activity.deepCopy();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long now = System.currentTimeMillis();
        // The sale started an hour ago and ends (35 × 24 × 60 + 30) = 50430 minutes from now, so
        // it is running while the screen loads.
        activity.addProperty("current_time", format.format(new Date(now)));
        activity.addProperty("start_time", format.format(new Date(now - 3600000L)));
        activity.addProperty("end_time", format.format(new Date(now + (35 * 24 * 60 + 30) * 60000L)));   // 840 h 30 min
        try {
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            SecKillActivity.start(from);
            Activity seckill = follow(from);
            assertTrue(waitFor(() -> visibleTexts(seckill.getWindow().getDecorView()).contains("19.90"), 10000));
            View root = seckill.getWindow().getDecorView();
            // The 840 hours left show as "84" in the first hour view and "0" in the second.
            assertEquals("84", ((TextView) root.findViewById(R.id.hour1)).getText().toString());
            assertEquals("0", ((TextView) root.findViewById(R.id.hour2)).getText().toString());
        } finally {
            server.table("seckill_activities").set(0, seeded);
        }
    }
}
