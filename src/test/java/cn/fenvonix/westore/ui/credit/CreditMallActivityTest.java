/*
 * Walks the credit mall as a signed-in user. The exchange test opens the mall, checks the score
 * and the groups, and taps a coupon card to reach its details. It then confirms the points dialog,
 * sends the details' result back to the mall so the score is shown again, and finally opens the
 * exchange records. The other tests open by id a coupon the score cannot cover, and switch malls
 * through the chooser screen by feeding it a result. itemOf climbs from a view found by its text
 * to the whole RecyclerView item, which is then clicked.
 */
package cn.fenvonix.westore.ui.credit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.TestSupport;
import cn.fenvonix.westore.SignedInShopTest;
import cn.fenvonix.westore.ui.mine.store.ChooseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


/** The credit mall lists the server's coupons by group with the user's score; a coupon is exchanged for points. */
@RunWith(RobolectricTestRunner.class)
public class CreditMallActivityTest extends SignedInShopTest {

    @Test
    public void exchangesPointsForACoupon() throws Exception {
        signIn();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CreditMallActivity.start(from);
        Activity mall = follow(from);
        final View root = mall.getWindow().getDecorView();
        assertTrue(waitFor(() -> visibleTexts(root).contains("示例咖啡10元代金券"), 10000));
        // The starting score is 500 and the coupon costs 300, so 200 is expected after the
        // exchange.
        assertEquals("500", ((TextView) mall.findViewById(R.id.tv_score)).getText().toString());
        assertTrue(visibleTexts(root).containsAll(java.util.Arrays.asList("全部", "代金券", "折扣券", "示例餐厅8折券", "300")));

        // The click goes to the recycler item that holds the title, not to the title text itself.
        itemOf(find(root, "示例咖啡10元代金券")).performClick();
        Activity details = follow(mall);
        assertEquals(CreditCouponDetailsActivity.class, details.getClass());
        final Button exchange = details.findViewById(R.id.bt_exchange);
        // The button's label arrives with the loaded details; the exchange-now label means the
        // score covers the cost.
        assertTrue(waitFor(() -> "立即兑换".equals(exchange.getText().toString()), 10000));
        assertTrue(waitFor(() -> visibleTexts(details.getWindow().getDecorView()).contains("满30可用"), 10000));

        exchange.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm dialog is the latest one shown, and its title carries the cost as a float,
        // 300.0.
        assertEquals("确认300.0积分兑换券", ((TextView) confirm.findViewById(R.id.tv_title)).getText().toString());
        confirm.findViewById(R.id.bt_ok).performClick();
        assertTrue(waitFor(() -> "已兑换".equals(exchange.getText().toString()), 10000));
        assertEquals("兑换成功", TestSupport.toastText());
        assertFalse(exchange.isEnabled());
        // The details screen must set result code 1049 after an exchange; the mall is handed that
        // same code below.
        assertEquals(1049, shadowOf(details).getResultCode());
        details.finish();
        // Robolectric does not deliver the result when the details finish, so receiveResult
        // replays it, matching on the details' own intent.
        shadowOf(mall).receiveResult(details.getIntent(), 1049, null);   // back on the mall: the points left
        TextView score = mall.findViewById(R.id.tv_score);
        // 500 minus 300 leaves 200.
        assertTrue(waitFor(() -> "200".equals(score.getText().toString()), 10000));

        // the exchange is in the user's exchange records
        find(root, "兑换记录").performClick();
        // The records link is found by its text on the mall's root view.
        Activity records = follow(mall);
        assertEquals(CreditRecordActivity.class, records.getClass());
        View recordsRoot = records.getWindow().getDecorView();
        assertTrue(waitFor(() -> visibleTexts(recordsRoot).contains("示例咖啡10元代金券"), 10000));
        assertTrue(visibleTexts(recordsRoot).contains("300"));
        records.finish();
        mall.finish();
    }

    @Test
    public void aCouponDearerThanTheScoreCannotBeExchanged() throws Exception {
        signIn();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Opened directly with coupon id 9102 and source offline; this coupon costs more than the
        // user's score, so the button is expected disabled with the not-enough-points label.
        CreditCouponDetailsActivity.start(from, "9102", "offline");
        Activity details = follow(from);
        final Button exchange = details.findViewById(R.id.bt_exchange);
        assertTrue(waitFor(() -> "积分不足".equals(exchange.getText().toString()), 10000));
        assertFalse(exchange.isEnabled());
        assertTrue(visibleTexts(details.getWindow().getDecorView()).contains("8折"));
        details.finish();
    }

    @Test
    public void aMallPickedShowsThatMallsCoupons() throws Exception {
        signIn();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CreditMallActivity.start(from);
        CreditMallActivity mall = (CreditMallActivity) follow(from);
        final View root = mall.getWindow().getDecorView();
        assertTrue(waitFor(() -> visibleTexts(root).contains("示例咖啡10元代金券"), 10000));

        // Tapping the title starts ChooseActivity; the test then plays that screen's answer as
        // mall_id and mall_name extras.
        mall.mTvTitle.performClick();
        Intent choose = shadowOf(mall).getNextStartedActivity();
        assertEquals(ChooseActivity.class.getName(), choose.getComponent().getClassName());
        Intent chosen = new Intent().putExtra("mall_id", "2002").putExtra("mall_name", "另一广场");
        shadowOf(mall).receiveResult(choose, Activity.RESULT_OK, chosen);
        assertEquals("另一广场", mall.mTvTitle.getText().toString());
        // The other mall has no coupons to exchange, so the empty-list text replaces the first
        // mall's coupons.
        assertTrue(waitFor(() -> visibleTexts(root).contains("没有可以兑换的哟~"), 10000));
        assertFalse(visibleTexts(root).contains("示例咖啡10元代金券"));
        mall.finish();
    }

    /**
     * Walks up the parents until it reaches the direct child of a RecyclerView; the view passed in
     * must sit inside one.
     */
    static View itemOf(View view) {
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }
}
