package cn.fenvonix.westore.ui;

import static cn.fenvonix.westore.TestSupport.toastText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ShopServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Binding a phone to a third-party account, opened with the account's extras as the login opens it: the code
 * goes to the API host, a malformed code gets the code's message, and the right one binds and signs in.
 */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneActivityTest extends ShopServerTest {

    @Test
    public void bindsThePhoneWithTheSmsCode() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindPhoneActivity.class);
        intent.putExtra(BindPhoneActivity.KEY_TYPE, 2);
        intent.putExtra(BindPhoneActivity.KEY_OPENID, "qq-openid-1");
        intent.putExtra(BindPhoneActivity.KEY_GENDER, 1);
        intent.putExtra(BindPhoneActivity.KEY_NICKNAME, "小明");
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, intent).setup().get();

        bind.findViewById(R.id.get_auth_code).performClick();
        assertEquals(bind.getString(R.string.phone_number_not_null), toastText());

        ((EditText) bind.findViewById(R.id.username)).setText("13800007701");
        bind.findViewById(R.id.get_auth_code).performClick();
        assertTrue(waitFor(() -> server.table("sms_sent").toString().contains("\"phone\":\"13800007701\",\"template\":\"sns_login\""), 10000));

        EditText code = bind.findViewById(R.id.auth_code_input);
        code.setText("13a790");
        bind.findViewById(R.id.bind).performClick();
        assertEquals(bind.getString(R.string.authcode_not_right), toastText());

        code.setText("135790");
        bind.findViewById(R.id.bind).performClick();
        assertTrue(waitFor(bind::isFinishing, 10000));
        assertTrue(server.table("member_openids").toString().contains("\"member_id\":7701,\"type\":\"2\",\"openid\":\"qq-openid-1\""));
        assertEquals(2, server.table("sessions").size());   // the new session of member 7701
    }
}
