/*
 * Exercises the stamp activity detail screen through Robolectric against the shared test server.
 * It covers the list row that opens the screen, the gift rows' exchange buttons for goods and
 * coupons, the QR dialog that closes once the server marks the exchange verified, the signed-out
 * and unknown-activity cases, and the Box2D fragment whose ball count follows the activity's stamp
 * count. Tests play the desk's part by reading and editing server tables directly, and they count
 * server calls to detect reloads. The ball test runs the gdx view's frames on a StandInGLThread
 * and reads body positions under the Box2dEffect class lock.
 */
package cn.fenvonix.westore.ui.printing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenvonix.thbase.ui.CommonDialog;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;
import cn.fenvonix.westore.common.ui.dialog.FragmentCouponDialog;
import cn.fenvonix.westore.common.ui.dialog.FragmentPrintQRDialog;
import cn.fenvonix.westore.ui.coupon.CouponDetailActivity;
import cn.fenvonix.westore.ui.mine.UserLoginActivity;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.backends.android.StandInGLThread;
import com.badlogic.gdx.math.Vector2;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zallalin.Box2dEffect;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A stamp activity as the printing list opens it: its stamps, rules and gifts from the server, a gift exchanged, and
 * the balls its gdx view drops into the ring, drawn on the stand-in GL thread.
 */
@RunWith(RobolectricTestRunner.class)
public class PrintDetailActivityTest extends SignedInShopTest {

    @Before
    public void stampsAsSeeded() {   // an exchange spends the activity's stamps: each test starts from the seed's 3
        // Row 0 is taken to be activity 61, both here and in the stamp check of the exchange test;
        // pri_number is written as a string, the form every test here sets it in.
        server.table("stamp_activities").get(0).getAsJsonObject().addProperty("pri_number", "3");
    }

