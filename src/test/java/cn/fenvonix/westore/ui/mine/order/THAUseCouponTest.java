/*
 * Each test scans tag RF7001 into the order check and waits for a pay amount of 199. It stores
 * S001 as the picked store, sets delivery type 1 by hand and clicks the coupon row. THAUseCoupon
 * is then built from the intent that click started. The first test ticks the single seeded coupon,
 * waits for the server's combine check and reads the coupons handed back. The second adds a coupon
 * and an exclusion rule, so ticking both brings the server's refusal. It then restarts the server
 * to drop the added rows.
 */
package cn.fenvonix.westore.ui.mine.order;

import static cn.fenvonix.westore.ui.mine.order.ordercheck.OrderCheckRFIDActivityTest.parcelled;
import static cn.fenvonix.westore.ui.mine.order.ordercheck.OrderCheckRFIDActivityTest.scan;
import static cn.fenvonix.westore.ui.mine.order.trolley.CheckoutFlowTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.models.entity.order.SplitOrderEntity;
import cn.fenvonix.westore.ui.mine.order.ordercheck.OrderCheckRFIDActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The coupon screen that asks the server whether the ticked coupons go together, opened from the order check's
 * coupon row as its delivery type 1 branch opens it (no built screen sets that type, so the test sets it).
 */
@RunWith(RobolectricTestRunner.class)
public class THAUseCouponTest extends SignedInShopTest {

    @Test
    public void aTickedCouponIsCheckedByTheServerAndReturned() throws Exception {
        final OrderCheckRFIDActivity check = scan("RF7001");
        assertTrue(settle(() -> check.getPayAmount() == 199.0, 15000));
        new UserPreference(check).saveString("user_select_merchant_code", "S001");   // the store the member picked
        check.deliveryType = 1;
        check.findViewById(R.id.rlt_use_coupon).performClick();
        Intent asked = shadowOf(check).getNextStartedActivity();
        // The pay amount is passed with two decimals, 199.0 becoming "199.00".
        assertEquals("199.00", asked.getStringExtra("order_total"));
        // goods_code lists each scanned goods as underscore-joined fields, with the goods
        // separated by commas.
        assertEquals("8801_S1_1,8812_SK2_2", asked.getStringExtra("goods_code"));

        // The screen is built from the exact intent the check started, so it sees the same total
        // and goods codes.
        final THAUseCoupon coupons = Robolectric.buildActivity(THAUseCoupon.class, parcelled(asked)).setup().get();
        final RecyclerView list = coupons.rcv;
        // settle runs until the list has laid out the one seeded coupon.
        assertTrue(settle(() -> list.getChildCount() == 1, 5000));
        assertEquals(View.GONE, coupons.findViewById(R.id.tv_nodata).getVisibility());
        assertTrue("its dates, amount and limit", visibleTexts(list).containsAll(
                List.of("2026.11.01-2026.12.31", "20", "线上商城满99元可用")));
        list.getChildAt(0).findViewById(R.id.ll_detail).performClick();
        // Both conditions are needed: the call log shows the combine request went out, and the
        // closed dialog shows its answer was handled.
        assertTrue(settle(() -> server.calls().contains("/coupon/combine_new") && !coupons.mDialog.isShowing(), 10000));
        assertTrue(((CheckBox) list.getChildAt(0).findViewById(R.id.cb_check)).isChecked());
        assertFalse("the server counts it usable", coupons.couponAdapter.coupons.get(0).memberGray);

        // Closing returns the ticked coupons as a serializable list under "data", with RESULT_OK.
        coupons.findViewById(R.id.ib_close).performClick();
        @SuppressWarnings("unchecked")
        ArrayList<SplitOrderEntity.OnLineCouponsEntity> chosen = (ArrayList<SplitOrderEntity.OnLineCouponsEntity>)
                shadowOf(coupons).getResultIntent().getSerializableExtra("data");
        assertEquals(Activity.RESULT_OK, shadowOf(coupons).getResultCode());
        assertEquals("M50051", chosen.get(0).coupon_code);
        check.finish();
    }

    @Test
    public void aCouponThatExcludesTheTickedOneIsUntickedWithTheServersMessage() throws Exception {
        // A second valid online coupon for the same member and dates, so both appear on the list.
        JsonObject second = JsonParser.parseString("{\"cp_id\":50052,\"member_id\":1001,\"coupon_source\":\"online\","
                + "\"state\":\"valid\",\"cp_code\":\"M50052\",\"cp_title\":\"线上满199减30\",\"cp_type\":\"cash\","
                + "\"amount\":\"30\",\"amount_detail\":\"线上商城满199元可用\",\"cp_use_start_time\":\"2026-11-01 00:00:00\","
                + "\"cp_use_end_time\":\"2026-12-31 23:59:59\",\"cp_malls_limit\":\"示例广场可用\"}").getAsJsonObject();
        server.table("member_coupons").add(second);
        // For store S001 this rule says M50052 excludes M50051, so ticking the second after the
        // first must be refused.
        server.table("coupon_exclusions").add(JsonParser.parseString("{\"mall_id\":\"S001\",\"cp_id\":\"M50052\",\"excludes\":\"M50051\"}"));
        // The added rows live in the running server's tables; the finally block restarts it even
        // when an assertion fails.
        try {
            final OrderCheckRFIDActivity check = scan("RF7001");
            assertTrue(settle(() -> check.getPayAmount() == 199.0, 15000));
            new UserPreference(check).saveString("user_select_merchant_code", "S001");
            check.deliveryType = 1;
            check.findViewById(R.id.rlt_use_coupon).performClick();
            final THAUseCoupon coupons = Robolectric.buildActivity(THAUseCoupon.class,
                    parcelled(shadowOf(check).getNextStartedActivity())).setup().get();
            final RecyclerView list = coupons.rcv;
            // Two rows now; row 0 is the seeded coupon, which the final check expects to stay
            // ticked.
            assertTrue(settle(() -> list.getChildCount() == 2, 5000));
            list.getChildAt(0).findViewById(R.id.ll_detail).performClick();
            assertTrue(settle(() -> !coupons.mDialog.isShowing() && server.calls().contains("/coupon/combine_new"), 10000));
            list.getChildAt(1).findViewById(R.id.ll_detail).performClick();
            // The refusal arrives as a toast; waiting also for the dialog to close makes sure the
            // answer was fully handled.
            assertTrue(settle(() -> ShadowToast.getLatestToast() != null && !coupons.mDialog.isShowing(), 10000));
            assertEquals("所选优惠券不能同时使用",
                    ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_msg)).getText().toString());
            // Only the first coupon remains ticked: getCouponCodes returns M50051 alone after the
            // second is unticked.
            assertEquals("M50051", coupons.couponAdapter.getCouponCodes());
            check.finish();
        } finally {
            server.stop();
            startServer();   // the next test finds the seed's coupons again
        }
    }
}
