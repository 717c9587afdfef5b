/*
 * Walks the free-flow offer from FlowRateDialog into FlowRatePhoneDialog against the test server.
 * A short phone number is rejected with a toast. A valid one starts the 60-second countdown and
 * records an SMS on the server. A wrong code leaves the dialog open with the server's toast, and
 * the accepted code closes it and opens FlowResultDialog naming the phone. The second test checks
 * that the phone dialog watches the SMS content URI with one observer and drops it when cancelled.
 */
package cn.fenvonix.westore.ui.views;

import static cn.fenvonix.westore.TestSupport.toastText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ShopServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The free-flow offer with no phone stored: the phone dialog asks for phone and SMS code, a wrong phone gets the
 * code's message, a wrong code the server's, and the right one shows the phone the flow goes to.
 */
@RunWith(RobolectricTestRunner.class)
public class FlowRateDialogTest extends ShopServerTest {

    @Test
    public void phoneAndCodeGetTheFlow() throws Exception {
        Activity host = Robolectric.setupActivity(Activity.class);
        FlowRateDialog offer = new FlowRateDialog(host);
        offer.show();
        // The flow button closes the offer and opens the phone dialog, picked up as the latest
        // dialog shown.
        offer.flowImageButton.performClick();
        assertFalse(offer.isShowing());
        FlowRatePhoneDialog phone = (FlowRatePhoneDialog) ShadowDialog.getLatestDialog();

        // Seven digits where a mobile number has eleven; the format check answers with a toast.
        phone.phoneEdit.setText("1380000");
        phone.codeButton.performClick();
        assertEquals("手机号格式不正确", toastText());

        phone.phoneEdit.setText("13800001234");
        phone.codeButton.performClick();
        idle(50);
        // After the valid request the code button is disabled and counts down from 60.
        assertFalse(phone.codeButton.isEnabled());
        assertEquals("60秒后重新获取", phone.codeButton.getText().toString());
        // The server records the code request for the valid number.
        assertTrue(waitFor(() -> server.table("sms_sent").size() == 1, 10000));

        phone.codeEdit.setText("111111");
        phone.flowButton.performClick();
        // The wrong-code message comes back from the server asynchronously, so it is waited for;
        // the dialog stays open for another try.
        assertTrue(waitFor(() -> "验证码错误".equals(toastText()), 10000));
        assertTrue(phone.isShowing());

        // 246810 is the code this test server accepts for the number.
        phone.codeEdit.setText("246810");
        phone.flowButton.performClick();
        assertTrue(waitFor(() -> !phone.isShowing(), 10000));
        Dialog result = ShadowDialog.getLatestDialog();
        assertTrue(result instanceof FlowResultDialog);
        assertEquals("流量将充值到手机号13800001234，请留意到账短信。",
                ((TextView) result.findViewById(R.id.flow_result_content)).getText().toString());
        // One grant row on the server for the accepted code.
        assertEquals(1, server.table("flow_grants").size());
    }

    @Test
    public void aClosedPhoneDialogNoLongerReadsTheSms() throws Exception {
        Activity host = Robolectric.setupActivity(Activity.class);
        FlowRateDialog offer = new FlowRateDialog(host);
        offer.show();
        offer.flowImageButton.performClick();
        FlowRatePhoneDialog phone = (FlowRatePhoneDialog) ShadowDialog.getLatestDialog();
        assertEquals(1, shadowOf(host.getContentResolver()).getContentObservers(Uri.parse("content://sms/")).size());

        phone.cancelButton.performClick();
        assertFalse(phone.isShowing());
        // Cancelling unregisters it, so no observer stays on the SMS content once the dialog is
        // gone.
        assertTrue(shadowOf(host.getContentResolver()).getContentObservers(Uri.parse("content://sms/")).isEmpty());
    }
}
