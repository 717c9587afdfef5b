/*
 * Opens CinemaActivity from a blank activity and checks its title, the URL its web view loads and
 * its back button. A second test checks that without a signed-in phone the screen closes at once.
 * The expected sign is rebuilt here as an MD5 over film name, app id, phone, type and app secret
 * joined by "|", printed as 32 lowercase hex digits with leading zeros kept.
 */
package cn.fenvonix.westore.life.movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;
import cn.fenvonix.westore.life.movie.ui.CinemaActivity;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The cinema page opens the movie service's page for the signed-in phone, its data signed. */
@RunWith(RobolectricTestRunner.class)
public class CinemaActivityTest extends SignedInShopTest {

    @Test
    public void opensTheMoviePageForTheUsersPhone() throws Exception {
        signIn();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CinemaActivity.start(from, "电影");
        CinemaActivity cinema = (CinemaActivity) follow(from);
        assertEquals("电影", cinema.titleView.getText().toString());
        // gson writes < and > escaped
        String sign = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5")
                .digest("寻龙诀|<APP_ID>|13800000000|2|<APP_SECRET>".getBytes(StandardCharsets.UTF_8))));
        // The secret appears only inside the sign. The data JSON carries film name, app id, phone,
        // type and sign in exactly this field order, since the whole URL is compared as a string.
        assertEquals("https://mvhere.com/OpenService.jy/openApi?data={\"filmName\":\"寻龙诀\",\"appId\":\"\\u003cAPP_ID\\u003e\","
                + "\"mobile\":\"13800000000\",\"type\":\"2\",\"sign\":\"" + sign + "\"}", shadowOf(cinema.webView).getLastLoadedUrl());

        cinema.findViewById(R.id.ib_back).performClick();   // no page to go back to: the screen closes
        assertTrue(cinema.isFinishing());
    }

    @Test
    public void withoutAPhoneTheScreenCloses() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CinemaActivity.start(from, "电影");
        // Without a sign-in there is no phone to sign with, and the activity finishes during its
        // own setup.
        assertTrue(follow(from).isFinishing());
    }
}
