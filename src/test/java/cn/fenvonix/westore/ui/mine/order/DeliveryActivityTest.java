/*
 * Drives the delivery screen under Robolectric from one fixed time stamp and checks the result
 * intent it sets when OK is pressed. One test takes the pick-up path and taps a row of the day
 * list. The other two take the home-delivery path and tick the day box and the time-of-day box.
 * Each test builds its own activity through setup and destroys it at the end, so no screen state
 * carries from one test to the next.
 */
package cn.fenvonix.westore.ui.mine.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ShopServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The order check's delivery screen hands back the pick-up day chosen among the seven days from the given time. */
@RunWith(RobolectricTestRunner.class)
public class DeliveryActivityTest extends ShopServerTest {

    @Test
    public void pickUpDayChosenByItsRowIsHandedBack() {
        // The time stamp is the only extra the screen gets. The day list and the returned day
        // strings are counted from it, so changing it changes every expected date text below.
        Intent start = new Intent().putExtra(DeliveryActivity.TIME_STAMP, "2026-12-30 10:00:00");
        ActivityController<DeliveryActivity> controller = Robolectric.buildActivity(DeliveryActivity.class, start).setup();
        DeliveryActivity delivery = controller.get();
        delivery.findViewById(R.id.delivery_get_bu).performClick();
        // Runs the main looper's queued work so the list can lay out its rows before getChildAt
        // reads them. Without this, getChildAt can return null.
        shadowOf(Looper.getMainLooper()).idle();
        ListView days = delivery.findViewById(R.id.delivery_listview);
        // Row 3 is the fourth entry, three days past the start day. With the stamp near a year's
        // end, both expected day strings fall in the next year, so the row index and the two date
        // assertions must change together.
        days.getChildAt(3).performClick();
        delivery.findViewById(R.id.delivery_ok_bu).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(delivery).getResultCode());
        Intent result = shadowOf(delivery).getResultIntent();
        // The pick-up path hands back way 1, and the home-delivery path in the next test hands
        // back 0.
        assertEquals(1, result.getIntExtra(DeliveryActivity.DELIVERY_WAY_INT, -1));
        assertEquals("1月2日 [周六]", result.getStringExtra(DeliveryActivity.DELIVERY_TAKE_TIME));
        assertEquals("2027-01-02", result.getStringExtra(DeliveryActivity.SLECTE_TIME_STAMP));
        controller.destroy();
    }

    @Test
    public void homeDeliveryHandsBackTheCheckedDaysAndTimeOfDay() {
        Intent start = new Intent().putExtra(DeliveryActivity.TIME_STAMP, "2026-12-30 10:00:00");
        ActivityController<DeliveryActivity> controller = Robolectric.buildActivity(DeliveryActivity.class, start).setup();
        DeliveryActivity delivery = controller.get();
        delivery.findViewById(R.id.delivery_send_bu).performClick();
        delivery.findViewById(R.id.holiday_check).performClick();
        delivery.findViewById(R.id.night_check).performClick();
        delivery.findViewById(R.id.delivery_ok_bu).performClick();

        Intent result = shadowOf(delivery).getResultIntent();
        assertEquals(0, result.getIntExtra(DeliveryActivity.DELIVERY_WAY_INT, -1));
        // The test taps only the holiday box and the night box. The day value and the detail
        // string are what the screen reports for those two choices, with the detail joining both
        // labels by a space.
        assertEquals(2, result.getIntExtra(DeliveryActivity.DELIVERY_DAY, -1));
        assertEquals("只双休日、节假日送货 晚上送货", result.getStringExtra(DeliveryActivity.DELIVERY_DETAIL));
        controller.destroy();
    }

    @Test
    public void tappingTheCheckedDayBoxKeepsItInTheDetail() {
        Intent start = new Intent().putExtra(DeliveryActivity.TIME_STAMP, "2026-12-30 10:00:00");
        ActivityController<DeliveryActivity> controller = Robolectric.buildActivity(DeliveryActivity.class, start).setup();
        DeliveryActivity delivery = controller.get();
        delivery.findViewById(R.id.delivery_send_bu).performClick();
        delivery.findViewById(R.id.holiday_check).performClick();
        // A second tap on an already checked box leaves its choice in place, so the expected
        // values are the same as in the single-tap test above.
        delivery.findViewById(R.id.holiday_check).performClick();
        delivery.findViewById(R.id.night_check).performClick();
        delivery.findViewById(R.id.night_check).performClick();
        delivery.findViewById(R.id.delivery_ok_bu).performClick();

        Intent result = shadowOf(delivery).getResultIntent();
        assertEquals(2, result.getIntExtra(DeliveryActivity.DELIVERY_DAY, -1));
        assertEquals("只双休日、节假日送货 晚上送货", result.getStringExtra(DeliveryActivity.DELIVERY_DETAIL));
        controller.destroy();
    }
}
