/*
 * Builds AddToTrolleyDialog on a bare activity with goods that Gson parses from a scan answer. It
 * checks the title and price shown, the quantity buttons, and the quantity handed to the listener
 * on confirm. The dialog's cutButton, plusButton and numberText fields are read directly, and
 * goods info is always set before show.
 */
package cn.fenvonix.westore.ui.home.casher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.casher.GoodsInfoEntity;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** After a scan the cashier asks how many of the scanned goods to add: never below 1, fresh goods only one, the confirmed quantity goes to the scanner. */
@RunWith(RobolectricTestRunner.class)
public class AddToTrolleyDialogTest {

    /**
     * fresh fills is_fresh with 0 or 1; the answer holds one line named 鲜榨橙汁 at 18.5.
     */
    private static GoodsInfoEntity scanned(int fresh) {
        return new Gson().fromJson("{\"code\":200,\"items\":[{\"product_name\":\"鲜榨橙汁\",\"subtotal\":18.5,\"is_fresh\":" + fresh + "}]}",
                GoodsInfoEntity.class);
    }

    @Test
    public void asksTheQuantityAndHandsItToTheScanner() {
        Activity scanner = Robolectric.buildActivity(Activity.class).setup().get();
        final long[] added = {0};
        AddToTrolleyDialog dialog = new AddToTrolleyDialog(scanner, R.style.AppBase_Dialog);
        dialog.setGoodsInfo(scanned(0));
        // The lambda writes the quantity into a one-slot array, since it cannot assign a captured
        // local.
        dialog.setListener((anchor, goods, quantity) -> added[0] = quantity);
        dialog.show();

        assertEquals("鲜榨橙汁", dialog.<android.widget.TextView>findViewById(R.id.goods_title).getText().toString());
        assertEquals("18.5", dialog.<android.widget.TextView>findViewById(R.id.goods_price).getText().toString());
        assertFalse(dialog.cutButton.isEnabled());   // at 1
        // Two plus taps and one cut take the quantity 1 to 2 to 3 to 2, so the number shows 2 and
        // cut is enabled again above 1.
        dialog.plusButton.performClick();
        dialog.plusButton.performClick();
        dialog.cutButton.performClick();
        assertEquals("2", dialog.numberText.getText().toString());
        assertTrue(dialog.cutButton.isEnabled());
        // Confirming hands 2 to the listener and closes the dialog.
        dialog.findViewById(R.id.bt_done).performClick();
        assertEquals(2, added[0]);
        assertFalse(dialog.isShowing());

        AddToTrolleyDialog fresh = new AddToTrolleyDialog(scanner, R.style.AppBase_Dialog);
        fresh.setGoodsInfo(scanned(1));
        // For fresh goods, plus is disabled as soon as the goods are set, even before show, which
        // holds the quantity at one.
        assertFalse(fresh.plusButton.isEnabled());
    }

    /** A scan answered with no goods lines still opens the dialog, with nothing named. */
    @Test
    public void opensForAScanWithoutGoodsLines() {
        Activity scanner = Robolectric.buildActivity(Activity.class).setup().get();
        AddToTrolleyDialog dialog = new AddToTrolleyDialog(scanner, R.style.AppBase_Dialog);
        // An empty items array leaves no line to name, and the dialog must still open with an
        // empty title.
        dialog.setGoodsInfo(new Gson().fromJson("{\"code\":200,\"items\":[]}", GoodsInfoEntity.class));
        dialog.show();
        assertEquals("", dialog.<android.widget.TextView>findViewById(R.id.goods_title).getText().toString());
    }
}
