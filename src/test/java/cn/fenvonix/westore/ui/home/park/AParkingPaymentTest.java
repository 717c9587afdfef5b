package cn.fenvonix.westore.ui.home.park;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;
import cn.fenvonix.westore.models.entity.park.ParkListEntity;
import cn.fenvonix.westore.ui.home.park.record.RecordDetailActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A car still in its free time has nothing to pay: paying settles it at once (pay way 4) and opens its new parking
 * record; back on the payment page the car shows as paid, with the time left to drive out and no pay button.
 */
@RunWith(RobolectricTestRunner.class)
public class AParkingPaymentTest extends SignedInShopTest {

    @Test
    public void aCarWithNothingToPayIsSettledAtOnce() throws Exception {
        signIn();
        for (com.google.gson.JsonElement row : server.table("park_orders")) {
            JsonObject car = row.getAsJsonObject();
            if (car.get("car_code").getAsString().equals("11B54321")) {
                car.addProperty("member_id", 1001);   // the member has bound this free car
            }
        }
        ParkListEntity.CarlistBean car = new ParkListEntity.CarlistBean();
        car.setCar_code("11B54321");
        car.setCar_number("京B54321");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AParkingPayment.start(from, car);
        final AParkingPayment pay =
                Robolectric.buildActivity(AParkingPayment.class, shadowOf(from).getNextStartedActivity()).setup().get();
        assertTrue("the fee", waitFor(() -> "0.00".equals(((android.widget.TextView) pay.findViewById(R.id.tv_need_pay_money)).getText().toString()), 15000));
        assertEquals("the time parked", "0小时20分钟", ((android.widget.TextView) pay.findViewById(R.id.tv_left)).getText().toString());

        pay.findViewById(R.id.btn_sure).performClick();
        assertTrue("the record opens", waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null, 15000));
        Intent record = shadowOf(pay).getNextStartedActivity();
        assertEquals(RecordDetailActivity.class.getName(), record.getComponent().getClassName());
        final RecordDetailActivity detail = Robolectric.buildActivity(RecordDetailActivity.class, record).setup().get();
        assertTrue("the new record", waitFor(() -> visibleTexts(detail.getWindow().getDecorView()).contains("京B54321"), 15000));

        pay.payPresenter.resume();   // the page asks for the car again, as on its return
        assertTrue("paid", waitFor(() -> pay.findViewById(R.id.rltSurplusTime).getVisibility() == View.VISIBLE, 15000));
        assertFalse(pay.findViewById(R.id.btn_sure).isEnabled());
        assertEquals("00:15:00", ((android.widget.TextView) pay.findViewById(R.id.tvLeftTime)).getText().toString());
    }
}
