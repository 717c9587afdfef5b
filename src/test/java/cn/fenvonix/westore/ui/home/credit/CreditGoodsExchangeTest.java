package cn.fenvonix.westore.ui.home.credit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;
import cn.fenvonix.westore.ui.home.goods.GoodsDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A credit goods' page (/integral/detail) and its exchange: goods the member's points cover go to the exchange's
 * check with the server's split (/integral/order/add), whose submit records the exchange that the exchange list
 * shows; goods they don't cover answer 积分不足.
 */
@RunWith(RobolectricTestRunner.class)
public class CreditGoodsExchangeTest extends SignedInShopTest {

    /** Opens the goods as a credit cell (TwoGoodsCreditViewHolder) does, then taps its exchange and the popup's button. */
    private static GoodsDetailsActivity exchange(long goodsId, String name) throws Exception {
        signIn();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        GoodsDetailsActivity.start(from, goodsId, GoodsDetailsActivity.TYPE_GOODS_CREDIT);
        GoodsDetailsActivity goods = (GoodsDetailsActivity) follow(from);
        View root = goods.getWindow().getDecorView();
        assertTrue(visibleTexts(root).toString(), waitFor(() -> visibleTexts(root).contains(name), 15000));
        goods.findViewById(R.id.bt_exchange).performClick();
        goods.skuPopup.getContentView().findViewById(R.id.btn_add_trolley).performClick();
        return goods;
    }

    @Test
    public void exchangesGoodsThePointsCover() throws Exception {
        GoodsDetailsActivity goods = exchange(9201L, "积分兑换收纳盒");   // 300 of the member's 500 points
        assertTrue(waitFor(() -> shadowOf(goods).peekNextStartedActivity() != null, 15000));
        AOrderCreditCheck check = (AOrderCreditCheck) follow(goods);
        assertTrue(waitFor(() -> "￥0.00".equals(check.postageText.getText().toString()), 15000));
        assertEquals("300", ((TextView) check.findViewById(R.id.tv_total_credit)).getText().toString());
        check.findViewById(R.id.order_check_pay_bu).performClick();
        assertTrue(waitFor(check::isFinishing, 15000));
        assertTrue(server.table("credit_orders").toString().contains("\"goods_code\":\"9201_J9201_1\""));

        Activity list = Robolectric.buildActivity(CreditListActivity.class).setup().get();
        assertTrue(waitFor(() -> visibleTexts(list.getWindow().getDecorView()).contains("积分兑换收纳盒"), 15000));
    }

    @Test
    public void goodsThePointsDontCoverAnswerTheShortfall() throws Exception {
        GoodsDetailsActivity goods = exchange(9101L, "积分兑换保温杯");   // 1200 points
        assertTrue(waitFor(() -> "积分不足".equals(goods.exchangeButton.getText().toString()), 15000));
        assertFalse(goods.exchangeButton.isEnabled());
    }
}
