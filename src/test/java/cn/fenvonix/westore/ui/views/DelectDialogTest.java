/*
 * Opens DelectDialog on a bare activity with a listener that appends each callback's name to a
 * StringBuilder. It changes the confirm label, presses confirm on the first show, then cancel on a
 * second show of the same dialog.
 */
package cn.fenvonix.westore.ui.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import cn.fenvonix.westore.ShopServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The delete dialog as the order check and scan history open it: each button closes it and says which it was. */
@RunWith(RobolectricTestRunner.class)
public class DelectDialogTest extends ShopServerTest {

    @Test
    public void confirmAndCancelReachTheListener() {
        Activity host = Robolectric.setupActivity(Activity.class);
        // Appends in call order, so the final string shows which callbacks ran and in what order;
        // a repeated call would add a word.
        final StringBuilder said = new StringBuilder();
        DelectDialog dialog = new DelectDialog(host, new DelectDialog.DelectListener() {
            @Override
            public void onConfirm() {
                said.append("confirm ");
            }

            @Override
            public void onCancel() {
                said.append("cancel ");
            }
        });
        // Set before show and read back from deleteButton, the button whose click reaches
        // onConfirm.
        dialog.setConfirmText("清空");
        dialog.show();
        assertEquals("清空", dialog.deleteButton.getText().toString());
        dialog.deleteButton.performClick();
        assertFalse(dialog.isShowing());
        // Showing again after the dismiss reuses the same dialog and listener.
        dialog.show();
        dialog.cancelButton.performClick();
        assertFalse(dialog.isShowing());
        assertEquals("confirm cancel ", said.toString());
    }
}