    @Test
    public void showsTheActivitysStampsAndGifts() throws Exception {
        signIn();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        PrintingActivity.start(from);
        Activity list = follow(from);
        View listRoot = list.getWindow().getDecorView();
        assertTrue(waitFor(() -> visibleTexts(listRoot).contains("集印花换好礼"), 10000));
        ((RecyclerView) list.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        // The cast holds only if the tapped first row started PrintDetailActivity.
        PrintDetailActivity detail = (PrintDetailActivity) follow(list);
        View root = detail.getWindow().getDecorView();
        assertTrue(waitFor(() -> visibleTexts(root).contains("不锈钢保温杯"), 10000));
        // The texts cover the header, the stamp count, the progress hint for a gift, the rule
        // text, a coupon gift, a deadline and the label of a gift that cannot yet be had.
        assertTrue(visibleTexts(root).containsAll(Arrays.asList("集印花换好礼", "3", "再集2枚印花可换保温杯",
                "每消费满100元得1枚印花，印花可兑换礼品或优惠券", "满100减20优惠券", "兑换截止：2026-12-31", "印花不足")));
        assertFalse(rowButton(root, "双人电影票").isEnabled());   // 5 stamps needed: not to be exchanged
        // currentSize is polled because balls are added over time; waitFor gives up if it has not
        // reached 3 within two seconds.
        assertTrue(waitFor(() -> detail.contentFragment.currentSize == 3, 2000));   // a ball a stamp

        // countText opens the stamp record and passes on the actId the detail was started with.
        detail.contentFragment.countText.performClick();   // the stamps' record
        Intent stamps = shadowOf(detail).getNextStartedActivity();
        assertEquals(PrintConsumeListActivity.class.getName(), stamps.getComponent().getClassName());
        assertEquals("61", stamps.getStringExtra("actId"));
        // The title bar's back button finishes the detail itself rather than starting another
        // screen.
        detail.findViewById(R.id.titlebar_back).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void theBallsFollowTheStampsAndFall() throws Exception {
        // No one signs in for this test, yet the ball count still reaches 3, so the stamp count
        // loads without a session.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        PrintDetailActivity.start(from, "61", "集印花换好礼");
        ActivityController<PrintDetailActivity> screen =
                Robolectric.buildActivity(PrintDetailActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        // contentFragment supplies everything this test reads: its graphics, its particle
        // controller, its handler with updateTask, and targetSize.
        Box2DFragment fragment = screen.get().contentFragment;
        // The fragment's graphics are cast to AndroidGraphics and given to the thread; the balls
        // are only counted in and stepped once it is running.
        Thread gl = new StandInGLThread((AndroidGraphics) fragment.getGraphics());
        gl.start();   // the window system gives the shown view its surface
        assertTrue(waitFor(() -> counted(fragment, 3), 10000));   // a ball a stamp
        // The ring centre's y is the starting height, and the centre minus the radius is the
        // ring's lowest point: for example, with a centre at 10 and a radius of 4, a ball below 6
        // has left the ring.
        float top = fragment.particleController.ringParams.getCenterY();
        float bottom = top - fragment.particleController.ringParams.getRadius();
        // Only the first ball is watched; dropping more than a unit below the centre shows that
        // gravity is being stepped.
        assertTrue(waitFor(() -> balls(fragment).get(0).y < top - 1, 5000));   // it falls
        // waitFor returning false after one second means no ball passed below the ring's lowest
        // point during that time.
        assertFalse(waitFor(() -> balls(fragment).stream().anyMatch(ball -> ball.y < bottom), 1000));   // into the ring

        JsonObject activity = null;   // the activity's stamps, as the desk counts them
        // The row is found by act_id rather than by index; if several rows matched, the loop would
        // keep the last one.
        for (JsonElement row : server.table("stamp_activities")) {
            if (row.getAsJsonObject().get("act_id").getAsInt() == 61) {
                activity = row.getAsJsonObject();
            }
        }
        try {
            // With 90 stamps the count must settle at targetSize, the cap on balls, and not at 90.
            activity.addProperty("pri_number", "90");
            screen.get().presenter.loadGifts();
            assertTrue(waitFor(() -> counted(fragment, fragment.targetSize), 10000));   // no more than the ring holds
            // A drop to 1 stamp must remove balls, not only stop adding them.
            activity.addProperty("pri_number", "1");
            screen.get().presenter.loadGifts();
            assertTrue(waitFor(() -> counted(fragment, 1), 10000));   // fewer stamps: cleared, then a ball a stamp
        } finally {
            // The seed's count is restored even when one of the waits fails.
            activity.addProperty("pri_number", "3");
        }

        screen.get().findViewById(R.id.titlebar_back).performClick();
        screen.pause().stop().destroy();   // a drawn frame ends the pause
        // join waits up to five seconds, and isAlive being false then shows that destroying the
        // screen ended the thread.
        gl.join(5000);
        assertFalse(gl.isAlive());
    }

    /** The balls' places, as the gdx thread last stepped them. */
    private static List<Vector2> balls(Box2DFragment fragment) {
        // The class lock is taken so the copy does not interleave with a step made under that
        // lock; cpy gives each position as a new vector that later steps do not move.
        synchronized (Box2dEffect.class) {
            return fragment.particleController.bodies.stream().map(body -> body.getPosition().cpy())
                    .collect(Collectors.toList());
        }
    }

    /** Whether the fragment has ended its count of the balls with this many in the world. */
    private static boolean counted(Box2DFragment fragment, int balls) {
        // An empty callback queue means the fragment has finished adding or removing balls; the
        // size alone could match for a moment on the way to another target.
        return !fragment.handler.hasCallbacks(fragment.updateTask) && balls(fragment).size() == balls;
    }

    @Test
    public void aGiftExchangedShowsItsQrCodeUntilTheDeskChecksIt() throws Exception {
        signIn();
        FragmentActivity detail = openDetail();
        // loads is sampled after the detail's first gift-list load, so any later increase comes
        // from the exchange.
        long loads = giftListLoads();
        rowButton(detail.getWindow().getDecorView(), "帆布购物袋").performClick();
        assertTrue(waitFor(() -> qrDialog(detail) != null, 10000));
        FragmentPrintQRDialog qr = qrDialog(detail);
        // The need line joins the gift's stamp count with its cash part, formatted to two
        // decimals.
        assertEquals("需要 1 + 10.00元", qr.needCountView.getText().toString());
        assertNotNull(((BitmapDrawable) qr.qrImageView.getDrawable()).getBitmap());

        JsonObject exchange = null;   // the desk hands the gift over and checks the code
        // The loop keeps the last row with gift_id 614; its check_id must equal the dialog's mId,
        // which ties the code shown to that exchange row.
        for (JsonElement row : server.table("printing_exchanges")) {
            if ("614".equals(row.getAsJsonObject().get("gift_id").getAsString())) {
                exchange = row.getAsJsonObject();
            }
        }
        assertEquals(qr.mId, exchange.get("check_id").getAsString());
        // Setting verified to 1 is what the open dialog waits for; it must close without any tap.
        exchange.addProperty("verified", "1");
        assertTrue(waitFor(() -> qrDialog(detail) == null, 10000));
        assertTrue(waitFor(() -> giftListLoads() > loads, 10000));   // the gifts again, as they stand after the exchange
        // Exactly one more load is required: the gifts are fetched once after the exchange, not
        // over and over while the dialog polls.
        assertEquals(loads + 1, giftListLoads());
        detail.finish();
    }

    @Test
    public void aCouponExchangedOnceConfirmedIsShownAndTheMembers() throws Exception {
        signIn();
        FragmentActivity detail = openDetail();
        rowButton(detail.getWindow().getDecorView(), "满100减20优惠券").performClick();
        // Exchanging a coupon asks first, and the question carries the 2 stamps it costs.
        CommonDialog sure = (CommonDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定使用2个印花兑换吗？", sure.contentView.getText().toString());
        sure.okButton.performClick();
        // The coupon dialog is added with its class name as the fragment tag.
        assertTrue(waitFor(() -> detail.getSupportFragmentManager().findFragmentByTag(FragmentCouponDialog.class.getName()) != null, 10000));
        FragmentCouponDialog coupon = (FragmentCouponDialog) detail.getSupportFragmentManager()
                .findFragmentByTag(FragmentCouponDialog.class.getName());
        assertEquals("满100减20优惠券", coupon.tvType.getText().toString());
        assertEquals("有效期至:2026-12-31", coupon.tvDate.getText().toString());
        coupon.btnOk.performClick();   // to the member's valid online coupons, which now hold it
        View mine = follow(detail).getWindow().getDecorView();
        // The visible texts serve as the failure message, so a miss shows what the coupon list
        // held.
        assertTrue(visibleTexts(mine).toString(), waitFor(() -> visibleTexts(mine).contains("满100减20优惠券"), 10000));
        detail.finish();
    }

    /** An offline and a shanghu coupon exchanged: 查看优惠券, then the exchange's record, open that coupon of the member. */
    @Test
    public void aStoreCouponExchangedOpensItsDetailFromItsDialogAndItsRecord() throws Exception {
        signIn();
        FragmentActivity detail = openDetail();
        // is_store is "true" for the first coupon and "false" for the second; the code is only
        // known after the exchange, so c[3] is filled in from the dialog's coupon entity.
        String[][] coupons = {{"满200减30商场券", "8802", "true", null}, {"洗衣店8折券", "8803", "false", null}};   // title, cp_id, is_store, code
        for (String[] c : coupons) {
            rowButton(detail.getWindow().getDecorView(), c[0]).performClick();
            ((CommonDialog) ShadowDialog.getLatestDialog()).okButton.performClick();
            assertTrue(waitFor(() -> couponDialog(detail) != null, 10000));
            c[3] = FragmentCouponDialog.getCouponEntity(couponDialog(detail)).getCoupon_info().getCp_code();
            couponDialog(detail).btnOk.performClick();   // 查看优惠券
            // The same checks run on the detail opened from the dialog and, later, from the record
            // row, so both routes must pass the same extras.
            showsTheMembersCoupon(follow(detail), c);
        }
        // titlebar_share opens the exchanges' records rather than sharing.
        detail.findViewById(R.id.titlebar_share).performClick();   // the exchanges' records
        FragmentActivity records = (FragmentActivity) follow(detail);
        for (String[] c : coupons) {
            assertTrue(waitFor(() -> visibleTexts(records.getWindow().getDecorView()).contains(c[0]), 10000));
            View row = find(records.getWindow().getDecorView(), c[0]);
            while (!(row.getParent() instanceof RecyclerView)) {
                row = (View) row.getParent();
            }
            row.performClick();
            showsTheMembersCoupon(follow(records), c);
        }
    }

    /** The member's coupon {title, id, is_store, code}, opened with the extras the member's coupon list gives. */
    private static void showsTheMembersCoupon(Activity opened, String[] c) throws Exception {
        assertEquals(CouponDetailActivity.class, opened.getClass());
        Intent intent = opened.getIntent();
        // The id extra must equal cp_id parsed as a long; the default given for is_store is the
        // opposite of the expected value, so a missing extra fails.
        assertEquals(1, intent.getIntExtra("type", 0));
        assertEquals(Long.parseLong(c[1]), intent.getLongExtra("id", 0));
        assertEquals(c[3], intent.getStringExtra("cp_code"));
        assertEquals(Boolean.parseBoolean(c[2]), intent.getBooleanExtra("is_store", !Boolean.parseBoolean(c[2])));
        View root = opened.getWindow().getDecorView();
        // The coupon detail must load and show both the title and the code.
        assertTrue(waitFor(() -> visibleTexts(root).containsAll(Arrays.asList(c[0], c[3])), 10000));
        opened.finish();
    }

    @Test
    public void anExchangeSpendsItsStampsAndGiftsNeedingMoreAreRefused() throws Exception {
        signIn();
        PrintDetailActivity detail = (PrintDetailActivity) openDetail();
        rowButton(detail.getWindow().getDecorView(), "满100减20优惠券").performClick();   // 2 of the 3 stamps
        ((CommonDialog) ShadowDialog.getLatestDialog()).okButton.performClick();
        // A count of 1 shows the coupon's 2 stamps were taken from the 3.
        assertTrue(waitFor(() -> "1".equals(detail.contentFragment.countText.getText().toString()), 10000));
        // With 1 stamp left, the 2-stamp coupon gets the shortage label and a disabled button,
        // while the 1-stamp bag stays enabled.
        assertEquals("印花不足", ((TextView) rowButton(detail.getWindow().getDecorView(), "满100减20优惠券")).getText().toString());
        assertFalse(rowButton(detail.getWindow().getDecorView(), "满100减20优惠券").isEnabled());   // 2 needed, 1 left
        assertTrue(rowButton(detail.getWindow().getDecorView(), "帆布购物袋").isEnabled());   // 1 needed
        rowButton(detail.getWindow().getDecorView(), "不锈钢保温杯").performClick();   // 3 needed
        // The cup is refused by a toast, and the server's count staying at 1 shows that no second
        // exchange was made.
        assertTrue(waitFor(() -> "印花不足，不能兑换".equals(toastText()), 10000));
        assertEquals("1", server.table("stamp_activities").get(0).getAsJsonObject().get("pri_number").getAsString());
        detail.finish();
    }

    @Test
    public void aGiftTappedSignedOutOpensTheLogin() throws Exception {
        // No signIn here, so the tap must not reach the exchange endpoint.
        FragmentActivity detail = openDetail();
        // calls holds the server's call count before the tap, so callsSince lists only the calls
        // made after it.
        int calls = server.calls().size();
        rowButton(detail.getWindow().getDecorView(), "帆布购物袋").performClick();
        Intent login = shadowOf(detail).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), login.getComponent().getClassName());
        // The detail finishes as the login screen opens.
        assertTrue(detail.isFinishing());
        assertFalse(callsSince(calls).contains("/printing/exchange"));
    }

    @Test
    public void anUnknownActivityShowsTheServersMessage() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Activity 99 is not in the server's table; the server's error message must come back as a
        // toast.
        PrintDetailActivity.start(from, "99", "集印花换好礼");
        PrintDetailActivity detail = (PrintDetailActivity) follow(from);
        assertTrue(waitFor(() -> "活动不存在".equals(toastText()), 10000));
        // After the error, the progress overlay is hidden and the gift list stays empty.
        assertEquals(View.GONE, detail.progressLayout.getVisibility());
        assertEquals(0, detail.adapter.getItemCount());
    }

    private static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        // With no toast yet, an empty string is returned so that waitFor keeps polling instead of
        // failing on null.
        return toast == null ? "" : ((TextView) toast.getView().findViewById(R.id.toast_msg)).getText().toString();
    }

