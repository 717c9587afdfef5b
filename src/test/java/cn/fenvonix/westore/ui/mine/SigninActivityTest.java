package cn.fenvonix.westore.ui.mine;

import static cn.fenvonix.westore.TestSupport.toastText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import cn.fenvonix.westore.SignedInShopTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The daily sign-in, opened by its start: today's state and the points come from the server; signing in once adds
 * the day's points and the button does nothing more.
 */
@RunWith(RobolectricTestRunner.class)
public class SigninActivityTest extends SignedInShopTest {

    @Test
    public void signsInOnceAndShowsThePoints() throws Exception {
        signIn();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        SigninActivity.start(from);
        SigninActivity signin = (SigninActivity) follow(from);
        assertTrue(waitFor(() -> "未签到".equals(signin.statusTitleView.getText().toString()), 10000));
        // the server sums the points of the member's sign-ins
        assertEquals("0", signin.scoreTotalView.getText().toString());
        assertEquals("签到", signin.signinButton.getText().toString());

        signin.signinButton.performClick();
        assertTrue(waitFor(() -> "签到获得5积分".equals(signin.statusTitleView.getText().toString()), 10000));
        assertEquals("签到成功", toastText());
        assertEquals("5", signin.scoreTotalView.getText().toString());
        assertEquals("已签到", signin.signinButton.getText().toString());

        signin.signinButton.performClick();   // signed already: nothing is sent
        idle(500);
        assertEquals(1, server.calls().stream().filter("/customer/signin"::equals).count());
        assertEquals(1, server.table("signins").size());
    }
}
