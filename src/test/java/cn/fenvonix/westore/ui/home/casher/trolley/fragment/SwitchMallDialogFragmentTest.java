/*
 * Shows the cashier's switch-mall dialog on a bare host, with a location text and two listeners
 * set before show. It then taps both buttons and reads the clicks from a shared StringBuilder.
 */
package cn.fenvonix.westore.ui.home.casher.trolley.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ShopServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The cashier's switch-mall dialog names the nearby mall and hands each button to the listener its host set. */
@RunWith(RobolectricTestRunner.class)
public class SwitchMallDialogFragmentTest extends ShopServerTest {

    @Test
    public void showsTheMallAndCallsTheHostsListeners() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final StringBuilder clicks = new StringBuilder();
        SwitchMallDialogFragment dialog = new SwitchMallDialogFragment();
        dialog.setLocationText("示例广场");
        dialog.setSwitchListener(v -> clicks.append("switch "));
        dialog.setCancelListener(v -> clicks.append("cancel "));
        dialog.setCancelListener(null);   // null keeps the listener set before
        dialog.show(host.getSupportFragmentManager(), "switch");
        idle(100);

        // The location text is read from the dialog window's decor view.
        assertTrue(visibleTexts(dialog.getDialog().getWindow().getDecorView()).contains("示例广场"));
        dialog.getView().findViewById(R.id.switch_btn).performClick();
        dialog.getView().findViewById(R.id.cancel_btn).performClick();
        // Both taps reached their listeners in order, so the earlier cancel listener survived the
        // null.
        assertEquals("switch cancel ", clicks.toString());
    }
}
