/*
 * Drives the merchant page against the test server. Each test opens BrandDetailActivity through
 * its start method from a bare activity and waits for the server's data to show. It then taps one
 * control and checks the server's tables, the next activity the page started, or the views. Tests
 * that change seed rows (the follow flag, a goods' SKU list) restore them in finally blocks, so
 * later tests see the seed as it was. openMerchant bundles the open-and-wait step, and the tests
 * that need a member call signIn before it.
 */
package cn.fenvonix.westore.ui.home.brand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenvonix.thbase.ui.pulltorefresh.PullToRefreshListViewEx;
import cn.fenvonix.westore.TestSupport;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;
import cn.fenvonix.westore.ui.coupon.CouponDetailActivity;
import cn.fenvonix.westore.ui.home.goods.CustomerUrlActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A merchant link opens the merchant's page: its goods and coupons from the server; a coupon that can be had is taken;
 * its follow button follows or unfollows it, its contact button opens the service, and a goods' cart button asks for
 * the goods' SKUs.
 */
@RunWith(RobolectricTestRunner.class)
public class BrandDetailActivityTest extends SignedInShopTest {

    @Test
    public void showsTheMerchantsGoodsAndTakesACoupon() throws Exception {
        // Signing in first matters because the take check below looks for a member_coupons row
        // whose member_id is 1001.
        signIn();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The arguments are the merchant id, the title and the merchant code, all passed as
        // Strings; MerchantStreetActivityTest reads the same "7" and "M007" back from INTENT_ID
        // and INTENT_MERCHANT_CODE.
        BrandDetailActivity.start(from, "7", "示例潮牌", "M007");
        Activity brand = follow(from);
        final View root = brand.getWindow().getDecorView();
        // Waiting on the coupon's condition text makes sure the coupon grid is filled before it is
        // clicked below; on failure the message is the list of visible texts.
        assertTrue(visibleTexts(root).toString(), waitFor(() -> visibleTexts(root).contains("满200元可用"), 15000));
        // The name shown differs from the title passed to start, so this proves the server's
        // merchant name replaced it.
        assertTrue("the merchant's name from the server", visibleTexts(root).contains("示例潮牌旗舰店"));
        ListView goods = (ListView) ((PullToRefreshListViewEx) brand.findViewById(R.id.brand_scrollview)).getRefreshableView();
        goods.setSelection(goods.getHeaderViewsCount());   // scrolled down to the goods
        // idle lets the list lay out its rows at the new position before the visible texts are
        // read again.
        idle(200);
        assertTrue(visibleTexts(root).toString(), visibleTexts(root).contains("潮牌连帽卫衣"));
        assertTrue(visibleTexts(root).contains("潮牌棒球帽"));

        GridView coupons = brand.findViewById(R.id.gv_brand_coupon);
        // The first coupon is one that can be taken. The wait below matches its row in the
        // member_coupons table as JSON text, so the check depends on member_id coming before cpid
        // in that text.
        coupons.performItemClick(coupons.getChildAt(0), 0, 0);
        assertTrue("the coupon joins the member's coupons", waitFor(() -> server.table("member_coupons").toString()
                .contains("\"member_id\":1001,\"cpid\":\"301\""), 10000));
        // The status view is fetched from the same first grid child; its turning visible shows
        // that the grid redrew that coupon as taken.
        View over = coupons.getChildAt(0).findViewById(R.id.tv_status_over);
        assertTrue(waitFor(() -> over.getVisibility() == View.VISIBLE, 5000));

        // a coupon that is gone opens its detail instead of a take
        coupons.performItemClick(coupons.getChildAt(1), 1, 1);
        // The second coupon is one the seed marks as gone; clicking it must ask for
        // CouponDetailActivity rather than send another take.
        assertEquals(CouponDetailActivity.class.getName(), shadowOf(brand).getNextStartedActivity().getComponent().getClassName());
    }

