/*
 * Builds ParkCartFragment pages from CarOrderDetailBean JSON and checks what they show. For state
 * 1 that is the plate, the rate with two decimals, and timeConsume 5400 split into hours and
 * minutes, with the paid panel gone. For state 3 the unpaid panel is gone and lastOutTime 900 is
 * shown as hours and minutes.
 */
package cn.fenvonix.westore.ui.home.park;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ShopServerTest;
import cn.fenvonix.westore.models.entity.park.ParkOrderDetailEntityNew;

import com.google.gson.Gson;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A car's page on the parking home: the plate and rate, and for an unpaid order the time parked (seconds split into
 * hours and minutes); a paid order (state 3) shows the time left to drive out instead.
 */
@RunWith(RobolectricTestRunner.class)
public class ParkCartFragmentTest extends ShopServerTest {

    /**
     * Every call builds its own host activity, so the two pages in the test never share a
     * container.
     */
    private static ParkCartFragment show(String order) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ParkCartFragment page = new ParkCartFragment();
        page.setData(new Gson().fromJson(order, ParkOrderDetailEntityNew.CarOrderDetailBean.class));
        // setData is called before the fragment is attached. commitNow runs the transaction
        // synchronously, so the page's view exists when show returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page;
    }

    @Test
    public void showsTheTimeParkedOrTheTimeLeftOnceItIsPaid() {
        ParkCartFragment unpaid = show("{\"car_number\":\"沪A12345\",\"charge_std\":\"10\",\"state\":1,\"timeConsume\":5400}");
        List<String> texts = visibleTexts(unpaid.getView());
        assertTrue(texts.toString(), texts.contains("沪A12345"));
        // charge_std "10" must appear as 10.00 inside the rate text.
        assertTrue(texts.contains("收费标准10.00元/小时"));
        // 5400 seconds is 1 hour and 30 minutes, and the hour is shown as two digits, 01.
        assertTrue(texts.contains("01"));
        assertTrue(texts.contains("30"));
        assertEquals(View.GONE, unpaid.getView().findViewById(R.id.rltPayed).getVisibility());

        ParkCartFragment paid = show("{\"car_number\":\"沪A12345\",\"charge_std\":\"10\",\"state\":3,\"timeConsume\":5400,\"lastOutTime\":900}");
        assertEquals(View.GONE, paid.getView().findViewById(R.id.rltNoPay).getVisibility());
        // lastOutTime 900 seconds is 0 hours and 15 minutes, shown as 00 and 15.
        assertEquals("00", ((android.widget.TextView) paid.getView().findViewById(R.id.tvPayedHour)).getText().toString());
        assertEquals("15", ((android.widget.TextView) paid.getView().findViewById(R.id.tvPayedMin)).getText().toString());
    }
}
