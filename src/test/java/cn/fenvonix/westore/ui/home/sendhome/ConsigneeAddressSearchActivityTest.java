/*
 * Drives the delivery address search screen in Robolectric against the test shop server. Each test
 * opens the screen with or without an address extra, and with or without a test location in a
 * system property, then waits for the server's stores or areas to fill the GPS fragment or the
 * keyword list. Taps on a row, on the located address or on the locate button are checked two
 * ways: the screen finishes with RESULT_OK, and a merchant code is left in user preferences. The
 * location property is the one piece of state the tests share, so it is cleared after each test.
 */
package cn.fenvonix.westore.ui.home.sendhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.ui.home.sendhome.fragment.GpsFragment;
import cn.fenvonix.westore.ui.home.sendhome.nearmall.AddressSelectActivity;

import com.baidu.location.LocationClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * The delivery address search (send-home's address title): its GPS part shows the address it was given, or the
 * located one, and the stores near it from the server; a store picked, or one within 500 m of the located address
 * tapped, is kept as the delivery store. Locating again opens the areas
 * around the user, nearest first; the area picked comes back and its first store is kept. Typing searches the areas of the city
 * last chosen by keyword; an area picked is kept with its store.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsigneeAddressSearchActivityTest extends SignedInShopTest {

    @After
    public void clearLocation() {
        // Clearing the property keeps a position set by one test from leaking into the next. Tests
        // that set none, such as those opening with an address, run with no test location.
        System.clearProperty(LocationClient.TEST_LOCATION_PROPERTY);
    }

    /** As send-home's title opens it with the address shown; with none (its dialogs), the screen locates the user. */
    private static ConsigneeAddressSearchActivity open(String address) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConsigneeAddressSearchActivity.class);
        if (address != null) {
            intent.putExtra("address", address);
        }
        // setup() takes the activity through create, start and resume, so its fragments are
        // attached before gps() looks them up.
        return Robolectric.buildActivity(ConsigneeAddressSearchActivity.class, intent).setup().get();
    }

    private static GpsFragment gps(ConsigneeAddressSearchActivity search) {
        // Found by id in the activity's fragment manager; the cast assumes the GPS fragment sits
        // at fragment_gps.
        return (GpsFragment) search.getSupportFragmentManager().findFragmentById(R.id.fragment_gps);
    }

    @Test
    public void listsTheStoresNearTheAddressAndKeepsThePickedOne() throws Exception {
        final ConsigneeAddressSearchActivity search = open("示例路2号");
        final GpsFragment gps = gps(search);
        assertEquals("示例路2号", ((TextView) gps.getView().findViewById(R.id.tv_addr)).getText().toString());
        // The stores arrive only with the server's answer, so the test waits up to 15000 for two
        // of them rather than checking at once.
        assertTrue("stores listed", waitFor(() -> gps.mallList.size() == 2, 15000));
        RecyclerView rows = gps.mRecyclerView;
        // The visible texts are passed as the message, so a failure shows what the list held.
        assertTrue(visibleTexts(rows).toString(), visibleTexts(rows).contains("示例广场店"));
        // The count line's 2 matches the two stores in mallList.
        assertTrue(visibleTexts(rows).contains("收货地址附近有2家门店支持配送，请选择门店"));

        // The count line is also drawn inside this RecyclerView; child 1 is the row whose store,
        // M2001, ends up kept.
        rows.getChildAt(1).performClick();
        assertTrue(search.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        // The same key SendHomeActivityTest seeds to choose the store whose page it shows; it
        // reads back "" when nothing was saved.
        assertEquals("M2001", new UserPreference(search).getString("user_select_merchant_code", ""));
    }

    @Test
    public void locatingAgainPicksAnAreaAndKeepsItsStore() throws Exception {
        // The test position as comma-separated latitude, longitude, city and street, which the
        // screen locates instead of a real fix.
        System.setProperty(LocationClient.TEST_LOCATION_PROPERTY, "31.2400,121.4900,上海市,滨江大道1号");
        signIn();   // the area picker is a member's screen
        final ConsigneeAddressSearchActivity search = open(null);
        final GpsFragment gps = gps(search);
        assertTrue("the position's stores answered first", waitFor(() -> gps.mallList.size() == 2, 15000));
        gps.getView().findViewById(R.id.bt_gps).performClick();
        // Robolectric records the area picker's intent instead of launching it, so the test builds
        // the picker itself from that intent.
        ShadowActivity.IntentForResult launched = shadowOf(search).getNextStartedActivityForResult();
        assertEquals(AddressSelectActivity.class.getName(), launched.intent.getComponent().getClassName());

        final AddressSelectActivity areas = Robolectric.buildActivity(AddressSelectActivity.class, launched.intent).setup().get();
        assertTrue("areas listed", waitFor(() -> areas.mDataList.size() == 2, 15000));
        // nearest the position first, with the distance from it
        assertEquals("滨江大道街区", areas.mDataList.get(0).getArea());
        // Distances are in metres from the position: 0 for the area at it and 1882 for the other,
        // the same figures the stores get in the next test.
        assertEquals(0, areas.mDataList.get(0).getMallDistance());
        assertEquals(1882, areas.mDataList.get(1).getMallDistance());
        areas.mRecyclerView.getChildAt(0).performClick();
        assertTrue(areas.isFinishing());
        Intent picked = shadowOf(areas).getResultIntent();
        // The picked area travels back as its code under EXTRA_AREA_CODE.
        assertEquals("31010102", picked.getStringExtra(AddressSelectActivity.EXTRA_AREA_CODE));

        // receiveResult hands the picker's result to the search's onActivityResult with the
        // original request intent. The search then shows the area's name and fetches its store
        // before finishing.
        shadowOf(search).receiveResult(launched.intent, Activity.RESULT_OK, picked);
        assertEquals("滨江大道街区", ((TextView) gps.getView().findViewById(R.id.tv_addr)).getText().toString());
        assertTrue("its store is kept", waitFor(search::isFinishing, 15000));
        // M2002 is the picked area's store, not M2001 from the earlier list.
        assertEquals("M2002", new UserPreference(search).getString("user_select_merchant_code", ""));
    }

    @Test
    public void locatedItListsTheStoresNearestThePositionFirst() throws Exception {
        System.setProperty(LocationClient.TEST_LOCATION_PROPERTY, "31.2400,121.4900,上海市,滨江大道1号");
        final GpsFragment gps = gps(open(null));
        assertTrue("stores listed", waitFor(() -> gps.mallList.size() == 2, 15000));
        assertEquals("滨江店", gps.mallList.get(0).getMerchantName());
        // Nearest first: 滨江店 at 0 m leads, and the other store follows at 1882 m.
        assertEquals(0, gps.mallList.get(0).getDistance());
        assertEquals(1882, gps.mallList.get(1).getDistance());
        // 1882 m is shown in kilometres with two decimals: 1882 / 1000 = 1.88, so "1.88公里".
        assertTrue(visibleTexts(gps.mRecyclerView).toString(), visibleTexts(gps.mRecyclerView).contains("1.88公里"));
    }

    @Test
    public void tappingTheLocatedAddressKeepsTheStoreWithin500Metres() throws Exception {
        // This position lies at 示例路2号, so M2001 is within the 500 m that tapping the address
        // requires.
        System.setProperty(LocationClient.TEST_LOCATION_PROPERTY, "31.2304,121.4737,上海市,示例路2号");
        final ConsigneeAddressSearchActivity search = open(null);
        final GpsFragment gps = gps(search);
        assertTrue("stores near the position", waitFor(() -> gps.mDataList.size() == 2, 15000));
        // rl_addr is the row showing the located address; tapping it keeps the nearest store
        // without choosing from the list.
        gps.getView().findViewById(R.id.rl_addr).performClick();
        assertTrue(search.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        assertEquals("M2001", new UserPreference(search).getString("user_select_merchant_code", ""));
    }

    /** The title's address is looked up with no position (0.0, 0.0): its nearest store is far off. */
    @Test
    public void tappingAnAddressWithNoStoreWithin500MetresSaysItIsNotServed() throws Exception {
        final ConsigneeAddressSearchActivity search = open("示例路2号");
        final GpsFragment gps = gps(search);
        assertTrue("stores near the position", waitFor(() -> gps.mDataList.size() == 2, 15000));
        gps.getView().findViewById(R.id.rl_addr).performClick();
        // With no store in range, limitDialog is raised; the screen stays open and no code is
        // saved, so the read falls back to "".
        assertTrue(gps.limitDialog.isShowing());
        assertFalse(search.isFinishing());
        assertEquals("", new UserPreference(search).getString("user_select_merchant_code", ""));
    }

    /**
     * A second open finds the delivery range kept: the located province and city pick their codes from it, whose areas a
     * keyword searches.
     */
    @Test
    public void openedAgainItSearchesTheLocatedCitysAreas() throws Exception {
        System.setProperty(LocationClient.TEST_LOCATION_PROPERTY, "31.2400,121.4900,上海市,滨江大道1号");
        // Built with no intent extras, so this first screen locates the user and fetches the
        // delivery range into rangAll.
        ActivityController<ConsigneeAddressSearchActivity> first = Robolectric.buildActivity(ConsigneeAddressSearchActivity.class).setup();
        assertTrue("the range kept", waitFor(() -> first.get().rangAll != null, 15000));
        // The first screen is destroyed fully, so the second open must find the range it kept
        // rather than this instance's field.
        first.pause().stop().destroy();

        final ConsigneeAddressSearchActivity search = open(null);
        // The message is the current cityCode, so a timeout shows what the located city was given
        // instead of 310100.
        assertTrue(search.cityCode, waitFor(() -> "310100".equals(search.cityCode), 15000));
        assertEquals("310000", search.provinceCode);
        assertEquals("上海市", search.cityNameView.getText().toString());
        // setText fires the search box's text watcher, which starts the keyword search of the
        // city's areas.
        search.searchEdit.setText("滨江");
        assertTrue("the keyword's areas listed", waitFor(() -> search.adapter.getCount() == 1, 15000));
        assertTrue(visibleTexts(search.mListView).contains("滨江大道街区"));
    }

    /** The city last chosen, as a pick on this screen saves it. */
    private static void chooseShanghai() {
        UserPreference prefs = new UserPreference(RuntimeEnvironment.getApplication());
        prefs.putString("user_select_city", "上海市");
        prefs.putString("user_select_city_code", "310100");
        prefs.putString("user_select_province_code", "310000");
        // commit() writes the three keys before the screen reads the city name and codes on
        // opening.
        prefs.commit();
    }

    @Test
    public void searchesTheCitysAreasByKeywordAndKeepsThePickedOne() throws Exception {
        chooseShanghai();
        final ConsigneeAddressSearchActivity search = open("示例路2号");
        assertEquals("上海市", search.cityNameView.getText().toString());
        // Before any keyword, the chosen city's two areas are listed; the keyword then narrows
        // them to one.
        assertTrue("the city's areas listed", waitFor(() -> search.adapter.getCount() == 2, 15000));

        search.searchEdit.setText("滨江");
        assertTrue("the keyword's areas listed", waitFor(() -> search.adapter.getCount() == 1, 15000));
        ListView list = search.mListView;
        assertTrue(visibleTexts(list).toString(), visibleTexts(list).contains("滨江大道街区"));
        assertTrue(visibleTexts(list).contains("上海市上海市黄浦区滨江大道"));

        // performItemClick calls the list's item-click listener for position 0 with id 0, as a tap
        // on the first row would.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertTrue(search.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        UserPreference prefs = new UserPreference(search);
        assertEquals("M2002", prefs.getString("user_select_merchant_code", ""));
        assertEquals("滨江大道街区", prefs.getString("user_select_address", ""));
        // The area's id is saved as a long, 310101, next to the store code and the area's name.
        assertEquals(310101L, prefs.getLong("area_id", 0L));
    }

    @Test
    public void aKeywordNoAreaHoldsShowsTheEmptyResult() throws Exception {
        chooseShanghai();
        final ConsigneeAddressSearchActivity search = open("示例路2号");
        assertTrue("the city's areas listed", waitFor(() -> search.adapter.getCount() == 2, 15000));

        // A keyword that matches none of the city's areas.
        search.searchEdit.setText("人民广场");
        // The empty result swaps the list for noDataLayout and shows cleanView for clearing the
        // keyword.
        assertTrue("nothing found", waitFor(() -> search.noDataLayout.getVisibility() == View.VISIBLE, 15000));
        assertEquals(View.GONE, search.mListView.getVisibility());
        assertTrue(search.cleanView.getVisibility() == View.VISIBLE);
    }
}
