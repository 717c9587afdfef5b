/*
 * Checks that the delivery cart panel's delete acts only on checked goods and only after a confirm
 * dialog. The test first clears every check through select-all to reach the refusal. It then
 * checks everything again, confirms, and waits until the server's carts table has lost the store's
 * rows and the panel shows its empty-cart text.
 */
package cn.fenvonix.westore.daojia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;
import cn.fenvonix.westore.ui.home.sendhome.SendHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Deleting from the delivery cart panel of the delivery page: asked first, nothing checked is refused. Its own
 * class: it empties the store's cart on the server that THDaojiaFrameFragmentTest reads.
 */
@RunWith(RobolectricTestRunner.class)
public class THDaojiaFrameDeleteTest extends SignedInShopTest {

    /**
     * Controller of the page under test; the test tears it down itself at the end.
     */
    private ActivityController<SendHomeActivity> page;

    @Test
    public void deletingTheCheckedGoodsRemovesThemFromTheServersCart() throws Exception {
        page = THDaojiaFrameFragmentTest.open();
        SendHomeActivity home = page.get();
        View root = home.getWindow().getDecorView();
        assertTrue(waitFor(() -> visibleTexts(root).contains("有机鲜橙"), 10000));
        // The goods load already checked, so this first tap clears every check.
        home.findViewById(R.id.cb_daojia_select_all).performClick();
        home.findViewById(R.id.tv_daojia_cart_delete).performClick();
        assertEquals("nothing checked, nothing asked", home.getString(R.string.daojia_cart_none_checked), toastText());
        // A refused delete opens no dialog, so the fragment's dialog field stays null.
        assertEquals(null, home.daojiaFrameFragment.dialog);

        // Checks every row again so the next delete reaches the confirm dialog.
        home.findViewById(R.id.cb_daojia_select_all).performClick();
        home.findViewById(R.id.tv_daojia_cart_delete).performClick();
        home.daojiaFrameFragment.dialog.okButton.performClick();
        assertTrue(waitFor(() -> !server.table("carts").toString().contains("8851_S8851-1"), 10000));
        // Both rows were checked, so the second row must be gone by the time the wait has seen the
        // first one go.
        assertFalse(server.table("carts").toString().contains("8852_S8852-1"));
        assertTrue(visibleTexts(root).toString(), waitFor(() -> visibleTexts(root).contains(home.getString(R.string.trolley_none_goods)), 10000));
        page.pause().stop().destroy();
    }

    private static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? "" : ((TextView) toast.getView().findViewById(R.id.toast_msg)).getText().toString();
    }
}
