/*
 * Opens the pickup-point screen from a bare launcher activity with a merchant code and request
 * code 96. It waits for the server's points to be listed, then works the screen through the
 * activity's own fields. A saved pick is read back from JsonCache, an empty name is checked
 * against the toast text, and a city change is checked through the list adapter. Every test starts
 * from open(), which signs in first.
 */
package cn.fenvonix.westore.ui.mine.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenvonix.thbase.network2.JsonCache;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;
import cn.fenvonix.westore.models.entity.order.GetAddressListEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The pickup-point form, opened as the order check opens it (key_store_code, request 96): the server's points of
 * that merchant are listed, a picked point with name and phone is cached for the order check and RESULT_OK handed
 * back; another city lists its own points; an empty name is refused with the code's message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")   // both points of the area fit on the screen
public class GetGoodsActivityTest extends SignedInShopTest {

    /**
     * Uses startActivityForResult so the screen has a caller to hand RESULT_OK to. It waits up to
     * ten seconds for exactly two rows, and the h800dp qualifier keeps both rows laid out so
     * getChildAt can reach them.
     */
    private static GetGoodsActivity open() throws Exception {
        signIn();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = new Intent(from, GetGoodsActivity.class);
        intent.putExtra("key_store_code", "M007");
        from.startActivityForResult(intent, 96);
        final GetGoodsActivity getGoods = (GetGoodsActivity) follow(from);
        assertTrue(waitFor(() -> getGoods.addressListView.getChildCount() == 2, 10000));
        return getGoods;
    }

    @Test
    public void handsThePickedPointBack() throws Exception {
        GetGoodsActivity getGoods = open();
        assertEquals("商场自提点", getGoods.pointText.getText().toString());
        assertEquals("上海", getGoods.cityText.getText().toString());
        assertEquals("黄浦区", getGoods.areaText.getText().toString());
        // Row 1 is the second point. Its id, point name and area id are the values asserted from
        // the cache below.
        getGoods.addressListView.getChildAt(1).performClick();
        getGoods.nameInput.setText("张三");
        getGoods.phoneInput.setText("13800000000");
        getGoods.findViewById(R.id.get_goods_save).performClick();

        assertTrue(getGoods.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(getGoods).getResultCode());
        // The pick is read under the same "/get_pickup_list" key and as AddressSaveEntity. Reading
        // under another key finds no entry, and the getters below then fail.
        GetAddressListEntity.AddressSaveEntity saved = new JsonCache().get(getGoods, "/get_pickup_list",
                GetAddressListEntity.AddressSaveEntity.class);
        assertEquals("P102", saved.getId());
        assertEquals("示例广场B1提货点", saved.getPoint_name());
        assertEquals("310101", saved.getAre_id());
        assertEquals("张三", saved.getUserName());
        assertEquals("13800000000", saved.getUserPhone());
    }

    @Test
    public void anEmptyNameIsRefused() throws Exception {
        GetGoodsActivity getGoods = open();
        getGoods.nameInput.setText("");
        getGoods.phoneInput.setText("13800000000");
        getGoods.findViewById(R.id.get_goods_save).performClick();
        // The message is read from the toast_msg view inside the toast's custom view, not from the
        // toast itself.
        assertEquals("提货人姓名不能为空", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_msg)).getText().toString());
        // The refused save leaves the form open so the name can be entered.
        assertFalse(getGoods.isFinishing());
    }

    @Test
    public void anotherCityListsItsPoints() throws Exception {
        GetGoodsActivity getGoods = open();
        // The city view opens a popup whose list is filled later, hence the wait for its two rows
        // before tapping the second.
        getGoods.cityView.performClick();
        ListView cities = getGoods.popupWindow.getContentView().findViewById(R.id.pup_list);
        assertTrue(waitFor(() -> cities.getChildCount() == 2, 5000));
        cities.getChildAt(1).performClick();
        // The city text changes only after the new city's data arrives, so this wait comes before
        // the area and adapter checks.
        assertTrue(waitFor(() -> "广州".equals(getGoods.cityText.getText().toString()), 5000));
        assertEquals("天河区", getGoods.areaText.getText().toString());
        // The new city has a single point, and the adapter's selected address is that point.
        assertEquals(1, getGoods.addressAdapter.getCount());
        assertEquals("天河提货点", getGoods.addressAdapter.getSelectedAddress().getPoint_name());
    }
}
