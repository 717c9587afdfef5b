/*
 * Exercises AparkHomeNew, reached through its start helper, against the test shop server with a
 * signed-in member. Tests that change the server's tables or stop the server call startServer in a
 * finally block, so this runs even when an assertion fails. The guide tests find an overlay as the
 * decor view's last child. They tap with touch events sent to the window at a view's coordinates,
 * so whatever is drawn on top receives the tap, not necessarily the view itself.
 */
package cn.fenvonix.westore.ui.home.park;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;
import cn.fenvonix.westore.common.ui.dialog.FragmentDialogUseDis;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.ui.home.park.bind.BindNumActivity;
import cn.fenvonix.westore.ui.home.park.nav.ParkListActivity;
import cn.fenvonix.westore.ui.mine.order.casher.OrderPayActivity;
import cn.fenvonix.westore.ui.mine.order.casher.OrderPayParkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The parking home (opened from the member page) shows the signed-in member's parked cars with their fee; paying
 * asks the server for a parking order and opens the cashier with it. A member with no plate bound sees the
 * server's hint instead. The first visit's bind guide, and the navigation guide at the page's end, go on a tap.
 */
@RunWith(RobolectricTestRunner.class)
public class AparkHomeNewTest extends SignedInShopTest {

    /**
     * Builds a bare activity, lets start() launch the page from it, and follows the started
     * intent.
     */
    private static AparkHomeNew open() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AparkHomeNew.start(from);
        return (AparkHomeNew) follow(from);
    }

    @Test
    public void showsTheParkedCarAndPaysItsFee() throws Exception {
        signIn();
        final AparkHomeNew home = open();
        final TextView money = home.findViewById(R.id.tvParkMoney);
        // The fee text is compared exactly, so only the two-decimal form ends the wait.
        assertTrue("the fee shows", waitFor(() -> "15.00".equals(money.getText().toString()), 15000));
        assertTrue(visibleTexts(home.getWindow().getDecorView()).contains("沪A12345"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.btnPayMoney).getVisibility());

        home.findViewById(R.id.btnPayMoney).performClick();
        assertTrue("the cashier opens", waitFor(() -> shadowOf(home).peekNextStartedActivity() != null, 15000));
        Intent cashier = shadowOf(home).getNextStartedActivity();
        assertEquals(OrderPayParkActivity.class.getName(), cashier.getComponent().getClassName());
        assertEquals(15.0, cashier.getDoubleExtra(OrderPayActivity.EXTRA_MONEY, 0), 0.001);
        String orderNo = cashier.getStringExtra(OrderPayActivity.EXTRA_MAIN_ORDER_NO);
        // orderNo is appended unquoted after "order_no":, so the server row holds the order number
        // as a JSON number while the extra carries its string form.
        assertTrue("the order is the server's", server.table("park_pay_orders").toString().contains("\"order_no\":" + orderNo));
    }

    @Test
    public void aMemberWithoutPlatesSeesTheBindHint() throws Exception {
        signIn();
        // Removing index 0 relies on member 1001's plate being the first row of park_cars.
        server.table("park_cars").remove(0);   // member 1001 unbinds its only plate
        try {
            final AparkHomeNew home = open();
            final TextView hint = home.findViewById(R.id.tvNoBindHint);
            // The hint text comes from the server, and only an exact match ends the wait.
            assertTrue("the hint shows", waitFor(() -> "绑定车牌后，可在这里查看停车时长并缴纳停车费".equals(hint.getText().toString()), 15000));
            assertEquals(View.VISIBLE, home.findViewById(R.id.rltNoBind).getVisibility());
            assertEquals(View.GONE, home.findViewById(R.id.rltTopParkInfo).getVisibility());
        } finally {
            server.stop();
            startServer();
        }
    }

    @Test
    public void aCarWhoseCouponsAreNotPickedShowsItsFee() throws Exception {
        signIn();
        // With isCheck 0 the coupon is listed but not picked, so the fee stays at the undiscounted
        // 15.00 rather than the coupon's 10.00 discountPrice.
        server.table("park_orders").get(0).getAsJsonObject().add("valid_coupons", com.google.gson.JsonParser.parseString(
                "[{\"cp_code\":\"PK5\",\"cp_title\":\"停车券\",\"discount\":\"5\",\"discountPrice\":\"10.00\",\"msg\":\"停车券减5元\",\"isCheck\":0}]"));
        try {
            final AparkHomeNew home = open();
            final TextView money = home.findViewById(R.id.tvParkMoney);
            // The current fee text serves as the failure message.
            assertTrue(money.getText().toString(), waitFor(() -> "15.00".equals(money.getText().toString()), 15000));
        } finally {
            server.stop();
            startServer();
        }
    }

    @Test
    public void aTurnedScreenShowsNoEmptyDiscountDialog() throws Exception {
        signIn();
        server.table("park_orders").get(0).getAsJsonObject().add("valid_coupons", com.google.gson.JsonParser.parseString(
                "[{\"cp_code\":\"PK5\",\"cp_title\":\"停车券\",\"discount\":\"5\",\"discountPrice\":\"10.00\",\"msg\":\"停车券减5元\",\"isCheck\":0}]"));
        try {
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            AparkHomeNew.start(from);
            // Unlike open(), this keeps the controller, because recreate() needs it.
            final ActivityController<AparkHomeNew> screen =
                    Robolectric.buildActivity(AparkHomeNew.class, shadowOf(from).getNextStartedActivity()).setup();
            final TextView money = screen.get().findViewById(R.id.tvParkMoney);
            assertTrue(waitFor(() -> "15.00".equals(money.getText().toString()), 15000));
            screen.get().findViewById(R.id.tvDiscountDesc).performClick();
            // The pause after the click gives the dialog's fragment time to be added before it is
            // looked up by its class-name tag.
            idle(200);
            assertTrue("the discount dialog", screen.get().getSupportFragmentManager().findFragmentByTag(
                    FragmentDialogUseDis.class.getName()) != null);

            // After recreate(), screen.get() returns the new activity instance, so the lookup
            // below uses its fragment manager.
            screen.recreate();   // the device turned while the coupons were shown
            idle(200);
            assertNull("no discount dialog without its coupons", screen.get().getSupportFragmentManager().findFragmentByTag(
                    FragmentDialogUseDis.class.getName()));
        } finally {
            server.stop();
            startServer();
        }
    }

    @Test
    public void noNetworkShowsTheErrorPage() throws Exception {
        signIn();
        // The server is stopped before open(), so the page's first request already fails. The
        // finally block then only needs to start it again.
        server.stop();   // the server can't be reached
        try {
            final AparkHomeNew home = open();
            assertTrue("the error page", waitFor(() -> home.findViewById(R.id.linear_error).getVisibility() == View.VISIBLE, 15000));
            // The progress view must be hidden while the error page shows.
            assertEquals(View.GONE, home.findViewById(R.id.rl_progress).getVisibility());
        } finally {
            startServer();
        }
    }

    /** A finger's tap on the window at the middle of the view: whatever lies on top there takes it. */
    private static void tapAt(View view) {
        // getLocationInWindow gives the view's top-left corner in window coordinates, and adding
        // half the width and height gives its centre. For example, a 100x40 view at (20, 300) is
        // tapped at (70, 320).
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        // Both events go to the root view, so the window's own touch dispatch picks the target by
        // position.
        touch(view.getRootView(), MotionEvent.ACTION_DOWN, x, y);
        touch(view.getRootView(), MotionEvent.ACTION_UP, x, y);
        idle(100);
    }

    private static void touch(View window, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Both the down time and the event time are set to now, with meta state 0.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private static View guide(ViewGroup window, Class<?> type) {
        // Only the last child is checked, the one drawn above the rest. A top child of any other
        // type gives null.
        View top = window.getChildAt(window.getChildCount() - 1);
        return type.isInstance(top) ? top : null;
    }

    @Test
    public void theBindGuideGoesOnATap() throws Exception {
        signIn();
        final AparkHomeNew home = open();
        final ViewGroup window = (ViewGroup) home.getWindow().getDecorView();
        // Unlike theNavGuideGoesOnATap, this test stores no car_bind_number_first value before
        // opening, and the bind guide must appear.
        assertTrue("the bind guide shows", waitFor(() -> guide(window, BindCartGuideView.class) != null, 15000));
        // The same spot is tapped twice. The first tap lands on the guide covering tvBindCard and
        // removes it. The second reaches tvBindCard and starts BindNumActivity.
        tapAt(home.tvBindCard);   // on the guide
        assertNull("the guide is gone", guide(window, BindCartGuideView.class));
        tapAt(home.tvBindCard);
        assertEquals(BindNumActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theNavGuideGoesOnATap() throws Exception {
        signIn();
        // The flag is written and committed before open(), so it is stored before the page starts.
        new UserPreference(RuntimeEnvironment.getApplication()).putBoolean("car_bind_number_first", false).commit();   // seen before
        final AparkHomeNew home = open();
        final ViewGroup window = (ViewGroup) home.getWindow().getDecorView();
        assertTrue("the fee shows", waitFor(() -> "15.00".equals(((TextView) home.findViewById(R.id.tvParkMoney)).getText().toString()), 15000));
        // Moves run in 100-pixel steps from 380 to -920, with the up at -1000, far past the top.
        // This aims to carry the page to its end whatever its length.
        touch(window, MotionEvent.ACTION_DOWN, 160, 400);   // a swipe up to the page's end
        for (int y = 380; y > -1000; y -= 100) {
            touch(window, MotionEvent.ACTION_MOVE, 160, y);
        }
        touch(window, MotionEvent.ACTION_UP, 160, -1000);
        assertTrue("the nav guide shows", waitFor(() -> guide(window, NavCartGuideView.class) != null, 15000));
        View parks = home.findViewById(R.id.tvParkDir);
        // As in the bind guide test, the first tap removes the guide and the second reaches
        // tvParkDir and starts ParkListActivity.
        tapAt(parks);   // on the guide
        assertNull("the guide is gone", guide(window, NavCartGuideView.class));
        tapAt(parks);
        assertEquals(ParkListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
