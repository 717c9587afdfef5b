/*
 * Builds a Store from JSON with two phone numbers and starts its details screen from the intent
 * queued on a blank activity. It taps the phone row and finds the number list dialog by its
 * class-name tag. It then picks the second number and checks that a dial intent with that number
 * was started and that the dialog was removed.
 */
package cn.fenvonix.westore.ui.home.goods.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ShopServerTest;
import cn.fenvonix.westore.ui.home.store.details.Store;
import cn.fenvonix.westore.ui.home.store.details.StoreDetailsActivity;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Tapping a store's phone row lists its numbers; tapping one opens the dialer with it and closes the list. */
@RunWith(RobolectricTestRunner.class)
public class DialPhoneDialogTest extends ShopServerTest {

    @Test
    public void listsTheStorePhonesAndDialsThePickedOne() {
        // Gson fills Store from the JSON keys, so contract_phone becomes the two numbers listed,
        // in order.
        Store store = new Gson().fromJson("{\"contract_name\":\"示例咖啡\",\"contract_phone\":[\"021-1111\",\"021-2222\"]}", Store.class);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        StoreDetailsActivity.start(from, store);
        // The details screen is built from the intent StoreDetailsActivity.start queued, so it
        // carries the store built above.
        FragmentActivity details = (FragmentActivity) Robolectric.buildActivity(StoreDetailsActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        details.findViewById(R.id.tv_tel).performClick();
        // Idle lets the dialog's fragment transaction finish before it is looked up.
        idle(100);

        DialPhoneDialog dialog = (DialPhoneDialog) details.getSupportFragmentManager().findFragmentByTag(DialPhoneDialog.class.getName());
        ListView phones = dialog.getView().findViewById(R.id.lv_dial);
        assertTrue(visibleTexts(dialog.getView()).contains("021-2222"));
        // getView(1, null, phones) builds the row for position 1, the second number "021-2222",
        // which is then clicked with position and id 1.
        phones.performItemClick(phones.getAdapter().getView(1, null, phones), 1, 1);

        Intent dial = shadowOf(details).getNextStartedActivity();
        // ACTION_DIAL only opens the dialer with the number filled in; no call is placed.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:021-2222", dial.getData().toString());
        // Idle lets the dismissal finish, after which the dialog is no longer added to the
        // activity.
        idle(100);
        assertFalse(dialog.isAdded());
    }
}
