/*
 * Tests StoreChooseActivity without a signed-in session. open starts it for a result from a bare
 * activity with a user id and token, locate fakes a position by sending the action_location
 * broadcast, and cell builds one adapter cell to read its text. The nearby grid first shows a
 * positioning placeholder; a broadcast with coordinates fills the nearby and other grids from the
 * server, or shows the tip when no mall is near. Choosing a nearby mall finishes the screen with
 * RESULT_OK, the mall id and the saved mall name.
 */
package cn.fenvonix.westore.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ShopServerTest;
import cn.fenvonix.westore.common.prefs.UserPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The older mall chooser, opened for a result as the phone binding opens it for a member without a store: popular
 * malls from the mall list, malls and stores near the broadcast position, and the chosen mall handed back.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreChooseActivityTest extends ShopServerTest {

    private static StoreChooseActivity open() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = new Intent(from, StoreChooseActivity.class).putExtra("user_id", 7702L).putExtra("access_token", "tok");
        // Started for a result so the shadow can later report the result code and intent.
        from.startActivityForResult(intent, 2);
        return (StoreChooseActivity) follow(from);
    }

    private static void locate(Activity activity, String longitude, String latitude) {
        Intent location = new Intent("action_location");
        // With a null longitude the broadcast carries no coordinates at all, the case the second
        // test uses to reach the GPS tip.
        if (longitude != null) {
            location.putExtra("longitude", longitude).putExtra("latitude", latitude);
        }
        activity.sendBroadcast(location);
        // Gives the receiver and any reply time to run.
        idle(100);
    }

    private static String cell(GridView grid, int position) {
        // A null convertView makes the adapter build a fresh cell, so any position is readable
        // whether or not the grid has laid it out.
        View cell = grid.getAdapter().getView(position, null, grid);
        return ((TextView) cell.findViewById(R.id.text)).getText().toString();
    }

    @Test
    public void choosesAMallNearThePosition() throws Exception {
        StoreChooseActivity choose = open();
        GridView popular = choose.findViewById(R.id.list_popular_store);
        // The popular grid's adapter is set only once the mall list has come.
        assertTrue(waitFor(() -> popular.getAdapter() != null, 10000));
        assertEquals("示例广场", cell(popular, 0));
        GridView nearby = choose.findViewById(R.id.list_nearby_store);
        assertEquals(choose.getString(R.string.positioning), cell(nearby, 0));

        locate(choose, "121.47", "31.23");
        GridView other = choose.findViewById(R.id.list_other_store);
        assertTrue(waitFor(() -> other.getAdapter() != null, 10000));
        assertEquals("示例广场", cell(nearby, 0));
        assertEquals("测试门店", cell(other, 0));

        // performItemClick with a null view fires the grid's item listener for position 0.
        nearby.performItemClick(null, 0, 0);
        assertTrue(choose.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        assertEquals("1001", shadowOf(choose).getResultIntent().getStringExtra("mall_id"));
        // The chosen mall's name is also saved in UserPreference under mall_name.
        assertEquals("示例广场", new UserPreference(choose).getString("mall_name", null));
    }

    @Test
    public void positionsWithoutMallsOrCoordinatesShowTheTip() throws Exception {
        StoreChooseActivity choose = open();
        TextView tip = choose.findViewById(R.id.tip_text);
        locate(choose, "116.40", "39.90");
        String none = choose.getString(R.string.store_choose_no_nearby);
        assertTrue(waitFor(() -> tip.getVisibility() == View.VISIBLE && none.equals(tip.getText().toString()), 10000));
        GridView nearby = choose.findViewById(R.id.list_nearby_store);
        // Position 0 here is the placeholder cell, and clicking it must not finish the screen.
        nearby.performItemClick(null, 0, 0);   // the placeholder is no mall
        assertFalse(choose.isFinishing());

        locate(choose, null, null);
        // Read with no wait after locate's idle, so the tip must change during that idle.
        assertEquals(choose.getString(R.string.gps_tip), tip.getText().toString());
    }
}
