/*
 * Drives the general pay result screen from a bare host activity after signing in, then reads what
 * the screen draws and which calls the shop server recorded. The first test waits up to ten
 * seconds for the liked-goods row, then checks the success text, an order's goods name and the ad
 * list call, and that the watch-order button starts the order list. The second launches an order
 * number the server does not know and waits for the error row to become visible.
 */
package cn.fenvonix.westore.ui.mine.order.paysuccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;
import cn.fenvonix.westore.ui.mine.order.list.OrderListActivityNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The pay result as the cashier opens it: after a checkout's main order the order row, the page's ads and the goods
 * the member may like; an order the server does not know shows the error row.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonPaySuccessActivityTest extends SignedInShopTest {

    @Test
    public void showsTheOrderRowAndTheGoodsToLike() throws Exception {
        signIn();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CommonPaySuccessActivity.launch(from, "SO9001", true, 128.5, 0);
        final Activity result = follow(from);
        final View root = result.getWindow().getDecorView();
        // Only this text is polled; the three checks after it expect the rest of the page to have
        // drawn by the time it appears.
        assertTrue("goods to like", waitFor(() -> visibleTexts(root).contains("猜你喜欢"), 10000));
        assertTrue(visibleTexts(root).contains("支付成功"));
        assertTrue(visibleTexts(root).contains("有机高山红茶礼盒"));
        assertTrue(server.calls().contains("/ad/list"));

        result.findViewById(R.id.btnWatchOrder).performClick();
        // getNextStartedActivity takes the intent the click started off Robolectric's queue, so
        // the click must come first.
        Intent next = shadowOf(result).getNextStartedActivity();
        assertEquals(OrderListActivityNew.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void anUnknownOrderShowsTheErrorRow() throws Exception {
        signIn();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CommonPaySuccessActivity.launch(from, "999999", false, 10, 0);
        final Activity result = follow(from);
        final View error = result.findViewById(R.id.linear_error);
        assertTrue(waitFor(() -> error.getVisibility() == View.VISIBLE, 10000));
    }
}
