/*
 * Exercises the electronic receipt screens against the shop server's receipt tables. The tests
 * cover the main list with its opening dialog and type filter, a store receipt's detail with its
 * discounts and delete, and the goods-name search with paging and delete. They also cover the
 * search field's enter key, the signed-out start, the info page's keyword list and the receipt
 * detail's code image. Tests that add rows to online_tickets give them new order numbers, and the
 * paging test removes its rows in a finally block.
 */
package cn.fenvonix.westore.ui.mine.receipts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import cn.fenvonix.thbase.ui.pulltorefresh.PullToRefreshListViewEx;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.ui.mine.UserLoginActivity;
import cn.fenvonix.westore.ui.mine.receipts.fragment.OpenReceiptsDialog;

import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Electronic receipts, opened from the mine tab: the service is turned on in its dialog, then the member's
 * receipts are listed by type, and one opens in its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiptsScreensTest extends SignedInShopTest {

    private static List<String> texts(Activity activity) {
        return visibleTexts(activity.getWindow().getDecorView());
    }

    @Test
    public void opensTheServiceAndListsReceiptsByType() throws Exception {
        signIn();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ElectronicReceiptsActivity.start(from);
        ElectronicReceiptsActivity receipts = (ElectronicReceiptsActivity) follow(from);
        // The open-service dialog is awaited among the fragments, and its open button turns the
        // service on before any list shows.
        assertTrue(waitFor(() -> receipts.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof OpenReceiptsDialog), 10000));
        OpenReceiptsDialog open = (OpenReceiptsDialog) receipts.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof OpenReceiptsDialog).findFirst().get();
        open.getView().findViewById(R.id.open_btn).performClick();

        assertTrue(waitFor(() -> texts(receipts).contains("测试门店"), 10000));
        // The default list holds both seeded receipts of the member, the market one second.
        assertTrue(texts(receipts).containsAll(List.of("ET2026112001", "鲜榨橙汁", "共2件商品")));
        assertEquals(2, receipts.receiptsList.size());
        assertEquals("示例广场超市", receipts.receiptsList.get(1).getStore_name());
        // Opening the service must have stored status 1 in the settings table.
        assertTrue(server.table("receipt_settings").toString().contains("\"status\":1"));

        // The market type filter leaves only the market's receipt and drops the store one.
        receipts.findViewById(R.id.type_market).performClick();
        assertTrue(waitFor(() -> texts(receipts).contains("示例广场超市"), 10000));
        assertFalse(texts(receipts).contains("测试门店"));
        assertEquals(1, receipts.receiptsList.size());
    }

    @Test
    public void detailShowsDiscountsAndDeletes() throws Exception {
        signIn();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // a copy of a market receipt of the member's, so the list test keeps the seed's
        JsonObject copy = server.table("online_tickets").get(1).getAsJsonObject().deepCopy();
        // deepCopy keeps the edits off the seed's row; both the serial id and the order number
        // change, so the detail finds only the copy.
        copy.addProperty("order_serial_id", "ET2026110299");
        copy.addProperty("order_no", "ET2026110299");
        server.table("online_tickets").add(copy);
        StoreReceiptsDetailActivity.start(from, "ET2026110299", 1);
        FragmentActivity detail = (FragmentActivity) follow(from);
        assertTrue(waitFor(() -> texts(detail).contains("进口牛奶"), 10000));

        RecyclerView items = detail.findViewById(R.id.recycler_view);
        // The discounts icon sits on the last row, which the recycler view binds only once it is
        // scrolled to.
        items.scrollToPosition(items.getAdapter().getItemCount() - 1);
        assertTrue(waitFor(() -> detail.findViewById(R.id.discounts_detail_img) != null, 5000));
        detail.findViewById(R.id.discounts_detail_img).performClick();
        // The dialog is found by its tag and polled, since the fragment is added after the click
        // returns.
        assertTrue(waitFor(() -> detail.getSupportFragmentManager().findFragmentByTag("DetailDiscountsDialogFragment") != null, 10000));
        View discounts = detail.getSupportFragmentManager().findFragmentByTag("DetailDiscountsDialogFragment").getView();
        assertTrue(waitFor(() -> visibleTexts(discounts).contains("会员折扣"), 5000));

        detail.findViewById(R.id.delete_btn).performClick();
        // The latest dialog is the delete confirmation; its ok button must finish the detail and
        // remove the copy from the table.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_ok).performClick();
        assertTrue(waitFor(detail::isFinishing, 10000));
        assertFalse(server.table("online_tickets").toString().contains("ET2026110299"));
    }

    @Test
    public void searchFindsReceiptsByGoodsName() throws Exception {
        signIn();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Searching 牛奶 must find the market receipt with the milk and leave out the store receipt.
        SearchReceiptsActivity.start(from, "牛奶");
        Activity search = follow(from);
        assertTrue(waitFor(() -> texts(search).contains("示例广场超市"), 10000));
        assertTrue(texts(search).contains("进口牛奶"));
        assertFalse(texts(search).contains("测试门店"));
    }

    @Test
    public void deletingAfterASecondPageDropsTheReceipt() throws Exception {
        signIn();
        // ten more of the member's receipts with the milk, newer than the seed's: two pages of the search
        for (int i = 0; i < 10; i++) {
            JsonObject copy = server.table("online_tickets").get(1).getAsJsonObject().deepCopy();
            // The serials run from ET2026110310 to ET2026110319 and the consume times from 09:10
            // to 09:19; the test expects ET2026110319 on the first page.
            copy.addProperty("order_serial_id", "ET20261103" + (10 + i));
            copy.addProperty("order_no", "ET20261103" + (10 + i));
            copy.addProperty("consume_time", "2026-11-03 09:" + (10 + i));
            server.table("online_tickets").add(copy);
        }
        try {
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            SearchReceiptsActivity.start(from, "牛奶");
            Activity search = follow(from);
            PullToRefreshListViewEx list = search.findViewById(R.id.lv_coupons);
            ListView rows = (ListView) list.getRefreshableView();
            assertTrue(waitFor(() -> texts(search).contains("ET2026110319"), 10000));
            // startLoading asks for the next page; the adapter count less its footers must pass
            // 10, which shows that a second page was added.
            list.startLoading();
            assertTrue(waitFor(() -> rows.getAdapter().getCount() - rows.getFooterViewsCount() > 10, 10000));

            // The first row's delete, once confirmed, must remove ET2026110319 from both the
            // server table and the shown list after the second page has loaded.
            rows.getChildAt(0).findViewById(R.id.delete_btn).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_ok).performClick();
            assertTrue(waitFor(() -> !server.table("online_tickets").toString().contains("ET2026110319"), 10000));
            assertTrue("the deleted receipt leaves the list", waitFor(() -> !texts(search).contains("ET2026110319"), 10000));
        } finally {
            // Walks the table backwards so that removing a row does not shift the indexes still to
            // visit; every row whose order number starts with ET20261103 is removed.
            for (int i = server.table("online_tickets").size() - 1; i >= 0; i--) {
                if (server.table("online_tickets").get(i).getAsJsonObject().get("order_no").getAsString().startsWith("ET20261103")) {
                    server.table("online_tickets").remove(i);
                }
            }
        }
    }

    @Test
    public void oneEnterOpensOneSearch() throws Exception {
        signIn();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ElectronicReceiptsActivity.start(from);
        ElectronicReceiptsActivity receipts = (ElectronicReceiptsActivity) follow(from);
        receipts.findViewById(R.id.title_search).performClick();
        EditText field = receipts.searchLayout.findViewById(R.id.title_search_edit);
        field.setText("牛奶");
        // A down and an up event of enter are sent, the pair one key press makes, and exactly one
        // search must start.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        int searches = 0;
        // Drains every intent the receipts screen started, counting those aimed at the search
        // screen.
        for (Intent next; (next = shadowOf(receipts).getNextStartedActivity()) != null; ) {
            if (SearchReceiptsActivity.class.getName().equals(next.getComponent().getClassName())) {
                searches++;
            }
        }
        assertEquals(1, searches);
    }

    /** Opened signed out while another screen asked the receipts to reload: the login comes first, nothing is asked. */
    @Test
    public void signedOutOpenGoesToLoginThoughARefreshIsAsked() throws Exception {
        // Sets the is_need_refresh preference with no sign-in, so the screen opens signed out with
        // a refresh pending.
        new UserPreference(RuntimeEnvironment.getApplication()).saveBoolean("is_need_refresh", true);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ElectronicReceiptsActivity.start(from);
        Activity receipts = follow(from);
        assertEquals(UserLoginActivity.class.getName(), shadowOf(receipts).getNextStartedActivity().getComponent().getClassName());
        // No /online_ticket/list call may reach the server while signed out.
        assertFalse(server.calls().contains("/online_ticket/list"));
    }

    @Test
    public void infoShowsTheKeywordListWhileTheTitleIsTyped() throws Exception {
        signIn();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ReceiptsInfoActivity.start(from);
        Activity info = follow(from);
        View keywords = info.findViewById(R.id.keyword_listView);
        // The keyword list starts hidden; setting text in the company name field must show it
        // without any wait.
        assertEquals(View.GONE, keywords.getVisibility());
        ((EditText) info.findViewById(R.id.company_name_edt)).setText("示例");
        assertEquals(View.VISIBLE, keywords.getVisibility());
    }

    @Test
    public void receiptDetailShowsItsCode() throws Exception {
        signIn();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ReceiptsDetailActivity.start(from);
        Activity detail = follow(from);
        assertTrue(texts(detail).contains(detail.getString(R.string.detail_receipts_title)));
        // The title must read the app's receipts detail string, and the code image must be
        // visible.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_qrcode).getVisibility());
    }
}