    private static FragmentActivity openDetail() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        PrintDetailActivity.start(from, "61", "集印花换好礼");   // as the printing list's row does
        FragmentActivity detail = (FragmentActivity) follow(from);
        // Waiting for the bag's title makes sure the gift rows are bound before callers tap them.
        assertTrue(waitFor(() -> visibleTexts(detail.getWindow().getDecorView()).contains("帆布购物袋"), 10000));
        return detail;
    }

    private static long giftListLoads() {
        // Counts the recorded server calls whose path equals the gift-list endpoint.
        return server.calls().stream().filter(p -> p.equals("/printing/gift/list")).count();
    }

    private static FragmentCouponDialog couponDialog(FragmentActivity detail) {
        return (FragmentCouponDialog) detail.getSupportFragmentManager().findFragmentByTag(FragmentCouponDialog.class.getName());
    }

    private static FragmentPrintQRDialog qrDialog(FragmentActivity detail) {
        return (FragmentPrintQRDialog) detail.getSupportFragmentManager().findFragmentByTag(FragmentPrintQRDialog.class.getName());
    }

    /** The exchange button of the gift's row. */
    private static View rowButton(View root, String title) {
        View row = find(root, title);
        // The climb stops at the RecyclerView's direct child, the row, and the button is then
        // found inside that row.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row.findViewById(R.id.btn);
    }
}