    /** The merchant's page as a merchant link opens it, once its goods have come. */
    private static Activity openMerchant() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        BrandDetailActivity.start(from, "7", "示例潮牌", "M007");
        Activity brand = follow(from);
        final View root = brand.getWindow().getDecorView();
        // The wait is on the server's merchant name, not on the title given to start, so callers
        // get a page whose detail answer has arrived.
        assertTrue(waitFor(() -> visibleTexts(root).contains("示例潮牌旗舰店"), 15000));
        return brand;
    }

    @Test
    public void unfollowingTheMerchantShowsItUnfollowedWithOneFollowerLess() throws Exception {
        signIn();
        // Seed rows are changed in place. Merchant row 0 is the one the page shows, and row 0 of
        // merchant_follows is the follow that the unfollow must remove.
        JsonObject merchant = server.table("merchants").get(0).getAsJsonObject();
        JsonElement follow = server.table("merchant_follows").get(0);   // member 1001 follows merchant 7
        // isFavorited 1 makes the server report the merchant as followed, so the page starts in
        // the 已关注 state.
        merchant.addProperty("isFavorited", 1);
        try {
            Activity brand = openMerchant();
            TextView label = brand.findViewById(R.id.tv_follow);
            TextView count = brand.findViewById(R.id.tv_follow_count);
            assertEquals("已关注", label.getText().toString());
            // 12 is the follower count with the follow row present; one unfollow must drop it to
            // 11.
            assertEquals("12", count.getText().toString());

            brand.findViewById(R.id.follow_span).performClick();
            // contains compares by JsonElement equality, so the kept follow object must be gone
            // from the table, which is the effect the unfollow request must have.
            assertTrue(waitFor(() -> !server.table("merchant_follows").contains(follow), 10000));
            assertTrue(waitFor(() -> "关注".equals(label.getText().toString()), 5000));
            // The count is read only after the label has flipped to 关注, and it has no wait of its
            // own.
            assertEquals("11", count.getText().toString());
        } finally {
            // Resets the flag and puts the follow row back even when an assertion failed. The
            // contains check keeps the row from being added twice when the unfollow never took
            // place.
            merchant.addProperty("isFavorited", 0);
            if (!server.table("merchant_follows").contains(follow)) {
                server.table("merchant_follows").add(follow);
            }
        }
    }

    /** The seed's merchant names no client type: its contact button opens the platform's service. */
    @Test
    public void theContactButtonOpensTheService() throws Exception {
        Activity brand = openMerchant();
        brand.findViewById(R.id.bt_contact).performClick();
        Intent service = shadowOf(brand).getNextStartedActivity();
        assertEquals(CustomerUrlActivity.class.getName(), service.getComponent().getClassName());
        // Only the appName part of the service URL is checked; the rest of the address is left
        // free.
        assertTrue(service.getStringExtra(CustomerUrlActivity.KEY_URL).contains("appName=HLJ-APP-ANDROID"));
    }

    /** A goods the server sells with no SKU: its cart button says it is out of stock and the page is not left blocked. */
    @Test
    public void theCartButtonOfAGoodsWithoutSkuSaysItIsOutOfStock() throws Exception {
        signIn();
        JsonObject goods = null;
        // Looks up goods 7101 by scanning every row; the test depends on the seed holding that
        // row.
        for (JsonElement row : server.table("goods")) {
            if (row.getAsJsonObject().get("goods_id").getAsLong() == 7101) {
                goods = row.getAsJsonObject();
            }
        }
        JsonElement skus = goods.get("sku");
        // Replacing sku with an empty array makes the server sell this goods with no SKU; the old
        // value is kept for the finally block.
        goods.add("sku", new JsonArray());
        try {
            Activity brand = openMerchant();
            ListView list = (ListView) ((PullToRefreshListViewEx) brand.findViewById(R.id.brand_scrollview)).getRefreshableView();
            list.setSelection(list.getHeaderViewsCount());   // scrolled down to the goods
            idle(200);
            View hoodie = find(brand.getWindow().getDecorView(), "潮牌连帽卫衣");
            // Walks up the parents from the goods title to its cell, vg_left or vg_right, so the
            // ib_action found next belongs to this goods and not to the other cell in the same
            // row.
            while (hoodie.getId() != R.id.vg_left && hoodie.getId() != R.id.vg_right) {
                hoodie = (View) hoodie.getParent();
            }
            // Counting earlier /goods/detail calls lets the check below prove that the click sent
            // exactly one new request for the SKUs.
            int asked = Collections.frequency(server.calls(), "/goods/detail");
            hoodie.findViewById(R.id.ib_action).performClick();
            // The loading dialog is checked right after the click, while the request is still out.
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            assertTrue(waitFor(() -> "商品库存不足".equals(TestSupport.toastText()), 10000));
            assertEquals(asked + 1, Collections.frequency(server.calls(), "/goods/detail"));
            // After the toast the dialog must be closed again; otherwise the page would be left
            // blocked.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // Puts the original SKU value back even when an assertion failed.
            goods.add("sku", skus);
        }
    }
}
