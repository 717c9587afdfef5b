/*
 * Builds a DeliveryTimePicker on a Robolectric activity, gives setupPicker an order time and a
 * count of 1, and compares the label it returns. The first test then shows the popup, takes it
 * from the application's shadow as the latest PopupWindow, clicks its ok button, and reads back
 * what the listener received. The listener has to be set before the click, because the confirmed
 * choice reaches the test only through that callback.
 */
package cn.fenvonix.westore.ui.views.wheelview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.PopupWindow;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ui.mine.order.DeliveryTimePicker;

import java.util.Arrays;
import java.util.List;

import cn.fenvonix.westore.ShopServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The wheel popup as the delivery-time picker shows it: an order placed at 10:30 offers today from the 11:00-13:00
 * slot, and confirming the first slot of today picks the quick delivery, two hours on.
 */
@RunWith(RobolectricTestRunner.class)
public class WheelViewPopupWindowTest extends ShopServerTest {

    @Test
    public void confirmingTheFirstSlotOfTodayPicksQuickDelivery() {
        Activity host = Robolectric.setupActivity(Activity.class);
        DeliveryTimePicker picker = new DeliveryTimePicker(host);
        // A lambda can't assign outer locals, so the three callback arguments go into the slots of
        // one final array: the message, the time info and the quick flag.
        final Object[] picked = new Object[3];
        picker.setListener((msg, timeInfo, isQuick) -> {
            picked[0] = msg;
            picked[1] = timeInfo;
            picked[2] = isQuick;
        });
        // An order at 10:30 plus the two hours of quick delivery gives the 12:30 in the label, and
        // setupPicker returns it before anything is shown.
        assertEquals("预计12:30到", picker.setupPicker("2026-12-16 10:30:00", 1));
        picker.show();

        // The picker gives no handle on its popup, so the test takes the most recent PopupWindow
        // recorded by the shadow application; show must run first.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.ok).performClick();

        assertFalse(popup.isShowing());
        assertEquals("预计12:30到", picked[0]);
        // The time info holds the row label, the date, and the slot's start and end hours, 11 and
        // 13.
        assertEquals(Arrays.asList("今日 11:00-13:00", "2026-12-16", "11", "13"), (List<?>) picked[1]);
        assertEquals(Boolean.TRUE, picked[2]);
    }

    @Test
    public void pastSevenInTheEveningTheFirstDayIsTomorrow() {
        DeliveryTimePicker picker = new DeliveryTimePicker(Robolectric.setupActivity(Activity.class));
        // An order at 20:00 gets a label for the next day, 12月17日, beginning at its 09:00-11:00
        // slot.
        assertEquals("12月17日 09:00-11:00", picker.setupPicker("2026-12-16 20:00:00", 1));
    }
}
