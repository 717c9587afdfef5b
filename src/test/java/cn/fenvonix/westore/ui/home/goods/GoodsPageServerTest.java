/*
 * Drives the goods details page against the test shop server and checks both the screen and the
 * server's tables afterwards. open signs in, starts the page for a goods id and returns it once
 * the name is visible. rows counts table rows matching field and text pairs, which lets each test
 * check that an action wrote exactly one row. Tests that must show nothing was sent snapshot
 * server.calls().size() first and compare only the calls made after it. The tests cover the SKU
 * popup's cart add, taking a coupon once, the distribution share, following, and the overseas tax
 * sheet.
 */
package cn.fenvonix.westore.ui.home.goods;

import static cn.fenvonix.westore.TestSupport.toastText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;
import cn.fenvonix.westore.common.thirdparty.ShareDialog;
import cn.fenvonix.westore.common.ui.dialog.BottomSheetListDialog;
import cn.fenvonix.westore.common.ui.dialog.FragmentReceiveCouponsDialog;
import cn.fenvonix.westore.ui.coupon.mine.CouponMyListActivity;
import cn.fenvonix.westore.ui.home.goods.fragment.GoodsDetailPresenterImpl;
import cn.fenvonix.westore.ui.home.goods.fragment.GoodsFragment;
import cn.fenvonix.westore.ui.home.goods.fragment.follow.FollowItemViewHolder;
import cn.fenvonix.westore.ui.mine.distribution.QRShareListener;
import cn.fenvonix.westore.ui.mine.follow.MyFollowActivity;

import com.google.gson.JsonElement;

import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** What the goods page does through the shop server: SKU points, coupons, the distribution share, follow, taxes. */
@RunWith(RobolectricTestRunner.class)
public class GoodsPageServerTest extends SignedInShopTest {

    /** Opens the goods' page, signed in, once it shows the goods' name. */
    static GoodsDetailsActivity open(long goodsId, String name) throws Exception {
        // Signing in comes before the page starts, so the page loads as the member whose rows are
        // checked (member_id 1001).
        signIn();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        GoodsDetailsActivity.start(from, goodsId);
        GoodsDetailsActivity detail = (GoodsDetailsActivity) follow(from);
        View root = detail.getWindow().getDecorView();
        assertTrue(visibleTexts(root).toString(), waitFor(() -> visibleTexts(root).contains(name), 15000));
        return detail;
    }

    private static GoodsFragment goods(GoodsDetailsActivity detail) {
        // The goods part of the page is the fragment placed in R.id.frag_goods; several tests
        // reach its views and presenter through it.
        return (GoodsFragment) detail.getSupportFragmentManager().findFragmentById(R.id.frag_goods);
    }

    /** The rows of the table whose fields hold the given texts (field, text, field, text ...). */
    private static int rows(String table, String... fieldsAndTexts) {
        // Matches count across the whole table, so a duplicate row shows up as 2 rather than
        // passing.
        int count = 0;
        for (JsonElement row : server.table(table)) {
            boolean all = true;
            // Pairs are read two at a time: field at i, expected text at i + 1. An odd-length
            // argument list runs past the end of the array. With no pairs, the loop never runs and
            // every row counts.
            for (int i = 0; i < fieldsAndTexts.length; i += 2) {
                JsonElement value = row.getAsJsonObject().get(fieldsAndTexts[i]);
                // Once a field is missing or differs, &= keeps the row false. Values are compared
                // as text: ("member_id", "1001") matches a row whose member_id reads as "1001".
                all &= value != null && fieldsAndTexts[i + 1].equals(value.getAsString());
            }
            count += all ? 1 : 0;
        }
        return count;
    }

