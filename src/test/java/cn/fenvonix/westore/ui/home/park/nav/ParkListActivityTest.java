/*
 * Drives the nearby-park list against the test server in two modes. Started with no arguments, it
 * locates through the Baidu location client, whose position a system property supplies, and lists
 * an address row above the parks. Started with a keyword and a coordinate, it lists only the
 * matching parks with no address row. Tests also check the search-box tap, the go button's failure
 * message, cleanup of location listening on close, and the coupon dialog before and after the
 * screen is recreated. The location property is global to the JVM, so it is cleared after every
 * test.
 */
package cn.fenvonix.westore.ui.home.park.nav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The parks around (the parking home's park entry): located at the test's position, the parks the server has are
 * listed nearest first under the address; the search box leads to the park search, whose keyword lists only the
 * parks whose name holds it.
 */
@RunWith(RobolectricTestRunner.class)
public class ParkListActivityTest extends SignedInShopTest {

    @After
    public void clearLocation() {
        // Clears the property after each test so that later tests do not locate at this position.
        System.clearProperty(LocationClient.TEST_LOCATION_PROPERTY);
    }

    @Test
    public void listsTheParksAroundTheUser() throws Exception {
        // The property holds latitude, longitude and then place text. The last part becomes the
        // listed address, and the latitude is passed on to the search as shown below.
        System.setProperty(LocationClient.TEST_LOCATION_PROPERTY, "31.2304,121.4737,上海市,示例路2号");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ParkListActivity.start(from);
        final ParkListActivity list = (ParkListActivity) follow(from);
        assertTrue("parks listed", waitFor(() -> visibleTexts(list.getWindow().getDecorView()).contains("滨江公园停车场"), 15000));
        assertEquals("示例路2号", list.mLocationAddress);
        // With a location, the adapter adds an address row before the parks: 1 + 2 = 3 items.
        assertEquals(3, list.mAdapter.getItemCount());   // the address row and two parks
        assertEquals("示例广场停车场", list.mParksList.get(0).getParkName());

        list.findViewById(R.id.tv_search).performClick();
        Intent search = shadowOf(list).getNextStartedActivity();
        assertEquals(ParkSearchActivity.class.getName(), search.getComponent().getClassName());
        // The search gets the located coordinate as a LatLng extra, compared within 1e-6.
        assertEquals(31.2304, ((LatLng) search.getParcelableExtra("LOCATION_COORD")).latitude, 1e-6);

        // Going to a park needs the navigation engine, which can't start here: the code's message shows.
        android.support.v7.widget.RecyclerView rows = list.mRecyclerView;
        // Child 0 is the address row, so child 1 is the first park.
        rows.getChildAt(1).findViewById(R.id.bt_go).performClick();
        assertTrue(waitFor(() -> "导航初始化失败".equals(cn.fenvonix.westore.ui.home.park.ParkTestSupport.lastToast()), 5000));
    }

    @Test
    public void aListClosedWhileLocatingAgainNoLongerWaitsForTheLocation() throws Exception {
        System.setProperty(LocationClient.TEST_LOCATION_PROPERTY, "31.2304,121.4737,上海市,示例路2号");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ParkListActivity.start(from);
        ActivityController<ParkListActivity> screen = Robolectric.buildActivity(ParkListActivity.class,
                shadowOf(from).getNextStartedActivity()).setup();
        final ParkListActivity list = screen.get();
        // Waits for the two parks so that the address row with its relocate button is bound.
        assertTrue("parks listed", waitFor(() -> list.mParksList.size() == 2, 15000));
        android.view.View locate = list.mRecyclerView.getChildAt(0).findViewById(R.id.bt_gps);
        locate.performClick();   // locate again, twice, and close the list before the fix comes
        locate.performClick();
        // Tears the screen down while the two relocations are still pending.
        screen.pause().stop().destroy();
        for (org.robolectric.shadows.ShadowApplication.Wrapper registered
                : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            // The presenter's location receivers are classes nested in ParkListPresenter, so an
            // enclosing class equal to it means one was left registered.
            assertTrue("no location receiver left", registered.broadcastReceiver.getClass().getEnclosingClass() != ParkListPresenter.class);
        }
        // Reaches through the singleton location manager to its Baidu provider to check that the
        // client was stopped as well.
        assertTrue("locating stopped", !((cn.fenvonix.thbase.thirdparty.location.baidu.BaiduLocation)
                cn.fenvonix.thbase.thirdparty.location.LocationManager2.getInstance().provider).locationClient.isStarted());
    }

    @Test
    public void aSearchListsTheParksNamedByTheKeyword() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // A keyword and a coordinate skip locating, so no location property is set in this test.
        ParkListActivity.start(from, "滨江", new LatLng(31.2304, 121.4737));
        final ParkListActivity list = (ParkListActivity) follow(from);
        assertTrue("parks listed", waitFor(() -> list.mParksList.size() == 1, 15000));
        assertEquals("滨江公园停车场", list.mParksList.get(0).getParkName());
        // In keyword mode there is no address row, so the one matching park is the whole adapter.
        assertEquals(1, list.mAdapter.getItemCount());

        // A tap on the box (press, move, release) opens the search with the keyword once.
        android.view.View box = list.findViewById(R.id.tv_search);
        box.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        box.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 6, 5, 0));
        // The 1 px move between press and release must still count as one tap.
        box.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 6, 5, 0));
        Intent search = shadowOf(list).getNextStartedActivity();
        assertEquals(ParkSearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("滨江", search.getStringExtra(ParkSearchActivity.KEY_KEYWORD));
        // A second started intent would mean the tap was handled twice.
        assertNull("one search", shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void aParksCouponsOpenInTheCouponDialog() throws Exception {
        // Gives the first park in the server's table a coupon list before the screen loads, so its
        // row shows a coupon button.
        server.table("park_lots").get(0).getAsJsonObject().add("coupon", com.google.gson.JsonParser.parseString(
                "[{\"cpid\":\"9101\",\"cp_title\":\"停车2小时免费\",\"type\":\"cash\",\"cp_value\":10,\"describe\":\"停车场通用\",\"is_need_buy\":\"0\",\"sell_price\":\"0\",\"getstatus\":\"canget\","
                + "\"cp_use_start_time\":\"2026-12-01\",\"cp_use_end_time\":\"2026-12-31\"}]"));
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ParkListActivity.start(from, "示例广场", new LatLng(31.2304, 121.4737));
        final ParkListActivity list = (ParkListActivity) follow(from);
        assertTrue("parks listed", waitFor(() -> list.mParksList.size() == 1, 15000));
        // The idle gives the RecyclerView time to bind its rows before the button is looked up.
        idle(200);
        list.mRecyclerView.getChildAt(0).findViewById(R.id.tv_get_coupon).performClick();
        idle(200);
        // The coupon dialog fragment is added under its class name as tag, which is how it is
        // found here.
        android.support.v4.app.Fragment dialog = list.getSupportFragmentManager().findFragmentByTag(
                cn.fenvonix.westore.common.ui.dialog.FragmentDialogGetCoupon.class.getName());
        assertTrue("the coupon dialog", dialog != null && visibleTexts(dialog.getView()).contains("停车2小时免费"));
    }

    @Test
    public void aTurnedScreenShowsNoEmptyCouponDialog() throws Exception {
        server.table("park_lots").get(0).getAsJsonObject().add("coupon", com.google.gson.JsonParser.parseString(
                "[{\"cpid\":\"9101\",\"cp_title\":\"停车2小时免费\",\"type\":\"cash\",\"cp_value\":10,\"describe\":\"停车场通用\",\"is_need_buy\":\"0\",\"sell_price\":\"0\",\"getstatus\":\"canget\","
                + "\"cp_use_start_time\":\"2026-12-01\",\"cp_use_end_time\":\"2026-12-31\"}]"));
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ParkListActivity.start(from, "示例广场", new LatLng(31.2304, 121.4737));
        ActivityController<ParkListActivity> screen =
                Robolectric.buildActivity(ParkListActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        assertTrue("parks listed", waitFor(() -> screen.get().mParksList.size() == 1, 15000));
        idle(200);
        screen.get().mRecyclerView.getChildAt(0).findViewById(R.id.tv_get_coupon).performClick();
        idle(200);

        // Recreate rebuilds the activity as a configuration change would. The fragment manager
        // then restores fragments unless the screen prevents it.
        screen.recreate();   // the device turned while the coupons were shown
        idle(200);
        // A restored dialog would have lost the coupons it was given, so none may be found on the
        // new activity.
        assertNull("no coupon dialog without its coupons", screen.get().getSupportFragmentManager().findFragmentByTag(
                cn.fenvonix.westore.common.ui.dialog.FragmentDialogGetCoupon.class.getName()));
    }
}
