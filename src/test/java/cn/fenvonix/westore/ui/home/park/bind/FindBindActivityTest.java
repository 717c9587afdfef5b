package cn.fenvonix.westore.ui.home.park.bind;

import static cn.fenvonix.westore.ui.home.park.ParkTestSupport.lastToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;
import cn.fenvonix.westore.common.prefs.UserPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Finding a plate another account holds (the plate screen's find button): the plate comes from the plate screen;
 * nothing can be sent before the licence photo and the code, and a code is asked for only with the member's phone.
 */
@RunWith(RobolectricTestRunner.class)
public class FindBindActivityTest extends SignedInShopTest {

    @Test
    public void asksForACodeOnlyWithAPhone() throws Exception {
        // a member signed in without a phone number (as through a social account)
        new UserPreference(org.robolectric.RuntimeEnvironment.getApplication()).saveUserInfo("token-1001",
                UserPreference.DEFAULT_PLATFORM, USER_ID, "");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        FindBindActivity.start(from, "浙C88888");
        FindBindActivity find = Robolectric.buildActivity(FindBindActivity.class,
                shadowOf(from).getNextStartedActivityForResult().intent).setup().get();
        assertEquals("浙C88888", ((TextView) find.findViewById(R.id.et_carnum)).getText().toString());
        assertFalse("nothing to send yet", find.findViewById(R.id.bt_submit).isEnabled());

        find.findViewById(R.id.get_auth_code).performClick();
        assertEquals(find.getString(R.string.phone_not_null), lastToast());
    }
}
