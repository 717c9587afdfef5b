/*
 * Drives the coupon exchange screen as a signed-in member. open starts the screen from a bare host
 * activity and follows the screen that was started. exchange types a code and taps the button. In
 * the success test the screen must finish and hand over to the member's coupon list, which shows
 * the newly exchanged coupon next to one the member already held. The refusal test feeds a blank
 * code, a used code and an unknown code in turn on the same screen, checks each toast, and expects
 * the screen to stay open.
 */
package cn.fenvonix.westore.ui.coupon.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import cn.fenvonix.westore.TestSupport;

/** The mine tab's coupon exchange: a code becomes the member's coupon and its list opens; the code's own checks. */
@RunWith(RobolectricTestRunner.class)
public class CouponExchangeActivityTest extends SignedInShopTest {

    /**
     * Starting from a plain Activity keeps the test apart from the real mine tab; the cast fails
     * if the followed screen is not the exchange screen.
     */
    static CouponExchangeActivity open() throws Exception {
        Activity mine = Robolectric.buildActivity(Activity.class).setup().get();
        CouponExchangeActivity.start(mine);
        return (CouponExchangeActivity) follow(mine);
    }

    static void exchange(CouponExchangeActivity screen, String code) {
        ((EditText) screen.findViewById(R.id.et_exchange_code)).setText(code);
        screen.findViewById(R.id.btn_exchange).performClick();
    }

    @Test
    public void aCodeBecomesTheMembersCoupon() throws Exception {
        signIn();
        CouponExchangeActivity screen = open();
        exchange(screen, "GIFT2026");
        // Success shows as the screen finishing; the 10000 ms bound leaves time for the server's
        // reply.
        assertTrue(waitFor(screen::isFinishing, 10000));
        Activity mine = follow(screen);
        assertEquals(CouponMyListActivity.class, mine.getClass());
        View root = mine.getWindow().getDecorView();
        // The list loads asynchronously, so the new coupon is waited for; once it shows, the
        // coupon the member already held is expected at once, without another wait.
        assertTrue(waitFor(() -> visibleTexts(root).contains("兑换码换的满200减30券"), 10000));
        assertTrue(visibleTexts(root).contains("满100减10商场券"));
    }

    @Test
    public void anEmptyUsedOrUnknownCodeIsRefused() throws Exception {
        signIn();
        CouponExchangeActivity screen = open();
        exchange(screen, "  ");
        // The blank code (two spaces) is checked with no wait, so its toast must appear on the
        // click itself.
        assertEquals("请输入兑换码", TestSupport.toastText());

        exchange(screen, "USED0001");
        assertTrue(waitFor(() -> "该兑换码已被使用".equals(TestSupport.toastText()), 10000));
        exchange(screen, "NOSUCHCODE");
        assertTrue(waitFor(() -> "兑换码不存在".equals(TestSupport.toastText()), 10000));
        // After all three refusals the screen must still be open.
        assertFalse(screen.isFinishing());
    }
}
