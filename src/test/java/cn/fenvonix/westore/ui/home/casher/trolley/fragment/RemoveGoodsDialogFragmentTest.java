package cn.fenvonix.westore.ui.home.casher.trolley.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;

import cn.fenvonix.westore.ShopServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The cashier cart asks before removing goods; the answer goes to the host's listeners and the dialog stays until they close it. */
@RunWith(RobolectricTestRunner.class)
public class RemoveGoodsDialogFragmentTest extends ShopServerTest {

    @Test
    public void asksAndHandsTheAnswerToTheHost() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final StringBuilder answers = new StringBuilder();
        RemoveGoodsDialogFragment dialog = new RemoveGoodsDialogFragment();
        dialog.setConfirmListener(v -> answers.append("remove "));
        dialog.setCancelListener(v -> answers.append("keep "));
        dialog.show(host.getSupportFragmentManager(), "remove");
        idle(100);

        assertTrue(visibleTexts(dialog.getView()).contains("确定将该商品从购物车中移除吗"));
        dialog.confirmText.performClick();
        dialog.cancelText.performClick();
        assertEquals("remove keep ", answers.toString());
        assertTrue(dialog.getDialog().isShowing());
    }
}
