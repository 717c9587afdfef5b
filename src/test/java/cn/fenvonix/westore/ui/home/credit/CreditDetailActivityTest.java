/*
 * Drives the credit detail screen against the shop's test server. The helper signs in, starts the
 * screen from a bare host activity and follows the intent that host started. Each test then polls
 * up to 15 s for what the server's page answer renders. One test checks the title and that only
 * the requested page's goods appear. The other asks for an id the server does not know and expects
 * the reload button.
 */
package cn.fenvonix.westore.ui.home.credit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A credit page opened by its page id and title shows that page's modules; an unknown page shows the reload view. */
@RunWith(RobolectricTestRunner.class)
public class CreditDetailActivityTest extends SignedInShopTest {

    /**
     * Starts the detail screen by page id and title from a bare host activity, and returns the
     * activity that follow resolves from the host's started intent.
     */
    private static CreditDetailActivity open(String pageId, String title) throws Exception {
        signIn();   // the page loader sends the member's token
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CreditDetailActivity.start(from, pageId, title);
        return (CreditDetailActivity) follow(from);
    }

    @Test
    public void showsThePageOfItsId() throws Exception {
        CreditDetailActivity detail = open("J1", "家居好物");
        assertEquals("家居好物", ((TextView) detail.findViewById(R.id.titlebar_center_title)).getText().toString());
        final View root = detail.getWindow().getDecorView();
        assertTrue("the page's goods are shown", waitFor(() -> visibleTexts(root).contains("积分兑换收纳盒"), 15000));
        // Goods of another page, such as the cup on the credit home, must not show on this one.
        assertTrue(!visibleTexts(root).contains("积分兑换保温杯"));
        detail.finish();
    }

    @Test
    public void anUnknownPageShowsTheReloadView() throws Exception {
        CreditDetailActivity detail = open("J404", "无此页");
        assertTrue("the error view is shown", waitFor(() -> detail.findViewById(R.id.reload_bu) != null
                && detail.findViewById(R.id.reload_bu).isShown(), 15000));
        // The reload view must follow a real /page/info request, not a failure that came before
        // any call was made.
        assertTrue("the server was asked", server.calls().contains("/page/info"));
        detail.finish();
    }
}
