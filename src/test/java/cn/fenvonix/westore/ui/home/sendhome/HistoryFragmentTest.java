/*
 * Opens the address search with no extras and reads the address row of its history fragment. The
 * row stays hidden while no pick is saved. Once the last address and store are saved in user
 * preferences, it shows both, joined by a space.
 */
package cn.fenvonix.westore.ui.home.sendhome;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ShopServerTest;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.ui.home.sendhome.fragment.HistoryFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The address history of the address search (a part of its page): the delivery address and store picked last; none hides the row. */
@RunWith(RobolectricTestRunner.class)
public class HistoryFragmentTest extends ShopServerTest {

    private static TextView show() {
        // A new screen is built on each call, so the row reflects the preferences as they stand at
        // that moment.
        ConsigneeAddressSearchActivity search = Robolectric.buildActivity(ConsigneeAddressSearchActivity.class).setup().get();
        HistoryFragment history = (HistoryFragment) search.getSupportFragmentManager().findFragmentById(R.id.fragment_history);
        return history.getView().findViewById(R.id.tv_history_address);
    }

    @Test
    public void showsTheAddressPickedLast() {
        // No address has been saved yet in this test, so the row is gone rather than shown empty.
        assertEquals(View.GONE, show().getVisibility());

        UserPreference prefs = new UserPreference(RuntimeEnvironment.getApplication());
        prefs.putStringChained("user_select_address", "示例路街区");
        prefs.putStringChained("user_select_merchant", "示例广场店");
        // The chained puts take effect only on commit(), which must come before show() builds the
        // next screen.
        prefs.commit();
        TextView last = show();
        assertEquals(View.VISIBLE, last.getVisibility());
        // The address comes first, then the store, with one space between them.
        assertEquals("示例路街区 示例广场店", last.getText().toString());
    }
}
