/*
 * Fills a THListPopupWindow with three cities, shows it, and checks the title, the row texts and
 * which row starts checked. It also checks what a tapped row hands to the listener set by
 * setmOnCancelClickListener. The host window's alpha carries the dimming: 0.3 while the popup
 * shows, and back to 1 after a tap closes it.
 */
package cn.fenvonix.westore.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ShopServerTest;
import cn.fenvonix.westore.models.entity.order.GetAddressListEntity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The list picker popup: the given position starts checked, a tapped row is chosen and handed to the caller with its
 * position, the sure button hands over the checked one; the window behind is dimmed while it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class THListPopupWindowTest extends ShopServerTest {

    private static GetAddressListEntity.CityEntity city(String name) {
        // CityEntity is an inner class, so each instance needs an enclosing GetAddressListEntity.
        GetAddressListEntity.CityEntity city = new GetAddressListEntity().new CityEntity();
        city.city_name = name;
        return city;
    }

    @Test
    public void picksARowForTheCaller() {
        Activity host = Robolectric.setupActivity(Activity.class);
        // The 1 is the position that starts checked, which is why row 1 is expected to be ticked
        // below.
        THListPopupWindow popup = new THListPopupWindow(host, 1);
        ArrayList<GetAddressListEntity.CityEntity> cities = new ArrayList<>();
        cities.add(city("上海"));
        cities.add(city("南京"));
        cities.add(city("杭州"));
        popup.setDatas(cities);
        popup.setTitle("选择城市");
        // chosen[0] receives the row's object and chosen[1] its position.
        Object[] chosen = new Object[2];
        popup.setmOnCancelClickListener((view, obj, position) -> { chosen[0] = obj; chosen[1] = position; });
        popup.showAtLocation(host.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        assertEquals(0.3f, host.getWindow().getAttributes().alpha, 0.001f);

        View content = popup.getContentView();
        assertEquals("选择城市", ((TextView) content.findViewById(R.id.list_title)).getText().toString());
        ListView rows = content.findViewById(R.id.pup_list);
        // getView builds row 1 anew from the adapter, apart from the list's own children, so it
        // shows what the adapter binds without needing layout.
        View second = rows.getAdapter().getView(1, null, rows);
        assertEquals("南京", ((TextView) second.findViewById(R.id.list_popup_title)).getText().toString());
        assertTrue(((CheckBox) second.findViewById(R.id.list_popup_check)).isChecked());

        // The list lays out its children only after the looper runs; without this, getChildAt(2)
        // could return null.
        idle(100);
        rows.getChildAt(2).performClick();
        // The checks after the tap come after 400 of idling, which gives the popup time to close
        // and restore the alpha.
        idle(400);
        assertFalse(popup.isShowing());
        assertEquals("杭州", ((GetAddressListEntity.CityEntity) chosen[0]).city_name);
        assertEquals(2, chosen[1]);
        assertEquals(1f, host.getWindow().getAttributes().alpha, 0.001f);
    }
}
