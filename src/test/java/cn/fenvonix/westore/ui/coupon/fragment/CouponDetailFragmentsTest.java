/*
 * Three tests on parts of the coupon detail. The first opens the coupon centre, clicks the top
 * mall coupon's detail area, and checks that CouponDetailTitleFragment2 shows the coupon's title,
 * its kind and a validity phrase. The second adds a member coupon that is already in refund, opens
 * it from the member's list, and checks that CouponRefundFragment shows 退款中 and starts
 * OrderCouponFeedbackDetailActivity with the coupon's order id. The third builds a
 * ContentCouponRequest and checks that its retry policy gives a timeout straight back.
 */
package cn.fenvonix.westore.ui.coupon.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.thbase.model.THBaseRequest;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;
import cn.fenvonix.westore.models.coupon.ContentCouponRequest;
import cn.fenvonix.westore.ui.coupon.CouponDetailActivity;
import cn.fenvonix.westore.ui.coupon.StoreCouponsListActivity;
import cn.fenvonix.westore.ui.coupon.mine.CouponMyListActivity;
import cn.fenvonix.westore.ui.coupon.mine.fragment.CouponsOfflineFragment;
import cn.fenvonix.westore.ui.mine.order.OrderCouponFeedbackDetailActivity;

import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The coupon detail's parts: a coupon of the mall's coupon centre shows its title part (CouponDetailTitleFragment2) with
 * its validity; the member's coupon under refund shows the refund part (CouponRefundFragment), which opens the
 * refund's progress.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class CouponDetailFragmentsTest extends SignedInShopTest {

    @Test
    public void aCentreCouponShowsItsTitlePart() throws Exception {
        // putString returns the preference so the calls chain, and commit writes the values before
        // the screen is built.
        signIn().putString("mall_id", "1001").putString("mall_name", "示例广场").commit();
        StoreCouponsListActivity list = Robolectric.buildActivity(StoreCouponsListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StoreCouponsListActivity.class)).setup().get();
        View mall = list.getSupportFragmentManager().findFragmentById(R.id.frag_coupons_store).getView();
        assertTrue(waitFor(() -> visibleTexts(mall).contains("百货满200减30"), 10000));
        // findViewById returns the first ll_detail in the page, which is the top row's detail
        // area.
        mall.findViewById(R.id.ll_detail).performClick();
        Activity detail = follow(list);
        assertEquals(CouponDetailActivity.class, detail.getClass());
        CouponDetailTitleFragment2 title = (CouponDetailTitleFragment2) ((CouponDetailActivity) detail)
                .getSupportFragmentManager().findFragmentById(R.id.frag_coupon_title2);
        View part = title.getView();
        assertTrue(visibleTexts(part).toString(), waitFor(() -> visibleTexts(part).contains("百货满200减30"), 10000));
        assertTrue(visibleTexts(part).toString(), visibleTexts(part).contains("现金券"));
        // The pattern allows ten digits or dashes on each side, so it checks the shape of the
        // phrase without fixing the dates.
        assertTrue("its start and end in one phrase", visibleTexts(part).stream().anyMatch(t -> t.matches("有效期[-0-9]{10}至[-0-9]{10}")));
        detail.finish();
        list.finish();
    }

    @Test
    public void aCouponUnderRefundShowsItsRefundPart() throws Exception {
        signIn();
        // is_refund 1 with refund_status 1011 is the in-refund state that the refund part
        // displays, and order_id is the value it passes on.
        server.table("member_coupons").add(JsonParser.parseString("{\"cp_id\": 50099, \"cpid\": 7005, \"member_id\": 1001,"
                + " \"coupon_source\": \"offline\", \"state\": \"unused\", \"cp_code\": \"M50099\", \"cp_title\": \"咖啡9.9元购\","
                + " \"cp_type\": \"cash\", \"amount\": \"9.9\", \"amount_detail\": \"9.9元购\", \"cp_use_start_time\": \"2026-11-01 00:00:00\","
                + " \"cp_use_end_time\": \"2026-12-31 23:59:59\", \"is_used\": 0, \"timeout\": 0, \"isLose\": 0, \"is_refund\": 1,"
                + " \"refund_status\": \"1011\", \"order_id\": \"CO9001\", \"source\": \"offline\"}"));
        Activity mine = Robolectric.buildActivity(Activity.class).setup().get();
        CouponMyListActivity.start(mine);
        CouponMyListActivity coupons = (CouponMyListActivity) follow(mine);
        CouponsOfflineFragment offline = (CouponsOfflineFragment) coupons.getSupportFragmentManager()
                .findFragmentById(R.id.frag_coupons_offline);
        // Two entries: the coupon added above and the coupon the member already held.
        assertTrue(waitFor(() -> offline.mDataList.size() == 2, 10000));
        int first = offline.mListView.getHeaderViewsCount();   // the newest first: the one under refund
        offline.mListView.performItemClick(offline.mListView.getChildAt(first), first, 0);
        CouponDetailActivity detail = (CouponDetailActivity) follow(coupons);
        // The refund fragment exists only after the detail has loaded, so the test waits for it to
        // appear.
        assertTrue(waitFor(() -> detail.getSupportFragmentManager().findFragmentById(R.id.frag_coupon_refund) != null, 10000));
        View part = detail.getSupportFragmentManager().findFragmentById(R.id.frag_coupon_refund).getView();
        assertTrue(visibleTexts(part).toString(), waitFor(() -> visibleTexts(part).contains("退款中"), 10000));
        // The next started intent is read from the shadow and not followed, so the progress screen
        // is never built.
        part.findViewById(R.id.ll_refund).performClick();
        Intent progress = shadowOf(detail).getNextStartedActivity();
        assertEquals(OrderCouponFeedbackDetailActivity.class.getName(), progress.getComponent().getClassName());
        // The orderId extra must carry the order_id of the coupon added above.
        assertEquals("CO9001", progress.getStringExtra("orderId"));
        detail.finish();
        coupons.finish();
    }

    @Test
    public void aCouponCodeRequestThatTimesOutIsNotSentAgain() {
        // The callbacks are empty because the request is never sent; Volley's RetryPolicy.retry
        // throws the error it is given once no attempt is left, so a timeout thrown back at once
        // means no second attempt.
        ContentCouponRequest request = new ContentCouponRequest(new ResponseCallback() {   // as BarCodeFragment builds it
            public void onSuccess(THBaseRequest r, Object result) { }
            public void onFailure(THBaseRequest r, VolleyError error) { }
        }, "M50099");
        // the timeout goes back to the caller at once: no second attempt
        assertThrows(TimeoutError.class, () -> request.httpRequest.getRetryPolicy().retry(new TimeoutError()));
    }
}
