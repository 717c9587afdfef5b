/*
 * Exercises the cashier cart's remove-goods dialog, first on a bare host with two listeners the
 * test sets, then from the cart's minus button with goods on the test server. The dialog's
 * confirmText shows 取消 and its cancelText shows 移除, so the confirm listener means keep and the
 * cancel listener means remove. The cart test uses the shared cart helpers. It reaches the minus
 * button through the list's own touch handling rather than through performClick.
 */
package cn.fenvonix.westore.ui.home.casher.trolley.fragment;

import static cn.fenvonix.westore.ui.home.casher.trolley.CasherShopCartActivityTest.atTheMall;
import static cn.fenvonix.westore.ui.home.casher.trolley.CasherShopCartActivityTest.cartOf;
import static cn.fenvonix.westore.ui.home.casher.trolley.CasherShopCartActivityTest.inCart;
import static cn.fenvonix.westore.ui.home.casher.trolley.CasherShopCartActivityTest.openCart;
import static cn.fenvonix.westore.ui.home.casher.trolley.CasherShopCartActivityTest.rowOf;
import static cn.fenvonix.westore.ui.home.casher.trolley.CasherShopCartActivityTest.unitsOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The cashier cart asks before removing goods; the answer goes to the host's listeners and the dialog stays until they close it. */
@RunWith(RobolectricTestRunner.class)
public class RemoveGoodsDialogFragmentTest extends SignedInShopTest {

    @Test
    public void asksAndHandsTheAnswerToTheHost() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final StringBuilder answers = new StringBuilder();
        RemoveGoodsDialogFragment dialog = new RemoveGoodsDialogFragment();
        dialog.setConfirmListener(v -> answers.append("keep "));
        dialog.setCancelListener(v -> answers.append("remove "));
        dialog.show(host.getSupportFragmentManager(), "remove");
        idle(100);

        assertTrue(visibleTexts(dialog.getView()).contains("确定将该商品从购物车中移除吗"));
        dialog.confirmText.performClick();
        dialog.cancelText.performClick();
        // Each tap runs its listener once, in tap order, and neither tap closes the dialog by
        // itself.
        assertEquals("keep remove ", answers.toString());
        assertTrue(dialog.getDialog().isShowing());
    }

    /** "-" on goods the cart holds once asks, and "移除" takes them out of the member's cart on the server. */
    @Test
    public void removesTheGoodsFromTheCart() throws Exception {
        atTheMall();
        inCart("6901001", 1);
        inCart("6901002", 1);
        final Activity cart = openCart("天然矿泉水");
        final View root = cart.getWindow().getDecorView();

        tap(cartOf(cart).pullListView.getRefreshableView(), rowOf(cart, "天然矿泉水").findViewById(R.id.trolley_goods_num_de));
        // The dialog is found by the tag the cart adds it under.
        RemoveGoodsDialogFragment dialog = (RemoveGoodsDialogFragment) ((FragmentActivity) cart)
                .getSupportFragmentManager().findFragmentByTag("removeGoodsDialogFragment");
        assertEquals("移除", dialog.cancelText.getText().toString());
        assertEquals("取消", dialog.confirmText.getText().toString());
        dialog.cancelText.performClick();

        // The removal shows up as a /cart/del call and zero units of 6901002, while 6901001 keeps
        // its one unit.
        assertTrue("the goods leave the cart", waitFor(() -> server.calls().contains("/cart/del")
                && unitsOf("6901002") == 0, 10000));
        assertEquals(1, unitsOf("6901001"));
        // The 天然矿泉水 row leaves the screen, and 鲜榨橙汁 stays.
        assertTrue(visibleTexts(root).toString(), waitFor(() -> !visibleTexts(root).contains("天然矿泉水"), 5000));
        assertTrue(visibleTexts(root).contains("鲜榨橙汁"));
    }

    /** A finger's tap on the view, given to the list that holds it as the screen gives it. */
    private static void tap(View list, View view) {
        // Subtracting the two window positions puts the view's centre in the list's coordinates;
        // for a 40 by 40 view at (300, 420) in a list at (0, 200), the tap lands at (320, 240).
        int[] at = new int[2];
        int[] listAt = new int[2];
        view.getLocationInWindow(at);
        list.getLocationInWindow(listAt);
        float x = at[0] - listAt[0] + view.getWidth() / 2f;
        float y = at[1] - listAt[1] + view.getHeight() / 2f;
        // A down at 0 ms and an up at 50 ms on the same point make a tap rather than a drag; idle
        // then lets the work the click starts run.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(100);
    }
}
