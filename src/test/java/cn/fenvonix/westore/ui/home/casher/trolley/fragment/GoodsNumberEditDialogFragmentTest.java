/*
 * Drives the cashier cart's quantity editor on a bare host. The editor reads its limit and
 * starting value from a NumberProvider and reports the result through a NumberCallback;
 * setCallbacks supplies both before show. The first test walks the number down to its floor, past
 * its limit and up to it, then confirms. The second shows the editor rebuilt by the fragment
 * manager after recreation, when no callbacks are set.
 */
package cn.fenvonix.westore.ui.home.casher.trolley.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v4.app.FragmentActivity;

import cn.fenvonix.westore.ShopServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The cashier cart's quantity editor keeps the number within 1..999 and hands the confirmed number back. */
@RunWith(RobolectricTestRunner.class)
public class GoodsNumberEditDialogFragmentTest extends ShopServerTest {

    @Test
    public void keepsTheQuantityInRangeAndConfirmsIt() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A one-element array lets the anonymous callback record the confirmed number.
        final int[] confirmed = {0};
        GoodsNumberEditDialogFragment editor = new GoodsNumberEditDialogFragment();
        editor.setCallbacks(new GoodsNumberEditDialogFragment.NumberProvider() {
            public int getNumberLimit() { return 999; }
            public int getCurrentNumber() { return 2; }
        }, new GoodsNumberEditDialogFragment.NumberCallback() {
            public void onCancel() { }
            public void onNumberConfirmed(int number) { confirmed[0] = number; }
        });
        editor.show(host.getSupportFragmentManager(), "number");
        idle(100);
        assertEquals("2", editor.numberEditText.getText().toString());

        // Starting from the provider's 2, the first minus gives 1.
        editor.deleteButton.performClick();
        editor.deleteButton.performClick();   // stops at 1
        assertEquals("1", editor.numberEditText.getText().toString());

        editor.numberEditText.setText("1000");   // above 999: cleared, not clamped
        assertEquals("", editor.numberEditText.getText().toString());
        // Starting from 998, one plus reaches the limit of 999.
        editor.numberEditText.setText("998");
        editor.addButton.performClick();
        editor.addButton.performClick();   // stops at 999
        assertEquals("999", editor.numberEditText.getText().toString());

        editor.okButton.performClick();
        assertEquals(999, confirmed[0]);
        idle(100);
        // Confirming also dismisses the dialog, so it is no longer added once the queue has run.
        assertFalse(editor.isAdded());
    }

    /** Turned while open, the screen brings the editor back as Android recreates it, without its provider. */
    @Test
    public void comesBackWhenTheScreenIsRecreated() {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        new GoodsNumberEditDialogFragment().show(host.get().getSupportFragmentManager(), "number");
        idle(100);
        host.recreate();
        idle(100);
        GoodsNumberEditDialogFragment editor = (GoodsNumberEditDialogFragment) host.get().getSupportFragmentManager()
                .findFragmentByTag("number");
        // With no provider after recreation, the field starts empty.
        assertEquals("", editor.numberEditText.getText().toString());
    }
}
