/*
 * Drives one cart row of the delivery page through its UI and checks each quantity change three
 * ways: the panel's total and count, the quantity stored on the server, and the toast for a bad
 * entry. Both the + tap and the dialog's OK act on the row at adapter position 1. Its goods id
 * 8851 is read back from the server's carts table through
 * THDaojiaFrameFragmentTest.quantityOnTheServer.
 */
package cn.fenvonix.westore.daojia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;
import cn.fenvonix.westore.ui.home.sendhome.SendHomeActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * A cart row's quantity in the delivery cart panel: its + and the number dialog a tap on it opens. The new quantity
 * is sent to the server and counted in the total; an empty number is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class NumberDialogFragmentTest extends SignedInShopTest {

    @Test
    public void aQuantityRaisedOrTypedIsSentAndCounted() throws Exception {
        ActivityController<SendHomeActivity> page = THDaojiaFrameFragmentTest.open();
        SendHomeActivity home = page.get();
        View root = home.getWindow().getDecorView();
        assertTrue(waitFor(() -> visibleTexts(root).contains("有机鲜橙"), 10000));
        RecyclerView rows = home.findViewById(R.id.rv_daojia_cart);
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.bt_number_add).performClick();
        // Position 1 holds the oranges. The loaded 2 × 12.50 + 15.80 = 40.80 becomes 3 × 12.50 +
        // 15.80 = 53.30, and the checked count goes from 3 to 4.
        assertTrue(visibleTexts(root).toString(), waitFor(() -> visibleTexts(root).containsAll(Arrays.asList("合计：¥53.30", "4")), 5000));
        assertTrue(waitFor(() -> THDaojiaFrameFragmentTest.quantityOnTheServer(8851) == 3, 10000));

        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.et_number).performClick();
        // Runs pending main-looper work so the dialog opened by the tap is attached before it is
        // looked up by its tag.
        idle(100);
        NumberDialogFragment dialog = (NumberDialogFragment) home.getSupportFragmentManager().findFragmentByTag("NumberDialogFragment");
        EditText number = dialog.getDialog().findViewById(R.id.etNumber);
        // The dialog opens on the row's current quantity, the 3 that the + tap left.
        assertEquals("3", number.getText().toString());

        number.setText("");
        dialog.getDialog().findViewById(R.id.btnOk).performClick();
        // An empty entry is refused with a toast when OK is tapped.
        assertEquals("购物车数量不能为空！", toastText());

        number.setText("5");
        dialog.getDialog().findViewById(R.id.btnOk).performClick();
        // The typed 5 replaces the quantity rather than adding to it: 5 × 12.50 + 15.80 = 78.30,
        // and the count is 5 + 1 = 6.
        assertTrue(visibleTexts(root).toString(), waitFor(() -> visibleTexts(root).containsAll(Arrays.asList("合计：¥78.30", "6")), 5000));
        assertTrue(waitFor(() -> THDaojiaFrameFragmentTest.quantityOnTheServer(8851) == 5, 10000));
        page.pause().stop().destroy();
    }

    /**
     * Reads the newest toast's text from its toast_msg view, so only toasts built with that layout
     * can be read. With no toast shown it returns an empty string, and the caller's assertEquals
     * then reports a plain mismatch.
     */
    private static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? "" : ((TextView) toast.getView().findViewById(R.id.toast_msg)).getText().toString();
    }
}
