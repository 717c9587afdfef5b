package cn.fenvonix.westore.ui.home.credit;

import static cn.fenvonix.westore.TestSupport.toastText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;
import cn.fenvonix.westore.ui.home.goods.GoodsDetailsActivity;
import cn.fenvonix.westore.ui.mine.MineFragmentNew;
import cn.fenvonix.westore.ui.mine.MineFragmentNewTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A credit goods' page (/integral/detail), which shows 兑换 alone, and its exchange: goods the member's points cover go
 * to the exchange's check with the server's split (/integral/order/add), its goods count and the goods' points, whose
 * submit records the exchange that the exchange list shows and which spends the goods' points times their quantities;
 * goods they don't cover answer 积分不足.
 */
@RunWith(RobolectricTestRunner.class)
public class CreditGoodsExchangeTest extends SignedInShopTest {

    @Before
    public void memberHas500Points() {
        server.table("integral_accounts").get(0).getAsJsonObject().addProperty("integral", 500);
    }

    /** Taps the goods' cell on the credit home, then its page's exchange, the quantity and the popup's button. */
    private static GoodsDetailsActivity exchange(String name, int quantity) throws Exception {
        signIn();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CreditHomeActivity.start(from);
        CreditHomeActivity home = (CreditHomeActivity) follow(from);
        View page = home.getWindow().getDecorView();
        assertTrue(waitFor(() -> visibleTexts(page).contains("积分兑换保温杯"), 15000));
        RecyclerView cells = home.findViewById(R.id.rcv);
        for (int row = 1; !visibleTexts(page).contains(name) && row < cells.getAdapter().getItemCount(); row++) {
            cells.scrollToPosition(row);
            idle(200);
        }
        TextView cellName = (TextView) find(page, name);
        ((View) cellName.getParent()).findViewById(cellName.getId() == R.id.tv_name_01 ? R.id.linear_01 : R.id.linear_02).performClick();
        GoodsDetailsActivity goods = (GoodsDetailsActivity) follow(home);
        View root = goods.getWindow().getDecorView();
        assertTrue(visibleTexts(root).toString(), waitFor(() -> visibleTexts(root).contains(name), 15000));
        assertTrue("兑换 alone", goods.exchangeLayout.isShown() && !goods.productStatusLayout.isShown() && !goods.buyNowButton.isShown());
        goods.findViewById(R.id.bt_exchange).performClick();
        for (int i = 1; i < quantity; i++) {
            goods.skuPopup.getContentView().findViewById(R.id.ib_increase).performClick();
        }
        goods.skuPopup.getContentView().findViewById(R.id.btn_add_trolley).performClick();
        return goods;
    }

    /** The exchange's check the goods page opens. */
    private static AOrderCreditCheck check(GoodsDetailsActivity goods) throws Exception {
        assertTrue(waitFor(() -> shadowOf(goods).peekNextStartedActivity() != null, 15000));
        return (AOrderCreditCheck) follow(goods);
    }

    /** Submits the check once its freight is read. */
    private static AOrderCreditCheck submit(AOrderCreditCheck check) throws Exception {
        assertTrue(waitFor(() -> "￥0.00".equals(check.postageText.getText().toString()), 15000));
        check.findViewById(R.id.order_check_pay_bu).performClick();
        return check;
    }

    @Test
    public void exchangesGoodsThePointsCover() throws Exception {
        GoodsDetailsActivity goods = exchange("积分兑换收纳盒", 1);   // 300 of the member's 500 points
        assertTrue(waitFor(() -> shadowOf(goods).peekNextStartedActivity() != null, 15000));
        AOrderCreditCheck check = (AOrderCreditCheck) follow(goods);
        assertTrue(waitFor(() -> "￥0.00".equals(check.postageText.getText().toString()), 15000));
        assertEquals("300", ((TextView) check.findViewById(R.id.tv_total_credit)).getText().toString());
        assertTrue(visibleTexts(check.getWindow().getDecorView()).contains("共1件商品"));
        check.findViewById(R.id.order_check_pay_bu).performClick();
        assertTrue(waitFor(check::isFinishing, 15000));
        assertTrue(server.table("credit_orders").toString().contains("\"goods_code\":\"9201_J9201_1\""));

        Activity list = Robolectric.buildActivity(CreditListActivity.class).setup().get();
        assertTrue(waitFor(() -> visibleTexts(list.getWindow().getDecorView()).contains("积分兑换收纳盒"), 15000));
    }

    @Test
    public void goodsThePointsDontCoverAnswerTheShortfall() throws Exception {
        GoodsDetailsActivity goods = exchange("积分兑换保温杯", 1);   // 1200 points
        assertTrue(waitFor(() -> "积分不足".equals(goods.exchangeButton.getText().toString()), 15000));
        assertFalse(goods.exchangeButton.isEnabled());
    }

    /**
     * Two checks opened on 500 points: the first spends 300, which the mine tab and the credit home show; the second is
     * refused with the server's message.
     */
    @Test
    public void anExchangeSpendsThePointsAndOneTheyNoLongerCoverIsRefused() throws Exception {
        GoodsDetailsActivity goods = exchange("积分兑换收纳盒", 1);
        AOrderCreditCheck first = check(goods);
        goods.findViewById(R.id.bt_exchange).performClick();   // again, before the first is sent
        goods.skuPopup.getContentView().findViewById(R.id.btn_add_trolley).performClick();
        AOrderCreditCheck second = check(goods);
        assertTrue(waitFor(submit(first)::isFinishing, 15000));
        submit(second);
        assertTrue(waitFor(() -> "积分不足".equals(toastText()), 15000));
        assertFalse(second.isFinishing());

        MineFragmentNew mine = MineFragmentNewTest.openTab();
        assertTrue(waitFor(() -> "200".equals(mine.creditText.getText().toString()), 15000));
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CreditHomeActivity.start(from);
        CreditHomeActivity home = (CreditHomeActivity) follow(from);
        assertTrue(waitFor(() -> home.modulesGroup.getAdatper().score == 200.0, 15000));
    }

    @Test
    public void anExchangeListsTheGoodsPointsTimesItsQuantity() throws Exception {
        server.table("integral_accounts").get(0).getAsJsonObject().addProperty("integral", 5000);
        GoodsDetailsActivity goods = exchange("积分兑换保温杯", 2);   // 2 x 1200 points
        assertTrue(waitFor(submit(check(goods))::isFinishing, 15000));
        Activity list = Robolectric.buildActivity(CreditListActivity.class).setup().get();
        assertTrue(waitFor(() -> visibleTexts(list.getWindow().getDecorView()).contains("2400"), 15000));
    }
}
