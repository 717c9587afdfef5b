/*
 * Tests the merchant picker opened for a result. The location comes from a system property named
 * by `LocationClient`, and the picker lists merchants for those coordinates in `mDataList`. A
 * picked row finishes the picker with `RESULT_OK` and the merchant in the result intent. The
 * property is cleared after each test so one test's location does not carry into the next.
 */
package cn.fenvonix.westore.ui.home.sendhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import cn.fenvonix.westore.ShopServerTest;
import cn.fenvonix.westore.models.entity.location.MerchantListEntity;

import com.baidu.location.LocationClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The merchant picker of send-home (declared, opened for a result): with the user's location it lists the merchants
 * around, nearest first with their distance, and the one picked goes back to the caller; a location answer without
 * coordinates sends no request.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressSelectBySendHomeActivityTest extends ShopServerTest {

    @After
    public void clearLocation() {
        System.clearProperty(LocationClient.TEST_LOCATION_PROPERTY);
    }

    private static AddressSelectBySendHomeActivity open() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Starting for a result and rebuilding from the recorded intent gives the picker the same
        // intent the caller sends, with request code 7.
        from.startActivityForResult(new Intent(from, AddressSelectBySendHomeActivity.class), 7);
        Intent open = shadowOf(from).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(AddressSelectBySendHomeActivity.class, open).setup().get();
    }

    @Test
    public void listsTheMerchantsAroundAndReturnsThePickedOne() throws Exception {
        // The value carries latitude, longitude, city and address, separated by commas.
        System.setProperty(LocationClient.TEST_LOCATION_PROPERTY, "31.2304,121.4737,上海市,示例路2号");
        final AddressSelectBySendHomeActivity picker = open();
        assertTrue("merchants listed", waitFor(() -> picker.mDataList.size() == 2, 15000));
        assertEquals("示例广场店", picker.mDataList.get(0).getMerchant_name());
        // The longitude is kept as the string from the location's second field.
        assertEquals("121.4737", picker.mLongitude);
        // Once the location has been handled, the picker drops its receiver.
        assertNull("the location receiver is done", picker.mLocationReceiver);

        ListView rows = picker.listView;
        // Clicking row 0 picks the first merchant listed, 示例广场店, whose code is M2001.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // `getSelectedMerchant()` reads the merchant back out of the result intent, the same way a
        // caller would.
        MerchantListEntity.Merchant picked = AddressSelectBySendHomeActivity.getSelectedMerchant(shadowOf(picker).getResultIntent());
        assertEquals("M2001", picked.getMerchant_code());
    }

    @Test
    public void theMerchantsComeNearestTheLocationFirstWithTheirDistance() throws Exception {
        System.setProperty(LocationClient.TEST_LOCATION_PROPERTY, "31.2400,121.4900,上海市,滨江大道1号");
        final AddressSelectBySendHomeActivity picker = open();
        assertTrue("merchants listed", waitFor(() -> picker.mDataList.size() == 2, 15000));
        assertEquals("滨江店", picker.mDataList.get(0).getMerchant_name());
        // Distances arrive as whole-number strings: 0 for the store at the given point, and 1882
        // for the other.
        assertEquals("0", picker.mDataList.get(0).getDistance());
        assertEquals("1882", picker.mDataList.get(1).getDistance());
    }

    @Test
    public void aLocationWithoutCoordinatesKeepsWaiting() throws Exception {
        // Only latitude and longitude are given, without city or address, yet the first load still
        // lists two merchants.
        System.setProperty(LocationClient.TEST_LOCATION_PROPERTY, "31.2304,121.4737");
        final AddressSelectBySendHomeActivity picker = open();
        assertTrue(waitFor(() -> picker.mDataList.size() == 2, 15000));
        // The server's call count before the manual callback is the baseline for the no-request
        // check.
        int calls = server.calls().size();
        AddressSelectBySendHomeActivity.LocationReceiver receiver = new AddressSelectBySendHomeActivity.LocationReceiver(picker);
        // Cleared so the test can see whether the callback sets it again.
        picker.mLongitude = null;
        // A new receiver is handed a callback intent with no extras, which carries no coordinates.
        receiver.onReceive(picker, new Intent("action_location_call_back"));
        // The pause gives any request the callback might start time to reach the server before the
        // counts are compared.
        idle(500);
        assertNull(picker.mLongitude);
        assertEquals("no merchant request without coordinates", calls, server.calls().size());
    }
}
