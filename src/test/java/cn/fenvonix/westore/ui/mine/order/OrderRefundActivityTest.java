/*
 * Opens the detail of the finished order 9003 through OrderDetailActivityTest's helper and waits
 * until the detail has bound its refund button. It follows that button to the refund screen and
 * submits with no reason, which must only show a toast. It then picks a reason in the popup, types
 * a note and submits again. Last, it reads the server's orders table to see the stored status and
 * note.
 */
package cn.fenvonix.westore.ui.mine.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The finished order's detail opens the refund; a refund needs a reason, and with one the order goes to refunding. */
@RunWith(RobolectricTestRunner.class)
public class OrderRefundActivityTest extends SignedInShopTest {

    /**
     * The app's toasts use a custom layout, so the text is read from its toast_msg view rather
     * than from the toast itself.
     */
    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_msg)).getText().toString();
    }

    /**
     * Scans the server's orders table by order_id and returns null when no row matches, so a get
     * on a missing order would throw NullPointerException.
     */
    private static JsonObject order(long id) {
        for (JsonElement row : server.table("orders")) {
            if (row.getAsJsonObject().get("order_id").getAsLong() == id) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void refundsTheFinishedOrderWithAReason() throws Exception {
        Activity detail = OrderDetailActivityTest.openDetail(9003, 1);
        View root = detail.getWindow().getDecorView();
        // Polling hasOnClickListeners on the button waits out the detail's request, because the
        // listener is only present once the order is bound.
        assertTrue(OrderScreens.waitFor(() -> root.findViewById(R.id.order_detail_back_bu).hasOnClickListeners(), 10000));   // the order loaded
        // Without this, starting the refund screen idles the looper and keeps running the detail's
        // scroll bar fade frames.
        OrderScreens.quiet(root);
        root.findViewById(R.id.order_detail_back_bu).performClick();
        Activity refund = follow(detail);
        assertEquals(OrderRefundActivity.class, refund.getClass());

        refund.findViewById(R.id.refund_submit_bu).performClick();
        assertEquals(refund.getString(R.string.refund_reson_toast), toast());
        // The empty-reason check stops before any request: the call log holds no
        // /order/return_apply.
        assertFalse(server.calls().contains("/order/return_apply"));

        refund.findViewById(R.id.refund_reason_re).performClick();
        PopupWindow popup = shadowOf(refund.getApplication()).getLatestPopupWindow();
        // The fourth reason row of the popup is the one the next assertion expects in the reason
        // text.
        popup.getContentView().findViewById(R.id.ll_reason4).performClick();
        assertEquals("重复下单", ((TextView) refund.findViewById(R.id.refund_reason_text)).getText().toString());
        ((EditText) refund.findViewById(R.id.refund_reason_edit)).setText("下了两次");
        refund.findViewById(R.id.refund_submit_bu).performClick();

        // waitFor pumps the main looper, so the submit's network answer is handled while this
        // waits for the screen to finish.
        assertTrue(OrderScreens.waitFor(refund::isFinishing, 10000));
        // The order's row now holds status 4, the refunding status, and the typed note as
        // return_content.
        assertEquals(4, order(9003).get("order_status").getAsInt());
        assertEquals("下了两次", order(9003).get("return_content").getAsString());
        assertEquals(refund.getString(R.string.order_feedback_sucess_title), toast());
    }
}
