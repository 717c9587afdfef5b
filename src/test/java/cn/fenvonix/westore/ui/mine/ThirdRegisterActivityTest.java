/*
 * Walks ThirdRegisterActivity through one binding: the screen is started for a result with the
 * third-party sign-in's extras, a code is requested for a phone, and then three codes are tried in
 * turn. A code with letters is refused before anything is sent, a wrong numeric code is refused by
 * the server, and the right code creates the member and its openid row and starts ChooseActivity.
 * Feeding RESULT_OK back from that chooser finishes the binding with RESULT_OK, and the stored
 * user id must belong to the new member with that phone.
 */
package cn.fenvonix.westore.ui.mine;

import static cn.fenvonix.westore.TestSupport.toastText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ShopServerTest;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.ui.mine.store.ChooseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The phone binding a third-party sign-in opens for an account the server does not know (its answer 201), with the
 * sign-in's openid, name and platform: a code in letters and a wrong code get their messages; the right one makes
 * the member, who chooses a mall before being signed in.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdRegisterActivityTest extends ShopServerTest {

    @Test
    public void bindsANewPhoneToTheThirdPartyAccount() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = new Intent(from, ThirdRegisterActivity.class).putExtra("openid", "wb-8801")
                .putExtra("nickname", "微博用户").putExtra("headimgurl", "").putExtra("gender", 1).putExtra("platform", "3");
        from.startActivityForResult(intent, 4);
        ThirdRegisterActivity bind = (ThirdRegisterActivity) follow(from);
        assertFalse(bind.isFinishing());

        EditText phone = bind.findViewById(R.id.username);
        EditText code = bind.findViewById(R.id.auth_code_input);
        // The bind button starts disabled while the phone and code fields are empty.
        assertFalse(bind.findViewById(R.id.bind).isEnabled());
        phone.setText("13800005555");
        bind.findViewById(R.id.get_auth_code).performClick();
        // The code request is confirmed by the server recording an SMS to this phone.
        assertTrue(waitFor(() -> server.table("sms_sent").toString().contains("13800005555"), 10000));

        code.setText("11a2");
        // Four characters including a letter still enable the button; the check happens on click.
        assertTrue(bind.findViewById(R.id.bind).isEnabled());
        bind.findViewById(R.id.bind).performClick();
        // Asserted straight after the click with no wait, so the letters are refused locally.
        assertEquals("验证码不正确", toastText());

        code.setText("000000");
        bind.findViewById(R.id.bind).performClick();
        // A numeric code goes to the server, whose refusal arrives later, hence the wait.
        assertTrue(waitFor(() -> "验证码错误".equals(toastText()), 10000));

        code.setText("112233");
        bind.findViewById(R.id.bind).performClick();
        assertTrue(waitFor(() -> shadowOf(bind).peekNextStartedActivity() != null, 10000));
        Intent choose = shadowOf(bind).getNextStartedActivity();
        assertEquals(ChooseActivity.class.getName(), choose.getComponent().getClassName());
        String openids = server.table("member_openids").toString();
        assertTrue(openids, openids.contains("wb-8801"));

        // receiveResult delivers the chooser's RESULT_OK to the binding screen as if the chooser
        // had finished.
        shadowOf(bind).receiveResult(choose, Activity.RESULT_OK, null);
        assertTrue(bind.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        long memberId = new UserPreference(bind).getUserId();
        boolean made = false;
        for (com.google.gson.JsonElement member : server.table("members")) {
            // The |= keeps made true once any member row has both the stored id and the bound
            // phone.
            made |= member.getAsJsonObject().get("member_id").getAsLong() == memberId
                    && "13800005555".equals(member.getAsJsonObject().get("phone").getAsString());
        }
        assertTrue("the new member is signed in", made);
    }
}
