package cn.fenvonix.westore.ui.mine.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.fenvonix.thbase.ui.CommonDialog;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;
import cn.fenvonix.westore.ui.mine.order.comment.order.OrderCommentActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** An order opens in its detail as a list row opens it; the unpaid one is cancelled there. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest extends SignedInShopTest {

    @BeforeClass
    public static void unpaidOrder() {
        OrderScreens.addUnpaidOrder(server);
    }

    /** Opens the detail as a row of the order list does (OrdersAdapter.itemClickListener). */
    static Activity openDetail(long orderId, int orderType) throws Exception {
        signIn();
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        OrderDetailActivity.startForResult(list, orderId, orderType);
        return follow(list);
    }

    @Test
    public void cancelsTheUnpaidOrderItShows() throws Exception {
        Activity detail = openDetail(9002, 1);
        assertEquals(OrderDetailActivity.class, detail.getClass());
        View root = detail.getWindow().getDecorView();
        assertTrue(OrderScreens.waitFor(() -> visibleTexts(root).contains("SO9002-1") || visibleTexts(root).contains("棉麻抱枕"), 10000));
        assertTrue(visibleTexts(root).contains(detail.getString(R.string.order_not_pay_title)));

        root.findViewById(R.id.btnCancle).performClick();
        CommonDialog dialog = (CommonDialog) ShadowDialog.getLatestDialog();
        assertEquals(detail.getString(R.string.nopay_cancle), dialog.contentView.getText().toString());
        dialog.okButton.performClick();
        assertTrue(OrderScreens.waitFor(() -> visibleTexts(root).contains(detail.getString(R.string.order_cancel_title)), 10000));
        assertFalse(root.findViewById(R.id.btnCancle).isShown());
        assertTrue(server.calls().contains("/order/cancel"));
    }

    @Test
    public void anUnknownOrderShowsNoOrderAndNoActions() throws Exception {
        Activity detail = openDetail(9999, 1);
        View root = detail.getWindow().getDecorView();
        // The server refuses the id; the presenter then only hides its loading dialog.
        assertTrue(OrderScreens.waitFor(() -> server.calls().contains("/order/detail"), 10000));
        Thread.sleep(300);
        OrderScreens.pump(400);
        assertFalse(visibleTexts(root).contains(detail.getString(R.string.order_not_pay_title)));
        assertFalse(visibleTexts(root).contains(detail.getString(R.string.order_finish_title)));
        assertEquals(-1, ((OrderDetailActivity) detail).mOrderStatus);
    }

    @Test
    public void theFinishedOrdersCommentButtonOpensItsGoodsToComment() throws Exception {
        Activity detail = openDetail(9003, 1);
        View root = detail.getWindow().getDecorView();
        assertTrue(OrderScreens.waitFor(() -> visibleTexts(root).contains("评价"), 10000));
        root.findViewById(R.id.bt_comment).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(OrderCommentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("SO9003-1", next.getStringExtra(OrderCommentActivity.ORDER_ID_KEY));
    }
}
