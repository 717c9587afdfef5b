/*
 * Holds one test per refund-reason popup. Each popup is shown at the bottom of a bare activity and
 * one reason row is tapped. The listener must receive that row's number and text, and the popup
 * must close afterwards.
 */
package cn.fenvonix.westore.ui.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.Gravity;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ShopServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The refund reason popups as the refund screen opens them: the row tapped is the reason handed on. */
@RunWith(RobolectricTestRunner.class)
public class ReasonPopupWindowsTest extends ShopServerTest {

    @Test
    public void orderRefundReasonIsTheRowTapped() {
        Activity host = Robolectric.setupActivity(Activity.class);
        RefundReasonPopupWindow popup = new RefundReasonPopupWindow(host);
        // Object slots so the lambda can store both values; the index arrives boxed and is
        // compared as Integer.
        final Object[] picked = new Object[2];
        popup.setOnReasonSelectedListener((i, reason) -> {
            picked[0] = i;
            picked[1] = reason;
        });
        popup.showAtLocation(host.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        // Row ll_reason4 hands on index 4 and its text.
        popup.getContentView().findViewById(R.id.ll_reason4).performClick();
        assertEquals(4, picked[0]);
        assertEquals("重复下单", picked[1]);
        assertFalse(popup.isShowing());
        // After closing, the host window is fully opaque again.
        assertEquals(1f, host.getWindow().getAttributes().alpha, 0f);
    }

    @Test
    public void couponRefundReasonIsTheRowTapped() {
        Activity host = Robolectric.setupActivity(Activity.class);
        CouponRefundReasonPopupWindow popup = new CouponRefundReasonPopupWindow(host);
        final Object[] picked = new Object[2];
        popup.setReasonListener((i, reason) -> {
            picked[0] = i;
            picked[1] = reason;
        });
        popup.showAtLocation(host.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        popup.getContentView().findViewById(R.id.ll_reason1).performClick();
        // Row ll_reason1 hands on index 1, so this popup also numbers its reasons by row id.
        assertEquals(1, picked[0]);
        assertEquals("买多了或买错了", picked[1]);
        // Only the close is checked here, not the host window's alpha.
        assertFalse(popup.isShowing());
    }
}
