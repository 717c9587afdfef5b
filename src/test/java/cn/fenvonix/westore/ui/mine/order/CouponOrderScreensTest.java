/*
 * Walks the refund screens of a bought coupon. A class-level setup adds one coupon in refund to
 * the server's member coupons. openCouponInRefund signs in, opens the member's coupon list, finds
 * that coupon's row in the offline fragment and opens its detail. One test follows the detail's
 * refund row to the refund steps and then to their help page. The other three build the refund
 * detail, the refund result and the coupon order detail straight from intents, with the extras
 * noted at each.
 */
package cn.fenvonix.westore.ui.mine.order;

import static cn.fenvonix.westore.TestSupport.toastText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;
import cn.fenvonix.westore.ui.coupon.CouponDetailActivity;
import cn.fenvonix.westore.ui.coupon.mine.CouponMyListActivity;
import cn.fenvonix.westore.ui.coupon.mine.fragment.CouponsOfflineFragment;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A bought coupon in refund, as the member's coupon list opens it: its refund row opens the refund's steps, whose
 * help link opens the help page; the refund result opens the coupon again; the coupon order's detail opens on its id.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponOrderScreensTest extends SignedInShopTest {

    /** The member's cash coupon M50091, bought in order CO7001 and in refund (1011), as a refund application leaves it. */
    @BeforeClass
    public static void couponInRefund() {
        // Runs once for the class, so the row stays in the server's table for every test here. The
        // mall entry's phone reappears later in the hint of the refund steps.
        server.table("member_coupons").add(new Gson().fromJson("{\"cp_id\":50091,\"cpid\":5009,\"member_id\":1001,"
                + "\"coupon_source\":\"offline\",\"state\":\"unused\",\"cp_code\":\"M50091\",\"cp_title\":\"20元代金券\","
                + "\"cp_type\":\"cash\",\"amount\":\"20\",\"amount_detail\":\"无门槛\",\"cp_use_start_time\":\"2026-11-01 00:00:00\","
                + "\"cp_use_end_time\":\"2026-12-31 23:59:59\",\"is_used\":0,\"timeout\":0,\"isLose\":0,\"is_need_buy\":1,"
                + "\"cp_status\":0,\"is_refund\":1,\"refund_status\":\"1011\",\"order_id\":\"CO7001\",\"source\":\"offline\","
                + "\"mall\":[{\"mall_name\":\"示例广场\",\"mall_address\":\"示例路1号\",\"mall_phone\":\"021-00000000\"}],"
                + "\"cp_malls_limit\":\"示例广场可用\"}", JsonObject.class));
    }

    /**
     * Used by the refund-steps test. Returns the coupon's detail once it shows the in-refund
     * state.
     */
    private static Activity openCouponInRefund() throws Exception {
        signIn();
        Activity mine = Robolectric.buildActivity(Activity.class).setup().get();
        CouponMyListActivity.start(mine);
        CouponMyListActivity coupons = (CouponMyListActivity) follow(mine);
        CouponsOfflineFragment offline = (CouponsOfflineFragment) coupons.getSupportFragmentManager()
                .findFragmentById(R.id.frag_coupons_offline);
        // Waits until the offline fragment's data holds the coupon, since the row can only be
        // clicked once it is there.
        assertTrue(waitFor(() -> offline.mDataList.stream().anyMatch(c -> "M50091".equals(c.getCp_code())), 10000));
        // List positions count the headers, so the search starts at the header count. Each
        // position maps back to a data index by subtracting that count: with one header, data
        // index 0 is position 1.
        int row = offline.mListView.getHeaderViewsCount();
        // Stops at the coupon's row; the wait above makes sure that row exists.
        while (!"M50091".equals(offline.mDataList.get(row - offline.mListView.getHeaderViewsCount()).getCp_code())) {
            row++;
        }
        // getChildAt takes the same position, as the list has not scrolled. The id passed is 0.
        offline.mListView.performItemClick(offline.mListView.getChildAt(row), row, 0);
        Activity detail = follow(coupons);
        View root = detail.getWindow().getDecorView();
        assertTrue(OrderScreens.waitFor(() -> visibleTexts(root).contains("退款中"), 10000));
        return detail;
    }

    @Test
    public void theRefundingCouponShowsItsRefundStepsAndHelp() throws Exception {
        Activity coupon = openCouponInRefund();
        OrderScreens.quiet(coupon.getWindow().getDecorView());
        coupon.findViewById(R.id.ll_refund).performClick();
        Activity refund = follow(coupon);
        assertEquals(OrderCouponFeedbackDetailActivity.class, refund.getClass());
        View root = refund.getWindow().getDecorView();
        // Waits for the refund amount, then checks the fixed texts of the refund and its first
        // step.
        assertTrue(OrderScreens.waitFor(() -> visibleTexts(root).contains("退款金额：19.9元"), 10000));
        assertTrue(visibleTexts(root).containsAll(java.util.Arrays.asList("退款方式：原路退回", "预计1-3个工作日到账",
                "提交申请", "您的退款申请已提交")));
        OrderCouponFeedbackDetailActivity.FeedbackNodeAdapter steps = ((OrderCouponFeedbackDetailActivity) refund).adapter;
        // The adapter counts a title row before the steps, so three steps give four items.
        assertEquals("its title row and three steps", 4, steps.getCount());
        // Index 2 is the second step. With no view to reuse and no parent, getView builds that row
        // fresh for the check.
        View reviewing = steps.getView(2, null, null);
        // The hint carries the phone of the coupon's mall from the row added for the class.
        assertEquals("如有疑问请致电021-00000000", ((TextView) reviewing.findViewById(R.id.title_other)).getText().toString());

        OrderScreens.quiet(root);
        ((OrderCouponFeedbackDetailActivity) refund).helpTextView.performClick();   // the list's footer
        Activity help = follow(refund);
        assertEquals(CouponRefoundHelpActivity.class, help.getClass());
        assertEquals("优惠券使用帮助", ((TextView) help.findViewById(R.id.titlebar_center_title)).getText().toString());
        // Robolectric loads nothing into a WebView, so the URL is read from the shadow's record of
        // the last one loaded.
        String url = shadowOf((WebView) help.findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals(server.host() + "/coupon_order/refund_help", url);
        // The page behind that URL must hold the question on refund time.
        assertTrue(LogisticsActivityTest.page(url).contains("退款多久到账？"));
    }

    @Test
    public void aCouponWithNoRefundShowsTheServersMessage() throws Exception {
        signIn();
        // the extras the coupon's refund row puts, for a coupon the member never asked to refund
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderCouponFeedbackDetailActivity.class)
                .putExtra("orderId", "CO7001").putExtra("refundType", 1).putExtra("is_store", true)
                .putExtra("couponCode", "M50011").putExtra("couponId", 50011L);
        // Opened straight from the intent, without the coupon screens. The server holds no refund
        // for this coupon, so the refund detail toasts the server's message and shows no steps.
        Activity refund = Robolectric.buildActivity(OrderCouponFeedbackDetailActivity.class, intent).setup().get();
        assertTrue(waitFor(() -> "未找到该券的退款申请".equals(toastText()), 10000));
        assertFalse(visibleTexts(refund.getWindow().getDecorView()).contains("提交申请"));
    }

    @Test
    public void theRefundResultOpensTheCouponAgain() throws Exception {
        signIn();
        // the extras the refund's cancel puts (OrderCouponFeedbackDetailActivity.onSuccess)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderCouponFeedbackResultActivity.class)
                .putExtra("isStore", true).putExtra("couponId", 50091L).putExtra("couponCode", "M50091")
                .putExtra("feedbackAction", 2);
        // feedbackAction 2 matches the cancel these extras come from. The screen shows both the
        // submitted and the cancelled step, and it hides the description block.
        Activity result = Robolectric.buildActivity(OrderCouponFeedbackResultActivity.class, intent).setup().get();
        View root = result.getWindow().getDecorView();
        assertTrue(visibleTexts(root).containsAll(java.util.Arrays.asList("退款申请已提交", "退款申请已取消")));
        assertFalse(result.findViewById(R.id.feedback_des_lin).isShown());

        // The check-coupon button finishes the result and starts the coupon's detail. follow then
        // returns that detail, which must show the coupon code from the extras.
        result.findViewById(R.id.coupon_check_order_bu).performClick();
        assertTrue(result.isFinishing());
        Activity coupon = follow(result);
        assertEquals(CouponDetailActivity.class, coupon.getClass());
        assertTrue(OrderScreens.waitFor(() -> visibleTexts(coupon.getWindow().getDecorView()).contains("M50091"), 10000));
    }

    @Test
    public void theCouponOrdersDetailOpensOnItsId() throws Exception {
        // This test does not sign in; the detail is opened only with the order id under
        // ORDER_ID_KEY.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderCouponDetailActivity.class)
                .putExtra(OrderCouponDetailActivity.ORDER_ID_KEY, 7001L);
        OrderCouponDetailActivity detail = Robolectric.buildActivity(OrderCouponDetailActivity.class, intent).setup().get();
        // The screen keeps the id it was opened with in orderId.
        assertEquals(7001L, detail.orderId);
        assertEquals("订单详情", detail.<TextView>findViewById(R.id.titlebar_center_title).getText().toString());
        // The title bar's back button finishes the screen.
        detail.findViewById(R.id.titlebar_back).performClick();
        assertTrue(detail.isFinishing());
    }
}
