/*
 * Drives ACardList, the card change screen and the two phone screens against the test server.
 * useFirstCard marks the seed's first account as current and every other one as not, and runs
 * before signIn, so the card list starts from the same card in each test. Card numbers on the list
 * are read as visible texts in groups of four; the card in use is left out. A card switch or bank
 * card binding is confirmed through the member_cards table, and the phone change through the codes
 * in sms_sent and the updated members row.
 */
package cn.fenvonix.westore.ui.mine.card;

import static cn.fenvonix.westore.TestSupport.toastText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;
import cn.fenvonix.westore.ui.mine.usercard.UserCardActivity2;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The member's cards and phone, as the member card screen opens them: the other cards of the member, switching to one
 * with the holder's name, and changing the phone with codes sent to the old and the new phone.
 */
@RunWith(RobolectricTestRunner.class)
public class CardScreensTest extends SignedInShopTest {

    /** The member uses the seed's first card again (a test may have switched). */
    private static void useFirstCard() {
        // Writes straight into the server's rows, which the list reads when it loads.
        for (JsonElement account : server.table("member_accounts")) {
            JsonObject row = account.getAsJsonObject();
            // Exactly one account ends up current when the number matches one row; every other row
            // gets 0.
            row.addProperty("current", "6200100010001".equals(row.get("account").getAsString()) ? 1 : 0);
        }
    }

    private static List<String> texts(Activity activity) {
        return visibleTexts(activity.getWindow().getDecorView());
    }

    @Test
    public void switchesToAnotherCardWithTheHoldersName() throws Exception {
        useFirstCard();
        signIn();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ACardList.start(from);
        Activity cards = follow(from);
        // Seeing the second card's text shows that the list has loaded; numbers appear in groups
        // of four joined by two spaces.
        assertTrue(waitFor(() -> texts(cards).contains("6200  1000  1000  2"), 10000));
        assertTrue(texts(cards).contains("6225  8800  1111  2222"));
        assertFalse("the card in use is not offered", texts(cards).contains("6200  1000  1000  1"));

        ((ACardList) cards).onItemPositionClick(0);   // the first card's row
        Activity change = follow(cards);
        EditText name = change.findViewById(R.id.etContent);
        name.setText("李四");
        change.findViewById(R.id.btnBindNow).performClick();
        // A holder's name that does not match is refused by the server with this message.
        assertTrue(waitFor(() -> "卡片信息不正确，请重新输入".equals(toastText()), 10000));

        name.setText("张小明");
        change.findViewById(R.id.btnBindNow).performClick();
        assertTrue(waitFor(() -> shadowOf(change).peekNextStartedActivity() != null, 10000));
        assertEquals(UserCardActivity2.class.getName(), shadowOf(change).getNextStartedActivity().getComponent().getClassName());
        // The switch is recorded as the second card's voucher in member_cards.
        assertTrue(server.table("member_cards").toString().contains("\"card_voucher\":\"6200100010002\""));
    }

    @Test
    public void changesThePhoneWithBothCodes() throws Exception {
        signIn();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        APhoneDetail.start(from, "13800000000", 3);
        Activity detail = follow(from);
        detail.findViewById(R.id.getAuthCode).performClick();
        // The old phone's code is sent with one template value and the new phone's, below, with
        // another, so each check tells the two messages apart.
        assertTrue(waitFor(() -> server.table("sms_sent").toString().contains("\"phone\":\"13800000000\",\"template\":\"1013\""), 10000));
        ((EditText) detail.findViewById(R.id.etAuth)).setText("654321");
        detail.findViewById(R.id.btnChangePhone).performClick();
        // getNextStartedActivity consumes the intent, and the change screen is then built directly
        // from an intent instead of followed.
        assertTrue(waitFor(() -> shadowOf(detail).getNextStartedActivity() != null, 10000));

        Activity change = Robolectric.buildActivity(AChangePhone.class, new Intent(detail, AChangePhone.class)).setup().get();
        ((EditText) change.findViewById(R.id.etPhone)).setText("13900009999");
        change.findViewById(R.id.getAuthCode).performClick();
        assertTrue(waitFor(() -> server.table("sms_sent").toString().contains("\"phone\":\"13900009999\",\"template\":\"1012\""), 10000));
        ((EditText) change.findViewById(R.id.etAuth)).setText("111222");
        change.findViewById(R.id.btnChange).performClick();
        // A right code for the new phone finishes the screen with RESULT_OK.
        assertTrue(waitFor(change::isFinishing, 10000));
        assertEquals(Activity.RESULT_OK, shadowOf(change).getResultCode());
        assertTrue(server.table("members").toString().contains("\"member_id\":1001,\"phone\":\"13900009999\""));
    }

    @Test
    public void bankCardIsConfirmedByItsCvn2() throws Exception {
        useFirstCard();
        signIn();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ACardList.start(from);
        ACardList cards = (ACardList) follow(from);
        assertTrue(waitFor(() -> texts(cards).contains("6225  8800  1111  2222"), 10000));
        // Position 1 is the bank card's row.
        cards.onItemPositionClick(1);
        FragmentActivity change = (FragmentActivity) follow(cards);
        // The bank card's number is masked down to its first four and last four digits.
        assertTrue(texts(change).contains("6225********2222"));
        change.findViewById(R.id.ivHelp).performClick();
        // The help icon shows CardCVN2Dialog as a fragment under that tag; its dialog's decor view
        // is then searched for the help text.
        assertTrue(waitFor(() -> change.getSupportFragmentManager().findFragmentByTag("CardCVN2Dialog") instanceof CardCVN2Dialog, 5000));
        View help = ((CardCVN2Dialog) change.getSupportFragmentManager().findFragmentByTag("CardCVN2Dialog")).getDialog()
                .getWindow().getDecorView();
        assertTrue(visibleTexts(help).contains("CVN2码是印在银行卡背面签名栏末尾的三位数字"));
        // find looks up the view carrying that text in the dialog, and clicking it must remove the
        // fragment.
        find(help, "知道了").performClick();
        assertTrue(waitFor(() -> change.getSupportFragmentManager().findFragmentByTag("CardCVN2Dialog") == null, 5000));

        ((EditText) change.findViewById(R.id.etContent)).setText("123");
        change.findViewById(R.id.btnBindNow).performClick();
        // A three-digit CVN2 binds the card, recorded with its full number as voucher.
        assertTrue(waitFor(() -> server.table("member_cards").toString().contains("\"card_voucher\":\"6225880011112222\""), 10000));
    }
}
