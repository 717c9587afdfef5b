/*
 * Starts SelectCityActivity for a result from a plain activity and waits for the city list to load
 * from the server. It then checks that tapping a row finishes the picker with the city's name and
 * codes in the result intent.
 */
package cn.fenvonix.westore.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ShopServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The city picker lists the cities the server serves and hands the picked one back to its caller. */
@RunWith(RobolectricTestRunner.class)
public class SelectCityActivityTest extends ShopServerTest {

    @Test
    public void picksACityFromTheServersList() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = new Intent(from, SelectCityActivity.class);
        intent.putExtra("city_name", "上海");
        // Starting for a result is what lets the picker's result code and intent be read back from
        // its shadow.
        from.startActivityForResult(intent, 1);
        Activity picker = follow(from);

        final ListView list = picker.findViewById(R.id.listview);
        // The list fills asynchronously, so poll until a city served by the server is visible.
        assertTrue(waitFor(() -> visibleTexts(list).contains("南京市"), 10000));
        assertTrue(visibleTexts(picker.getWindow().getDecorView()).contains("上海"));

        // Position 1 is expected to be 南京市 in the server's order; its result carries both the city
        // code and the province code.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("南京市", result.getStringExtra("CityName"));
        assertEquals("320100", result.getStringExtra("CityCode"));
        assertEquals("320000", result.getStringExtra("ProvinceCode"));
    }
}
