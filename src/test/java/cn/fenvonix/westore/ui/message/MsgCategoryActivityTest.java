/*
 * Each test signs in, opens MsgCategoryActivity and waits on its visible texts until the
 * categories arrive from the test server. A click by list position then starts that category's own
 * list screen, which follow() returns. Two tests give a server row a created_at with a date and no
 * time, and undo the change in finally so that later tests see the fixture as it was.
 */
package cn.fenvonix.westore.ui.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;
import cn.fenvonix.westore.models.entity.message.MsgCategoryEntity;
import cn.fenvonix.thbase.ui.CommonDialog;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The message categories with the member's unread ones marked; a category opens its list, which can be cleared. */
@RunWith(RobolectricTestRunner.class)
public class MsgCategoryActivityTest extends SignedInShopTest {

    @Test
    public void opensACategorysMessagesAndClearsThem() throws Exception {
        signIn();
        MsgCategoryActivity categories = Robolectric.buildActivity(MsgCategoryActivity.class).setup().get();
        View root = categories.getWindow().getDecorView();
        assertTrue(waitFor(() -> visibleTexts(root).contains("优惠券提醒"), 10000));
        // The fixture gives four categories: order at position 0, coupon at 1, activity at 2 and
        // vip card at 3. The clicks below rely on this order.
        assertEquals(4, categories.mDataList.size());
        assertTrue("all four show", visibleTexts(root).containsAll(java.util.Arrays.asList("订单配送", "优惠券提醒", "活动促销", "会员卡")));
        MsgCategoryEntity order = categories.mDataList.get(0);
        MsgCategoryEntity coupon = categories.mDataList.get(1);
        assertEquals(0, order.getRed_point());          // its one message is read
        // A red point of 1 marks a category with an unread message.
        assertEquals(1, coupon.getRed_point());
        // Each category maps to its own icon resource.
        assertEquals(R.drawable.msg_category_coupon, coupon.getImg_res());

        categories.onItemPositionClick(1);
        Activity list = follow(categories);
        assertEquals(MsgCouponActivity.class, list.getClass());
        View listRoot = list.getWindow().getDecorView();
        assertTrue(waitFor(() -> visibleTexts(listRoot).contains("满100减10券已放入您的账户"), 10000));

        // The title bar's right button asks for a confirmation in mThDialog; only its OK button
        // clears the list.
        list.findViewById(R.id.titlebar_text_right).performClick();
        CommonDialog confirm = ((MsgCouponActivity) list).mThDialog;
        confirm.okButton.performClick();
        assertTrue(waitFor(() -> !visibleTexts(listRoot).contains("满100减10券已放入您的账户"), 10000));
        // The clear reaches the server too: no message of type coupon is left in its table.
        assertTrue(waitFor(() -> !server.table("messages").toString().contains("\"coupon\""), 1000));
    }

    @Test
    public void aCategoryDatedWithoutATimeShowsItsDate() throws Exception {
        signIn();
        JsonObject order = server.table("message_categories").get(0).getAsJsonObject();
        // Changes the first server category row in place, so the next load sends a date without a
        // time, which must show as sent.
        order.addProperty("created_at", "2026-12-01");
        try {
            MsgCategoryActivity categories = Robolectric.buildActivity(MsgCategoryActivity.class).setup().get();
            View root = categories.getWindow().getDecorView();
            assertTrue(waitFor(() -> visibleTexts(root).contains("2026-12-01"), 10000));
        } finally {
            order.remove("created_at");
        }
    }

    @Test
    public void aMessageDatedWithoutATimeShowsItsDate() throws Exception {
        signIn();
        JsonElement coupon = JsonParser.parseString("{\"id\":\"9098\",\"member_id\":1001,\"type\":\"coupon\","
                + "\"is_read\":0,\"created_at\":\"2026-12-01\",\"title\":\"优惠券提醒\",\"content\":\"新券已到账\"}");
        server.table("messages").add(coupon);
        try {
            // The coupon list opens directly here, not through the categories.
            Activity list = Robolectric.buildActivity(MsgCouponActivity.class).setup().get();
            View root = list.getWindow().getDecorView();
            assertTrue(waitFor(() -> visibleTexts(root).contains("新券已到账"), 10000));
            assertTrue(visibleTexts(root).contains("2026-12-01"));
        } finally {
            server.table("messages").remove(coupon);
        }
    }

    /** The other categories open their own lists, each row in its own layout. */
    @Test
    public void eachCategoryListsItsOwnMessages() throws Exception {
        signIn();
        MsgCategoryActivity categories = Robolectric.buildActivity(MsgCategoryActivity.class).setup().get();
        assertTrue(waitFor(() -> categories.mDataList.size() == 4, 10000));
        // Each entry is a list position, the screen it must open and a text from that screen's
        // messages.
        Object[][] expected = {{0, MsgOrderActivity.class, "订单 20261101 已发货"},
                {2, MsgActivityActivity.class, "全场满200减30"}, {3, MsgVipCardActivity.class, "购物获得 120 积分"}};
        for (Object[] category : expected) {
            categories.onItemPositionClick((Integer) category[0]);
            Activity list = follow(categories);
            assertEquals(category[1], list.getClass());
            View listRoot = list.getWindow().getDecorView();
            assertTrue(category[2].toString(), waitFor(() -> visibleTexts(listRoot).contains(category[2]), 10000));
        }
    }
}
