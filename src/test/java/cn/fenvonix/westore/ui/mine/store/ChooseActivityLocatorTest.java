/*
 * Checks that the mall picker and the store chooser turn a location fix into nearby lists. Each
 * test sets LocationClient.TEST_LOCATION_PROPERTY to "latitude,longitude,city,street" before the
 * screen starts locating. Two tests open the screens normally. The other two use an
 * ActivityController to stop a screen before its fix can arrive and then bring it back, which must
 * trigger a new locate. The @After hook clears the property.
 */
package cn.fenvonix.westore.ui.mine.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ShopServerTest;
import cn.fenvonix.westore.ui.mine.StoreChooseActivity;

import com.baidu.location.LocationClient;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The mall picker and the store chooser register with the locator, so its fix lists the stores near it. */
@RunWith(RobolectricTestRunner.class)
public class ChooseActivityLocatorTest extends ShopServerTest {

    @After
    public void clearLocation() {
        // The property is JVM-wide. Without clearing, one test's position would still be set for
        // the next.
        System.clearProperty(LocationClient.TEST_LOCATION_PROPERTY);
    }

    /**
     * Sets the position first, then starts the picker through ChooseActivity.start with member
     * 1001, its token and 2, as the login path does.
     */
    private static ChooseActivity openPicker(String location) throws Exception {
        System.setProperty(LocationClient.TEST_LOCATION_PROPERTY, location);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ChooseActivity.start(from, 1001L, "token-1001", 2);
        return (ChooseActivity) follow(from);
    }

    /** Hangzhou first: a later picker also asks for the position an earlier fix saved. */
    @Test
    public void thePickerListsTheStoresNearTheFix() throws Exception {
        // server.calls() holds every call made so far, including those from earlier pickers. The
        // current count of /mall/position calls is therefore taken as a baseline.
        int asked = Collections.frequency(server.calls(), "/mall/position");
        ChooseActivity hangzhou = openPicker("30.27,120.15,杭州市,示例路9号");
        // Both pages must ask, so the wait needs two new calls: with 3 calls before, it waits
        // until there are 5.
        assertTrue(waitFor(() -> Collections.frequency(server.calls(), "/mall/position") >= asked + 2, 10000));   // both pages ask
        // The condition never holds, so waitFor simply waits the full second. This gives the
        // answers time to land before the empty list is checked.
        waitFor(() -> false, 1000);   // their answers
        assertTrue("no store near Hangzhou", hangzhou.storeFragment.mStoreList.isEmpty());

        // A second picker with the Shanghai fix must show exactly the one store near it.
        ChooseActivity shanghai = openPicker("31.23,121.47,上海市,示例路1号");
        assertTrue(waitFor(() -> shanghai.storeFragment.mStoreList.size() == 1, 20000));
        assertEquals("测试门店", shanghai.storeFragment.mStoreList.get(0).getName());
    }

    /** Left before the fix came, the picker locates again when it is back in view. */
    @Test
    public void thePickerLocatesAgainWhenItComesBack() throws Exception {
        // The position is set before create, so a fix is available. The controller then pauses and
        // stops the picker right after resume, before the list can fill.
        System.setProperty(LocationClient.TEST_LOCATION_PROPERTY, "31.23,121.47,上海市,示例路1号");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseActivity.class)
                .putExtra("user_id", 1001L).putExtra("access_token", "token-1001").putExtra(ChooseActivity.ONLY_MALL_KEY, false);
        ActivityController<ChooseActivity> picker = Robolectric.buildActivity(ChooseActivity.class, intent)
                .create().start().resume().pause().stop();
        // Restart, start, resume and visible bring the picker back. The list may still be null
        // until the new locate answers, hence the null check in the wait.
        picker.restart().start().resume().visible();
        assertTrue(waitFor(() -> picker.get().storeFragment.mStoreList != null && picker.get().storeFragment.mStoreList.size() == 1, 20000));
        assertEquals("测试门店", picker.get().storeFragment.mStoreList.get(0).getName());
    }

    @Test
    public void theChooserListsTheMallsNearTheFix() throws Exception {
        System.setProperty(LocationClient.TEST_LOCATION_PROPERTY, "31.23,121.47,上海市,示例路1号");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        from.startActivityForResult(new Intent(from, StoreChooseActivity.class).putExtra("user_id", 7702L)
                .putExtra("access_token", "tok"), 2);
        Activity choose = follow(from);
        GridView nearby = choose.findViewById(R.id.list_nearby_store);
        // The first cell is built from the grid's adapter on demand, so the check does not depend
        // on the grid having been laid out.
        assertTrue(waitFor(() -> "示例广场".equals(((TextView) nearby.getAdapter().getView(0, null, nearby)
                .findViewById(R.id.text)).getText().toString()), 10000));
    }

    /** Left before the fix came, the chooser locates again when it is back in view. */
    @Test
    public void theChooserLocatesAgainWhenItComesBack() throws Exception {
        System.setProperty(LocationClient.TEST_LOCATION_PROPERTY, "31.23,121.47,上海市,示例路1号");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreChooseActivity.class)
                .putExtra("user_id", 7702L).putExtra("access_token", "tok");
        ActivityController<StoreChooseActivity> chooser = Robolectric.buildActivity(StoreChooseActivity.class, intent)
                .create().start().resume().pause().stop();
        // Unlike the picker test, there is no visible() call here: resuming alone has to start the
        // new locate.
        chooser.restart().start().resume();
        GridView nearby = chooser.get().findViewById(R.id.list_nearby_store);
        assertTrue(waitFor(() -> "示例广场".equals(((TextView) nearby.getAdapter().getView(0, null, nearby)
                .findViewById(R.id.text)).getText().toString()), 10000));
    }
}
