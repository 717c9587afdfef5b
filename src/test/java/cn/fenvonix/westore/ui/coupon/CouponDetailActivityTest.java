/*
 * Opens the coupon detail in two ways. The first starts the member's coupon list, waits for its
 * offline fragment to hold one coupon, clicks that row and checks that the detail shows the
 * coupon's code, title, validity and mall. The second adds a bought, unused shop coupon to
 * member_coupons and opens the detail with the extras the list would pass. It then applies for a
 * refund with a reason picked from the popup and checks the server's coupon row and its
 * coupon_refunds table afterwards.
 */
package cn.fenvonix.westore.ui.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;
import cn.fenvonix.westore.ui.coupon.mine.CouponMyListActivity;
import cn.fenvonix.westore.ui.coupon.mine.fragment.CouponsOfflineFragment;
import cn.fenvonix.westore.ui.mine.order.OrderScreens;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A coupon's detail, opened from the member's list: the server's detail of that coupon, with its code. */
@RunWith(RobolectricTestRunner.class)
public class CouponDetailActivityTest extends SignedInShopTest {

    @Test
    public void showsTheMembersCouponOpenedFromTheList() throws Exception {
        signIn();
        Activity mine = Robolectric.buildActivity(Activity.class).setup().get();
        CouponMyListActivity.start(mine);
        CouponMyListActivity coupons = (CouponMyListActivity) follow(mine);
        CouponsOfflineFragment offline = (CouponsOfflineFragment) coupons.getSupportFragmentManager()
                .findFragmentById(R.id.frag_coupons_offline);
        // mDataList fills from the server after the screen is built, so the test waits until it
        // holds the signed-in member's single offline coupon.
        assertTrue(waitFor(() -> offline.mDataList.size() == 1, 10000));
        assertTrue(visibleTexts(offline.mListView).contains("有效期2026-11-01至2026-12-31"));   // start and end in one phrase
        // performItemClick counts header views as positions, so the first data row sits at
        // getHeaderViewsCount and not at 0; the child view at the same index is passed with it.
        offline.mListView.performItemClick(offline.mListView.getChildAt(offline.mListView.getHeaderViewsCount()),
                offline.mListView.getHeaderViewsCount(), 0);
        Activity detail = follow(coupons);
        assertEquals(CouponDetailActivity.class, detail.getClass());
        View root = detail.getWindow().getDecorView();
        // The coupon code appears only after the detail request returns, so the test waits on it
        // and checks the other texts once it shows.
        assertTrue(waitFor(() -> visibleTexts(root).contains("M50011"), 10000));
        assertTrue(visibleTexts(root).containsAll(java.util.Arrays.asList("满100减10商场券", "有效期2026-11-01至2026-12-31", "示例广场")));
    }

    /** A bought cash coupon of a shop, unused: its refund, applied for with a reason, puts it in refund (退款中) with the refund's steps. */
    @Test
    public void aBoughtCouponsRefundIsAppliedFor() throws Exception {
        signIn();
        // is_need_buy 1, is_used 0 and is_refund 0 describe a bought coupon that is unused and has
        // no refund yet, the state in which the test expects bt_refund to appear; order_id links
        // it to the refund record checked at the end.
        server.table("member_coupons").add(new Gson().fromJson("{\"cp_id\":50101,\"cpid\":5010,\"member_id\":1001,"
                + "\"coupon_source\":\"shanghu\",\"state\":\"unused\",\"cp_code\":\"M50101\",\"cp_title\":\"潮牌20元代金券\","
                + "\"cp_type\":\"cash\",\"amount\":\"20\",\"sell_price\":\"19.9\",\"cp_use_start_time\":\"2026-11-01 00:00:00\","
                + "\"cp_use_end_time\":\"2026-12-31 23:59:59\",\"is_used\":0,\"timeout\":0,\"isLose\":0,\"is_need_buy\":1,"
                + "\"cp_status\":0,\"is_refund\":0,\"order_id\":\"7101\",\"source\":\"shanghu\"}", JsonObject.class));
        // the extras the member's list puts for the coupon
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CouponDetailActivity.class).putExtra("type", 1)
                .putExtra("is_store", false).putExtra("id", 50101L).putExtra("cp_code", "M50101").putExtra("order_id", "7101");
        // Built straight from the intent, so the member's list screen is never created.
        Activity detail = Robolectric.buildActivity(CouponDetailActivity.class, intent).setup().get();
        // isShown is true only when the button and every one of its parents are visible.
        assertTrue(OrderScreens.waitFor(() -> detail.findViewById(R.id.bt_refund).isShown(), 10000));   // its animations never end
        OrderScreens.quiet(detail.getWindow().getDecorView());
        detail.findViewById(R.id.bt_refund).performClick();
        Activity refund = follow(detail);
        refund.findViewById(R.id.refund_reason_re).performClick();
        // The reason picker is a PopupWindow, reached through Robolectric's shadow of the
        // application; the test picks the entry ll_reason1.
        shadowOf(refund.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_reason1).performClick();
        refund.findViewById(R.id.refund_submit_bu).performClick();
        // The server's rows are read only after the refund screen is finishing, which the test
        // treats as the moment the submission has been handled.
        assertTrue(OrderScreens.waitFor(refund::isFinishing, 10000));
        // Only the added coupon's row is checked; if no row carries its code the loop asserts
        // nothing, and only the coupon_refunds check below can still fail.
        for (com.google.gson.JsonElement row : server.table("member_coupons")) {
            if (row.toString().contains("\"cp_code\":\"M50101\"")) {
                assertEquals(1, row.getAsJsonObject().get("is_refund").getAsInt());
                assertEquals("1011", row.getAsJsonObject().get("refund_status").getAsString());   // 退款中
            }
        }
        // The match is made on the serialized text, so the refund record must hold order_id and
        // cp_code next to each other in that order.
        assertTrue(server.table("coupon_refunds").toString().contains("\"order_id\":\"7101\",\"cp_code\":\"M50101\""));
    }
}