    /** The take button of the coupon row that shows the amount. */
    private static View takeButton(RecyclerView list, String amount) {
        // Only the list's laid-out children are scanned, so a coupon row scrolled out of view is
        // not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (amount.equals(((TextView) row.findViewById(R.id.tv_price)).getText().toString())) {
                return row.findViewById(R.id.tv_receive);
            }
        }
        // Failing with the amount in the message tells which coupon row was missing.
        throw new AssertionError("no coupon " + amount);
    }

    @Test
    public void theSkuPopupsAddToCartAddsTheSkuAndReadsItsPoints() throws Exception {
        GoodsDetailsActivity detail = open(7303L, "牛肉干");
        // The buy-now bar button opens the SKU popup that the next lines use through
        // detail.skuPopup.
        detail.findViewById(R.id.goods_detail_trolley_buy_now).performClick();
        View popup = detail.skuPopup.getContentView();
        // Two increases bring the quantity from one to the three expected in the cart row below.
        popup.findViewById(R.id.ib_increase).performClick();
        popup.findViewById(R.id.ib_increase).performClick();
        popup.findViewById(R.id.btn_add_trolley).performClick();   // then the page takes the SKU's price and points

        // Exactly one row must match member, goods and quantity 3, so a second cart line for the
        // same goods fails too.
        assertTrue(waitFor(() -> rows("carts", "member_id", "1001", "goods_id", "7303", "quantity", "3") == 1, 10000));
        // The score layout stays hidden because the SKU read back carries no points.
        assertEquals("no points given", View.GONE, goods(detail).scoreLayout.getVisibility());
    }

    @Test
    public void takesTheGoodsCouponOnceAndListsItInMyCoupons() throws Exception {
        GoodsDetailsActivity detail = open(7303L, "牛肉干");
        GridView grid = goods(detail).couponGrid;
        // The coupon grid fills only after the server answers, so it is waited for before its
        // first item is clicked.
        assertTrue(waitFor(() -> grid.getChildCount() > 0, 10000));
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // The short idle lets the fragment transaction show the receive dialog before it is looked
        // up by tag.
        idle(200);
        FragmentReceiveCouponsDialog dialog = (FragmentReceiveCouponsDialog) detail.getSupportFragmentManager()
                .findFragmentByTag(GoodsFragment.class.getName());
        // Both coupon rows show the same date range, so the count of that text is 2.
        assertEquals("each row's dates", 2, visibleTexts(dialog.rcv).stream().filter("2026.11.01-2026.12.31"::equals).count());
        // Only calls made after this count are checked, so earlier page loads do not mask a
        // receive call.
        int calls = server.calls().size();
        takeButton(dialog.rcv, "9折").performClick();   // 已领完: nothing is sent
        assertFalse(callsSince(calls).contains("/coupon/online/receive"));
        takeButton(dialog.rcv, "20元").performClick();
        assertTrue(waitFor(() -> "领取成功".equals(toastText()), 10000));
        // The successful take writes exactly one member_coupons row for template T301.
        assertEquals(1, rows("member_coupons", "member_id", "1001", "template_id", "T301"));

        // Calling receiveCoupon directly skips whatever state the row's button now shows, so only
        // the server can refuse the second take.
        dialog.receiveCoupon(dialog.selectedCoupon);   // 领取 again, as on the page opened anew
        assertTrue(waitFor(() -> "您已领取过该优惠券".equals(toastText()), 10000));
        // The refusal leaves the row count at one.
        assertEquals(1, rows("member_coupons", "member_id", "1001", "template_id", "T301"));

        CouponMyListActivity.start(detail);
        Activity mine = follow(detail);
        mine.findViewById(R.id.ll_repast).performClick();   // the shops' coupons
        View root = mine.getWindow().getDecorView();
        assertTrue(visibleTexts(root).toString(), waitFor(() -> visibleTexts(root).contains("潮牌20元券"), 10000));
    }

    @Test
    public void aDistributionGoodsSharesWithItsRebate() throws Exception {
        GoodsDetailsActivity detail = open(9101L, "分享款蓝牙耳机");
        // The rebate text shown comes from the distribution goods' data.
        assertEquals("赚￥5", ((TextView) detail.findViewById(R.id.tvShareValue)).getText().toString());
        detail.findViewById(R.id.share_profit).performClick();
        ShareDialog share = (ShareDialog) ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        // The share dialog's buttons are wired to the QR share listener, not a plain share.
        assertTrue(share.onClickShareButtons instanceof QRShareListener);
    }

    @Test
    public void followsTheGoodsOnceAndListsItInMyFollows() throws Exception {
        FollowItemViewHolder first = goods(open(7201L, "澳洲羊毛被")).followView;
        // Both pages load before either follow, so the second still shows the unfollowed state
        // when tapped.
        FollowItemViewHolder second = goods(open(7201L, "澳洲羊毛被")).followView;   // opened before the follow
        assertEquals("关注", first.followText.getText().toString());
        first.followView.performClick();
        assertTrue(waitFor(() -> "已关注".equals(first.followText.getText().toString()), 10000));
        // The first follow writes one favorites row.
        assertEquals(1, rows("favorites", "member_id", "1001", "goods_id", "7201"));

        second.followView.performClick();
        assertTrue(waitFor(() -> "已关注".equals(second.followText.getText().toString()), 10000));
        // The second page's follow ends as followed but must not write another row.
        assertEquals("not added twice", 1, rows("favorites", "member_id", "1001", "goods_id", "7201"));

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MyFollowActivity.start(from);
        // The follow list is opened separately from the goods pages, so the goods appears there
        // from the server's data.
        View root = follow(from).getWindow().getDecorView();
        assertTrue(waitFor(() -> visibleTexts(root).contains("澳洲羊毛被"), 10000));
    }

    @Test
    public void anOverseasGoodsShowsItsTaxAndItsRules() throws Exception {
        GoodsDetailsActivity detail = open(7201L, "澳洲羊毛被");
        GoodsFragment goods = goods(detail);
        // The duty text is waited for because it arrives after the goods loads.
        assertTrue(waitFor(() -> "81.81".equals(goods.dutyView.getText().toString()), 10000));
        Set<String> taxed = ((GoodsDetailPresenterImpl) goods.presenter).mAreaPromotion.getSkuTaxMap().keySet();
        // The tax map holds only the SKU of the goods asked about, HW7201, and nothing else.
        assertEquals("the taxes of the goods asked", Set.of("HW7201"), taxed);

        goods.dutyView.performClick();
        // Idle lets the tax rules bottom sheet attach before it is looked up by its tag.
        idle(200);
        BottomSheetListDialog sheet = (BottomSheetListDialog) detail.getSupportFragmentManager().findFragmentByTag("税费规则");
        List<String> texts = visibleTexts(sheet.getDialog().getWindow().getDecorView());
        // The sheet shows both the tax amount with its currency sign and the rate rule text.
        assertTrue(texts.toString(), texts.contains("￥81.81") && texts.contains("跨境电商综合税率9.1%，以提交订单时为准"));
    }
}
