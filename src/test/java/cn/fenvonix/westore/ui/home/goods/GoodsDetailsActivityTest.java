/*
 * Exercises the goods detail screen against the test server. Most tests start GoodsDetailsActivity
 * from a bare host activity, follow the intent, poll the decor view's texts until the goods' name
 * or delivery text shows, then act through view ids. Cart adds are checked in the server's carts
 * table through cartRow, and sent requests through server.calls and callsSince. Internal state is
 * read through fields of GoodsFragment and its GoodsDetailPresenterImpl. Tests that change the
 * server's goods row or the area-list singletons restore the row afterwards or reset the
 * singletons first.
 */
package cn.fenvonix.westore.ui.home.goods;

import cn.fenvonix.westore.ui.home.goods.data.model.AreaPromotion;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import java.util.List;
import cn.fenvonix.westore.ui.home.goods.fragment.GoodsDetailPresenterImpl;
import cn.fenvonix.westore.ui.home.goods.fragment.GoodsFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.Fragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenvonix.westore.R;
import cn.fenvonix.thbase.network2.JsonCache;
import cn.fenvonix.westore.SignedInShopTest;
import cn.fenvonix.westore.ui.comment.list.CommentListActivity;
import cn.fenvonix.westore.models.entity.mine.GetProvinceListEntity;
import cn.fenvonix.westore.ui.home.goods.data.request.ProvinceListRepository;
import cn.fenvonix.westore.ui.home.goods.data.request.remote.RemoteProvinceListSource;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * A goods of the list opens its detail from the server; "add to cart" puts its SKU into the member's cart (a second add
 * adds to its row), a goods out of stock is not sent; the seller's chat opens with the member's signed info.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailsActivityTest extends SignedInShopTest {

    /**
     * Returns the first carts row for the goods id, or null while none exists, so callers can poll
     * it until the add arrives.
     */
    private static JsonObject cartRow(long goodsId) {
        for (JsonElement row : server.table("carts")) {
            if (row.getAsJsonObject().get("goods_id").getAsLong() == goodsId) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void showsTheGoodsAddsItToTheCartAndOpensTheSellersChat() throws Exception {
        signIn();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        GoodsDetailsActivity.start(from, 7101L);
        final Activity detail = follow(from);
        final View root = detail.getWindow().getDecorView();
        assertTrue(visibleTexts(root).toString(), waitFor(() -> visibleTexts(root).contains("潮牌连帽卫衣"), 15000));
        assertTrue(visibleTexts(root).contains("加绒连帽，两色可选"));

        detail.findViewById(R.id.goods_detail_trolley_bu).performClick();
        assertTrue("the add reaches the server", waitFor(() -> cartRow(7101L) != null, 10000));
        // The add sends SKU CP7101-M of goods 7101, at quantity 1, for the signed-in member 1001.
        assertEquals("CP7101-M", cartRow(7101L).get("sku_code").getAsString());
        assertEquals("1", cartRow(7101L).get("quantity").getAsString());
        assertEquals("1001", cartRow(7101L).get("member_id").getAsString());
        // The toast is read through the app's own toast layout by toastText at the end of the
        // class.
        assertTrue(waitFor(() -> toastText().equals(detail.getString(R.string.trolley_add_success)), 5000));
        detail.findViewById(R.id.goods_detail_trolley_bu).performClick();
        // A second add must raise the existing row to 2 rather than insert another; cartRow would
        // keep returning only the first row.
        assertTrue("a second add adds to the row", waitFor(() -> cartRow(7101L).get("quantity").getAsInt() == 2, 10000));
        // The amount 598.0 is 2 × 299, the SKU price shown as $299 on the page.
        assertEquals(598.0, cartRow(7101L).get("amount").getAsDouble(), 0.001);
        assertEquals("示例潮牌", cartRow(7101L).get("shop_name").getAsString());

        // the seller's chat opens with the member's signed info as one "info" param of its address
        detail.findViewById(R.id.ll_tel).performClick();
        // The chat is started on the tap itself, so the next started intent is read without
        // waiting.
        Intent chat = shadowOf(detail).getNextStartedActivity();
        assertEquals(CustomerUrlActivity.class.getName(), chat.getComponent().getClassName());
        String url = chat.getStringExtra(CustomerUrlActivity.KEY_URL);
        // The info parameter is URL-encoded, so userId=1001 appears as userId%3D1001 after an &
        // separator, and no empty && pair may remain in the address.
        assertTrue(url, url.contains("&info=userId%3D1001"));
        assertFalse(url, url.contains("&&"));
    }

    @Test
    public void goodsOutOfStockIsNotSent() throws Exception {
        signIn();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        GoodsDetailsActivity.start(from, 7102L);
        Activity detail = follow(from);
        final View root = detail.getWindow().getDecorView();
        assertTrue(visibleTexts(root).toString(), waitFor(() -> visibleTexts(root).contains("潮牌棒球帽"), 15000));

        // Records the call count before the tap, so callsSince sees only the calls that follow it.
        int calls = server.calls().size();
        detail.findViewById(R.id.goods_detail_trolley_bu).performClick();
        // The stock check answers on the tap itself with goods_not_enough.
        assertEquals(detail.getString(R.string.goods_not_enough), toastText());
        // Gives any request the tap might have queued 500 ms to reach the server before the check.
        idle(500);
        assertFalse(callsSince(calls).contains("/cart/add"));
    }

    /** The area list is fetched once and kept: a second goods opens with the kept list (it did not load at all before). */
    @Test
    public void aSecondGoodsOpensWithTheKeptAreaList() throws Exception {
        ProvinceListRepository.clearInstance();   // the singletons keep the first context they see: this test's
        // The remote source is reset too, so the first goods fetches the area list from the
        // server.
        RemoteProvinceListSource.instance = null;
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        GoodsDetailsActivity.start(from, 7101L);
        final View first = follow(from).getWindow().getDecorView();
        assertTrue(waitFor(() -> visibleTexts(first).contains("潮牌连帽卫衣"), 15000));
        // JsonCache keeps the list under its request path; polling it confirms the first page
        // stored the list before the second opens.
        assertTrue("the list is kept", waitFor(() -> new JsonCache().get(RuntimeEnvironment.getApplication(),
                "/get_province_list", GetProvinceListEntity.class) != null, 5000));

        int calls = server.calls().size();
        GoodsDetailsActivity.start(from, 7102L);
        final View second = follow(from).getWindow().getDecorView();
        assertTrue(waitFor(() -> visibleTexts(second).contains("潮牌棒球帽"), 15000));
        // The second page must use the kept list, so no /get_province_list request may follow the
        // recorded count.
        assertFalse(callsSince(calls).contains("/get_province_list"));
    }

    /**
     * With the goods come its SKU's price, its merchant, and the promotion of the store's area (promotions, the
     * coupon limit, the merchant's coupons, delivery); an area without delivery keeps the delivery shown.
     */
    @Test
    public void showsThePriceMerchantAndTheStoreAreasPromotionAndDelivery() throws Exception {
        signIn();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        GoodsDetailsActivity.start(from, 7101L);
        final Activity detail = follow(from);
        final View root = detail.getWindow().getDecorView();
        assertTrue(visibleTexts(root).toString(), waitFor(() -> visibleTexts(root).contains("现货，广州市内下单当日送达 "), 15000));
        List<String> texts = visibleTexts(root);
        assertTrue(texts.toString(), texts.contains("$299") && texts.contains("$399"));
        assertTrue("merchant", texts.contains("示例潮牌"));
        assertTrue("store's area", texts.contains("广东省广州市天河区"));
        assertTrue("promotions", texts.contains("满2件9折") && texts.contains("限购5件") && texts.contains("本商品不可与店铺券同享"));
        assertTrue("the merchant's coupons", texts.contains("满200元可用") && texts.contains("全场可用"));

        GoodsFragment goods = null;
        for (Fragment fragment : ((FragmentActivity) detail).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof GoodsFragment) {
                goods = (GoodsFragment) fragment;
            }
        }
        assertNotNull(goods);
        // The presenter is cast to its implementation to read its chosen SKU and area-promotion
        // fields.
        GoodsDetailPresenterImpl presenter = (GoodsDetailPresenterImpl) goods.presenter;
        assertEquals("CP7101-M", presenter.mSkuId);
        // Keeps the current promotion object, so the wait below can tell by reference when
        // loadPromotions has replaced it.
        AreaPromotion before = presenter.mAreaPromotion;
        presenter.loadPromotions(440000, -1, -1);   // as the area picker does for a province alone
        assertTrue("the area's promotion came", waitFor(() -> presenter.mAreaPromotion != before, 10000));
        // The new promotion carries no delivery info for that area.
        assertNull("no delivery for that area", presenter.mAreaPromotion.getDeliveryInfo());
        // The delivery text that loaded with the goods stays on screen even so.
        assertTrue(visibleTexts(root).contains("现货，广州市内下单当日送达 "));
    }

    /** Leaving a goods whose banner shows several pictures stops its rotation (it went on every 5 s, holding the page). */
    @Test
    public void leavingAGoodsStopsItsBannerRotation() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        GoodsDetailsActivity.start(from, 7201L);
        ActivityController<GoodsDetailsActivity> page =
                Robolectric.buildActivity(GoodsDetailsActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        final View root = page.get().getWindow().getDecorView();
        assertTrue(visibleTexts(root).toString(), waitFor(() -> visibleTexts(root).contains("澳洲羊毛被"), 15000));
        GoodsFragment goods = (GoodsFragment) page.get().getSupportFragmentManager().findFragmentById(R.id.frag_goods);
        // A pending MSG_SWITCH_BANNER message means the next banner switch is scheduled.
        assertTrue("the banner turns", goods.bannerHandler.hasMessages(GoodsFragment.MSG_SWITCH_BANNER));

        page.pause().stop().destroy();
        // After destroy, no switch message may remain queued on the handler.
        assertFalse(goods.bannerHandler.hasMessages(GoodsFragment.MSG_SWITCH_BANNER));
    }

    /** The service entry of a goods that names no source opens the service page (it crashed on the missing source). */
    @Test
    public void theServiceEntryOfAGoodsWithoutSourceOpensTheServicePage() throws Exception {
        // Finds the server's row for goods 7203 to edit it in place; if the row were missing,
        // goods stays null and remove fails.
        JsonObject goods = null;
        for (JsonElement row : server.table("goods")) {
            if (row.getAsJsonObject().get("goods_id").getAsLong() == 7203L) {
                goods = row.getAsJsonObject();
            }
        }
        // Removing source makes the server answer this goods without that field.
        goods.remove("source");
        try {
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            GoodsDetailsActivity.start(from, 7203L);
            final Activity detail = follow(from);
            final View root = detail.getWindow().getDecorView();
            assertTrue(visibleTexts(root).toString(), waitFor(() -> visibleTexts(root).contains("韩国面膜礼盒"), 15000));

            detail.findViewById(R.id.ll_tel).performClick();
            Intent service = shadowOf(detail).getNextStartedActivity();
            assertEquals(CustomerUrlActivity.class.getName(), service.getComponent().getClassName());
        } finally {
            // Restores source as bbc even when an assertion fails, so other tests see the row with
            // its source.
            goods.addProperty("source", "bbc");
        }
    }

    /** The goods' comment card shows the server's count and its first comments; a tap opens the goods' comment list. */
    @Test
    public void showsTheGoodsCommentsAndOpensTheirList() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        GoodsDetailsActivity.start(from, 8801L);
        final Activity detail = follow(from);
        final View root = detail.getWindow().getDecorView();
        // The header has three spaces before the count, and 3 is the server's comment count for
        // goods 8801.
        assertTrue(visibleTexts(root).toString(), waitFor(() -> visibleTexts(root).contains("商品评价   (3)"), 15000));
        List<String> texts = visibleTexts(root);
        assertTrue("the newest two", texts.contains("包装破损") && texts.contains("味道一般，物流很快"));
        // The card shows only the two newest comments, so the oldest of the three is absent.
        assertFalse(texts.contains("茶香浓郁，包装精美"));
        assertFalse("another goods' comment", texts.contains("另一件商品的评价"));

        detail.findViewById(R.id.goods_item_comment).performClick();
        Intent list = shadowOf(detail).getNextStartedActivity();
        assertEquals(CommentListActivity.class.getName(), list.getComponent().getClassName());
        // The comment list gets the goods id as a string under SOURCE_ID.
        assertEquals("8801", list.getStringExtra(CommentListActivity.SOURCE_ID));
    }

    /** A like on a comment of the card counts one more; taking it back counts one less (it counted one more again). */
    @Test
    public void aLikeTakenBackCountsOneLess() throws Exception {
        signIn();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        GoodsDetailsActivity.start(from, 8801L);
        final Activity detail = follow(from);
        final View root = detail.getWindow().getDecorView();
        assertTrue(visibleTexts(root).toString(), waitFor(() -> visibleTexts(root).contains("商品评价   (3)"), 15000));
        // findViewById returns the first tv_like inside the comment card, the like of its first
        // comment.
        final CheckedTextView like = detail.findViewById(R.id.goods_item_comment).findViewById(R.id.tv_like);
        // The starting count is read from the view, so the test holds for any seeded like total.
        final int count = Integer.parseInt(like.getText().toString());

        like.performClick();
        // A like checks the view and shows count + 1; a count of 4, for example, becomes 5.
        assertTrue(waitFor(() -> like.isChecked() && like.getText().toString().equals(String.valueOf(count + 1)), 10000));
        like.performClick();
        assertTrue(waitFor(() -> !like.isChecked(), 10000));
        // Taking the like back must return to the original count, not count + 2.
        assertEquals(String.valueOf(count), like.getText().toString());
    }

    /**
     * Reads the latest toast's text from the app's toast_msg view, or returns an empty string when
     * no toast was shown.
     */
    private static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? "" : ((TextView) toast.getView().findViewById(R.id.toast_msg)).getText().toString();
    }
}
