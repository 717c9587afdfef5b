/*
 * Covers the RFID order check reached by scanning an RFID cart code in the quick-buy scanner:
 * goods, totals, coupons, the coupon screen's result and the order placed. scan, parcelled and
 * money are public static so other tests can reuse them. Intents between screens are passed
 * through parcelled, so each screen reads copies as on a device. Tests that change member_coupons
 * or goods rows undo the change in finally, and settle from CheckoutFlowTest does the waiting.
 */
package cn.fenvonix.westore.ui.mine.order.ordercheck;

import static cn.fenvonix.westore.ui.mine.order.trolley.CheckoutFlowTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;
import cn.fenvonix.westore.ui.home.quickworld.CaptureActivity;
import cn.fenvonix.westore.models.entity.order.SplitOrderEntity;
import cn.fenvonix.westore.ui.mine.order.AUseCoupon;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * An RFID cart's code scanned in the quick-buy scanner opens the RFID order check: the goods the server holds for
 * that cart, their total, the member's coupon; the coupon chosen on the coupon screen comes off the total.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderCheckRFIDActivityTest extends SignedInShopTest {

    /**
     * Signs in, starts CaptureActivity for store S001 and searches a code whose t, k and sid
     * fields name an RFID cart and that store. The cast fails if the scan opens anything but
     * OrderCheckRFIDActivity.
     */
    public static OrderCheckRFIDActivity scan(String cart) throws Exception {
        signIn();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CaptureActivity.start(from, "S001", 0);
        CaptureActivity capture = (CaptureActivity) follow(from);
        capture.searchBarcode("t=rfidcart&k=" + cart + "&sid=S001");
        return (OrderCheckRFIDActivity) follow(capture);
    }

    /** The intent as Android hands it to the other screen: written to a parcel and read back (extras are copies). */
    public static Intent parcelled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            // Rewinds to the start of the written data; without it the read would begin at the
            // end.
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            // Runs even if the read throws; the created Intent is built from the parcel's data and
            // does not need the parcel afterwards.
            parcel.recycle();
        }
    }

    /**
     * Reads the total as shown, e.g. "￥199.00".
     */
    public static String money(Activity check) {
        return ((TextView) check.findViewById(R.id.order_check_money_text)).getText().toString();
    }

    @Test
    public void showsTheCartsGoodsAndTakesTheChosenCouponOff() throws Exception {
        final OrderCheckRFIDActivity check = scan("RF7001");
        final View root = check.getWindow().getDecorView();
        assertTrue(visibleTexts(root).toString(), settle(() -> visibleTexts(root).contains("有机高山红茶礼盒"), 15000));
        assertTrue(visibleTexts(root).contains("共3件商品"));
        // 128 + 2 × 35.5 = 128 + 71 = 199, the 共3件商品 being one piece plus two.
        assertEquals("128 + 2 × 35.5", "￥199.00", money(check));
        // One usable coupon, seed M50051; the test below marks it used to get 不使用 instead.
        assertEquals("1张可用", ((TextView) check.findViewById(R.id.tv_desc_coupon)).getText().toString());

        check.findViewById(R.id.rlt_use_coupon).performClick();
        // Kept so the coupon screen's result can be delivered against this same request below.
        Intent asked = shadowOf(check).getNextStartedActivity();
        AUseCoupon coupons = Robolectric.buildActivity(AUseCoupon.class, parcelled(asked)).setup().get();
        final RecyclerView list = coupons.findViewById(R.id.rcv);
        assertTrue(settle(() -> list.getChildCount() == 1, 5000));
        assertTrue(visibleTexts(list).contains("线上满99减20"));
        assertTrue("its dates, amount and limit", visibleTexts(list).containsAll(
                List.of("2026.11.01-2026.12.31", "20", "线上商城满99元可用")));
        // Tapping the row chooses the coupon; closing finishes the screen with that choice as its
        // result.
        list.getChildAt(0).performClick();
        coupons.findViewById(R.id.ib_close).performClick();
        assertTrue(coupons.isFinishing());

        // Delivers the coupon screen's own result code and a parcelled copy of its intent back to
        // the order check.
        shadowOf(check).receiveResult(asked, shadowOf(coupons).getResultCode(), parcelled(shadowOf(coupons).getResultIntent()));
        // 199 − 20 = 179 after the chosen coupon.
        assertEquals("199 - 20", "￥179.00", money(check));

        // Snapshot of the online cart, compared after ordering to show the RFID order leaves it
        // unchanged.
        String carts = server.table("carts").toString();
        check.findViewById(R.id.order_check_pay_bu).performClick();
        assertTrue("the RFID cart ordered", settle(() -> server.table("orders").toString().contains("\"rfid_order_no\":\"RF7001\""), 10000));
        // The newest order is taken as the table's last row. It must carry type 5, a stored total
        // of 199.0 and two goods entries for the three pieces.
        JsonObject order = server.table("orders").get(server.table("orders").size() - 1).getAsJsonObject();
        assertEquals(5, order.get("order_type").getAsInt());
        assertEquals(199.0, order.get("total_pay_amount").getAsDouble(), 0.001);
        assertEquals(2, order.getAsJsonArray("goods").size());
        assertEquals("the online cart stays", carts, server.table("carts").toString());
        check.finish();
    }

    @Test
    public void withoutCouponsTheCouponScreenShowsItsEmptyTextAndAnswersNothing() throws Exception {
        // Rows without cp_code are skipped. coupon stays null if M50051 is absent, and the
        // addProperty below then throws.
        JsonObject coupon = null;
        for (JsonElement row : server.table("member_coupons")) {
            if (row.getAsJsonObject().has("cp_code") && "M50051".equals(row.getAsJsonObject().get("cp_code").getAsString())) {
                coupon = row.getAsJsonObject();
            }
        }
        // A used coupon is not offered; finally sets the state back to valid for the other tests.
        coupon.addProperty("state", "used");
        try {
            final OrderCheckRFIDActivity check = scan("RF7001");
            final TextView couponText = check.findViewById(R.id.tv_desc_coupon);
            assertTrue(settle(() -> "不使用".equals(couponText.getText().toString()), 15000));
            check.findViewById(R.id.rlt_use_coupon).performClick();
            AUseCoupon coupons = Robolectric.buildActivity(AUseCoupon.class,
                    parcelled(shadowOf(check).getNextStartedActivity())).setup().get();
            // With no coupons the screen shows tv_nodata, and closing without a choice leaves the
            // result RESULT_CANCELED.
            assertEquals(View.VISIBLE, coupons.findViewById(R.id.tv_nodata).getVisibility());
            coupons.findViewById(R.id.ib_close).performClick();
            assertEquals(Activity.RESULT_CANCELED, shadowOf(coupons).getResultCode());
            check.finish();
        } finally {
            coupon.addProperty("state", "valid");
        }
    }

    @Test
    public void aCouponTickedAndUntickedLeavesTheOtherCouponOfItsStoreFree() throws Exception {
        // A second coupon for member 1001 with the same source and mall limit as the seed coupon;
        // it is removed again in finally.
        JsonObject second = JsonParser.parseString("{\"cp_id\":50052,\"member_id\":1001,\"coupon_source\":\"online\","
                + "\"state\":\"valid\",\"cp_code\":\"M50052\",\"cp_title\":\"线上满199减30\",\"cp_type\":\"cash\","
                + "\"amount\":\"30\",\"amount_detail\":\"线上商城满199元可用\",\"cp_use_start_time\":\"2026-11-01 00:00:00\","
                + "\"cp_use_end_time\":\"2026-12-31 23:59:59\",\"cp_malls_limit\":\"示例广场可用\"}").getAsJsonObject();
        server.table("member_coupons").add(second);
        try {
            final OrderCheckRFIDActivity check = scan("RF7001");
            // Exact 199.0 means the goods and total have loaded.
            assertTrue(settle(() -> check.getPayAmount() == 199.0, 15000));
            check.findViewById(R.id.rlt_use_coupon).performClick();
            AUseCoupon coupons = Robolectric.buildActivity(AUseCoupon.class,
                    parcelled(shadowOf(check).getNextStartedActivity())).setup().get();
            final RecyclerView list = coupons.findViewById(R.id.rcv);
            assertTrue(settle(() -> list.getChildCount() == 2, 5000));
            // Ticking the first coupon greys the other one in the adapter's list; ticking it again
            // frees it. The second coupon is then ticked alone.
            list.getChildAt(0).performClick();
            assertTrue("the same store's other coupon greys", coupons.adapter.couponList.get(1).memberGray);
            list.getChildAt(0).performClick();
            assertFalse("and is free again once the first is unticked", coupons.adapter.couponList.get(1).memberGray);
            list.getChildAt(1).performClick();
            coupons.findViewById(R.id.ib_close).performClick();
            // getSerializableExtra returns a Serializable, so the chosen list under "data" needs
            // an unchecked cast.
            @SuppressWarnings("unchecked")
            ArrayList<SplitOrderEntity.OnLineCouponsEntity> chosen = (ArrayList<SplitOrderEntity.OnLineCouponsEntity>)
                    shadowOf(coupons).getResultIntent().getSerializableExtra("data");
            assertEquals(1, chosen.size());
            assertEquals("M50052", chosen.get(0).coupon_code);
            check.finish();
        } finally {
            server.table("member_coupons").remove(second);
        }
    }

    /** A goods row with two promotions shows the first; a tap on its promotion tips opens the second as well. */
    @Test
    public void aTapOnThePromotionTipsOpensTheRowsOtherPromotions() throws Exception {
        // Finds goods 8801's first sku and gives it two promotions, the first worth 10 off;
        // finally removes them.
        JsonObject sku = null;
        for (JsonElement row : server.table("goods")) {
            if (row.getAsJsonObject().get("goods_id").getAsInt() == 8801) {
                sku = row.getAsJsonObject().getAsJsonArray("sku").get(0).getAsJsonObject();
            }
        }
        sku.add("promotion", JsonParser.parseString("[{\"name\":\"满100减10\",\"promotionAmount\":10},"
                + "{\"name\":\"第二件半价\"}]"));
        try {
            final OrderCheckRFIDActivity check = scan("RF7001");
            final View root = check.getWindow().getDecorView();
            assertTrue(settle(() -> visibleTexts(root).contains("满100减10"), 15000));
            // Closed, the row shows only the first promotion's name.
            assertFalse("closed, only the first", visibleTexts(root).contains("第二件半价"));

            ((View) find(root, "-￥10.0").getParent()).performClick();
            // The click went to the parent of the "-￥10.0" amount, the row's promotion tips;
            // opening them shows the second promotion.
            assertTrue(settle(() -> visibleTexts(root).contains("第二件半价"), 5000));
            check.finish();
        } finally {
            sku.remove("promotion");
        }
    }
}
