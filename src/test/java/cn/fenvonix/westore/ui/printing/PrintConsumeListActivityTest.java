/*
 * Drives the stamp-record list and the exchange-record list through Robolectric against the shared
 * test server from SignedInShopTest. Each test starts its screen from a bare Activity with
 * activity id 61, follows the started intent and polls the window's visible texts until the
 * server's rows appear. The record tests add a row to the server's printing_exchanges table before
 * the list opens, then tap that row by climbing from its title view to the RecyclerView's direct
 * child. The failed-load test stops the server and restarts it in finally, so later tests find it
 * running.
 */
package cn.fenvonix.westore.ui.printing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;
import cn.fenvonix.westore.ui.coupon.mine.CouponMyListActivity;
import cn.fenvonix.westore.ui.printing.record.QRCodeDialogFragment;
import cn.fenvonix.westore.ui.printing.record.RecordListActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A stamp activity's stamps collected, and a gift exchanged for stamps shown by its QR code, as the print detail opens them. */
@RunWith(RobolectricTestRunner.class)
public class PrintConsumeListActivityTest extends SignedInShopTest {

    @Test
    public void listsTheStampsCollectedInTheActivity() throws Exception {
        signIn();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        PrintConsumeListActivity.start(from, "61");
        // follow turns the intent that start issued from the bare Activity into the running list
        // screen, which is then inspected through its decor view.
        Activity list = follow(from);
        View root = list.getWindow().getDecorView();
        // The newest row's date is awaited first as the sign that the whole list has bound; the
        // containsAll below then checks the header, the mall, both entry kinds with their counts
        // and the older date without another wait.
        assertTrue(waitFor(() -> visibleTexts(root).contains("2026-11-12"), 10000));
        assertTrue(visibleTexts(root).containsAll(java.util.Arrays.asList("印花明细", "示例广场", "消费", "2", "签到", "1", "2026-11-10")));
        // Once rows show, the loading overlay must be gone; a screen that left rl_progress visible
        // over loaded data fails here.
        assertEquals(View.GONE, list.findViewById(R.id.rl_progress).getVisibility());
        list.finish();
    }

    @Test
    public void aFailedLoadOffersAReload() throws Exception {
        signIn();
        // With the server stopped, the list's request fails, so the screen has to reach its error
        // state instead of showing rows.
        server.stop();
        try {
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            PrintConsumeListActivity.start(from, "61");
            Activity list = follow(from);
            // isShown also needs every ancestor to be visible, so a reload button inside a hidden
            // error container still fails the wait.
            assertTrue(waitFor(() -> list.findViewById(R.id.reload_bu).isShown(), 10000));
            assertEquals(View.GONE, list.findViewById(R.id.rl_progress).getVisibility());
        } finally {
            // Restarting in finally keeps the shared server up for the next test even when an
            // assertion above throws.
            startServer();
        }
    }

    @Test
    public void aGiftsRecordShowsItsQrCode() throws Exception {
        // This exchange has type 2, while the coupon exchange in the next test has type 1; the
        // tapped row shows a QR dialog here and starts the coupon list there.
        JsonObject exchange = exchange(71, "612", "不锈钢保温杯", "2");
        // need_printing 3 and moreover 5 are the two numbers the dialog's total line is checked
        // against below.
        exchange.addProperty("need_printing", "3");
        exchange.addProperty("moreover", "5");
        exchange.addProperty("pic", "");
        FragmentActivity records = tapRecord(exchange);
        // The mall label shows that the record row bound the seeded mall_name.
        assertTrue(visibleTexts(records.getWindow().getDecorView()).contains("兑换门店：示例广场"));
        // idle lets the dialog fragment's add transaction run before the fragment is looked up by
        // its tag.
        idle(100);
        QRCodeDialogFragment qr = (QRCodeDialogFragment) records.getSupportFragmentManager().findFragmentByTag("QRCodeDialogFragment");
        assertNotNull(qr);
        // The total line joins need_printing and moreover, so with 3 and 5 it must read exactly as
        // given.
        assertEquals("兑换消耗了3枚印花 + 5元", ((TextView) qr.getDialog().findViewById(R.id.tv_total_consumer)).getText().toString());
        // The cast chain throws if the QR image holds no BitmapDrawable, so this checks both that
        // a code was drawn and that it has a bitmap.
        assertNotNull(((BitmapDrawable) ((ImageView) qr.getDialog().findViewById(R.id.iv_qrcode)).getDrawable()).getBitmap());
        // Closing through ib_close and then idling must remove the fragment from the manager, not
        // only hide its dialog.
        qr.getDialog().findViewById(R.id.ib_close).performClick();
        idle(100);
        assertEquals(null, records.getSupportFragmentManager().findFragmentByTag("QRCodeDialogFragment"));
        records.finish();
    }

    /** A coupon gift's record (611, an online coupon, as its exchange stores it) opens the member's valid online coupons. */
    @Test
    public void aCouponsRecordOpensTheMembersOnlineCoupons() throws Exception {
        JsonObject exchange = exchange(72, "611", "满100减20优惠券", "1");
        // coupon_id and coupon_source online tie the record to a coupon held online.
        exchange.addProperty("coupon_id", "8801");
        exchange.addProperty("coupon_source", "online");
        exchange.addProperty("need_printing", "2");
        FragmentActivity records = tapRecord(exchange);
        // Only the started intent is checked, so this test needs no coupon rows on the server.
        Intent coupons = shadowOf(records).getNextStartedActivity();
        assertEquals(CouponMyListActivity.class.getName(), coupons.getComponent().getClassName());
        // The default passed for isOnline is false, so a missing extra fails this check just as a
        // false value does.
        assertTrue(coupons.getBooleanExtra("isOnline", false));
        assertEquals("valid", coupons.getStringExtra("filter"));
        records.finish();
    }

    /** A gift's exchange in activity 61, as the exchange stores it. */
    private static JsonObject exchange(int checkId, String giftId, String title, String type) {
        // Only the fields shared by both record kinds are set here; callers add need_printing and
        // the kind-specific fields before the row is seeded.
        JsonObject exchange = new JsonObject();
        exchange.addProperty("check_id", checkId);
        // act_id 61 matches the id the record list is started with, so the seeded row belongs to
        // the activity shown.
        exchange.addProperty("act_id", 61);
        exchange.addProperty("gift_id", giftId);
        exchange.addProperty("title", title);
        exchange.addProperty("type", type);
        exchange.addProperty("mall_name", "示例广场");
        exchange.addProperty("verify_at", "2026-12-01 10:00:00");
        return exchange;
    }

    /** The activity's records, as the print detail opens them, with the exchange's row tapped. */
    private static FragmentActivity tapRecord(JsonObject exchange) throws Exception {
        signIn();
        // The row is added before the list opens, so the first load already returns it.
        server.table("printing_exchanges").add(exchange);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        RecordListActivity.start(from, "61");
        FragmentActivity records = (FragmentActivity) follow(from);
        View root = records.getWindow().getDecorView();
        String text = exchange.get("title").getAsString();
        // Waiting for the title makes sure the tap below lands on a bound row.
        assertTrue(waitFor(() -> visibleTexts(root).contains(text), 10000));
        View title = find(root, text);
        // Climbing the parents from the title text to the RecyclerView's direct child reaches the
        // whole item view, so the click is performed on the row rather than on its title text.
        while (!(title.getParent() instanceof RecyclerView)) {
            title = (View) title.getParent();
        }
        title.performClick();
        // Callers check what the tap started or showed on this returned activity, then finish it.
        return records;
    }
}
