/*
 * Checks the parking record detail screen built from a record object, with no server call needed
 * to show it. record() makes a record from JSON with a fixed car, park and card level, and open()
 * saves a signed-in member and starts the detail screen with that record. The tests check the
 * shown fields, the price shown when there are no points, and that the leave countdown opens
 * nothing once the page is destroyed.
 */
package cn.fenvonix.westore.ui.home.park.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ShopServerTest;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.models.entity.park.RecordDetail;

import com.google.gson.Gson;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A parking record picked in the record list (server form) shows its car, park, card discount and order number; a "0" trade number hides its row. */
@RunWith(RobolectricTestRunner.class)
public class RecordDetailActivityTest extends ShopServerTest {

    /** A record of car 沪A12345 at the sample park, with the given fields besides. */
    private static RecordDetail.Record record(String fields) {
        // The caller's fields are spliced in before sub_order_no, so each fields string must end
        // with a comma. trade_no is always "0" here, which is the case that hides the trade row.
        return new Gson().fromJson("{\"car_number\":\"沪A12345\",\"park_name\":\"示例广场停车场\",\"card_level\":\"3\","
                + fields + "\"sub_order_no\":\"P20261216\",\"trade_no\":\"0\"}", RecordDetail.Record.class);
    }

    /** The detail page of the record, picked by a signed-in member. */
    private static ActivityController<RecordDetailActivity> open(RecordDetail.Record record) {
        // Saves a member directly through UserPreference because this class extends
        // ShopServerTest, not the signed-in base.
        new UserPreference(RuntimeEnvironment.getApplication()).saveUserInfo("token-1001", "phone", 1001L, "13800000000");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        RecordDetailActivity.start(from, record);
        return Robolectric.buildActivity(RecordDetailActivity.class, shadowOf(from).getNextStartedActivity()).setup();
    }

    @Test
    public void showsTheRecordPickedInTheList() throws Exception {
        Activity detail = open(record("\"startTime\":\"2026-12-16 08:00\",\"parkPrice\":\"10\",\"discount\":\"5\","
                + "\"pay_way\":\"微信支付\",\"pay_time\":\"2026-12-16 10:00\",")).get();

        List<String> texts = visibleTexts(detail.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("沪A12345"));
        assertTrue(texts.contains("示例广场停车场"));
        // Card level "3" makes the discount row read 金卡会员优惠.
        assertTrue(texts.contains("金卡会员优惠"));
        assertTrue(texts.contains("订单编号：P20261216"));
        // The trade number "0" hides the whole row, so the visibility of the label's parent is
        // checked, not the label's own.
        assertEquals(View.GONE, ((View) detail.findViewById(R.id.tv_order_trade_number).getParent()).getVisibility());
    }

    @Test
    public void aRecordWithoutPointsShowsItsPrice() throws Exception {
        // An empty pay_integral means no points, so the price text is expected in their place.
        RecordDetail.Record record = record("\"price\":\"10\",\"pay_integral\":\"\",");
        Activity detail = open(record).get();

        List<String> texts = visibleTexts(detail.getWindow().getDecorView());
        // The expected text comes from the record's own getPriceDisplay(), so this test checks
        // that it is shown, not its format.
        assertTrue(texts.toString(), texts.contains(record.getPriceDisplay()));
    }

    @Test
    public void aPageLeftDuringTheLeaveCountDownOpensNothingLater() throws Exception {
        // A lastOutTime of "2" starts a 2 s countdown that would otherwise open the parking home
        // when it runs out.
        ActivityController<RecordDetailActivity> page = open(record("\"lastOutTime\":\"2\","));
        page.pause().stop().destroy();   // left before the 2 s run out

        // Idling 3000 ms runs the looper past the 2 s the countdown needed.
        idle(3000);
        assertNull("no park home from the closed page", shadowOf(page.get()).getNextStartedActivity());
    }
}
