/*
 * Passes the old phone's code on APhoneDetail to reach AChangePhone, then tries a wrong code for a
 * new phone. The change button must stay disabled for a ten-digit number and become enabled at
 * eleven digits. The refused code must leave the screen open and the member's phone unchanged in
 * the server's members table.
 */
package cn.fenvonix.westore.ui.mine.card;

import static cn.fenvonix.westore.TestSupport.toastText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The new phone, as the phone screen opens it once the old phone's code is right; a wrong code keeps the old phone. */
@RunWith(RobolectricTestRunner.class)
public class AChangePhoneTest extends SignedInShopTest {

    @Test
    public void aWrongCodeForTheNewPhoneKeepsTheOldOne() throws Exception {
        signIn();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        APhoneDetail.start(from, "13800000000", 3);
        Activity detail = follow(from);
        ((EditText) detail.findViewById(R.id.etAuth)).setText("654321");
        detail.findViewById(R.id.btnChangePhone).performClick();
        // Waits until the accepted code has made the detail screen start the next one.
        assertTrue(waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null, 10000));
        Activity change = follow(detail);
        assertEquals(AChangePhone.class, change.getClass());

        ((EditText) change.findViewById(R.id.etPhone)).setText("1390000999");
        ((EditText) change.findViewById(R.id.etAuth)).setText("000000");
        // A code is already filled in, so only the phone's length keeps the button disabled.
        assertFalse("ten digits are no phone", change.findViewById(R.id.btnChange).isEnabled());
        ((EditText) change.findViewById(R.id.etPhone)).setText("13900009999");
        assertTrue(change.findViewById(R.id.btnChange).isEnabled());
        change.findViewById(R.id.btnChange).performClick();
        assertTrue(waitFor(() -> "验证码不正确".equals(toastText()), 10000));
        assertFalse(change.isFinishing());
        // Matched against the table's JSON text, so the check depends on member_id coming right
        // before phone.
        assertTrue(server.table("members").toString().contains("\"member_id\":1001,\"phone\":\"13800000000\""));
    }
}
