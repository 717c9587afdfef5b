/*
 * Opens the older invoice screen through its static start and checks that it begins with the
 * content section hidden. A touch on the lock button shows the kinds, and a tap on the food row
 * checks only the food box. OK is refused while the title is empty. Once a padded title is typed,
 * OK finishes the screen, and the title, need flag, content tag and detail are read back from
 * StorePicker.
 */
package cn.fenvonix.westore.ui.mine.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ShopServerTest;
import cn.fenvonix.westore.common.storage.prefs.StorePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The older invoice screen, opened by its own start (its only caller is the older order check, out of the build):
 * the switch shows the content kinds; OK keeps the title and the kind chosen, and refuses an empty title.
 */
@RunWith(RobolectricTestRunner.class)
public class InvoiceActivityTest extends ShopServerTest {

    /**
     * Dispatches a down and an up event at the same time and point to the view. This is how the
     * lock button is tapped here, as a touch rather than through performClick.
     */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    @Test
    public void keepsTheTitleAndTheChosenKind() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        InvoiceActivity.start(from, InvoiceActivity.TYPE_NORMAL);
        Activity invoice = follow(from);
        View content = invoice.findViewById(R.id.invoice_content_lin);
        assertEquals("no invoice at first", View.GONE, content.getVisibility());

        tap(invoice.findViewById(R.id.invoice_lock_bu));
        assertEquals(View.VISIBLE, content.getVisibility());
        // Tapping the food row checks its box and leaves the detail box unchecked, so only one
        // content kind is chosen.
        invoice.findViewById(R.id.invoice_content_food_re).performClick();
        assertTrue(((CheckBox) invoice.findViewById(R.id.invoice_content_food_check)).isChecked());
        assertFalse(((CheckBox) invoice.findViewById(R.id.invoice_content_detail_check)).isChecked());

        // The first OK comes with the title still empty. The screen stays open and shows this
        // toast.
        invoice.findViewById(R.id.invoice_ok_bu).performClick();
        assertEquals("请选择发票内容", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_msg)).getText().toString());
        assertFalse("an empty title is refused", invoice.isFinishing());

        ((EditText) invoice.findViewById(R.id.invoice_head_edit)).setText(" 上海示例科技有限公司 ");
        // The title was typed with spaces at both ends; the stored value asserted below has none.
        invoice.findViewById(R.id.invoice_ok_bu).performClick();
        assertTrue(invoice.isFinishing());
        // Each read uses a default that differs from the expected value, for example getInt's
        // default of 1 against the expected 4. A key the screen never wrote therefore fails the
        // assertion.
        StorePicker kept = new StorePicker(invoice);
        assertTrue(kept.getBoolean("isInvoiceNeed", false));
        assertEquals("上海示例科技有限公司", kept.getString("invoiceTitle", ""));
        assertEquals(4, kept.getInt("invoiceContentTag", 1));
        assertEquals("食品", kept.getString("invoiceDetail", ""));
    }
}
