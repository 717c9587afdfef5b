/*
 * Drives the coupon group list through the app's URL router, the way a module's link opens it,
 * then checks what the server returns for two tabs of that link. open signs in, routes a link
 * whose fixed part names the mall and channel and whose query picks tab, kind and title, and
 * asserts that the router took the link and that the next screen is CommonCouponListActivity. The
 * first test takes a coupon with its row button and waits for the server's member_coupons table to
 * record it. The second checks the kind filter and the title bar.
 */
package cn.fenvonix.westore.ui.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;
import cn.fenvonix.westore.ui.hometype.common.UrlRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A coupon group link's list: the coupons of the link's tab, kind and channel, from the server; one taken is the member's. */
@RunWith(RobolectricTestRunner.class)
public class CommonCouponListActivityTest extends SignedInShopTest {

    /** The list as a module's coupon group link opens it. */
    private static Activity open(String query) throws Exception {
        // Signing in must come first, because a coupon that is taken is recorded against the
        // signed-in member.
        signIn();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // openWithReferrer returns false for a link it does not handle, so the assertion stops the
        // test here and not later inside follow.
        assertTrue(UrlRouter.getInstance(home).openWithReferrer(
                "http://shop.example/downloadPage/view/download.html?type=coupon_group&mall_id=1001&channel=offline&" + query, null));
        Activity list = follow(home);
        assertEquals(CommonCouponListActivity.class, list.getClass());
        return list;
    }

    @Test
    public void listsTheCashCouponsOfTheLinksTabAndTakesOne() throws Exception {
        Activity list = open("listType=0&cp_type=cash&title=%E4%BB%A3%E9%87%91%E5%88%B8");
        View root = list.getWindow().getDecorView();
        // The assertion message is the list of visible texts, so a timeout reports what the screen
        // actually showed.
        assertTrue(visibleTexts(root).toString(), waitFor(() -> visibleTexts(root).contains("超市满100减15"), 10000));
        assertTrue(visibleTexts(root).containsAll(java.util.Arrays.asList("代金券", "百货满200减30")));
        // The coffee coupon belongs to another tab; its absence shows that listType and cp_type in
        // the query filter the server's result.
        assertFalse("a coupon of another tab", visibleTexts(root).contains("咖啡9.9元购"));

        android.support.v7.widget.RecyclerView rows = list.findViewById(R.id.rcv);
        View row = rows.getChildAt(0);
        // Walks the laid-out rows until it finds the one that shows 百货满200减30, whose own take
        // button is clicked next.
        for (int i = 0; !visibleTexts(row).contains("百货满200减30"); i++) {
            row = rows.getChildAt(i);
        }
        row.findViewById(R.id.btn).performClick();
        // member_coupons holds cpid as a quoted string, so the text match includes the quotes
        // around 7001.
        assertTrue(waitFor(() -> server.table("member_coupons").toString().contains("\"cpid\":\"7001\""), 10000));
    }

    @Test
    public void listsTheDiscountCouponsOfTheLinksTab() throws Exception {
        Activity list = open("listType=3&cp_type=discount&title=%E6%8A%98%E6%89%A3%E5%88%B8");
        View root = list.getWindow().getDecorView();
        assertTrue(visibleTexts(root).toString(), waitFor(() -> visibleTexts(root).contains("咖啡第二杯半价"), 10000));
        assertFalse("a cash coupon of the tab", visibleTexts(root).contains("咖啡9.9元购"));
        // The title query parameter is sent percent-encoded in the link, and the title bar shows
        // it decoded.
        assertEquals("折扣券", ((TextView) list.findViewById(R.id.titlebar_title_tv)).getText().toString());
    }
}
