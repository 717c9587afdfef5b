/*
 * Opens each wallet screen, either by following what a host started or by building it directly,
 * and checks what it shows. HttpControl answers every request with an onError carrying
 * UNAVAILABLE, posted to the main looper. That is why tests call idle before reading a toast or a
 * label. Lists and grids are filled with populateItems before their rows are read, and dialog
 * buttons are found by their text.
 */
package thp.csii.com.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.csii.mobile.http.HttpControl;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ShopServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import thp.csii.com.TianHongPayMentUtil;
import thp.csii.com.bean.CardBean;
import thp.csii.com.paysdk.dto.User;

/**
 * The wallet plug-in's screens. Its server is the wallet's, which can't be had (the csii client stand-in answers
 * not available), so screens that ask it show the code's own message for that.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletScreensTest extends ShopServerTest {

    /**
     * Points the intent at the requested class within the application, so a bare new Intent()
     * needs no component, and sets the activity up.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void paymentCodeOpensForTheUsersAccountAndReportsTheUnreachableServer() throws Exception {
        Activity host = Robolectric.setupActivity(Activity.class);
        User user = new User();
        user.setAcno("6200001001");
        TianHongPayMentUtil.getInstance(host);
        // The account number set here is what the code screen receives as its motid extra.
        TianHongPayMentUtil.currentUser = user;
        TianHongPayMentUtil.tianHongPayMentUtil.toQRActivity();
        Activity code = follow(host);
        idle();
        assertEquals("6200001001", code.getIntent().getStringExtra("motid"));
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paymentCodeLeftBeforeItsAnswerAsksNoMore() {
        TianHongPayMentUtil.getInstance(Robolectric.setupActivity(Activity.class));
        Robolectric.buildActivity(HbFullBarCodeActivity.class, new Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                HbFullBarCodeActivity.class).putExtra("motid", "6200001001")).create().start().resume().pause().stop().destroy();
        // The error posted by the request is delivered after destroy, so a toast still appears.
        idle();   // the answer comes after the screen is gone
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // Two minutes of looper time would run anything the destroyed screen scheduled. No toast
        // appears, so it made no further request.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(2));
        assertEquals(0, ShadowToast.shownToastCount());   // no new request a minute later
    }

    @Test
    public void addingABankCardGoesOnToItsCheckWhoseHelpExplainsTheBankPhone() throws Exception {
        Activity host = Robolectric.setupActivity(Activity.class);
        HbAddBankActivity.start(host);
        Activity add = follow(host);
        TextView next = add.findViewById(R.id.tvNextStep);
        ((EditText) add.findViewById(R.id.etCartNum)).setText("6222020200112233");
        assertTrue(next.isEnabled());
        next.performClick();
        Activity check = follow(add);
        // The help icon opens a fragment, and the first fragment's views are searched for the bank
        // phone text.
        check.findViewById(R.id.ivTelHelp).performClick();
        idle();
        assertTrue(visibleTexts(((android.support.v4.app.FragmentActivity) check).getSupportFragmentManager()
                .getFragments().get(0).getView()).toString().contains("银行预留手机号"));
    }

    @Test
    public void cashierListsThePayWays() {
        Cashier_DeskActivity cashier = open(Cashier_DeskActivity.class, new Intent());
        ListView ways = cashier.findViewById(R.id.lvPayWays);
        // populateItems makes the list build its rows, which must show the three pay ways in this
        // order.
        shadowOf(ways).populateItems();
        assertEquals(java.util.List.of("微信", "白条", "支付宝"), visibleTexts(ways));
    }

    @Test
    public void chargeSucceededShowsTheCardAndFinishCloses() {
        CardBean card = new CardBean();
        card.setAccno("8800123");
        card.setBalAmt("150.00");
        ChargeSucceedActivity done = open(ChargeSucceedActivity.class, new Intent().putExtra(ChargeSucceedActivity.EXTRA_CARD, card));
        ListView cards = done.findViewById(R.id.lvCards);
        shadowOf(cards).populateItems();
        // The row text comes from the hb_card_row format filled with the card's account number and
        // balance.
        assertTrue(visibleTexts(cards).contains(done.getString(R.string.hb_card_row, "8800123", "150.00")));
        done.findViewById(R.id.tvFinish).performClick();
        assertTrue(done.isFinishing());
    }

    @Test
    public void choosingABackgroundAsksAndHandsTheChoiceBack() {
        ChooseBgActivity choose = open(ChooseBgActivity.class, new Intent());
        GridView grid = choose.findViewById(R.id.gvBackgrounds);
        shadowOf(grid).populateItems();
        // Position 2 is the third background, labelled "3" both in the prompt and in the result
        // extra.
        shadowOf(grid).performItemClick(2);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(choose.getString(R.string.hb_use_bg, "3"), ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        visibleTextView(ask, choose.getString(R.string.hb_use)).performClick();
        assertTrue(choose.isFinishing());
        assertEquals("3", shadowOf(choose).getResultIntent().getStringExtra(ChooseBgActivity.EXTRA_BG));
    }

    @Test
    public void authenticationAsksForTheNameThenReportsTheUnreachableServer() {
        AuthenticationActivity auth = open(AuthenticationActivity.class, new Intent());
        auth.findViewById(R.id.tvSubmit).performClick();
        // An empty name is caught before any request is made.
        assertEquals(auth.getString(R.string.hb_name_empty), ShadowToast.getTextOfLatestToast());

        ((EditText) auth.findViewById(R.id.etName)).setText("张三");
        ((EditText) auth.findViewById(R.id.etIdNumber)).setText("110101199003071234");
        auth.findViewById(R.id.tvSubmit).performClick();
        idle();
        assertEquals(HttpControl.UNAVAILABLE, ShadowToast.getTextOfLatestToast());
        // The failed reply leaves the screen open.
        assertTrue(!auth.isFinishing());   // not verified
    }

    @Test
    public void assetsShowWhyTheBalanceIsMissing() {
        AssetsDetailsActivity assets = open(AssetsDetailsActivity.class, new Intent());
        idle();
        // The balance label shows the error message itself once the looper has run.
        assertEquals(HttpControl.UNAVAILABLE, ((TextView) assets.findViewById(R.id.tvBalance)).getText().toString());
    }

    private static TextView visibleTextView(AlertDialog dialog, String text) {
        // Breadth-first search from the dialog's decor view. Buttons are TextViews too, so one is
        // matched by its label. The first exact match wins, and no match fails the test.
        java.util.ArrayDeque<android.view.View> views = new java.util.ArrayDeque<>();
        views.add(dialog.getWindow().getDecorView());
        while (!views.isEmpty()) {
            android.view.View v = views.poll();
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
                return (TextView) v;
            }
            if (v instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                    views.add(((android.view.ViewGroup) v).getChildAt(i));
                }
            }
        }
        throw new AssertionError("no " + text);
    }
}
