/*
 * Checks the delivery home screen against the test shop server. Tests seed the store that the
 * address search would keep, opening the screen signed in or as a new user. They then wait for
 * that store's goods, the unsupported-area dialog, or the ask-for-address dialog. A static
 * first-load flag and the saved store are the state carried into each test, so both are set before
 * every open.
 */
package cn.fenvonix.westore.ui.home.sendhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import cn.fenvonix.westore.SignedInShopTest;
import cn.fenvonix.westore.common.prefs.UserPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The delivery home (opened by re-buying a delivery order): with a store kept from the address search it shows that
 * store's page from the server; a store that does not deliver there raises the unsupported-area dialog; with no
 * store and no location it asks for an address. A new user (not signed in) gets the store's page as well. The
 * address title opens the address search.
 */
@RunWith(RobolectricTestRunner.class)
public class SendHomeActivityTest extends SignedInShopTest {

    private static void keepStore(String code, String name, String address) {
        UserPreference prefs = new UserPreference(RuntimeEnvironment.getApplication());
        // The three keys the address search writes when a store is picked: the store's code, its
        // name and the delivery address.
        prefs.putString("user_select_merchant_code", code);
        prefs.putString("user_select_merchant", name);
        prefs.putString("user_select_address", address);
        prefs.commit();
    }

    private static SendHomeActivity open() throws Exception {
        SendHomeActivity.isLoadFirst = true;   // a new process
        signIn();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // start records the intent on the plain launcher activity; follow turns that recorded
        // start into the screen under test.
        SendHomeActivity.start(from, true);
        return (SendHomeActivity) follow(from);
    }

    @Test
    public void showsTheKeptStoresPage() throws Exception {
        keepStore("M2001", "示例广场店", "示例路街区");
        final SendHomeActivity home = open();
        // The title shows the kept store's name with " >" appended.
        assertEquals("示例广场店 >", home.mallNameText.getText().toString());
        final View root = home.getWindow().getDecorView();
        assertTrue("the store's goods are shown", waitFor(() -> visibleTexts(root).contains("鲜榨橙汁"), 15000));
        assertTrue(visibleTexts(root).contains("有机高山红茶礼盒"));
        // Goods of another store must be absent, so the page is the kept store's alone and not a
        // mix.
        assertTrue(!visibleTexts(root).contains("滨江店鲜花"));
        home.finish();
    }

    @Test
    public void aNewUserSeesTheKeptStoresPageToo() throws Exception {
        keepStore("M2001", "示例广场店", "示例路街区");
        // isLoadFirst is static and keeps its value between tests in one run, so it is reset.
        // signIn() is left out here, which makes this a new user.
        SendHomeActivity.isLoadFirst = true;
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // A plain intent, without the flag that start passes.
        from.startActivity(new Intent(from, SendHomeActivity.class));   // as the title bar's menu opens it
        final SendHomeActivity home = (SendHomeActivity) follow(from);
        final View root = home.getWindow().getDecorView();
        assertTrue("the store's goods are shown", waitFor(() -> visibleTexts(root).contains("鲜榨橙汁"), 15000));
        home.finish();
    }

    @Test
    public void aStoreThatDoesNotDeliverRaisesTheUnsupportedDialog() throws Exception {
        keepStore("M2002", "滨江店", "滨江大道街区");
        final SendHomeActivity home = open();
        // sugooDialog stays null until the server's answer arrives, so both the null check and
        // isShowing are polled.
        assertTrue("the dialog is shown", waitFor(() -> home.sugooDialog != null && home.sugooDialog.isShowing(), 15000));
        assertTrue(visibleTexts(home.sugooDialog.getWindow().getDecorView()).toString(),
                visibleTexts(home.sugooDialog.getWindow().getDecorView()).contains("滨江店暂未开通到家配送"));
        home.finish();
    }

    @Test
    public void withNoStoreAndNoLocationItAsksForAnAddress() throws Exception {
        // No store is kept and no test location is set in this test, so the screen can only ask
        // for an address.
        final SendHomeActivity home = open();
        // The latest dialog shown must be addressDialog itself, not just any dialog.
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip == home.addressDialog && tip.isShowing());
        // The dialog's OK starts the address search without a request code, unlike the title.
        home.addressDialog.okButton.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ConsigneeAddressSearchActivity.class.getName(), next.getComponent().getClassName());
        home.finish();
    }

    @Test
    public void theAddressTitleOpensTheAddressSearchWithTheShownAddress() throws Exception {
        keepStore("M2001", "示例广场店", "示例路街区");
        final SendHomeActivity home = open();
        home.addressText.performClick();
        ShadowActivity.IntentForResult search = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(ConsigneeAddressSearchActivity.class.getName(), search.intent.getComponent().getClassName());
        // The request code routes the search's result back to this screen.
        assertEquals(SendHomeActivity.REQUEST_CODE_SELECT_ADDRESS, search.requestCode);
        // The shown address is passed on as it appears in the title, with its leading space.
        assertEquals(" 示例路街区", search.intent.getStringExtra("address"));
        home.finish();
    }
}
