/*
 * Drives the add-plate screen against the test server through three paths: a successful bind,
 * local and server refusals, and a plate held by another member. open() signs in, starts the
 * screen for a result with no plate item, and builds the activity from that intent, so each test
 * begins with an empty plate field. Plates are entered through the shared type() helper on the
 * plate view, and the bind button's outcome is read from toasts, the finishing state, the result
 * code, the server's park_cars table or the find dialog.
 */
package cn.fenvonix.westore.ui.home.park.bind;

import static cn.fenvonix.westore.ui.home.park.ParkTestSupport.lastToast;
import static cn.fenvonix.westore.ui.home.park.ParkTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Adding a plate (the parking home's bind button): the plate typed on the plate keyboard is turned into the car
 * code of its province and bound on the server; an empty plate, a province the car config does not know and a
 * plate another member holds each get the code's answer.
 */
@RunWith(RobolectricTestRunner.class)
public class BindNumActivityTest extends SignedInShopTest {

    private static BindNumActivity open() throws Exception {
        signIn();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // A null item means adding a plate rather than changing one, so the plate field starts
        // empty.
        BindNumActivity.start(from, null);
        Intent next = shadowOf(from).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(BindNumActivity.class, next).setup().get();
    }

    @Test
    public void bindsThePlateTypedOnThePlateKeyboard() throws Exception {
        BindNumActivity bind = open();
        long now = SystemClock.uptimeMillis();
        // A press and release at (5, 5) inside the edit text is the touch that opens the custom
        // plate keyboard in place of the system one.
        bind.pet_plate.getEditText().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        bind.pet_plate.getEditText().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        assertTrue("a touch opens the plate keyboard", bind.pet_plate.isShowKeyBoardView());

        type(bind.pet_plate, "京B54321");
        // The original text keeps a space after each character, while getText() returns the
        // compact plate that is sent to the server.
        assertEquals("京 B 5 4 3 2 1 ", bind.pet_plate.getOrgText());
        assertEquals("京B54321", bind.pet_plate.getText());
        bind.findViewById(R.id.bind).performClick();

        assertTrue("bound", waitFor(bind::isFinishing, 15000));
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        // The server keeps the member, the car code and the plate as typed. For 京B54321 the
        // province character becomes digits in the car code, 11B54321.
        assertTrue(server.table("park_cars").toString().contains("{\"member_id\":1001,\"car_code\":\"11B54321\",\"car_number\":\"京B54321\""));
    }

    @Test
    public void anEmptyOrUnknownPlateIsRefusedWithTheCodesMessage() throws Exception {
        BindNumActivity bind = open();
        bind.findViewById(R.id.bind).performClick();
        // The empty-plate toast is checked without waiting, so this refusal happens before any
        // request is made.
        assertEquals(bind.getString(R.string.park_bind_empty_tip), lastToast());

        type(bind.pet_plate, "川A11111");   // no car config for this province
        bind.findViewById(R.id.bind).performClick();
        // An unknown province is refused only after the car config comes back, so this one polls
        // for the toast.
        assertTrue(waitFor(() -> bind.getString(R.string.park_bind_cfg_error).equals(lastToast()), 15000));
        // A refused plate leaves the screen open for another try.
        assertFalse(bind.isFinishing());
    }

    @Test
    public void aPlateOfAnotherMemberOffersToFindIt() throws Exception {
        BindNumActivity bind = open();
        type(bind.pet_plate, "浙C88888");
        bind.findViewById(R.id.bind).performClick();
        // The dialog may still be null until the server's answer arrives, hence the null check
        // inside the poll.
        assertTrue("the find dialog", waitFor(() -> bind.mThDialog != null && bind.mThDialog.isShowing(), 15000));
        assertEquals("该车牌已被其他账号绑定，可通过行驶证找回", bind.mThDialog.contentView.getText().toString());
        // Confirming starts the find screen for a result with the same plate and closes this
        // screen, which the following assertions check.
        bind.mThDialog.okButton.performClick();

        Intent find = shadowOf(bind).getNextStartedActivityForResult().intent;
        assertEquals(FindBindActivity.class.getName(), find.getComponent().getClassName());
        FindBindActivity finder = Robolectric.buildActivity(FindBindActivity.class, find).setup().get();
        assertEquals("浙C88888", ((android.widget.TextView) finder.findViewById(R.id.et_carnum)).getText().toString());
        assertTrue(bind.isFinishing());
    }
}
