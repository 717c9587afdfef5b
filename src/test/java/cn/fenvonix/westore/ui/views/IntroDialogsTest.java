package cn.fenvonix.westore.ui.views;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;
import cn.fenvonix.westore.common.prefs.UserPreference;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The card-binding intro (a tap anywhere closes it and goes on to the binding) and the first-visit coupon prompt
 * (its button asks the server for the coupon of the member's shop, once; closing it marks it seen for the member).
 */
@RunWith(RobolectricTestRunner.class)
public class IntroDialogsTest extends SignedInShopTest {

    @Test
    public void bindCardIntroGoesOnToTheBinding() {
        Activity host = Robolectric.setupActivity(Activity.class);
        BindCardIntroDialog intro = new BindCardIntroDialog(host);
        AtomicBoolean bind = new AtomicBoolean();
        intro.setConfirmCallback(() -> bind.set(true));
        intro.show();
        intro.rootView.performClick();
        assertFalse(intro.isShowing());
        assertTrue(bind.get());
    }

    @Test
    public void firstCouponIsSentForTheMembersShopOnce() throws Exception {
        UserPreference user = signIn();
        user.putString("shop_id", "1001");
        user.putString("shop_city_code", "310100");
        user.putString("bro_code", "B01");
        user.commit();
        Activity host = Robolectric.setupActivity(Activity.class);
        CouponFirstGetDialog prompt = new CouponFirstGetDialog(host);
        prompt.show();
        prompt.findViewById(R.id.ok).performClick();
        assertTrue(waitFor(() -> server.table("first_coupons").toString().contains("\"shop_id\":\"1001\",\"city_code\":\"310100\""), 10000));
        prompt.findViewById(R.id.ok).performClick();   // the prompt's request goes once
        idle(500);
        assertTrue(server.calls().stream().filter("/activity/coupon/send"::equals).count() == 1);

        prompt.dismiss();
        idle(100);
        assertTrue(user.getBoolean("isGetCouponDlg1001", false));
    }
}
