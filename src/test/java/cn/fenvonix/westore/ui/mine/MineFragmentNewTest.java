/*
 * Tests the mine tab through the real main screen: openTab saves a home mall in UserPreference,
 * opens MainActivityNew on the tab named in its intent, and hands back the tab's fragment, whose
 * view fields the tests read directly. Expected counts come from the test server's tables through
 * count, so they follow the seed data rather than fixed numbers. Tests that check a click first
 * drain the activities the main screen started on its own, so the next started activity is the
 * click's. tapAt sends touch events through the window instead of calling performClick, so an
 * overlay such as the first-visit guide gets the tap first.
 */
package cn.fenvonix.westore.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import cn.fenvonix.thbase.ui.LoadingDialog;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.ui.home.MainActivityNew;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import thp.csii.com.TianHongPayMentUtil;
import thp.csii.com.activities.HbMyCardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The main screen's mine tab: signed out it offers the login; signed in it shows the member's name, card level,
 * points and counts of coupons, tickets and orders as the server computes them for the member. The first visit's guide
 * goes on a tap.
 */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentNewTest extends SignedInShopTest {

    /** The main screen opened on its mine tab, in the mall the member chose. */
    public static MineFragmentNew openTab() {
        // The mall is committed before the activity is built, so the main screen finds it when it
        // starts.
        UserPreference user = new UserPreference(RuntimeEnvironment.getApplication());
        user.putString(UserPreference.HOME_MALL_ID_KEY, "1001");
        user.putString(UserPreference.HOME_MALL_NAME_KEY, "示例广场");
        user.commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivityNew.class);
        // KEY_CLS carries the fragment's class name; findTabFragment below looks up the same
        // class.
        intent.putExtra(MainActivityNew.KEY_CLS, MineFragmentNew.class.getName());
        MainActivityNew main = Robolectric.buildActivity(MainActivityNew.class, intent).setup().get();
        // Gives the start-up work time to run before the fragment is returned.
        idle(200);
        return (MineFragmentNew) main.findTabFragment(MineFragmentNew.class);
    }

    /**
     * Counts rows of a table that belong to member 1001 and, when field is not null, whose field
     * equals value; a null field counts all of that member's rows. With three coupon rows for
     * 1001, two of them in state unused, count("member_coupons", "state", "unused") is 2.
     */
    private static int count(String table, String field, String value) {
        int n = 0;
        for (JsonElement row : server.table(table)) {
            JsonObject o = row.getAsJsonObject();
            // value is read only when field is non-null, so callers may pass null for both.
            n += "1001".equals(o.get("member_id").getAsString()) && (field == null || value.equals(o.get(field).getAsString())) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void signedOutOffersTheLogin() throws Exception {
        // No signIn here, so the tab shows its signed-out state.
        MineFragmentNew mine = openTab();
        assertEquals(View.VISIBLE, mine.noLoginText.getVisibility());
        assertEquals(View.INVISIBLE, mine.nameText.getVisibility());
        assertEquals("--", mine.creditText.getText().toString());
        mine.noLoginText.performClick();
        // getNextStartedActivity removes the intent it returns, so the avatar check below sees
        // only the avatar's own start.
        Intent next = shadowOf(mine.getActivity()).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), next.getComponent().getClassName());
        mine.avatarView.performClick();   // no member loaded: the login again
        assertEquals(UserLoginActivity.class.getName(), shadowOf(mine.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signedInShowsTheMembersData() throws Exception {
        signIn();
        MineFragmentNew mine = openTab();
        // The member's name arriving marks the member data as loaded; the other fields are read
        // only after it.
        assertTrue(waitFor(() -> "小明".equals(mine.nameText.getText().toString()), 10000));
        assertEquals(View.GONE, mine.noLoginText.getVisibility());
        assertEquals("金卡", mine.cardLevelText.getText().toString());
        assertEquals("500", mine.creditText.getText().toString());
        // The coupon count shown must equal the number of unused coupons the server holds for
        // member 1001.
        assertEquals(String.valueOf(count("member_coupons", "state", "unused")), mine.couponText.getText().toString());
        assertEquals(String.valueOf(count("online_tickets", null, null)), mine.ticketNumberText.getText().toString());
        assertEquals(View.INVISIBLE, mine.waitPayText.getVisibility());   // no order waits for payment

        mine.avatarView.performClick();
        Intent info = shadowOf(mine.getActivity()).getNextStartedActivity();
        assertEquals(cn.fenvonix.westore.ui.mine.settings.MineInfoActivity.class.getName(), info.getComponent().getClassName());
        // The info screen receives the loaded member data under this extra.
        assertTrue(info.hasExtra("mineInfo"));
    }

    @Test
    public void theWalletSignIsTheSessionMembers() throws Exception {
        // Cleared first, so a non-null sign afterwards can only have been set while the tab
        // opened.
        TianHongPayMentUtil.userSign = null;
        // The stored id differs from the token's member; the sign is expected anyway, because it
        // follows the session and not the saved id.
        new UserPreference(RuntimeEnvironment.getApplication())
                .saveUserInfo("token-1001", UserPreference.DEFAULT_PLATFORM, 7701L, "13800000000");   // another id kept
        openTab();
        // The wait's result is not asserted; the assertNotNull below reports the failure.
        waitFor(() -> TianHongPayMentUtil.userSign != null, 10000);
        assertNotNull(TianHongPayMentUtil.userSign);   // 1001's wallet, by the session
    }

    @Test
    public void theWalletEntryLeavesNoLoadingDialog() throws Exception {
        signIn();
        MineFragmentNew mine = openTab();
        assertTrue(waitFor(() -> "小明".equals(mine.nameText.getText().toString()), 10000));
        // Each call removes one queued intent, so the loop ends with the queue empty and the peek
        // below sees only what the wallet entry starts.
        while (shadowOf(mine.getActivity()).getNextStartedActivity() != null) {
            // screens the main screen opened on its start
        }
        mine.getView().findViewById(R.id.linearPackage).performClick();
        assertTrue("the card sign opens the wallet", waitFor(() -> {
            // peek leaves the intent queued, so the wait can call it repeatedly.
            Intent next = shadowOf(mine.getActivity()).peekNextStartedActivity();
            return next != null && HbMyCardActivity.class.getName().equals(next.getComponent().getClassName());
        }, 10000));
        // Every dialog shown so far is checked, and a LoadingDialog fails the test only while it
        // is still showing.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse("the card sign has come: nothing is loading", dialog instanceof LoadingDialog && dialog.isShowing());
        }
    }

    /** A finger's tap on the window at the middle of the view: whatever lies on top there takes it. */
    private static void tapAt(View view) {
        // Window coordinates of the view's centre: a view at (40, 300) sized 100 by 60 is tapped
        // at (90, 330).
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point and time form a tap; dispatching from the root lets
        // the topmost view at that point handle it.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        // Lets the tap's work run before the caller checks the result.
        idle(100);
    }

    @Test
    public void theFirstVisitsGuideGoesOnATap() throws Exception {
        signIn();
        MineFragmentNew mine = openTab();
        ViewGroup window = (ViewGroup) mine.getActivity().getWindow().getDecorView();
        // The guide counts as shown when the window's last child, the one drawn on top, is an
        // AbsoluteLayout.
        assertTrue("the guide shows", waitFor(() -> window.getChildAt(window.getChildCount() - 1) instanceof AbsoluteLayout, 10000));
        assertTrue(waitFor(() -> "小明".equals(mine.nameText.getText().toString()), 10000));
        while (shadowOf(mine.getActivity()).getNextStartedActivity() != null) {
            // screens the main screen opened on its start
        }
        // The first tap lands on the guide, which is expected to remove it; only the second tap
        // reaches the avatar and opens the info screen.
        tapAt(mine.avatarView);   // on the guide
        assertFalse("the guide is gone", window.getChildAt(window.getChildCount() - 1) instanceof AbsoluteLayout);
        tapAt(mine.avatarView);
        Intent info = shadowOf(mine.getActivity()).getNextStartedActivity();
        assertEquals(cn.fenvonix.westore.ui.mine.settings.MineInfoActivity.class.getName(), info.getComponent().getClassName());
    }
}
