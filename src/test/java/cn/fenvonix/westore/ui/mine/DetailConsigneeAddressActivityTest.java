/*
 * Drives the address list and address detail screens against the test server. Each test first
 * saves a member with a token in UserPreference, which signs it in, because the class starts from
 * ShopServerTest without a member. openList() opens the list and waits for the fixture address.
 * editOfSavedAddress() builds the edit screen's start directly, with every field of a saved
 * address as an extra. The region is picked from the picker dialog's list, one level per click. A
 * saved change reaches the list only when the test hands it RESULT_OK through receiveResult, after
 * which the list loads the addresses again.
 */
package cn.fenvonix.westore.ui.mine;

import static cn.fenvonix.westore.TestSupport.toastText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ShopServerTest;
import cn.fenvonix.westore.common.prefs.UserPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * An address added and one edited from the address list: an empty name gets the code's message, the region comes
 * from the server's province list through the three-level picker, and the saved address shows in the list again.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailConsigneeAddressActivityTest extends ShopServerTest {
    // the windows stay not visible (not drawn): a list of more rows than the screen holds keeps redrawing its
    // scroll bars in Robolectric

    private static ListConsigneeAddressActivity openList() throws Exception {
        // Saving the token, platform, member id and phone signs the member in for the screens'
        // requests.
        new UserPreference(RuntimeEnvironment.getApplication()).saveUserInfo("token-1001", UserPreference.DEFAULT_PLATFORM,
                1001L, "13800000000");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        from.startActivity(new Intent(from, ListConsigneeAddressActivity.class));
        ListConsigneeAddressActivity list = (ListConsigneeAddressActivity) follow(from);
        // The list is ready only once the fixture address has loaded, matched by name.
        assertTrue(waitFor(() -> names(list).contains("李小红"), 10000));
        return list;
    }

    /** The edit screen's start for the saved address 502 (江苏省南京市鼓楼区, 中山路8号), signed in. */
    private static Intent editOfSavedAddress() {
        new UserPreference(RuntimeEnvironment.getApplication()).saveUserInfo("token-1001", UserPreference.DEFAULT_PLATFORM,
                1001L, "13800000000");
        // Built on the application context, so the test can pass it straight to
        // Robolectric.buildActivity instead of starting it from another screen.
        return new Intent(RuntimeEnvironment.getApplication(), DetailConsigneeAddressActivity.class)
                .putExtra(DetailConsigneeAddressActivity.KEY_IS_FOR_EDIT, true)
                .putExtra(DetailConsigneeAddressActivity.KEY_DELIVERY_ADDRESS_ID, 502)
                .putExtra(DetailConsigneeAddressActivity.KEY_CONSIGNEE_NAME, "李小红")
                .putExtra(DetailConsigneeAddressActivity.KEY_MOBILE_PHONE, "13800000002")
                .putExtra(DetailConsigneeAddressActivity.KEY_PROVINCE, "江苏省")
                .putExtra(DetailConsigneeAddressActivity.KEY_PROVINCE_CODE, "320000")
                .putExtra(DetailConsigneeAddressActivity.CITY, "南京市")
                .putExtra(DetailConsigneeAddressActivity.KEY_CITY_CODE, "320100")
                .putExtra(DetailConsigneeAddressActivity.KEY_AREA, "鼓楼区")
                .putExtra(DetailConsigneeAddressActivity.KEY_AREA_CODE, "320106")
                .putExtra(DetailConsigneeAddressActivity.KEY_DETAIL_ADDRESS, "中山路8号");
    }

    /**
     * Joins each address as its name, a space, its detail and a semicolon, so a check can look for
     * name and detail as one substring. It gives an empty string while addressEntity is still
     * null.
     */
    private static String names(ListConsigneeAddressActivity list) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; list.addressEntity != null && i < list.addressEntity.getAddress().size(); i++) {
            names.append(list.addressEntity.getAddress().get(i).getName()).append(' ')
                    .append(list.addressEntity.getAddress().get(i).getDetail()).append(';');
        }
        return names.toString();
    }

    /**
     * Checks that the picker is at the expected level, then clicks its first row. The click moves
     * the picker on to the next level or, after the area, closes it.
     */
    private static void pickRow(DetailConsigneeAddressActivity detail, int level) {
        assertEquals(level, detail.level);
        detail.areaListView.performItemClick(null, 0, 0);
    }

    @Test
    public void addsAnAddressWithTheRegionPicked() throws Exception {
        ListConsigneeAddressActivity list = openList();
        list.addButton.performClick();
        // peekNextStartedActivity leaves the intent queued for follow() to take; the test also
        // keeps it to pass back through receiveResult.
        Intent add = shadowOf(list).peekNextStartedActivity();
        DetailConsigneeAddressActivity detail = (DetailConsigneeAddressActivity) follow(list);
        // The province list loads from the server when the screen opens, and the picker needs it.
        assertTrue(waitFor(() -> detail.provinceList != null, 10000));

        detail.saveButton.performClick();
        // The name is checked before anything else, so an empty form gets the name message first;
        // with a name and phone given, the missing region is reported next.
        assertEquals("收货人姓名不能为空", toastText());

        detail.consigneeNameEdit.setText("王小五");
        detail.mobilePhoneEdit.setText("13800000003");
        detail.saveButton.performClick();
        assertEquals("请选择所在地区", toastText());

        detail.areaEdit.performClick();
        pickRow(detail, DetailConsigneeAddressActivity.LEVEL_PROVINCE);
        pickRow(detail, DetailConsigneeAddressActivity.LEVEL_CITY);
        pickRow(detail, DetailConsigneeAddressActivity.LEVEL_AREA);
        // The first row at each level gives the three names joined without separators.
        assertEquals("广东省广州市天河区", detail.areaEdit.getText().toString());
        assertFalse(detail.dialog.isShowing());

        detail.detailAddressEdit.setText("体育西路1号");
        detail.saveButton.performClick();
        assertTrue(waitFor(detail::isFinishing, 10000));
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        String rows = server.table("addresses").toString();
        // The saved row carries the name, the area code of the picked district and the detail.
        assertTrue(rows, rows.contains("王小五") && rows.contains("440106") && rows.contains("体育西路1号"));

        // Hands the list the add intent's result, as its onActivityResult would get it on return.
        shadowOf(list).receiveResult(add, Activity.RESULT_OK, null);
        assertTrue(waitFor(() -> names(list).contains("王小五 体育西路1号"), 10000));
    }

    @Test
    public void editsAnAddressFromTheList() throws Exception {
        ListConsigneeAddressActivity list = openList();
        ListView rows = list.findViewById(R.id.listview);
        // The test accepts the fixture address at either of the first two positions.
        int row = list.addressEntity.getAddress().get(0).getName().equals("李小红") ? 0 : 1;
        // getView builds that row's view directly, so its edit button can be clicked without
        // laying out the list; the click starts the detail screen for that address.
        rows.getAdapter().getView(row, null, rows).findViewById(R.id.text_edit_address).performClick();
        Intent edit = shadowOf(list).peekNextStartedActivity();
        DetailConsigneeAddressActivity detail = (DetailConsigneeAddressActivity) follow(list);
        assertTrue(detail.isForEdit);
        assertEquals("李小红", detail.consigneeNameEdit.getText().toString());
        // The edit screen fills its fields from the address it was started with, and the region
        // shows as one joined string.
        assertEquals("江苏省南京市鼓楼区", detail.areaEdit.getText().toString());

        detail.consigneeNameEdit.setText("");
        detail.saveButton.performClick();
        assertEquals("收货人姓名不能为空", toastText());

        detail.consigneeNameEdit.setText("李小红");
        detail.detailAddressEdit.setText("中山路18号");
        detail.saveButton.performClick();
        assertTrue(waitFor(detail::isFinishing, 10000));
        assertTrue(server.table("addresses").toString().contains("中山路18号"));

        shadowOf(list).receiveResult(edit, Activity.RESULT_OK, null);
        assertTrue(waitFor(() -> names(list).contains("李小红 中山路18号"), 10000));
    }

    @Test
    public void keepsTheSavedStreetCodeWhenAnAddressIsSavedWithoutANewStreetSearch() throws Exception {
        // Adds a saved street with its code, and a store code, to the edit start.
        Intent edit = editOfSavedAddress()
                .putExtra(DetailConsigneeAddressActivity.STREET, "湖南路街道")
                .putExtra(DetailConsigneeAddressActivity.KEY_STREET_CODE, "320106003")
                .putExtra("store_code", "S001");
        DetailConsigneeAddressActivity detail = Robolectric.buildActivity(DetailConsigneeAddressActivity.class, edit)
                .setup().get();
        assertEquals("湖南路街道", detail.streetText.getText().toString());

        // Saves without opening the street search, so the street code must come from the start
        // extras.
        detail.saveButton.performClick();
        assertTrue(waitFor(detail::isFinishing, 10000));
        String rows = server.table("addresses").toString();
        assertTrue(rows, rows.contains("\"street_code\":\"320106003\""));
    }

    /** An address edited to a province without cities is sent without the district of its old region. */
    @Test
    public void anAddressMovedToAProvinceWithoutCitiesLosesItsOldDistrict() throws Exception {
        // A province with an empty children list, so picking it ends the picker at the province
        // level.
        server.table("regions").add(new com.google.gson.JsonParser().parse(
                "{\"id\":810000,\"name\":\"香港特别行政区\",\"pid\":0,\"level\":1,\"children\":[]}"));
        Intent edit = editOfSavedAddress();
        DetailConsigneeAddressActivity detail = Robolectric.buildActivity(DetailConsigneeAddressActivity.class, edit)
                .setup().get();
        assertTrue(waitFor(() -> detail.provinceList != null, 10000));

        detail.areaEdit.performClick();
        detail.areaListView.performItemClick(null, 1, 1);   // the province without cities
        assertEquals("香港特别行政区", detail.areaEdit.getText().toString());
        detail.saveButton.performClick();
        // The request is built on the save click, so its parameters can be read at once.
        java.util.Map<String, String> sent = detail.editAddressRequest.getParams();
        assertEquals("香港特别行政区", sent.get("province"));
        // Neither the old district's name nor its code may be sent.
        assertFalse(sent.toString(), sent.containsValue("鼓楼区") || sent.containsValue("320106"));
    }

    /** A province the server sends without a child list is no choice: the next step asks for one and the picker stays. */
    @Test
    public void theNextStepAfterAProvinceWithoutAChildListAsksForAChoice() throws Exception {
        ListConsigneeAddressActivity list = openList();
        // Unlike the province in the previous test, this one has no children key at all.
        com.google.gson.JsonElement bare = new com.google.gson.JsonParser().parse(
                "{\"id\":820000,\"name\":\"澳门特别行政区\",\"pid\":0,\"level\":1}");
        server.table("regions").add(bare);
        try {
            list.addButton.performClick();
            DetailConsigneeAddressActivity detail = (DetailConsigneeAddressActivity) follow(list);
            assertTrue(waitFor(() -> detail.provinceList != null, 10000));
            // The row is found by name, since its place depends on the table order; a missing name
            // would end the loop with an index error.
            int row = 0;
            while (!"澳门特别行政区".equals(detail.provinceList.getData().get(row).getName())) {
                row++;
            }

            detail.areaEdit.performClick();
            detail.areaListView.performItemClick(null, row, row);
            detail.dialog.findViewById(R.id.next_step2).performClick();
            assertEquals(detail.getString(R.string.pls_choose_one), toastText());
            assertTrue(detail.dialog.isShowing());
        } finally {
            // Removed in finally so that later tests get the fixture regions.
            server.table("regions").remove(bare);
        }
    }
}
