package cn.fenvonix.westore.ui.home.usercard;

import static cn.fenvonix.westore.ui.home.park.ParkTestSupport.lastToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Binding a member card (declared; the card screen that opened it is left out): the fields are checked in order
 * (an empty name first, then the code's form), a code is asked for the card's phone, and the card whose name, phone
 * and code match is bound to the member; a wrong code gets the server's message.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingCardActivityTest extends SignedInShopTest {

    private static void type(BindingCardActivity bind, String name, String card, String phone, String code) {
        ((EditText) bind.findViewById(R.id.binding_name)).setText(name);
        ((EditText) bind.findViewById(R.id.binding_cardnum)).setText(card);
        ((EditText) bind.findViewById(R.id.binding_phone)).setText(phone);
        ((EditText) bind.findViewById(R.id.auth_code_input)).setText(code);
    }

    @Test
    public void bindsTheCardOfTheCodeSentToItsPhone() throws Exception {
        signIn();
        final BindingCardActivity bind = Robolectric.buildActivity(BindingCardActivity.class).setup().get();
        type(bind, "", "88001003", "13800000003", "");
        bind.findViewById(R.id.binding_now).performClick();
        assertEquals(bind.getString(R.string.phone_name_not_null), lastToast());
        type(bind, "Lily", "88001003", "13800000003", "1122");
        bind.findViewById(R.id.binding_now).performClick();
        assertEquals("验证码不正确", lastToast());

        bind.findViewById(R.id.get_auth_code).performClick();
        final TextView getCode = bind.findViewById(R.id.get_auth_code);
        assertTrue("the code is sent", waitFor(() -> getCode.getText().toString().equals(
                bind.getString(R.string.get_auth_code_getting, 60)), 15000));
        assertFalse("the button takes no second tap while the code counts down", getCode.isEnabled());

        type(bind, "Lily", "88001003", "13800000003", "111111");
        bind.findViewById(R.id.binding_now).performClick();
        assertTrue(String.valueOf(lastToast()), waitFor(() -> "验证码错误".equals(lastToast()), 15000));
        assertFalse(bind.isFinishing());

        type(bind, "Lily", "88001003", "13800000003", "112233");
        bind.findViewById(R.id.binding_now).performClick();
        assertTrue("bound", waitFor(bind::isFinishing, 15000));
        assertEquals("绑定成功", lastToast());
        assertTrue(server.table("vip_cards").toString().contains("\"cardno\":\"88001003\",\"name\":\"Lily\",\"phone\":\"13800000003\",\"captcha\":\"112233\",\"member_id\":\"1001\""));
    }
}
